/*
 * Base for friend-related messages. It holds a message id, the sender and target user ids, a
 * creation time and a receive time, and writes them into a Parcel. The no-argument constructor
 * takes the time from TrueTime and a random id from IMMessage. The Parcel constructor instead
 * restores all five stored values, so a Parcel round trip keeps the original id and times.
 * Subclasses write and read their own fields after calling these super methods.
 */
package com.raldetia.im.common.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.raldetia.truetime.TrueTime;

/**
 * 好友相关消息基类
 */
public class IMFriendMsg implements Parcelable {
    /**
     * 消息ID，唯一标识一条消息
     */
    protected String msgId;

    /**
     * 消息的创建时间
     */
    protected long createTime;

    /**
     * 接收应答时间
     */
    protected long receiveTime;

    /**
     * 消息事件 来自那个用户id
     */
    protected String userId;

    /**
     * 消息指向的用户
     */
    protected String toUserId;

    /**
     * Each instance gets a new random ID. receiveTime starts equal to createTime, which is taken
     * from TrueTime.
     */
    public IMFriendMsg() {
        super();
        createTime = TrueTime.currentTimeMillis();
        receiveTime = createTime;
        this.msgId = IMMessage.getRandomMsgId();
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getReceiveTime() {
        return receiveTime;
    }

    public void setReceiveTime(long receiveTime) {
        this.receiveTime = receiveTime;
    }

    public String getUserId() {
        return userId;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToUserId() {
        return toUserId;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order msgId, userId, toUserId, createTime, receiveTime must match the read
        // order in the Parcel constructor, and subclass data follows right after.
        dest.writeString(this.msgId);
        dest.writeString(this.userId);
        dest.writeString(this.toUserId);
        dest.writeLong(this.createTime);
        dest.writeLong(this.receiveTime);
    }

    /**
     * Neither calls TrueTime nor makes a new id, so restored messages keep their original values.
     */
    protected IMFriendMsg(Parcel in) {
        this.msgId = in.readString();
        this.userId = in.readString();
        this.toUserId = in.readString();
        this.createTime = in.readLong();
        this.receiveTime = in.readLong();
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
