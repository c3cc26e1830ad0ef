/*
 * Hosts a four-page verification flow that follows a login or password-reset request. It reads the
 * account, code, token and type values from the launching intent and shows one check fragment per
 * page in an IndexViewPager. initViews creates the adapter and subscribes to LoginCompleteEvent on
 * RxBus; initData then loads the extras and fills the adapter. selectPage, getAccount,
 * showCheckError and onVerifySuccess are public hooks for moving between pages, reporting a failed
 * check and completing verification. finish is overridden to ask before leaving, so paths that
 * must close silently call super.finish directly, and onDestroy disposes the bus subscription.
 */
package com.raldetia.mosantim.module.user.login.userverify;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldetia.eventbus.RxBus;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.adapter.UserVerifyPageAdatper;
import com.raldetia.mosantim.api.bean.TokenInfo;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.module.base.BaseView;
import com.raldetia.mosantim.module.user.session.UserSession;
import com.raldetia.mosantim.module.user.login.PasswordSettingActivity;
import com.raldetia.mosantim.rxbus.event.LoginCompleteEvent;
import com.raldetia.mosantim.utils.SystemUtils;
import com.raldetia.mosantim.utils.StatusBarUtils;
import com.raldetia.mosantim.widget.IndexViewPager;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class UserVerifyActivity extends BaseActivity<BaseView, BasePresenter<BaseView>> {

    @BindView(R.id.mViewPager)
    IndexViewPager mViewPager;
    private UserVerifyPageAdatper pageAdapter;
    private List<Fragment> fragments;
    private String verifyCode; // 验证码
    private String account; // 手机号或邮箱
    private String areaCode; // 区号
    private String verifyToken;

    /**
     * Defaults to 1 when the intent omits VERIFY_ACCOUNT_TYPE. It is stored through AccountManager
     * after a successful login and forwarded to the password screen on reset.
     */
    private int accountType = 1;
    /**
     * 1 means the flow ends in a login and 2 means it ends in a password reset, since finish and
     * onVerifySuccess branch on it. With any other value, onVerifySuccess does nothing.
     */
    private int verifyType = 1;

    private Disposable subscription;
    /**
     * Set only on the login success path so that finish closes without the give-up prompt.
     */
    private boolean loginDone;//是否已经登录成功

    @Override
    protected void initViews() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        StatusBarUtils.setStatusBarColor(UserVerifyActivity.this, SystemUtils.getColor(R.color.bg_toolbar_normal));
        pageAdapter = new UserVerifyPageAdatper(getSupportFragmentManager());
        mViewPager.setAdapter(pageAdapter);
        // A LoginCompleteEvent posted on the bus closes this screen through super.finish, skipping
        // the give-up prompt. The Disposable is kept so onDestroy can release it.
        subscription = RxBus.getInstance().toObservable(LoginCompleteEvent.class).subscribe(new Consumer() {
            @Override
            public void accept(Object o) {
                onLoginComplete((LoginCompleteEvent) o);
            }

            public void onLoginComplete(LoginCompleteEvent event) {
                UserVerifyActivity.super.finish();
            }
        });
    }



    public void showCheckError() {
        showPositiveDialog(getString(R.string.text_user_login_check_error), getString(R.string.text_sure), false, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Hides the pages and starts a fresh copy of this activity with the same extras,
                // so verification restarts from the first page. super.finish then closes this copy
                // without the give-up prompt.
                mViewPager.setVisibility(View.GONE);
                Intent intent = new Intent(UserVerifyActivity.this, UserVerifyActivity.class);
                intent.putExtra("VERIFY_CODE", verifyCode);
                intent.putExtra("ACCOUNT", account);
                intent.putExtra("AREA_CODE", areaCode);
                intent.putExtra("VERIFY_TYPE", verifyType);
                intent.putExtra("VERIFY_ACCOUNT_TYPE", accountType);
                intent.putExtra("VERIFY_TOKEN", verifyToken);
                overridePendingTransition(R.anim.anim_null, R.anim.anim_null);
                startActivity(intent);
                UserVerifyActivity.super.finish();
            }
        });
    }

    public void selectPage(int index) {
        // Indexes past the last fragment are ignored, so with four pages selectPage(4) returns
        // without moving. fragments is built in initData, so this must not run before that.
        if (index > fragments.size() - 1)
            return;
        mViewPager.setCurrentItem(index);
    }

    public int getCurrentPage() {
        return mViewPager.getCurrentItem();
    }

    @Override
    public void finish() {
        // Until a login has succeeded the user must confirm giving up. The prompt text follows
        // verifyType: 1 asks about abandoning login, and any other value asks about abandoning the
        // password reset.
        if (loginDone) {
            super.finish();
        } else {
            showAlertDialogSimple(verifyType == 1 ? getString(R.string.text_giveup_login) : getString(R.string.text_giveup_resetpass), getString(R.string.text_giveup), getString(R.string.text_cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    UserVerifyActivity.super.finish();
                }
            });
        }
    }

    @Override
    protected void initData() {
        verifyCode = getIntent().getStringExtra("VERIFY_CODE");
        account = getIntent().getStringExtra("ACCOUNT");
        areaCode = getIntent().getStringExtra("AREA_CODE");
        verifyToken = getIntent().getStringExtra("VERIFY_TOKEN");
        // Both types default to 1, so an intent without them is handled as a login.
        accountType = getIntent().getIntExtra("VERIFY_ACCOUNT_TYPE", 1);
        verifyType = getIntent().getIntExtra("VERIFY_TYPE", 1);
        fragments = new ArrayList<>();
        // Page order matters because onPageSelected casts by position. Index 1 must stay
        // CheckGroupFragment, 2 CheckNewFriendFragment and 3 CheckDeviceFragment.
        fragments.add(new CheckOldFriendFragment());
        fragments.add(new CheckGroupFragment());
        fragments.add(new CheckNewFriendFragment());
        fragments.add(new CheckDeviceFragment());
        // pageAdapter is created in initViews, so initViews must run before this.
        pageAdapter.setFragments(fragments);
        mViewPager.setOffscreenPageLimit(1);//缓存页面数
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 is never reloaded, while pages 1 to 3 refresh each time they become
                // current. For example, moving from page 0 to page 1 calls
                // CheckGroupFragment.onReloadNeeded.
                if (position == 1)
                    ((CheckGroupFragment) fragments.get(position)).onReloadNeeded();
                if (position == 2)
                    ((CheckNewFriendFragment) fragments.get(position)).onReloadNeeded();
                if (position == 3)
                    ((CheckDeviceFragment) fragments.get(position)).onReloadNeeded();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public String getAccount() {
        return account;
    }

    /**
     * Does nothing unless isOldLatency is true. For a login it saves the AccountManager token,
     * taking the user id from the token's user and otherwise from AccountManager, then marks
     * loginDone and navigates on. For a reset it opens PasswordSettingActivity with SET_TYPE 2 and
     * closes without prompting.
     */
    public void onVerifySuccess(boolean isOldLatency) {
        if (!isOldLatency)
            return;
        if (verifyType == 1) {
            TokenInfo tokenInfo = AccountManager.getInstance().getTokenInfo();
            if (tokenInfo != null) {
                String userId = tokenInfo.getUser() != null ? tokenInfo.getUser().getUserId() : AccountManager.getInstance().getUserId();
                AccountManager.getInstance().saveLogin(userId, tokenInfo.getToken());
                AccountManager.getInstance().setAccountType(accountType);
            }
            // Set even when no token is stored, so a later finish never prompts.
            loginDone = true;
            UserSession.navigateAfterLogin(this, true);
        } else if (verifyType == 2) {
            Intent intent = new Intent(this, PasswordSettingActivity.class);
            intent.putExtra("VERIFY_ACCOUNT", account);
            intent.putExtra("VERIFY_AREACODE", areaCode);
            intent.putExtra("VERIFY_CODE", verifyCode);
            intent.putExtra("ACCOUNT_TYPE", accountType);
            intent.putExtra("SET_TYPE", 2);
            startActivityWithAnimation(intent);
            super.finish();
        }
    }

    @OnClick(R.id.btnBack)
    public void onClick(View v) {
        // Goes through the overridden finish, so the back button shows the same give-up prompt as
        // any other finish call.
        switch (v.getId()) {
            case R.id.btnBack:
                finish();
                break;
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_verify;
    }

    @Override
    public void onDestroy() {
        // Disposing the subscription stops a later LoginCompleteEvent from reaching this destroyed
        // activity.
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
        super.onDestroy();
    }
}
