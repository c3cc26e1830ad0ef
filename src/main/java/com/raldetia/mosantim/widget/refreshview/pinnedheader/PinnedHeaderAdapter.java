/*
 * Implemented by the inner adapter: it says which positions start a section, supplies the view
 * drawn pinned for a position and returns the time view inside a row, whose visibility the
 * decoration switches.
 */
package com.raldetia.mosantim.widget.refreshview.pinnedheader;

import android.view.View;

/**
 * description: 头部跟随的接口，使用者必须实现这些
 */
public interface PinnedHeaderAdapter {

	public boolean isPinnedPosition(int position);

	public View getHeaderView(int position);

	View getItemTimeView(View child);

}
