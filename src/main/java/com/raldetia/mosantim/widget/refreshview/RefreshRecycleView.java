/*
 * Combines a pull-to-refresh layout, a list and an empty-state layout, all inflated from one
 * layout resource, into a single frame and forwards list, adapter and refresh calls to them. Every
 * constructor calls init, which fills the three protected view fields, so a subclass can override
 * it to inflate another layout that uses the same ids. setAdapter wraps the caller's adapter and
 * stores the wrapper, and the header, footer and load-more methods all go through that wrapper, so
 * setAdapter must run before them. A refresh requested before the first measure is held in a flag
 * and applied in onMeasure.
 */
package com.raldetia.mosantim.widget.refreshview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.widget.EmptyLayout;
import com.raldetia.mosantim.widget.LoadMoreView;

/**
 * description: 带头部刷新与脚部加载更多的RecycleView
 */
public class RefreshRecycleView extends FrameLayout {

    /**
     * Set on the first onMeasure and never reset; until then showRefreshing only records its
     * request.
     */
    private boolean mMeasured = false;//是否已经测量
    /**
     * Refresh state to apply at the first measure; showRefreshing sets it while unmeasured and no
     * method clears it.
     */
    private boolean mPreMeasureRefreshing = false;//是否是预刷新状态

    protected MSRecyclerView mRecycleView;
    protected SwipeRefreshLayoutCompat mRefreshLayout;
    protected EmptyLayout mEmptyLayout;//空缺页
    /**
     * Wrapper created by setAdapter; null until then, so the header, footer and load-more calls
     * need setAdapter first.
     */
    private RecycleViewAdapter mAdapter;
    /**
     * Created lazily by addLoadMoreView or initLoadMoreView and then reused, so later calls keep
     * working with this one instance.
     */
    private LoadMoreView mLoadMoreView;


    public RefreshRecycleView(Context context) {
        super(context);
        // init is overridable and runs from the constructor, so a subclass override runs before
        // that subclass's own field initializers.
        init();
    }

    public RefreshRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RefreshRecycleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 如果在测量完成之前比如还没显示控件时设置SwipeRefreshLayout的setRefresh(ture)方法是不会有效果的
     * 因为这个控件本质相当于ViewGroup，他自己的显示是交给内部的onMeasure与onLayout等函数管理的
     * 如果在未执行这两个函数之前设置刷新会默认认为初始化未完成不执行显示刷新动画
     * 所以必须在内部view完全显示之后进行刷新的显示，但我们又不想view首次显示之后就是刷新状态，这样不好看
     * 所以也不能按正常的方式来设置，我们就在其内部测量完成之后的首次测量，即刚显示出来的时候再次进行一次刷新状态的显示
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Only the first measure pass applies the stored state; later passes leave the refresh
        // indicator alone.
        if (!mMeasured) {
            mMeasured = true;
            mRefreshLayout.setRefreshing(mPreMeasureRefreshing);
        }
    }

    protected void init() {
        // With attachToRoot true the inflater returns this frame, so the lookups below search the
        // newly added children.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_refresh_recylerview, this, true);
        mRefreshLayout = (SwipeRefreshLayoutCompat) view.findViewById(R.id.refresh_swiperefreshlayout);
        mRecycleView = (MSRecyclerView) view.findViewById(R.id.refresh_recylerview);
        mEmptyLayout = (EmptyLayout) view.findViewById(R.id.refresh_recylerview_emptylayout);
        // Starts hidden until setEmptyViewVisibility shows it.
        mEmptyLayout.setVisibility(GONE);
    }

    /**
     * A single shared instance lets doDestroy cancel a pending delayed completion by identity.
     */
    private Runnable completeRunnable = new Runnable() {
        @Override
        public void run() {
            refreshComplete();
        }
    };

    /**
     * 延迟关闭下拉动画
     *
     * @param timer
     */
    public void delayRefreshComplete(int timer) {
        // The delay is in milliseconds; each call posts the same runnable again, and whichever
        // runs first ends refreshing.
        postDelayed(completeRunnable, timer);
    }

    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        this.mRefreshLayout.setOnRefreshListener(listener);
    }

    /**
     * 刷新状态
     * 如果很快显示而又很快消失，可能刷新状态刚显示就消失了，刷新图标定格
     */
    public void showRefreshing() {
        // Before the first measure the indicator would not appear, so the request is stored for
        // onMeasure instead.
        if (mMeasured) {
            mRefreshLayout.setRefreshing(true);
        } else {
            mPreMeasureRefreshing = true;
        }
        // 下拉刷新时强制隐藏脚部加载更多
        if (mLoadMoreView != null) {
            mLoadMoreView.setVisibility(GONE);
        }
    }

    /**
     * 刷新结束
     */
    public void refreshComplete() {
        // mPreMeasureRefreshing is left untouched, so calling this before the first measure does
        // not cancel a stored refresh.
        mRefreshLayout.setRefreshing(false);
    }

    /**
     * 得到原swipeRefreshLayout
     * 用于特殊的监听设置
     */
    public SwipeRefreshLayout getRefreshLayout() {
        return mRefreshLayout;
    }

    /**
     * 添加头部View
     */
    public void addHeaderView(View view) {
        mAdapter.addHeaderView(view);
    }

    /**
     * 移除头部
     */
    public void removeHeaderView(View view) {
        mAdapter.removeHeaderView(view);
    }

    /**
     * 添加底部View
     */
    public void addFooterView(View view) {
        mAdapter.addFooterView(view);
    }

    public void addLoadMoreView() {
        if (mLoadMoreView == null) {
            mLoadMoreView = new LoadMoreView(getContext());
            mLoadMoreView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Each call adds the same shared instance to the wrapper again.
        mAdapter.addFooterView(mLoadMoreView);
    }

    /**
     * 初始化加载更多的view
     * 只创建不添加，确保getLoadMoreView获得的对象不为空
     */
    public void initLoadMoreView() {
        if (mLoadMoreView == null) {
            mLoadMoreView = new LoadMoreView(getContext());
            mLoadMoreView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * 移除底部View
     */
    public void removeFooterView(View view) {
        mAdapter.removeFooterView(view);
    }

    /**
     * 得到脚部view数量
     */
    public int getFooterViewCount() {
        return mAdapter.getFooterViewsCount();
    }

    /**
     * 设置加载更多的状态
     * 没有脚部view时先添加加载更多view
     *
     * @param state
     */
    public void setLoadMoreSate(int state) {
        // The load-more view is added only when the wrapper has no footers at all; any other
        // footer already present keeps it from being added here.
        if (getFooterViewCount() < 1) {
            addFooterView(mLoadMoreView);
        }
        mLoadMoreView.setState(state);
    }

    /**
     * 设置空缺页文字提示
     */
    public void setEmptyTips(String msg) {
        mEmptyLayout.setEmptyMessage(msg);
    }

    /**
     * 设置数据空缺显示
     */
    public void setEmptyViewVisibility(int visibility) {
        // Showing the empty page hides the load-more footer, but hiding the empty page does not
        // bring that footer back.
        if (visibility == VISIBLE) {
            if (mLoadMoreView != null)
                mLoadMoreView.setVisibility(GONE);
        }
        mEmptyLayout.setVisibility(visibility);
    }

    /**
     * 设置网络错误显示
     */
    public void setNetworkErrorVisibility(int visibility) {
        // The error state hides the list, the empty page and the footer; the else branch shows
        // only the list again and leaves the other two as they were.
        if (visibility == VISIBLE) {
            mRecycleView.setVisibility(GONE);
            mEmptyLayout.setVisibility(GONE);
            if (mLoadMoreView != null)
                mLoadMoreView.setVisibility(GONE);
        } else {
            mRecycleView.setVisibility(VISIBLE);
        }
    }

    /**
     * 设置布局管理器
     */
    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecycleView.setLayoutManager(layoutManager);

    }

    /**
     * 设置动画控制器
     */
    public void setItemAnimator(RecyclerView.ItemAnimator animator) {
        mRecycleView.setItemAnimator(animator);
    }

    /**
     * 设置原始适配器
     * 它内部的是继承自父类的包装了一次，为了实现支持HeaderView和FooterView以及加载更多
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        // Each call builds a new wrapper, so headers and footers added earlier stay on the old
        // wrapper.
        mAdapter = new RecycleViewAdapter(adapter);
        mRecycleView.setAdapter(mAdapter);
    }

    /**
     * 得到包装后的适配器
     */
    public RecyclerView.Adapter getAdapter() {
        return mAdapter;
    }

    /**
     * 完全设置原有形式，没有包装适配器，可以避免头布局和加载更多
     */
    public void setNormalAdapter(RecyclerView.Adapter adapter) {
        // mAdapter is not changed, so getAdapter and the header and footer methods still refer to
        // the last wrapper made by setAdapter.
        mRecycleView.setAdapter(adapter);
    }

    /**
     * 添加item修饰
     */
    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        mRecycleView.addItemDecoration(decoration);
    }

    /**
     * 设置刷新是否可以使用
     */
    public void setRefreshEnable(boolean enable) {
        mRefreshLayout.setEnabled(enable);
    }

    public void smoothMoveToPosition(int position) {
        if (mRecycleView != null) {
            mRecycleView.smoothMoveToPosition(position);
        }
    }

    public void scrollToPosition(int i) {
        if (mRecycleView != null) {
            mRecycleView.scrollToPosition(i);
        }
    }

    public void addOnScrollListener(RecyclerView.OnScrollListener listener) {

        mRecycleView.addOnScrollListener(listener);
    }

    public RecyclerView getmRecycleView() {
        return mRecycleView;
    }

    /**
     * Null until addLoadMoreView or initLoadMoreView has run.
     */
    public LoadMoreView getLoadMoreView() {
        return mLoadMoreView;
    }

    // destroy
    public void doDestroy() {
        // Cancels any completion still pending from delayRefreshComplete.
        removeCallbacks(completeRunnable);
    }
}
