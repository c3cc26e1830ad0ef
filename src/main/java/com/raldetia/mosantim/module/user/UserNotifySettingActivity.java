/*
 * Notification-settings screen that binds only its title bar. Its view setup and data loading are
 * empty, and it attaches a NewFriendPresenter through the FriendRequestView interface.
 */
package com.raldetia.mosantim.module.user;

import android.view.View;

import butterknife.BindView;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.module.base.BaseHideModeSwipeBackActivity;
import com.raldetia.mosantim.widget.TitleBar;

public class UserNotifySettingActivity extends BaseHideModeSwipeBackActivity<FriendRequestView, NewFriendPresenter> implements FriendRequestView {


    @BindView(R.id.mTitleBar)
    TitleBar mTitleBar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_notify_setting;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected NewFriendPresenter createPresenter() {
        // createPresenter delegates to newPresenter, so a subclass can supply a different
        // presenter by overriding that hook.
        return newPresenter();
    }

    protected NewFriendPresenter newPresenter() {
        return new NewFriendPresenter(this);
    }

    @Override
    public View getTitleView() {
        return mTitleBar;
    }
}
