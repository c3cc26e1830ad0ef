/*
 * Holds a recall notice for a chat message, addressed by sender, receiver and optional group id.
 * The no-argument constructor draws a random message id and sets msgTime, sortTime and cancelTime
 * from one TrueTime reading, so a new instance starts with all three equal. Setters can later
 * change msgTime and cancelTime, but sortTime has no setter and only takes another value through
 * the parcel constructor. Instances are passed as Parcelables.
 */
package com.raldetia.im.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.raldetia.im.common.message.IMMessage;
import com.raldetia.truetime.TrueTime;

@SuppressWarnings({"unused", "CanBeFinal"})
// 撤回消息数据类
public class ChatCancel implements Parcelable {
    private String fromId; // 发送者id
    private String toId; //  接收者id
    private String groupId; // 群id
    // 默认0
    private int chatType;
    private String msgId = IMMessage.getRandomMsgId(); // 撤回消息id
    private long msgTime;
    private long sortTime;
    private long cancelTime;
    private int cancelType = 0; // 撤回类型

    public ChatCancel() {
        // The chained assignment calls currentTimeMillis once, so all three fields hold the
        // identical value.
        msgTime = cancelTime = sortTime = TrueTime.currentTimeMillis();
    }

    public int getChatType() {
        return chatType;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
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

    public int getCancelType() {
        return cancelType;
    }

    public void setCancelType(int cancelType) {
        this.cancelType = cancelType;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public long getCancelTime() {
        return cancelTime;
    }

    public void setCancelTime(long cancelTime) {
        this.cancelTime = cancelTime;
    }

    @Override
    public String toString() {
        return "ChatCancel{" +
                "fromId='" + fromId + '\'' +
                ", toId='" + toId + '\'' +
                ", groupId='" + groupId + '\'' +
                ", msgId='" + msgId + '\'' +
                ", msgTime=" + msgTime +
                ", sortTime=" + sortTime +
                ", cancelTime=" + cancelTime +
                ", cancelType=" + cancelType +
                '}';
    }

    public static final Creator<ChatCancel> CREATOR = new Creator<ChatCancel>() {
        @Override
        public ChatCancel createFromParcel(Parcel in) {
            return new ChatCancel(in);
        }

        @Override
        public ChatCancel[] newArray(int size) {
            return new ChatCancel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    // This sequence is the parcel layout: four strings, three longs, cancelType, then chatType.
    // The Parcel constructor must read in the same order, and a new field must be appended on both
    // sides.
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fromId);
        dest.writeString(toId);
        dest.writeString(groupId);
        dest.writeString(msgId);
        dest.writeLong(msgTime);
        dest.writeLong(sortTime);
        dest.writeLong(cancelTime);
        dest.writeInt(cancelType);
        dest.writeInt(chatType);
    }

    // The msgId field initialiser still runs first and draws a random id, which the parceled value
    // then replaces.
    protected ChatCancel(Parcel in) {
        fromId = in.readString();
        toId = in.readString();
        groupId = in.readString();
        msgId = in.readString();
        msgTime = in.readLong();
        sortTime = in.readLong();
        cancelTime = in.readLong();
        cancelType = in.readInt();
        chatType = in.readInt();
    }
}
