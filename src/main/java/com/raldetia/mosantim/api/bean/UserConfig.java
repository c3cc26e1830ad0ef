/*
 * Carries one user's nine int privacy and notification flags between JSON and Android components.
 * Gson fills the fields from the snake_case keys in the annotations, and Parcelable lets the
 * object travel in an Intent or Bundle. writeToParcel and the Parcel constructor share one fixed
 * field order, so the two must change together. The getters and setters do no checks, so any int
 * is stored as given.
 */
package com.raldetia.mosantim.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class UserConfig implements Parcelable {

    /**
     * 进入隐身模式不通知朋友
     * 1不通知
     * 0通知
     */
    @SerializedName(value = "is_hidden_turn")
    private int isHiddenTurn = 1;

    /**
     * app进入后台自动退出隐身模式
     * 1自动
     * 0不自动
     */
    @SerializedName(value = "is_hidden_quit_inbackstage")
    private int isEnterBackgroundExitHideMode = 0;

    /**
     * 启动隐身模式消息不加入通讯录
     * 1不加入
     * 0加入
     */
    @SerializedName(value = "is_hidden_msgtocomm")
    private int isHiddenMsgToComm = 0;

    /**
     * 是否允许别人搜索到
     * 1允许
     * 0拒绝
     */
    @SerializedName(value = "is_unsearch")
    private int isUnsearch = 0;

    /**
     * 是否允许添加他到群聊
     * 1允许
     * 0拒绝
     */
    @SerializedName(value = "is_invite_togroup")
    private int isInviteToGroup = 0;

    /**
     * 拒绝接收陌生人打招呼
     * 1允许
     * 0拒绝
     */
    @SerializedName(value = "is_msg_recvanon")
    private int isMsgRecvanon = 0;

    /**
     * 通讯录新消息内容设置 默认为1
     * 1通知消息内容
     * 0通知消息数量
     */
    @SerializedName(value = "is_notice_newmsg")
    private int isNoticeNewMsg = 1;

    /**
     * 拒绝接收短信
     * 0拒绝
     * 1允许
     */
    @SerializedName(value = "is_notice_callin")
    private int isNoticeCallin = 1;

    /**
     * 隐身模式密码设置 默认为0
     * 0关闭
     * 1开启
     */
    @SerializedName(value = "is_hidden_onoff")
    private int isHiddenPassword = 0;

    /**
     * Gson uses a no-argument constructor when one exists, so a JSON object missing a key leaves
     * that field at its initializer. That is 1 for isHiddenTurn, isNoticeNewMsg and
     * isNoticeCallin, and 0 for the other six.
     */
    public UserConfig() {

    }

    /**
     * Rebuilds an instance by reading nine ints in exactly the order writeToParcel wrote them. The
     * Parcel carries no field names, so swapping two reads would silently put one flag's value
     * into another field.
     */
    protected UserConfig(Parcel in) {
        isHiddenTurn = in.readInt();
        isEnterBackgroundExitHideMode = in.readInt();
        isHiddenMsgToComm = in.readInt();
        isUnsearch = in.readInt();
        isInviteToGroup = in.readInt();
        isMsgRecvanon = in.readInt();
        isNoticeNewMsg = in.readInt();
        isNoticeCallin = in.readInt();
        isHiddenPassword = in.readInt();
    }

    /**
     * Values come straight from JSON or a setter, so callers should not assume every flag is only
     * 0 or 1.
     */
    public int getIsHiddenTurn() {
        return isHiddenTurn;
    }

    public void setIsHiddenTurn(int isHiddenTurn) {
        this.isHiddenTurn = isHiddenTurn;
    }

    public int getIsEnterBackgroundExitHideMode() {
        return isEnterBackgroundExitHideMode;
    }

    public void setIsEnterBackgroundExitHideMode(int isEnterBackgroundExitHideMode) {
        this.isEnterBackgroundExitHideMode = isEnterBackgroundExitHideMode;
    }

    public int getIsHiddenMsgToComm() {
        return isHiddenMsgToComm;
    }

    public void setIsHiddenMsgToComm(int isHiddenMsgToComm) {
        this.isHiddenMsgToComm = isHiddenMsgToComm;
    }

    public int getIsUnsearch() {
        return isUnsearch;
    }

    public void setIsUnsearch(int isUnsearch) {
        this.isUnsearch = isUnsearch;
    }

    public int getIsInviteToGroup() {
        return isInviteToGroup;
    }

    public void setIsInviteToGroup(int isInviteToGroup) {
        this.isInviteToGroup = isInviteToGroup;
    }

    public int getIsMsgRecvanon() {
        return isMsgRecvanon;
    }

    public void setIsMsgRecvanon(int isMsgRecvanon) {
        this.isMsgRecvanon = isMsgRecvanon;
    }

    public int getIsNoticeNewMsg() {
        return isNoticeNewMsg;
    }

    public void setIsNoticeNewMsg(int isNoticeNewMsg) {
        this.isNoticeNewMsg = isNoticeNewMsg;
    }

    public int getIsNoticeCallin() {
        return isNoticeCallin;
    }

    public void setIsNoticeCallin(int isNoticeCallin) {
        this.isNoticeCallin = isNoticeCallin;
    }

    /**
     * isHiddenPassword maps to the JSON key is_hidden_onoff, so renaming the field or the key
     * alone breaks that mapping.
     */
    public int getIsHiddenPassword() {
        return isHiddenPassword;
    }

    public void setIsHiddenPassword(int isHiddenPassword) {
        this.isHiddenPassword = isHiddenPassword;
    }

    /**
     * Returns 0 because the parcel holds only ints and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the nine flags as plain ints, and flags is not read because nothing nested is
     * written. A new field must be appended here and read at the same position in the Parcel
     * constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(isHiddenTurn);
        dest.writeInt(isEnterBackgroundExitHideMode);
        dest.writeInt(isHiddenMsgToComm);
        dest.writeInt(isUnsearch);
        dest.writeInt(isInviteToGroup);
        dest.writeInt(isMsgRecvanon);
        dest.writeInt(isNoticeNewMsg);
        dest.writeInt(isNoticeCallin);
        dest.writeInt(isHiddenPassword);
    }

    /**
     * Android looks up this public static CREATOR field by name to unmarshal a UserConfig from a
     * Parcel.
     */
    public static final Creator<UserConfig> CREATOR = new Creator<UserConfig>() {
        @Override
        public UserConfig createFromParcel(Parcel in) {
            // Delegates to the protected constructor, which does the actual reads.
            return new UserConfig(in);
        }

        @Override
        public UserConfig[] newArray(int size) {
            // Allocates an array of nulls of the requested size.
            return new UserConfig[size];
        }
    };
}
