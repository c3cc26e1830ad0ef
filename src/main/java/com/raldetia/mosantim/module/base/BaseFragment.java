/*
 * Base for presenter-backed fragments that inflate their layout once and load data lazily.
 * onCreate builds the presenter and attaches the fragment to it as its view, and onDestroy
 * detaches it. The root view is kept across onCreateView calls, so initView and initData run only
 * on the first inflation. loadData(false) runs at most once, from whichever of onActivityCreated
 * or setUserVisibleHint first finds the fragment visible with its view built.
 */
package com.raldetia.mosantim.module.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.widget.EmptyLayout;
import com.trello.rxlifecycle2.components.support.RxFragment;

/**
 * Fragment的基类
 *  <p> 1.继承RxFragment,添加了RxJava生命周期感知
 */
public abstract class BaseFragment<V, T extends BasePresenter<V>> extends RxFragment {
    // 通用view
    @Nullable
    @BindView(R.id.empty_layout)
    protected EmptyLayout mEmptyLayout; // 空数据显示组件
    @Nullable
    @BindView(R.id.swipe_refresh)
    protected SwipeRefreshLayout mSwipeRefresh; // 刷新组件

    protected T presenter; // 对应的presenter
    protected Context context; // 上下文
    private View rootView; // 布局view
    /**
     * Guards the single automatic loadData call and is never reset here, so any later load has to
     * come from subclass code, for example with forceUpdate.
     */
    private boolean dataLoaded = false; // 数据是否已经加载
    /**
     * When false, navigateTo keeps the default activity transition instead of sliding in from the
     * right.
     */
    protected boolean transitionEnabled = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        if (presenter != null) {
            // This cast is unchecked; the subclass is expected to implement V.
            presenter.setView((V) this);
        }
        context = getActivity();
    }

    /**
     * Builds the presenter on demand if it is requested before onCreate has run, or if onCreate
     * got null from createPresenter.
     */
    public T getPresenter() {
        if (presenter != null) {
            return presenter;
        }
        presenter = createPresenter();
        presenter.setView((V) this);
        return presenter;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        if (rootView == null) {
            // Inflated with a null parent, so the root's layout_ attributes are not resolved
            // against a container; binding, initView and initData happen only on this first pass.
            rootView = inflater.inflate(getLayoutId(), null);
            ButterKnife.bind(this, rootView);

            initView();
            initData();
        }
        //缓存的rootView如果已经有parent，需要先从parent中移除
        ViewGroup parent = (ViewGroup) rootView.getParent();
        // A view can have only one parent, so reusing the cached root after the old view hierarchy
        // was torn down would make the new container throw when it adds the root.
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Covers a fragment that is already visible when its activity is created, such as the
        // first page shown in a pager.
        if (getUserVisibleHint() && rootView != null && !dataLoaded) {
            dataLoaded = true;
            loadData(false);
        }
    }

    /**
     * 可见且布局已创建时，仅首次加载数据
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isVisible() needs the fragment to be added and not hidden, so a hint that arrives before
        // the view exists does nothing here, and onActivityCreated handles the load instead.
        if (isVisibleToUser && isVisible() && rootView != null && !dataLoaded) {
            dataLoaded = true;
            loadData(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    public void navigateTo(Class<?> clz) {
        startActivity(new Intent(getActivity(), clz));
        if (transitionEnabled) {
            // The override goes through getActivity() because the pending transition is set on the
            // activity that starts the new screen.
            getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.anim_null); // 从右侧滑入
        }
    }

    /**
     * 实例化presenter
     *
     * @return presenter
     */
    protected abstract T createPresenter();

    /**
     * 填充加载数据的方法。
     * @param forceUpdate 是否强制刷新
     */
    protected abstract void loadData(boolean forceUpdate);

    /**
     * 布局文件id
     *
     * @return id
     */
    protected abstract int getLayoutId();

    /**
     * 初始化view
     */
    protected abstract void initView();

    /**
     * 初始化数据
     */
    protected abstract void initData();
}
