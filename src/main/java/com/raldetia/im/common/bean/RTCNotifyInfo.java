/*
 * Carries a call-related notification between two users: the call id, the notify type and the
 * call's outcome status. Field initializers fill in a random message id and the creation time. It
 * is Parcelable so it can move between Android components.
 */
package com.raldetia.im.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.raldetia.im.common.message.IMMessage;

public class RTCNotifyInfo implements Parcelable {
    private String fromId;//发送方id
    private String toId;//接收方id
    /**
     * Set once per object by the initializer; setMsgId replaces it, and the Parcel constructor
     * overwrites it with the parcelled value.
     */
    private String msgId = IMMessage.getRandomMsgId();
    /**
     * Taken from System.currentTimeMillis, the device clock, unlike the TrueTime stamps in the
     * call beans.
     */
    private long msgTime = System.currentTimeMillis();//消息创建时间
    private int notifyType;//通知类型
    private int notifyStatus;//通话的结果状态
    private String callId;

    public RTCNotifyInfo() {
    }

    public String getFromId() {
        return fromId;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public String getToId() {
        return toId;
    }

    public void setToId(String toId) {
        this.toId = toId;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public int getNotifyType() {
        return notifyType;
    }

    public void setNotifyType(int notifyType) {
        this.notifyType = notifyType;
    }

    public int getNotifyStatus() {
        return notifyStatus;
    }

    public void setNotifyStatus(int notifyStatus) {
        this.notifyStatus = notifyStatus;
    }

    public String getCallId() {
        return callId;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.callId);
        dest.writeString(this.fromId);
        dest.writeString(this.toId);
        dest.writeString(this.msgId);
        dest.writeLong(this.msgTime);
        dest.writeInt(this.notifyType);
        dest.writeInt(this.notifyStatus);
    }

    /**
     * The field initializers still run here, generating a random msgId and timestamp that the
     * reads below then replace.
     */
    protected RTCNotifyInfo(Parcel in) {
        this.callId = in.readString();
        this.fromId = in.readString();
        this.toId = in.readString();
        this.msgId = in.readString();
        this.msgTime = in.readLong();
        this.notifyType = in.readInt();
        this.notifyStatus = in.readInt();
    }

    /**
     * Android finds this static field by name when rebuilding RTCNotifyInfo from a Parcel.
     */
    public static final Parcelable.Creator<RTCNotifyInfo> CREATOR = new Parcelable.Creator<RTCNotifyInfo>() {
        @Override
        public RTCNotifyInfo createFromParcel(Parcel source) {
            return new RTCNotifyInfo(source);
        }

        @Override
        public RTCNotifyInfo[] newArray(int size) {
            return new RTCNotifyInfo[size];
        }
    };
}
