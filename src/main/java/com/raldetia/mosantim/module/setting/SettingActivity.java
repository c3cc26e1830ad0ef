/*
 * Settings screen that opens the account, notification, general and privacy sub-pages, and runs
 * logout. A tap on exit asks SettingPresenter to send the logout request. The presenter reports
 * back through the SettingView callbacks. On success, or on code 401 or 501, doLogout runs a step
 * on a worker thread. When that step returns, it clears the session and opens the login page on
 * the callback. Any other error only hides the dialog and shows a toast, so the session is kept.
 */
package com.raldetia.mosantim.module.setting;

import android.content.Intent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldetia.json.BackgroundTask;
import com.raldetia.json.TaskRunner;
import com.raldetia.eventbus.RxBus;
import com.raldetia.log.Logger;
import com.raldetia.mosantim.AndroidApplication;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.manager.IMManager;
import com.raldetia.mosantim.module.base.BaseHideModeSwipeBackActivity;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.module.user.AccountSetActivity;
import com.raldetia.mosantim.module.user.GeneralSetActivity;
import com.raldetia.mosantim.module.user.NotifySettingActivity;
import com.raldetia.mosantim.module.user.SecretSettingActivity;
import com.raldetia.mosantim.module.user.login.LoginActivity;
import com.raldetia.mosantim.rxbus.event.LoginOutEvent;
import com.raldetia.mosantim.utils.ChatStatistics;
import com.raldetia.mosantim.utils.ToastUtils;
import com.raldetia.mosantim.widget.TitleBar;
import com.raldetia.statistics.StatiSDK;

public class SettingActivity extends BaseHideModeSwipeBackActivity implements SettingView {

    @BindView(R.id.mTitleBar)
    TitleBar mTitleBar;

    @Override
    protected BasePresenter createPresenter() {
        // The base class keeps the returned object as presenter, which logout later casts back.
        return buildPresenter();
    }

    /**
     * A replacement presenter must still be a SettingPresenter, because logout casts
     * the presenter to that type.
     */
    protected SettingPresenter buildPresenter() {
        return new SettingPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initViews() {
        mTitleBar.setTitleBarLeftTitle(getString(R.string.title_setting));
        // The settings title bar has no right-hand action, so its image is hidden.
        mTitleBar.setTitleBarRightImageVisibility(View.GONE);
    }

    @Override
    protected void initData() {

    }

    @Override
    public View getTitleView() {
        return mTitleBar;
    }

    @OnClick({R.id.rl_account, R.id.rl_general, R.id.rl_notify, R.id.rl_secret, R.id.exit})
    public void onViewClicked(View view) {
        // Only the five ids bound in SettingActivity_ViewBinding reach this switch; any other id
        // falls through and does nothing.
        switch (view.getId()) {
            case R.id.rl_account:
                //账号与安全
                startActivityClassWithAnimation(AccountSetActivity.class);
                break;
            case R.id.rl_notify:
                //新消息通知
                startActivityClassWithAnimation(NotifySettingActivity.class);
                break;
            case R.id.rl_general:
                //通用
                startActivityClassWithAnimation(GeneralSetActivity.class);
                break;
            case R.id.rl_secret:
                //隐私设置
                startActivityClassWithAnimation(SecretSettingActivity.class);
                break;
            // logout only starts the presenter's request; the view callbacks below do the rest.
            case R.id.exit:
                logout();
                break;
        }
    }

    //退出登录
    public void logout() {
        ((SettingPresenter) presenter).logout();
    }

    @Override
    public void showLogoutLoading() {
        // 显示退出中的提示
        showLoadingDialogWithMessage(getString(R.string.text_make_logout),false);
    }

    @Override
    public void performLogout() {
        // On success, hideLogoutLoading has already run. On 401 or 501 the dialog is still up, and
        // the hideLoadingDialog call in onCallback closes it.
        doLogout();
    }

    @Override
    public void onLogoutError() {
        // 异常提示
        handleLogoutFailure();
    }

    @Override
    public void hideLogoutLoading() {
        // 隐藏显示中提示
        hideLoadingDialog();
    }
    /**
     * Runs after the server accepted logout or answered 401 or 501. tokenInvalidShowing is set
     * before any cleanup starts, and the login page opens only after the worker's IMManager.doNothing
     * has returned.
     */
    public void doLogout() {
        IMManager.tokenInvalidShowing = true;
        Logger.debug("退出PHP成功，开始清理数据");
        // The elapsed active duration read from ChatStatistics goes to the statistics SDK before
        // cleanup starts.
        StatiSDK.onEvent("120101", 4, ChatStatistics.getElapsedSeconds("ACTIVE_DURATION"), true);
        // 后台清理后跳转到登录页
        TaskRunner.executeOnWorker(new BackgroundTask<Object>() {
            @Override
            public Object onExecute() {
                // This is the only work done off the main thread; onCallback, and with it the
                // redirect, waits until it returns.
                runLogoutBackgroundStep();
                return null;
            }

            @Override
            public void onCallback(Object response) {
                // The redirect runs before the dialog is hidden and before the statistics account
                // is cleared, so the account is reset last.
                redirectToLogin();
                hideLoadingDialog();
                Logger.debug("完全退出成功");
                StatiSDK.getInstance().clearAccount();
            }
        });
    }
    public void handleLogoutFailure() {
        // The presenter's error branch never calls hideLogoutLoading, so the dialog must be hidden
        // here.
        hideLoadingDialog();
        Logger.debug("退出PHP失败，中止退出");
        ToastUtils.showToast(activity, R.string.text_logout_fail);
    }
    private void redirectToLogin() {
        // Subscribers get LoginOutEvent before the next two lines clear the IM manager data and
        // the application session.
        RxBus.getInstance().post(new LoginOutEvent());
        IMManager.getInstance().clearManagerData("用户自己退出登录成功");
        AndroidApplication.logout();
        Intent intent = new Intent(AndroidApplication.getContext(), LoginActivity.class);
        // The intent is built on the application context and started as a new task; this activity
        // is not finished here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void runLogoutBackgroundStep() {
        // The call's return is what releases onCallback in doLogout.
        IMManager.doNothing();
    }

}
