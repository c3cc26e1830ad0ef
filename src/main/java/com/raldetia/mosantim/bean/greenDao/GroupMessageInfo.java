/*
 * Group chat message that adds notification targets, a cancel marker, a receive type and a version
 * number to MessageInfo. It can be built from a stored MessageInfo, carrying over the parent's
 * local state, or from a raw IMMessage, where it works out whether the current account was
 * notified. Parcelling writes the MessageInfo part first and then these fields, so the Parcel
 * constructor must read them in the same order after super(in).
 */
package com.raldetia.mosantim.bean.greenDao;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.raldetia.im.common.message.IMMessage;
import com.raldetia.im.common.message.IMMessageBody;
import com.raldetia.mosantim.manager.AccountManager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class GroupMessageInfo extends MessageInfo implements Parcelable {
    /**
     * 推送的消息是否通知自己
     */
    private boolean isNotifyMe;

    /**
     * 推送的消息是否通知所有人
     */
    private boolean isNotifyAll;

    /**
     * 是否取消
     */
    private Integer isCancel;

    /**
     * 拉取类型 @see ReceiveType
     */
    private Integer receiveType;

    /**
     * 消息版本号
     */
    private long msgVersion;

    /**
     * Local copy of the users this message notifies. getNotifyUsers refreshes it from the
     * inherited list whenever that list is non-null.
     */
    private List<String> notifyUserList;

    public boolean isNotifyMe() {
        return isNotifyMe;
    }

    public void setNotifyMe(boolean notifyMe) {
        isNotifyMe = notifyMe;
    }

    public boolean isNotifyAll() {
        return isNotifyAll;
    }

    public void setNotifyAll(boolean notifyAll) {
        isNotifyAll = notifyAll;
    }

    public Integer getIsCancel() {
        return isCancel;
    }

    public void setIsCancel(Integer isCancel) {
        this.isCancel = isCancel;
    }

    public Integer getReceiveType() {
        return receiveType;
    }

    public void setReceiveType(Integer receiveType) {
        this.receiveType = receiveType;
    }

    public long getMsgVersion() {
        return msgVersion;
    }

    public void setMsgVersion(long msgVersion) {
        this.msgVersion = msgVersion;
    }

    /**
     * super copies the IMMessage fields. The local MessageInfo state, such as status, upload
     * progress and the collect flag, is carried over here. A null argument yields an object with
     * only the defaults.
     */
    public GroupMessageInfo(MessageInfo messageInfo) {
        super(messageInfo);
        if (messageInfo != null) {
            this.setReceivedStatus(messageInfo.getReceivedStatus());
            this.setSendStatus(messageInfo.getSendStatus());
            this.setUploadPercent(messageInfo.getUploadPercent());
            this.setNotifyResendTime(messageInfo.getNotifyResendTime());
            this.setCollect(messageInfo.isCollect());
            this.setSendedTime(messageInfo.getSendedTime());
            this.setAtAll(messageInfo.isAtAll());
            this.setAtMessage(messageInfo.getAtMessage());
            this.setNotifyUsers(messageInfo.getNotifyUsers());
        }
    }

    /**
     * Prefers the inherited list and caches it in notifyUserList when it is non-null. When super
     * later returns null, the last known list is still returned, or else the one set through
     * setNotifyUserList or restored from a parcel.
     */
    @Override
    public List<String> getNotifyUsers() {
        List<String> list = super.getNotifyUsers();
        if (list != null)
            this.notifyUserList = list;

        return this.notifyUserList;
    }

    public void setNotifyUserList(List<String> notifyUsers) {
        this.notifyUserList = notifyUsers;
    }

    public GroupMessageInfo() {
    }

    /**
     * Builds a group message from a raw IMMessage. The body is copied only when the message was
     * decrypted; otherwise decryptFail is called. Local MessageInfo state keeps its defaults.
     */
    public GroupMessageInfo(IMMessage message) {
        super();
        if (message != null) {
            this.setMsgId(message.getMsgId());
            this.setMsgType(message.getMsgType());
            this.setEncrypt(message.getEncrypt());
            if (!message.isDecrypt()) {
                this.decryptFail();
            }

            this.setMsgTime(message.getMsgTime());
            this.setSortTime(message.getSortTime());
            this.setFromId(message.getFromId());
            this.setToId(message.getToId());

            // The tea key from the decrypted body wins. If it is null or empty, the key carried on
            // the message itself is used.
            String teaKey = null;
            if (message.isDecrypt()) {
                IMMessageBody msgBody = message.getMsgBody();
                this.setMsgBody(msgBody);
                teaKey = msgBody.getMsgTeaKey();
            }
            if (TextUtils.isEmpty(teaKey)) {
                teaKey = message.getTeaKey();
            }
            this.setTeaKey(teaKey);
            this.setEncryptContent(message.getEncryptContent());
            this.setErrorCode(message.getErrorCode());
            this.setErrorCodeEnum(message.getErrorCodeEnum());

            // isNotifyMe becomes true only when the current account's user id appears in the
            // notify list. With a null list it stays false.
            List<String> atUserList = message.getNotifyUsers();
            if (atUserList != null) {
                this.setNotifyMe(atUserList.contains(AccountManager.getInstance().getUserId()));
            }
            // When the message targets everyone, atAll is called. isNotifyAll and the inherited
            // at-all flag are then both set from the same isAtAll value.
            if (message.isAtAll()) {
                this.atAll();
            }
            this.setNotifyAll(message.isAtAll());
            this.setNotifyUserList(atUserList);
            this.setAtMessage(message.getAtMessage());
            this.setExtend(message.getExtend());
            this.setAtAll(message.isAtAll());
            this.setCacheId(message.getCacheId());
            this.setIncreaseId(message.getIncreaseId());
        }
    }

    /**
     * MessageInfo's fields go first. The order after that must match the Parcel constructor
     * exactly.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeByte(this.isNotifyMe ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isNotifyAll ? (byte) 1 : (byte) 0);
        dest.writeValue(this.isCancel);
        dest.writeValue(this.receiveType);
        // A null list is written as such, and createStringArrayList reads it back as null.
        dest.writeStringList(this.notifyUserList);
        dest.writeLong(this.msgVersion);
    }

    protected GroupMessageInfo(Parcel in) {
        super(in);
        this.isNotifyMe = in.readByte() != 0;
        this.isNotifyAll = in.readByte() != 0;
        this.isCancel = (Integer) in.readValue(Integer.class.getClassLoader());
        this.receiveType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.notifyUserList = in.createStringArrayList();
        this.msgVersion = in.readLong();
    }

    /**
     * -1 is the sentinel for a disabled version, and isMsgVersionDisable checks for exactly that
     * value.
     */
    public void disableMsgVersion() {
        this.setMsgVersion(-1);
    }

    public boolean isMsgVersionDisable() {
        return this.msgVersion == -1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GroupMessageInfo> CREATOR = new Creator<GroupMessageInfo>() {
        @Override
        public GroupMessageInfo createFromParcel(Parcel source) {
            return new GroupMessageInfo(source);
        }

        @Override
        public GroupMessageInfo[] newArray(int size) {
            return new GroupMessageInfo[size];
        }
    };

    /**
     * Source-only constants for receiveType: 1 for pulled messages, 2 otherwise. The field itself
     * is a plain Integer, so nothing enforces these values.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ReceiveType {
        /**
         * 拉取
         */
        int TYPE_PULL = 1;

        /**
         * 非拉取
         */
        int TYPE_NOT_PULL = 2;
    }
}
