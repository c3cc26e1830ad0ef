/*
 * Extends the UserInfo entity with a nested user_config object and exposes its settings as boolean
 * checks and int setters. Each is-method treats only the value 1 as true and falls back to a fixed
 * default when userConfig is null. Each setter writes through to userConfig and does nothing when
 * it is null. Parceling writes the UserInfo part first and then userConfig, and the Parcel
 * constructor reads them back in that order.
 */
package com.raldetia.mosantim.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.raldetia.mosantim.bean.greenDao.UserInfo;

public class MyUserInfo extends UserInfo implements Parcelable {
    /**
     * Null until Gson finds user_config or setUserConfig is called; every accessor below checks
     * for null before use.
     */
    @SerializedName("user_config")
    private UserConfig userConfig;

    public UserConfig getUserConfig() {
        return userConfig;
    }

    public void setUserConfig(UserConfig userConfig) {
        this.userConfig = userConfig;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass state must go first, since MyUserInfo(Parcel) calls super(in) before it
        // reads userConfig.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.userConfig, flags);
    }

    public MyUserInfo() {
    }

    protected MyUserInfo(Parcel in) {
        super(in);
        // Uses the UserConfig class loader so the nested Parcelable can be rebuilt.
        this.userConfig = in.readParcelable(UserConfig.class.getClassLoader());
    }

    public static final Creator<MyUserInfo> CREATOR = new Creator<MyUserInfo>() {
        @Override
        public MyUserInfo createFromParcel(Parcel source) {
            return new MyUserInfo(source);
        }

        @Override
        public MyUserInfo[] newArray(int size) {
            return new MyUserInfo[size];
        }
    };

    /****************************关于隐藏模式*****************************/

    /** 是否开启隐藏模式 （1是 0 否）*/
    public boolean isHiddenTurn() {
        // Without userConfig this reports true. With it, only 1 counts, so 0 and 2 both give
        // false.
        return userConfig != null ? userConfig.getIsHiddenTurn() == 1 : true;
    }

    public void setHiddenTurn(int isHiddenTurn) {
        // Without userConfig the value is dropped, so a later isHiddenTurn still returns the
        // default of true.
        if (userConfig != null) {
            userConfig.setIsHiddenTurn(isHiddenTurn);
        }
    }

    /** 是否进入后台，退出隐藏模式（1是 0 否）*/
    public boolean isEnterBackgroundExitHideMode() {
        // Defaults to false when userConfig is null, unlike isHiddenTurn.
        return userConfig != null ? userConfig.getIsEnterBackgroundExitHideMode() == 1 : false;
    }

    public void setEnterBackgroundExitHideMode(int IsEnterBackgroundExitHideMode) {
        if (userConfig != null) {
            userConfig.setIsEnterBackgroundExitHideMode(IsEnterBackgroundExitHideMode);
        }
    }

    /** 隐藏模式下是否屏蔽陌生人消息（1是 0 否）*/
    public boolean isHiddenMsgToComm() {
        return userConfig != null ? userConfig.getIsHiddenMsgToComm() == 1 : true;
    }

    public void setHiddenMsgToComm(int isHiddenMsgToComm) {
        if (userConfig != null) {
            userConfig.setIsHiddenMsgToComm(isHiddenMsgToComm);
        }
    }

    /** 隐藏模式下是否关闭查看 (1是 0 否)*/
    public boolean isUnsearch() {
        return userConfig != null ? userConfig.getIsUnsearch() == 1 : false;
    }

    public void setUnsearch(int isUnsearch) {
        if (userConfig != null) {
            userConfig.setIsUnsearch(isUnsearch);
        }
    }

    /** 隐藏模式下是否拉入群（1是 0 否）*/
    public boolean isInviteToGroup() {
        return userConfig != null ? userConfig.getIsInviteToGroup() == 1 : false;
    }

    public void setInviteToGroup(int isInviteToGroup) {
        if (userConfig != null) {
            userConfig.setIsInviteToGroup(isInviteToGroup);
        }
    }

    /** 隐藏模式下是否接受匿名密信（1是 0 否）*/
    public boolean isMsgRecvanon() {
        return userConfig != null ? userConfig.getIsMsgRecvanon() == 1 : false;
    }

    public void setMsgRecvanon(int isMsgRecvanon) {
        if (userConfig != null) {
            userConfig.setIsMsgRecvanon(isMsgRecvanon);
        }
    }

    /** 新消息通知（1是 0 否） */
    public boolean isNoticeNewMsg() {
        // The new-message and incoming-call checks default to true without userConfig, so both
        // report on when no settings are loaded.
        return userConfig != null ? userConfig.getIsNoticeNewMsg() == 1 : true;
    }

    public void setNoticeNewMsg(int isNoticeNewMsg) {
        if (userConfig != null) {
            userConfig.setIsNoticeNewMsg(isNoticeNewMsg);
        }
    }

    /** 来电通知（1是 0 否） */
    public boolean isNoticeCallin() {
        return userConfig != null ? userConfig.getIsNoticeCallin() == 1 : true;
    }

    public void setNoticeCallin(int IsNoticeCallin) {
        if (userConfig != null) {
            userConfig.setIsNoticeCallin(IsNoticeCallin);
        }
    }

    /** 进入隐藏是否需要密码（1是 0 否） */
    public void setHiddenPassword(int isHiddenPassword) {
        if (userConfig != null) {
            userConfig.setIsHiddenPassword(isHiddenPassword);
        }
    }

    public boolean isHiddenPassword() {
        // Defaults to false without userConfig, so no password is reported as required.
        return userConfig != null ? userConfig.getIsHiddenPassword() == 1 : false;
    }
}
