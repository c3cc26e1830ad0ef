/*
 * Click and long-click callbacks carrying the clicked view, its position and its view type.
 */
package com.raldetia.mosantim.widget.refreshview;

import android.view.View;

public interface IRecyclerAdapterListener {
    void onItemClick(View v, int position, int viewType);

    boolean onItemLongClick(View v, int position, int viewType);
}
