/*
 * Represents a cancel message for a chat on a channel, sent from one user to another, with
 * optional extend text and a cache id. Only msgId is filled in automatically, by a random field
 * initializer; msgTime stays 0 until setMsgTime is called. The object is Parcelable and writes its
 * seven fields in one fixed order.
 */
package com.raldetia.im.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.raldetia.im.common.message.IMMessage;

public class RadioCancelChat implements Parcelable {

    private String msgId = IMMessage.getRandomMsgId();
    private String fromId;
    /**
     * Has a setter but no getter; it still travels in toString and the parcel.
     */
    private String toId;
    private String channelId;
    /**
     * No constructor stamps this, unlike the other message beans here, so it is 0 unless set.
     */
    private long msgTime;
    private String extend;
    /**
     * Set only through setCacheId and read back only via toString and the parcel.
     */
    private String cacheId;


    public RadioCancelChat() {
    }

    public String getFromId() {
        return fromId;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public void setToId(String toId) {
        this.toId = toId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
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

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public void setCacheId(String cacheId) {
        this.cacheId = cacheId;
    }

    @Override
    public String toString() {
        return "RadioCancelChat{" +
                "fromId='" + fromId + '\'' +
                ", toId='" + toId + '\'' +
                ", channelId='" + channelId + '\'' +
                ", msgId='" + msgId + '\'' +
                ", msgTime=" + msgTime +
                ", extend='" + extend + '\'' +
                ", cacheId='" + cacheId + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.fromId);
        dest.writeString(this.toId);
        dest.writeString(this.channelId);
        dest.writeString(this.msgId);
        dest.writeLong(this.msgTime);
        dest.writeString(this.extend);
        dest.writeString(this.cacheId);
    }

    /**
     * Reads back in the order writeToParcel wrote; the msgId initializer runs first and is then
     * overwritten.
     */
    protected RadioCancelChat(Parcel in) {
        this.fromId = in.readString();
        this.toId = in.readString();
        this.channelId = in.readString();
        this.msgId = in.readString();
        this.msgTime = in.readLong();
        this.extend = in.readString();
        this.cacheId = in.readString();
    }

    public static final Parcelable.Creator<RadioCancelChat> CREATOR = new Parcelable.Creator<RadioCancelChat>() {
        @Override
        public RadioCancelChat createFromParcel(Parcel source) {
            return new RadioCancelChat(source);
        }

        @Override
        public RadioCancelChat[] newArray(int size) {
            return new RadioCancelChat[size];
        }
    };
}
