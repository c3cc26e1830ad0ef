/*
 * Carries one key-exchange message between two users or within a group, and can cross Android
 * component boundaries as a Parcelable. The constructor stamps msgTime from TrueTime and copies it
 * into sortTime, while msgId comes from a random field initializer; setters then fill in the
 * sender, target, mode and key. As an EncryptInfo it offers the key as the plain text to encrypt
 * and supplies no public key of its own.
 */
package com.raldetia.im.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.raldetia.im.common.message.IMMessage;
import com.raldetia.im.sdk.crypto.EncryptInfo;
import com.raldetia.truetime.TrueTime;

import org.json.JSONException;

public class KeyExchangeInfo implements Parcelable, EncryptInfo {

    /**
     * This initializer also runs before the Parcel constructor, which then overwrites the random
     * id with the parcelled one.
     */
    private String msgId = IMMessage.getRandomMsgId();
    private String fromId;
    private String toId;
    private String groupId;
    private long msgTime;
    /**
     * Equal to msgTime on creation; setSortTime can change it independently of msgTime.
     */
    private long sortTime;
    private String oprUserId;
    private int exchMode;
    private String key;
    private int encrypt;
    /**
     * errCode has no accessor here; it is only carried through toString and the parcel.
     */
    private int errCode;

    public KeyExchangeInfo() {
        msgTime = TrueTime.currentTimeMillis();
        sortTime = msgTime;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getFromId() {
        return fromId;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setExchMode(int exchMode) {
        this.exchMode = exchMode;
    }

    public void setSortTime(long sortTime) {
        this.sortTime = sortTime;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getEncrypt() {
        return encrypt;
    }

    public void setEncrypt(int encrypt) {
        this.encrypt = encrypt;
    }

    public String getToId() {
        return toId;
    }

    public void setToId(String toId) {
        this.toId = toId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public void setOprUserId(String oprUserId) {
        this.oprUserId = oprUserId;
    }

    public long getMsgTime() {
        return msgTime;
    }

    @Override
    public String getPubKey() {
        return null;
    }

    @Override
    public String getPlainText() throws JSONException {
        return key;
    }

    @Override
    public String toString() {
        return "KeyExchangeInfo{" +
                "msgId='" + msgId + '\'' +
                ", fromId='" + fromId + '\'' +
                ", toId='" + toId + '\'' +
                ", groupId='" + groupId + '\'' +
                ", msgTime=" + msgTime +
                ", sortTime=" + sortTime +
                ", oprUserId='" + oprUserId + '\'' +
                ", exchMode=" + exchMode +
                ", key='" + key + '\'' +
                ", encrypt=" + encrypt +
                ", errCode=" + errCode +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.msgId);
        dest.writeString(this.fromId);
        dest.writeString(this.toId);
        dest.writeString(this.groupId);
        dest.writeLong(this.msgTime);
        dest.writeLong(this.sortTime);
        dest.writeString(this.oprUserId);
        dest.writeInt(this.exchMode);
        dest.writeString(this.key);
        dest.writeInt(this.encrypt);
        dest.writeInt(this.errCode);
    }

    /**
     * Does not run the public constructor, so msgTime and sortTime come only from the parcel, not
     * from TrueTime.
     */
    protected KeyExchangeInfo(Parcel in) {
        this.msgId = in.readString();
        this.fromId = in.readString();
        this.toId = in.readString();
        this.groupId = in.readString();
        this.msgTime = in.readLong();
        this.sortTime = in.readLong();
        this.oprUserId = in.readString();
        this.exchMode = in.readInt();
        this.key = in.readString();
        this.encrypt = in.readInt();
        this.errCode = in.readInt();
    }

    public static final Parcelable.Creator<KeyExchangeInfo> CREATOR = new Parcelable.Creator<KeyExchangeInfo>() {
        @Override
        public KeyExchangeInfo createFromParcel(Parcel source) {
            return new KeyExchangeInfo(source);
        }

        @Override
        public KeyExchangeInfo[] newArray(int size) {
            return new KeyExchangeInfo[size];
        }
    };
}
