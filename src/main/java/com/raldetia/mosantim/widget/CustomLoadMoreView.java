package com.raldetia.mosantim.widget;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.raldetia.mosantim.R;

/**
 * 列表底部“加载更多”视图：加载中、加载失败、没有更多三种状态各对应布局中的一个子 View
 */
public class CustomLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_custom_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
