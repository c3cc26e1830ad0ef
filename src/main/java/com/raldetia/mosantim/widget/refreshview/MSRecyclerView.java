package com.raldetia.mosantim.widget.refreshview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 可平滑滚动并把目标项对齐到顶部的 RecyclerView
 */
public class MSRecyclerView extends RecyclerView {

    public MSRecyclerView(Context context) {
        super(context);
    }

    public MSRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void smoothMoveToPosition(int position) {
        if (getLayoutManager() == null) {
            return;
        }
        TopLinearSmoothScroller scroller = new TopLinearSmoothScroller(getContext());
        scroller.setTargetPosition(position);
        getLayoutManager().startSmoothScroll(scroller);
    }
}
