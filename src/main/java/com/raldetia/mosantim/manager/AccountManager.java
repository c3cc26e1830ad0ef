/*
 * Holds the logged-in account's id, token, account name, area code and profile in memory. These
 * are persisted through SpHelper under fixed keys, and the profile is also written through
 * UserInfoDaoUtils. getUserId, getAccount, getAreaCode and getUserInfo fill an empty field from
 * storage, so values survive a restart without an explicit load. getToken instead rereads storage
 * on every call. Account type, country and token info live only in memory, and the hidden password
 * is kept only as an MD5 hex digest.
 */
package com.raldetia.mosantim.manager;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.raldetia.encrypt.Md5Util;
import com.raldetia.json.GsonUtils;
import com.raldetia.json.SpHelper;
import com.raldetia.mosantim.api.bean.MyUserInfo;
import com.raldetia.mosantim.api.bean.TokenInfo;
import com.raldetia.mosantim.local.utils.UserInfoDaoUtils;

public class AccountManager {
    private static volatile AccountManager instance;
    private String userId;
    private String token;
    private String account;
    private String areaCode;
    private MyUserInfo userInfo;
    private int accountType;
    private String country = "CN";
    private TokenInfo tokenInfo;

    public static AccountManager getInstance(){
        if(instance == null){
            synchronized (AccountManager.class){
                if(instance == null){
                    instance = new AccountManager();
                }
            }
        }
        return instance;
    }

    public int getAccountType() {
        return accountType;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }


    public void setTokenInfo(TokenInfo tokenInfo){
        this.tokenInfo = tokenInfo;
    }

    public TokenInfo getTokenInfo(){
        return  tokenInfo;
    }
    /**
     * USER_ID is written only when non-empty, so an id stored earlier survives a login without an
     * id. The token is written even when empty, which makes isLoggedIn report false.
     */
    public void saveLogin( String userId,String token){
        this.token = token;
        this.userId = userId;
        SpHelper.putString("USER_TOKEN", token);
        if (!TextUtils.isEmpty(userId)) {
            SpHelper.putString("USER_ID", userId);
        }
    }


    public void saveAccount(String account){
        this.account = account;
        SpHelper.putString("ACCOUNT", account);
    }

    public void saveAreaCode(String areaCode){
        this.areaCode = areaCode;
        SpHelper.putString("AREA_CODE", areaCode);
    }

    /**
     * Always rereads USER_TOKEN, so a token written or cleared directly in SpHelper is seen at
     * once.
     */
    public String getToken(){
        token = SpHelper.getString("USER_TOKEN");
        return token;
    }

    public String getUserId() {
        if (TextUtils.isEmpty(userId)) {
            userId = SpHelper.getString("USER_ID");
        }
        return userId;
    }

    public String getAccount(){
        if(TextUtils.isEmpty(account)){
            account = SpHelper.getString("ACCOUNT");
        }
        return account;
    }
    public String getAreaCode(){
        if(TextUtils.isEmpty(areaCode)){
            areaCode = SpHelper.getString("AREA_CODE");
        }
        return areaCode;
    }
    /**
     * Restores the id and the cached profile after a restart; the profile is loaded only when an
     * id is known.
     */
    public void loadLastUser(){
        if(TextUtils.isEmpty(userId)){
            userId = SpHelper.getString("USER_ID");
        }
        if(userInfo == null && !TextUtils.isEmpty(userId)){
            userInfo = loadLastUserInfo();
        }
    }

    /**
     * Takes the id from the profile, so the in-memory id follows the profile rather than
     * saveLogin. The id is not written to USER_ID here.
     */
    public void saveUserInfo(MyUserInfo userInfo){
        if (userInfo == null)return;
        this.userId = userInfo.getUserId();
        this.userInfo = userInfo;
        persistUserInfo();
    }


    /**
     * Saves the profile twice. It goes into the UserInfo table, which requires MyUserInfo to be a
     * UserInfo to compile, and as JSON under LAST_LOGIN_USER_INFO, which loadLastUserInfo reads
     * back.
     */
    public void persistUserInfo(){
        if(this.userInfo == null ) {
            return;
        }
        UserInfoDaoUtils.getInstance().insertOrUpdateUserInfo(userInfo);
        Gson gson = new Gson();
        SpHelper.putString("LAST_LOGIN_USER_INFO", gson.toJson(userInfo));
    }

    private MyUserInfo loadLastUserInfo(){
        String userInfoStr = SpHelper.getString("LAST_LOGIN_USER_INFO");
        if (TextUtils.isEmpty(userInfoStr)){
            return null;
        }
        return GsonUtils.fromJson(userInfoStr,MyUserInfo.class);
    }

    public MyUserInfo getUserInfo(){
        if(userInfo == null){
            userInfo = loadLastUserInfo();
        }
        return userInfo;
    }

    public void setCountry(String country){
        this.country = country;
    }

    public String getCountry(){
        return country;
    }
    /**
     * Stored values are overwritten with empty strings rather than removed. The getters treat an
     * empty string as unset, so they reread it and return it, and isLoggedIn turns false.
     * LAST_LOGIN_USER_INFO and hide_pwd are left in storage, so getUserInfo can still reload the
     * last profile.
     */
    public void clearLoginInfo() {
        SpHelper.putString("USER_TOKEN", "");
        SpHelper.putString("ACCOUNT", "");
        SpHelper.putString("AREA_CODE", "");
        SpHelper.putString("USER_ID", "");
        country = "CN";
        tokenInfo = null;
        account = null;
        userId = null;
        areaCode = null;
        userInfo = null;
    }


    public void saveHidePassword(String hidePassword) {
        // Only the digest of the password plus a fixed suffix is kept. checkHidePassword appends
        // the same suffix, which is what lets the two digests match.
        SpHelper.putString("hide_pwd", Md5Util.md5Hex(hidePassword + "KIMIWIN"));
    }

    public String getHidePassword() {
        return SpHelper.getString("hide_pwd");
    }

    public void clearHidePassword() {
        SpHelper.putString("hide_pwd","");
    }

    public boolean checkHidePassword(String pwd) {
        return TextUtils.equals(Md5Util.md5Hex(pwd + "KIMIWIN"), getHidePassword());
    }

    public void updateHiddenPassword(boolean flag) {
        // Writes 1 or 0 into the profile from getUserInfo, then saves it to both stores through
        // persistUserInfo.
        getUserInfo().setHiddenPassword(flag ? 1 : 0);
        persistUserInfo();
    }

    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(getInstance().getToken());
    }
}
