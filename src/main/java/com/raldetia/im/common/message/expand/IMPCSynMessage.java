/*
 * Models a message exchanged with a PC client, mapped to lowercase JSON keys through Gson
 * @SerializedName and moved between components as a Parcel. getJson and getBean turn an instance
 * to and from JSON via GsonUtils, and the two static converters map between IMMessage type numbers
 * and PCMsgType values. The no-arg constructor sets msgType to NORMAL and encrypt to 2, and
 * writeToParcel and the Parcel constructor keep nine fields in one order.
 */
package com.raldetia.im.common.message.expand;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.raldetia.json.GsonUtils;
import com.raldetia.im.common.message.IMMessage;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class IMPCSynMessage implements Parcelable {

    /**
     * 消息类型
     */
    @SerializedName(value = "msgtype")
    private int msgType;
    /**
     * 来自谁的消息
     */
    @SerializedName(value = "fromid")
    private String fromId;
    /**
     * 发给谁的消息
     */
    @SerializedName(value = "toid")
    private String toId;
    /**
     * 消息时间戳
     */
    @SerializedName(value = "msgtime")
    private long msgTime;
    /**
     * 加密类型
     */
    @SerializedName(value = "encrypt")
    private int encrypt;
    /**
     * 消息内容
     */
    @SerializedName(value = "content")
    private String content;

    @SerializedName(value = "errcode")
    private int errorCode;

    @SerializedName(value = "atall")
    private boolean atAll;

    /**
     * Parcelled with writeStringList and read with createStringArrayList, so a null list comes
     * back null and an empty list comes back empty.
     */
    @SerializedName(value = "notifyusers")
    private List<String> notifyUsers;

    /**
     * These defaults are set only here; the Parcel constructor overwrites both fields from the
     * stream.
     */
    public IMPCSynMessage() {
        this.msgType = PCMsgType.NORMAL;
        this.encrypt = 2;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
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

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public int getEncrypt() {
        return encrypt;
    }

    public void setEncrypt(int encrypt) {
        this.encrypt = encrypt;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public boolean isAtAll() {
        return atAll;
    }

    public void setAtAll(boolean atAll) {
        this.atAll = atAll;
    }

    public List<String> getNotifyUsers() {
        return notifyUsers;
    }

    public void setNotifyUsers(List<String> notifyUsers) {
        this.notifyUsers = notifyUsers;
    }

    public static String getJson(IMPCSynMessage message) {
        return GsonUtils.toJson(message);
    }

    /**
     * Reads the same lowercase keys back into fields, the inverse of getJson.
     */
    public static IMPCSynMessage getBean(String json) {
        return GsonUtils.fromJson(json, IMPCSynMessage.class);
    }

    /**
     * IMMessage type 5 maps to GROUP (2), 9 maps to CHANNEL (3), and any other value maps to
     * NORMAL (1); for example type 7 gives 1.
     */
    public static int convertMsgTypeFromIMMessage(IMMessage imMessage) {
        int type = PCMsgType.NORMAL;
        switch (imMessage.getMsgType()) {
            case 5:
                type = PCMsgType.GROUP;
                break;
            case 9:
                type = PCMsgType.CHANNEL;
                break;
        }
        return type;
    }

    /**
     * Reverse mapping: GROUP gives 5, CHANNEL gives 9, and NORMAL or any other value gives 1, so
     * an IMMessage type 7 that became NORMAL comes back as 1, not 7.
     */
    public static int convertMsgType2IMMessage(IMPCSynMessage pcMessage) {
        int type = 1;
        switch (pcMessage.getMsgType()) {
            case PCMsgType.GROUP:
                type = 5;
                break;
            case PCMsgType.CHANNEL:
                type = 9;
                break;
        }
        return type;
    }

    /**
     * Source-only constants for msgType; setMsgType takes a plain int, and
     * convertMsgType2IMMessage turns any value outside GROUP and CHANNEL into 1.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PCMsgType {
        int NORMAL = 1;
        int GROUP = 2;
        int CHANNEL = 3;
    }

    @Override
    public String toString() {
        return "IMPCSynMessage{" +
                "msgType=" + msgType +
                ", fromId='" + fromId + '\'' +
                ", toId='" + toId + '\'' +
                ", msgTime=" + msgTime +
                ", encrypt=" + encrypt +
                ", content='" + content + '\'' +
                ", errorCode=" + errorCode +
                ", atAll=" + atAll +
                ", notifyUsers=" + notifyUsers +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * atAll is written as one byte, 1 or 0, and read back as true for any nonzero byte; the field
     * order here must match the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.msgType);
        dest.writeString(this.fromId);
        dest.writeString(this.toId);
        dest.writeLong(this.msgTime);
        dest.writeInt(this.encrypt);
        dest.writeString(this.content);
        dest.writeInt(this.errorCode);
        dest.writeByte(this.atAll ? (byte) 1 : (byte) 0);
        dest.writeStringList(this.notifyUsers);
    }

    protected IMPCSynMessage(Parcel in) {
        this.msgType = in.readInt();
        this.fromId = in.readString();
        this.toId = in.readString();
        this.msgTime = in.readLong();
        this.encrypt = in.readInt();
        this.content = in.readString();
        this.errorCode = in.readInt();
        this.atAll = in.readByte() != 0;
        this.notifyUsers = in.createStringArrayList();
    }

    /**
     * Android rebuilds sync messages from a Parcel through this CREATOR.
     */
    public static final Creator<IMPCSynMessage> CREATOR = new Creator<IMPCSynMessage>() {
        @Override
        public IMPCSynMessage createFromParcel(Parcel source) {
            return new IMPCSynMessage(source);
        }

        @Override
        public IMPCSynMessage[] newArray(int size) {
            return new IMPCSynMessage[size];
        }
    };
}
