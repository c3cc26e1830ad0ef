/*
 * Carries a general notification from one user to another: an int type, a list of user ids it
 * concerns and a parameter string. A new instance gets a random message id and a send time from
 * System.currentTimeMillis. Parceling copies all seven fields in a fixed order. notifyUserIds has
 * neither getter nor setter, so it only receives a value through the parcel constructor.
 */
package com.raldetia.im.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.raldetia.im.common.message.IMMessage;

import java.util.List;

@SuppressWarnings({"unused"})
public class CommonNotifyInfo implements Parcelable {
    private String msgId = IMMessage.getRandomMsgId();
    private String fromId;
    private String toId;
    private int notifyType;
    private List<String> notifyUserIds; //通知人ID集合
    private String notifyParams;
    // 消息发送时间 毫秒
    private long msgTime = System.currentTimeMillis();

    public CommonNotifyInfo() {
    }

    // Field initialisers run before this body, so a random id and the current time are computed
    // and then replaced by the parceled values. createStringArrayList returns null when a null
    // list was written.
    protected CommonNotifyInfo(Parcel in) {
        msgId = in.readString();
        fromId = in.readString();
        toId = in.readString();
        notifyType = in.readInt();
        notifyUserIds = in.createStringArrayList();
        notifyParams = in.readString();
        msgTime = in.readLong();
    }

    public int getNotifyType() {
        return notifyType;
    }

    public void setNotifyType(int notifyType) {
        this.notifyType = notifyType;
    }

    public String getNotifyParams() {
        return notifyParams;
    }

    public void setNotifyParams(String notifyParams) {
        this.notifyParams = notifyParams;
    }

    public String getFromId() {
        return fromId;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setToId(String toId) {
        this.toId = toId;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    @Override
    public String toString() {
        return "CommonNotifyInfo{" +
                "msgId='" + msgId + '\'' +
                ", fromId='" + fromId + '\'' +
                ", toId='" + toId + '\'' +
                ", notifyType=" + notifyType +
                ", notifyUserIds=" + notifyUserIds +
                ", notifyParams='" + notifyParams + '\'' +
                ", msgTime=" + msgTime +
                '}';
    }

    public static final Creator<CommonNotifyInfo> CREATOR = new Creator<CommonNotifyInfo>() {
        @Override
        public CommonNotifyInfo createFromParcel(Parcel in) {
            return new CommonNotifyInfo(in);
        }

        @Override
        public CommonNotifyInfo[] newArray(int size) {
            return new CommonNotifyInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(msgId);
        dest.writeString(fromId);
        dest.writeString(toId);
        dest.writeInt(notifyType);
        // writeStringList writes a length prefix, -1 for null, and createStringArrayList in the
        // reading constructor expects it.
        dest.writeStringList(notifyUserIds);
        dest.writeString(notifyParams);
        dest.writeLong(msgTime);
    }
}
