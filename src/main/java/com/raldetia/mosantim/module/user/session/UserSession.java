/*
 * Static helpers that run a user's login lifecycle: keying local storage, checking the saved login
 * state, applying a fresh login and clearing it again. After a login, handleLoginSuccess opens the
 * user database through initUserData and stores the user id and token. It then keys MMKV and
 * starts the flag managers. The database and MMKV steps both take their key from
 * EncryptLib.getInstance().getAesKey(). isLoggedIn reads only saved preference values, and may
 * write back a missing area code. navigateAfterLogin picks the next screen from the saved user id
 * and user info, then finishes the calling activity.
 */
package com.raldetia.mosantim.module.user.session;

import android.content.Intent;
import android.text.TextUtils;

import com.raldetia.error.ApiException2;
import com.raldetia.encrypt.EncryptLib;
import com.raldetia.im.sdk.ImConnectionProxy;
import com.raldetia.im.sdk.IMClient;
import com.raldetia.json.GsonUtils;
import com.raldetia.json.SpHelper;
import com.raldetia.log.Logger;
import com.raldetia.mosantim.AndroidApplication;
import com.raldetia.mosantim.api.HttpParams;
import com.raldetia.mosantim.api.bean.MyUserInfo;
import com.raldetia.mosantim.api.bean.TokenInfo;
import com.raldetia.mosantim.bean.greenDao.UserInfo;
import com.raldetia.mosantim.local.DBManager;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.mosantim.manager.HiddenFlagManager;
import com.raldetia.mosantim.manager.SessionManager;
import com.raldetia.mosantim.manager.UndisturbManager;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.module.home.MainActivity;
import com.raldetia.mosantim.module.user.SyncUserDataActivity;
import com.raldetia.mosantim.module.user.login.AccountSettingActivity;
import com.raldetia.mosantim.utils.ChatStatistics;
import com.raldetia.mosantim.utils.DisplayUtils;
import com.raldetia.mosantim.utils.StringUtils;
import com.raldetia.statistics.StatiSDK;
import com.raldetia.storage.StorageFactory;

/**
 * 用户会话管理类
 * <p>
 * 职责：
 * - 初始化加密库、MMKV存储和用户数据库
 * - 检查本地保存的登录状态
 * - 处理登录成功后的数据初始化流程和页面跳转
 * - 退出登录时清理登录信息
 */
public class UserSession {

    /**
     * 初始化加密库
     * <p>
     * 仅在加密库尚未创建且账号不为空时执行，同时保存账号和区号
     */
    public static void initEncryption(String areaCode, String account) {
        try {
            // The isCreated guard means a second call with a different account keeps the first
            // account's library and saved account until logout releases it. An empty account skips
            // everything, including saving the area code.
            if (!EncryptLib.isCreated() && !TextUtils.isEmpty(account)) {
                AccountManager.getInstance().saveAccount(account);
                AccountManager.getInstance().saveAreaCode(areaCode);
                EncryptLib.init(AndroidApplication.getContext(), areaCode, account);

            }
        } catch (Exception e) {
            // Failures from saving or init are only logged, so callers get no signal that the
            // library was not created.
            Logger.error("initEncryptLib error:" + e.toString());
        }
    }

    /**
     * 初始化MMKV存储
     * <p>
     * 使用加密库提供的AES密钥和用户ID初始化用户MMKV存储
     */
    public static void initMmkv(String userId) {
        try {
            // If reading the AES key throws, the user id is not set either, and the failure is
            // only logged.
            StorageFactory.setCryptKey(EncryptLib.getInstance().getAesKey());
            StorageFactory.setUserId(userId);
        } catch (Exception e) {
            Logger.error("用户MMKV初始化失败：" + e.getMessage());
        }
    }

    /**
     * 初始化用户数据库
     * <p>
     * 使用用户ID和用户密钥打开数据库
     */
    public static void openDatabase(String userId, String userKey) {
        DBManager.initDatabase(userId, userKey);
    }

    /**
     * 退出登录
     * <p>
     * 清理的资源：
     * 1. IM连接的登录状态
     * 2. 加密库
     * 3. 保存的账号和区号
     *
     * @param loginName 登出IM时使用的登录名
     */
    public static void logout(String loginName) {

        // 登出IM
        ImConnectionProxy imConnectionProxy = IMClient.getInstance().getConnection();
        // With no IM connection, only the local cleanup below runs.
        if (imConnectionProxy != null) {
            imConnectionProxy.logout(loginName);
        }

        // 释放加密库
        EncryptLib.release();
        // 清除登录信息
        AccountManager.getInstance().saveAccount(null);
        AccountManager.getInstance().saveAreaCode(null);
    }

    /**
     * 登录成功后的初始化操作
     * <p>
     * 执行流程：
     * 1. 释放旧的数据库连接（DBManager.realease）
     * 2. 初始化用户数据库并保存用户信息（initUserData）
     * 3. 保存通讯录开关和登录信息（AccountManager.saveLogin）
     * 4. 设置账号类型（AccountManager.setAccountType）
     * 5. 初始化MMKV存储（UserSession.initMmkv）
     * 6. 初始化SessionManager、HiddenFlagManager、UndisturbManager
     * 7. 上报用户标志事件并开始统计活跃时长
     * <p>
     *
     * @param tokenInfo 登录接口返回的Token信息
     * @param userType  用户类型
     */
    public static void handleLoginSuccess(TokenInfo tokenInfo, int userType) {
        // 1. 释放旧的数据库连接
        DBManager.getInstance().realease("onLoginSuccess");

        // 2. 初始化数据库，保存用户信息
        initUserData(tokenInfo);

        // The user id comes from the login response when it has a user, otherwise from the
        // previously saved id. In that fallback case initUserData has already returned early, so
        // no database is opened for this login.
        String userId;
        // 优先使用接口返回的用户ID
        if (tokenInfo.getUser() != null){
            userId = tokenInfo.getUser().getUserId();
        }else {
            userId = AccountManager.getInstance().getUserId();
        }

        //初始化通讯录开关
        SpHelper.putInt("allow_contacts" + userId, tokenInfo.getAccessContactStatus());

        // 3. 保存登录信息
        AccountManager.getInstance().saveLogin(userId, tokenInfo.getToken());

        // 4. 保存账号类型
        AccountManager.getInstance().setAccountType(userType);
        // 5. 初始化MMKV存储
        initMmkv(userId);
        // 6. 初始化SessionManager会话标志
        SessionManager.init();

        // 初始化HiddenFlagManager隐藏标志
        HiddenFlagManager.init();

        // 初始化UndisturbManager免打扰标志
        UndisturbManager.init();

        // 7. 上报用户标志事件
        if (1 == userType) {
            // Only user types 1 and 2 report a flag event, each with its own event id. Any other
            // type reports nothing but still starts the active-duration timer below.
            ChatStatistics.reportUserFlagEvent("110101", 1, userId, true);
        } else if (2 == userType) {
            ChatStatistics.reportUserFlagEvent("110102", 1, userId, true);
        }

        ChatStatistics.markActiveStart("ACTIVE_DURATION");
    }

    /**
     * 检查用户是否已登录
     * <p>
     * 判断条件（必须同时满足）：
     * 1. USER_ID有值且为数字
     * 2. Token有值
     * 3. ACCOUNT有值
     * 4. LAST_LOGIN_USER_INFO可解析
     * <p>
     * 注册类型为1且区号为空时，使用用户信息中的国家码补全区号，国家码也为空则视为未登录
     *
     * @return true=已登录，false=未登录
     */
    public static boolean isLoggedIn() {
        // The token comes through AccountManager, while the other values are read straight from
        // fixed preference keys.
        String token = AccountManager.getInstance().getToken();
        String userId = SpHelper.getString("USER_ID");
        String account = SpHelper.getString("ACCOUNT");
        String areaCode = SpHelper.getString("AREA_CODE");

        MyUserInfo myUserInfo = null;
        // The saved user info must parse to a non-null object, or the check below treats the user
        // as logged out.
        String info = SpHelper.getString("LAST_LOGIN_USER_INFO");
        if (!TextUtils.isEmpty(info)){
            myUserInfo = GsonUtils.fromJson(info, MyUserInfo.class);
        }

        // 检查用户必要数据完整性
        if (TextUtils.isEmpty(userId) || !StringUtils.isNum(userId) ||
                TextUtils.isEmpty(token) ||
                TextUtils.isEmpty(account) ||
                myUserInfo == null) {
            return false;
        } else if (myUserInfo.getRegisterType().intValue() == HttpParams.RegisterType.PHONE && TextUtils.isEmpty(areaCode)){
            // Example: register type is PHONE, AREA_CODE is empty and the saved country code is
            // present, so that code is stored as AREA_CODE and the method returns true. With an
            // empty country code it returns false.
            areaCode = myUserInfo.getCountryCode();
            if (!TextUtils.isEmpty(areaCode)) {
                SpHelper.putString("AREA_CODE", areaCode);
            } else {
                return false;
            }
        }

        // Also reached for non-phone register types, where an empty area code is accepted.
        return true;
    }

    /**
     * - 使用AES密钥初始化用户数据库
     * - 保存接口返回的用户信息
     * - 更新统计SDK中的账号信息
     *
     * @param tokenInfo 登录接口返回的Token信息
     */
    public static void initUserData(TokenInfo tokenInfo) {
        // Without a user in the response, the database, the saved user info and the statistics
        // account are all left unchanged.
        if (tokenInfo == null || tokenInfo.getUser() == null) {
            return;
        }

        // Only ApiException2 is caught here; the user info is still saved after a failed database
        // open.
        try {
            // 初始化用户数据库
            DBManager.initDatabase(tokenInfo.getUser().getUserId(), EncryptLib.getInstance().getAesKey());

        } catch (ApiException2 e) {
            Logger.error("数据库初始化失败！" + e.getMessage());
        }

        // 保存用户信息
        AccountManager.getInstance().saveUserInfo(tokenInfo.getUser());

        //更新统计账号信息
        StatiSDK.getInstance().updateAccount(tokenInfo.getUser().getUserId(),
                tokenInfo.getUser().getMobile(),
                tokenInfo.getUser().getEmail());
    }

    /**
     * 登录后续跳转
     *
     * @param isHandLogin 是否是手动登录
     */
    public static void navigateAfterLogin(BaseActivity activity, boolean isHandLogin) {
        if (isHandLogin){
            // Only a manual login clears the hidden password; automatic logins keep it.
            AccountManager.getInstance().clearHidePassword();
        }
        Intent intent = new Intent();
        // 0.区别是否是手动登录

        intent.putExtra("is_hand_login", isHandLogin);
        // 1.第一次登录数据未拉取完成则跳到SyncUserDataActivity同步数据
        if (!DisplayUtils.isFirstDataLoaded(AccountManager.getInstance().getUserId())){
            // The first-data check uses the id read from AccountManager, which handleLoginSuccess
            // stored through saveLogin.
            intent.setClass(activity, SyncUserDataActivity.class);
        } else {
            // 2.昵称为空且当前不在AccountSettingActivity时跳到AccountSettingActivity，否则跳MainActivity
            UserInfo userInfo = AccountManager.getInstance().getUserInfo();
            // Null user info goes straight to MainActivity. The instanceof check keeps
            // AccountSettingActivity from launching itself again.
            if (userInfo != null && TextUtils.isEmpty(userInfo.getNickName()) && !(activity instanceof AccountSettingActivity)){
                intent.setClass(activity, AccountSettingActivity.class);
            } else {
                intent.setClass(activity, MainActivity.class);
            }
        }
        activity.startActivityWithAnimation(intent);
        // Finishing after the start removes the calling screen from the back stack, so Back does
        // not return to it.
        activity.finish();
    }
}
