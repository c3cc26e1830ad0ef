/*
 * Gives fragment activities a fixed start-up order: set the subclass layout, bind the annotated
 * views against it, then call initViews and then initData.
 */
package com.raldetia.mosantim.module.base;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import butterknife.ButterKnife;

import com.trello.rxlifecycle2.components.support.RxFragmentActivity;

/**
 * FragmentActivity基类，使用注解绑定视图，集成了RxLifecycle
 * <p>1.继承了RxFragmentActivity,RxJava生命周期感知
 *
 */
public abstract class BaseFragmentActivity extends RxFragmentActivity implements BaseView {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Binding has to follow setContentView and come before initViews, because the bound views
        // exist only once the layout is set.
        ButterKnife.bind(this);

        initViews();
        initData();
    }

    public abstract void initViews();

    public abstract void initData();

    @LayoutRes
    protected abstract int getLayoutId();
}
