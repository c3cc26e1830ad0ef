/*
 * Shows a list of preview options loaded from one of two string arrays, chosen by moreMode, and
 * forwards taps by position to a listener. The position helpers tell callers what a tapped row
 * means.
 */
package com.raldetia.mosantim.navigation;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.widget.dialog.ListDialog;

import java.util.Arrays;
import java.util.List;

public class MapPreviewDialog extends ListDialog implements AdapterView.OnItemClickListener {
    private OnPreviewItemClickListener listener;
    private boolean moreMode;

    @Override
    protected List getListData(Object data) {
        // The cast matches the Boolean that the constructor passes to super as the dialog's data.
        return loadItems((Boolean) data);
    }

    public MapPreviewDialog(boolean moreMode, Context context, OnPreviewItemClickListener listener) {
        super(context, Boolean.valueOf(moreMode));
        this.moreMode = moreMode;
        this.listener = listener;
    }

    protected List<String> loadItems(Boolean hasMore) {
        // loadItems reads only its argument and mContext, not the moreMode field that is set after
        // super.
        int resId = hasMore.booleanValue() ? R.array.map_preview_more_1 : R.array.map_preview_more;
        return Arrays.asList(mContext.getResources().getStringArray(resId));
    }

    @Override
    protected AdapterView.OnItemClickListener getOnItemClickListener() {
        return this;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (listener != null) {
            listener.onItemSelected(this, position);
        }
    }

    public boolean isPlainItem(int position) {
        // Row 1 means plain or more depending on moreMode. With moreMode true, position 1 gives
        // isMoreItem true and isPlainItem false. Rows past 1 match no helper.
        return position == 1 && !moreMode;
    }

    public boolean isMoreItem(int position) {
        return position == 1 && moreMode;
    }

    public boolean isDefaultItem(int position) {
        return position == 0;
    }

    public interface OnPreviewItemClickListener {
        void onItemSelected(ListDialog dialog, int position);
    }
}
