package com.raldetia.mosantim.widget.refreshview;

import android.support.v7.widget.RecyclerView;

/**
 * 会话列表的装饰，不占位也不绘制
 */
public class ReadItemDecoration extends RecyclerView.ItemDecoration {
}
