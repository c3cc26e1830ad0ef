/*
 * Smooth scroller that ends with the target item's top edge aligned to the top of the list instead
 * of the default alignment.
 */
package com.raldetia.mosantim.widget.refreshview;

import android.content.Context;
import android.support.v7.widget.LinearSmoothScroller;

/**
 * description: 用于解决RecycleView平滑移动到相应位置的定位问题
 */
public class TopLinearSmoothScroller extends LinearSmoothScroller {
    public TopLinearSmoothScroller(Context context) {
        super(context);
    }

    //平滑滚动时将目标项对齐到顶部
    @Override
    public int getVerticalSnapPreference() {
        return SNAP_TO_START;
    }
}
