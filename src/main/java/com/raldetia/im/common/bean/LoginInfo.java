/*
 * Holds the details of one login: user id, tokens, account with area code, push token and type,
 * and app version. It passes them between Android components as a Parcelable. Every field starts
 * null or 0 and is filled through setters.
 */
package com.raldetia.im.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class LoginInfo implements Parcelable {
    private String userId;
    private String userToken;
    private String deviceToken;
    private String account;
    private String areaCode;
    private String pushToken;
    /**
     * An int code; it is written with writeInt, so it reads back as 0 rather than null when unset.
     */
    private int pushType;
    /**
     * Kept as a String, not a number.
     */
    private String versionCode;

    public LoginInfo() {
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getPushToken() {
        return pushToken;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }

    public int getPushType() {
        return pushType;
    }

    public void setPushType(int pushType) {
        this.pushType = pushType;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    @Override
    public String toString() {
        return "LoginInfo{" +
                "userId='" + userId + '\'' +
                ", userToken='" + userToken + '\'' +
                ", deviceToken='" + deviceToken + '\'' +
                ", account='" + account + '\'' +
                ", areaCode='" + areaCode + '\'' +
                ", pushToken='" + pushToken + '\'' +
                ", pushType=" + pushType +
                ", versionCode='" + versionCode + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userId);
        dest.writeString(this.userToken);
        dest.writeString(this.deviceToken);
        dest.writeString(this.account);
        dest.writeString(this.areaCode);
        dest.writeString(this.pushToken);
        dest.writeInt(this.pushType);
        dest.writeString(this.versionCode);
    }

    /**
     * Reading out of order raises no error; it silently puts values in the wrong fields, such as a
     * token landing in userId.
     */
    protected LoginInfo(Parcel in) {
        this.userId = in.readString();
        this.userToken = in.readString();
        this.deviceToken = in.readString();
        this.account = in.readString();
        this.areaCode = in.readString();
        this.pushToken = in.readString();
        this.pushType = in.readInt();
        this.versionCode = in.readString();
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild LoginInfo objects from a
     * Parcel.
     */
    public static final Parcelable.Creator<LoginInfo> CREATOR = new Parcelable.Creator<LoginInfo>() {
        @Override
        public LoginInfo createFromParcel(Parcel source) {
            return new LoginInfo(source);
        }

        @Override
        public LoginInfo[] newArray(int size) {
            // Only allocates an array of nulls of the requested size; createFromParcel fills the
            // entries.
            return new LoginInfo[size];
        }
    };
}
