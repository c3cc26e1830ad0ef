/*
 * Gesture-password settings screen that only sets its title bar text, because initData is empty.
 * Its presenter is a GustureSettingPresenter built with this activity.
 */
package com.raldetia.mosantim.module.user;

import android.view.View;

import butterknife.BindView;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.module.base.BaseHideModeSwipeBackActivity;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.widget.TitleBar;

/**
 * 手势密码设置页
 */

public class GustureSettingActivity extends BaseHideModeSwipeBackActivity implements GustureSettingView {

    @BindView(R.id.mTitleBar)
    TitleBar mTitleBar;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gusture_setting;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {

        mTitleBar.setTitleBarLeftTitle(getString(R.string.title_gusture_setting));
    }

    /**
     * Hands mTitleBar to the base activity as this screen's title view.
     */
    @Override
    public View getTitleView() {
        return mTitleBar;
    }

    protected GustureSettingPresenter newPresenter() {
        return new GustureSettingPresenter(this);
    }
}
