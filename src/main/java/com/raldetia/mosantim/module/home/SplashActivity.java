/*
 * Decides at launch whether to open the main screen or the login flow, after the presenter's
 * permission checks. initData resets hide mode on a cold start, drops duplicate launches that are
 * not the task root, and starts the upgrade check. onResume asks the presenter to check storage
 * permission; the presenter answers through the HomeEntryView callbacks. openMainOrLoginPage
 * checks the stored login data and then calls enterMainPage or goToLoginPage. goToLoginPage
 * finishes every other activity on the stack before opening a login screen.
 */
package com.raldetia.mosantim.module.home;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.raldetia.encrypt.EncryptLib;
import com.raldetia.im.sdk.IMClient;
import com.raldetia.json.GsonUtils;
import com.raldetia.json.SpHelper;
import com.raldetia.log.Logger;
import com.raldetia.mosantim.AndroidApplication;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.api.HttpParams;
import com.raldetia.mosantim.api.bean.MyUserInfo;
import com.raldetia.mosantim.global.ServerConfig;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.mosantim.manager.HiddenFlagManager;
import com.raldetia.mosantim.manager.SessionManager;
import com.raldetia.mosantim.manager.SplashRedirector;
import com.raldetia.mosantim.manager.UndisturbManager;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.module.user.login.LoginActivity;
import com.raldetia.mosantim.module.user.login.LoginGuideActivity;
import com.raldetia.mosantim.module.user.login.LoginMarker;
import com.raldetia.mosantim.module.user.session.UserSession;
import com.raldetia.mosantim.sync.execute.AppUpgradeExecute;
import com.raldetia.mosantim.utils.SystemUtils;
import com.raldetia.mosantim.utils.LocationUtils;
import com.raldetia.mosantim.utils.StringUtils;

import java.util.Arrays;

public class SplashActivity extends BaseActivity implements HomeEntryView, LoginMarker {

    /**
     * True while a permission dialog is up. It stops onResume from starting another check on top
     * of it, and each dialog button resets it.
     */
    private boolean permissionDialogShown;

    @Override
    protected int getLayoutId() {
        return -1;
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void initViews() {
        // Turns off the base activity's transition animation and records that the splash has run.
        animationEnabled = false;
        SplashRedirector.splashPassed = true;
    }

    @Override
    protected void initData() {
        // If no MainActivity is on the stack the app is starting fresh, so hide mode is switched
        // off for the new session.
        if (!hasMainActivity()) {
            AndroidApplication.settingsManager.setHideMode(false);
        }

        // When the splash is launched into a task that already has activities, it just closes and
        // the upgrade check is skipped.
        if (!isTaskRoot()) {
            finish();
            return;
        }

        AppUpgradeExecute.appUpgrade(getApplicationContext());
    }

    private boolean hasMainActivity() {
        for (Activity activity : AndroidApplication.getActivityStack()) {
            if (activity instanceof MainActivity) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // This runs on every resume, including the return from the system settings screen opened
        // by a dialog, so a granted permission is picked up then.
        if (!permissionDialogShown) {
            ((HomeEntryPresenter) presenter).checkStoragePermission();
        }
    }

    @Override
    public void openMainOrLoginPage() {
        try {

            // The first-start reset applies only when the app version code is one of defaultCodes; the
            // flag is then set to false, so it happens once.
            if (Arrays.asList(ServerConfig.defaultCodes).contains(SystemUtils.getVersionCode())) {
                // 首次启动：清除登录信息后进入登录页
                boolean first_start_app = SpHelper.getBooleanWithDefault("first_start_app_1", true);
                if (first_start_app) {
                    AccountManager.getInstance().clearLoginInfo();
                    goToLoginPage();
                    finish();
                    // The flag is written only after navigation has started. If goToLoginPage
                    // throws, the flag stays true, and the catch below opens login again.
                    SpHelper.putBoolean("first_start_app_1", false);
                    return;
                }
            }

            String token = AccountManager.getInstance().getToken();
            String userId = SpHelper.getString("USER_ID");
            String account = SpHelper.getString("ACCOUNT");
            String areaCode = SpHelper.getString("AREA_CODE");
            String userInfoJson = SpHelper.getString("LAST_LOGIN_USER_INFO");
            MyUserInfo userInfo = null;
            if (!TextUtils.isEmpty(userInfoJson)) {
                userInfo = GsonUtils.fromJson(userInfoJson, MyUserInfo.class);
            }

            // All five values must be present for an automatic login. For example, a USER_ID of
            // "abc" fails isNum, so the user is sent to login even with a valid token.
            boolean rightInfo = !TextUtils.isEmpty(userId) &&
                    StringUtils.isNum(userId) &&
                    !TextUtils.isEmpty(token) &&
                    !TextUtils.isEmpty(account) && userInfo != null;

            if (rightInfo) {
                // 未保存区号时，注册类型为 1 的用户改用资料中的国家码
                if (TextUtils.isEmpty(areaCode) && userInfo.getRegisterType().intValue() == HttpParams.RegisterType.PHONE) {
                    areaCode = userInfo.getCountryCode();
                    // Without a saved area code or a country code in the profile, encryption
                    // cannot be set up, so the user logs in again. A code found in the profile is
                    // saved so later starts skip this lookup.
                    if (TextUtils.isEmpty(areaCode)) {
                        goToLoginPage();
                        return;
                    } else {
                        SpHelper.putString("AREA_CODE", areaCode);
                    }
                }
                enterMainPage(areaCode, account);
            } else {
                goToLoginPage();
            }
        } catch (Exception e) {
            e.printStackTrace();
            goToLoginPage();
        }
    }

    @Override
    public void showPhoneStatePermissionDialog() {
        // Cancel closes the splash. The other button opens app settings and leaves the splash in
        // place for the recheck on resume.
        permissionDialogShown = true;
        showAlertDialogWithTitle(getString(R.string.tips_phone_permission),
                getString(R.string.text_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        finish();
                        permissionDialogShown = false;
                    }
                }, getString(R.string.text_go_to_set), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        LocationUtils.openPermissionSettings(activity);
                        permissionDialogShown = false;
                    }
                }, false);
    }

    @Override
    public void showStoragePermissionDialog() {
        // Works the same way as the phone-state dialog; only the message differs.
        permissionDialogShown = true;
        showAlertDialogWithTitle(getString(R.string.tips_storage_permission),
                getString(R.string.text_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        finish();
                        permissionDialogShown = false;
                    }
                }, getString(R.string.text_go_to_set), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        LocationUtils.openPermissionSettings(activity);
                        permissionDialogShown = false;
                    }
                }, false);
    }

    /**
     * Back is ignored so the launch decision cannot be skipped.
     */
    @Override
    public void onBackPressed() {
    }

    private void goToLoginPage() {
        // Other activities are finished first, so login starts with no earlier screens left
        // behind. The guide screen is shown until need_guide_hide_mode_1 is stored as false.
        finishOtherActivities();
        boolean needGuide = SpHelper.getBooleanWithDefault("need_guide_hide_mode_1", true);
        if (needGuide) {
            startActivityClassWithAnimation(LoginGuideActivity.class);
        } else {
            startActivityClassWithAnimation(LoginActivity.class);
        }
        finish();
    }

    private void enterMainPage(String areaCode, String account) {
        Logger.error("闪屏界面跳转主界面-----------");

        // The launching intent is passed to the IM client before the session is restored.
        IMClient.getInstance().handleIntent(getIntent());

        ((HomeEntryPresenter) presenter).initEncryption(areaCode, account);
        AccountManager.getInstance().loadLastUser();

        UserSession.initMmkv(AccountManager.getInstance().getUserId());
        HiddenFlagManager.init();
        UndisturbManager.init();
        SessionManager.init();

        try {
            UserSession.openDatabase(AccountManager.getInstance().getUserId(),
                    EncryptLib.getInstance().getAesKey());
            UserSession.navigateAfterLogin(this, false);
        } catch (Exception e) {
            Logger.error("初始化数据库失败！");
            goToLoginPage();
        }
    }

    private void finishOtherActivities() {
        for (Activity activity : AndroidApplication.getActivityStack()) {
            if (!(activity instanceof SplashActivity)) {
                activity.finish();
            }
        }
    }

    @Override
    protected void applyStatusBarStyle() {
    }

    protected HomeEntryPresenter newPresenter() {
        return new HomeEntryPresenter(this);
    }

    @Override
    public void finish() {
        // Every finish uses a fade, including those triggered by the dialog buttons and the
        // navigation paths above.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        super.finish();
    }
}
