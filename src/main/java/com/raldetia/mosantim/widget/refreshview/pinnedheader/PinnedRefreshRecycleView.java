/*
 * The same refreshable list as its parent, but inflated from a layout resource for pinned section
 * headers; only init differs. The override must still assign mRefreshLayout, mRecycleView and
 * mEmptyLayout, so that layout has to use the same ids the parent's methods rely on. The parent
 * constructors call init, so this override runs during super construction.
 */
package com.raldetia.mosantim.widget.refreshview.pinnedheader;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.widget.EmptyLayout;
import com.raldetia.mosantim.widget.refreshview.MSRecyclerView;
import com.raldetia.mosantim.widget.refreshview.RefreshRecycleView;
import com.raldetia.mosantim.widget.refreshview.SwipeRefreshLayoutCompat;

/**
 * description: 实现HeadView功能的RecycleView
 */
public class PinnedRefreshRecycleView extends RefreshRecycleView {


    public PinnedRefreshRecycleView(Context context) {
        super(context);
    }

    public PinnedRefreshRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedRefreshRecycleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init() {
        // Replaces the parent's layout instead of adding to it, since the parent's init is not
        // called.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_pinned_refresh_recycleview, this, true);
        mRefreshLayout = (SwipeRefreshLayoutCompat) view.findViewById(R.id.refresh_swiperefreshlayout);
        mRecycleView = (MSRecyclerView) view.findViewById(R.id.refresh_recylerview);
        mEmptyLayout = (EmptyLayout) view.findViewById(R.id.refresh_recylerview_emptylayout);
        // Starts hidden, as in the parent, until setEmptyViewVisibility shows it.
        mEmptyLayout.setVisibility(GONE);
    }
}
