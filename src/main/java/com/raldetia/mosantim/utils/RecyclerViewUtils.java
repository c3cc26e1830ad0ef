/*
 * Queries a RecyclerView whose layout manager must be a LinearLayoutManager; any other type makes
 * the cast throw ClassCastException.
 */
package com.raldetia.mosantim.utils;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Description: 组件工具类
 */

public class RecyclerViewUtils {

    /**
     * 判断当前的RecyclerView是否已经到底了
     */
    public static boolean isScrolledToBottom(RecyclerView recyclerView){
        LinearLayoutManager mLayoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();
        int lastVisibleItemPosition = mLayoutManager.findLastVisibleItemPosition();
        int visibleItemCount = mLayoutManager.getItemCount();
        int scrollState = recyclerView.getScrollState();
        // This is true only when scrolling is idle and the last visible index is the last item,
        // e.g. 20 items with index 19 visible. With no items, both sides are -1, so an empty idle
        // list counts as scrolled to the bottom.
        return lastVisibleItemPosition == (visibleItemCount - 1)  && scrollState == RecyclerView.SCROLL_STATE_IDLE;
    }

    /**
     * 找到第一个可见的Position
     */
    public static int findFirstVisiblePosition(RecyclerView recyclerView){
        LinearLayoutManager mLayoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();
        return mLayoutManager.findFirstVisibleItemPosition();
    }

    /**
     * 找到最后一个可见的Position
     */
    public static int findLastVisiblePosition(RecyclerView recyclerView){
        LinearLayoutManager mLayoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();
        return mLayoutManager.findLastVisibleItemPosition();
    }

}
