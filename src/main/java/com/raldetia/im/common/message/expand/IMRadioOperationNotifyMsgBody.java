/*
 * Holds a notification body made of an integer type and a text content, and moves it between
 * components as an Android Parcel or as a copy. The Parcel constructor reads the two fields in the
 * same order writeToParcel writes them: type first, then content. CREATOR hands each incoming
 * parcel to that constructor. getContent returns the stored text unchanged.
 */
package com.raldetia.im.common.message.expand;

import android.os.Parcel;
import android.os.Parcelable;

import com.raldetia.im.common.message.IMMessageBody;

import org.json.JSONException;

public class IMRadioOperationNotifyMsgBody implements IMMessageBody {

    /**
     * 通知类型
     */
    private int type;

    private String content;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "IMRadioOperationNotifyMsgBody{" +
                "type=" + type +
                ", content='" + content + '\'' +
                '}';
    }

    @Override
    public IMMessageBody clone() {
        return new IMRadioOperationNotifyMsgBody(this);
    }

    /**
     * Field-by-field copy used by clone(). Both fields are reassigned on the new object, so later
     * setter calls on either object don't affect the other.
     */
    public IMRadioOperationNotifyMsgBody(IMRadioOperationNotifyMsgBody msgBody) {
        this.type = msgBody.type;
        this.content = msgBody.content;
    }

    @Override
    public int getContentType() {
        // The content-type code is fixed for every instance and doesn't depend on type or content.
        return 102;
    }

    @Override
    @SuppressWarnings("all")
    public String getJson(boolean b) throws JSONException {
        return null;
    }

    public String getCollectJson() throws JSONException {
        return null;
    }

    @Override
    public String getCollectJson(int localFileType) throws JSONException {
        return null;
    }

    @Override
    public void setMsgTeaKey(String s) {

    }

    @Override
    public String getMsgTeaKey() {
        return null;
    }

    public IMRadioOperationNotifyMsgBody() {
    }

    public static final Parcelable.Creator<IMRadioOperationNotifyMsgBody> CREATOR = new Parcelable.Creator<IMRadioOperationNotifyMsgBody>() {
        @Override
        public IMRadioOperationNotifyMsgBody createFromParcel(Parcel source) {
            return new IMRadioOperationNotifyMsgBody(source);
        }

        @Override
        public IMRadioOperationNotifyMsgBody[] newArray(int size) {
            return new IMRadioOperationNotifyMsgBody[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the parcel layout. The Parcel constructor must read an int and then a
        // string in exactly this order, or the values land in the wrong fields.
        dest.writeInt(this.type);
        dest.writeString(this.content);
    }

    /**
     * Mirrors writeToParcel and is reached through CREATOR.createFromParcel.
     */
    protected IMRadioOperationNotifyMsgBody(Parcel in) {
        this.type = in.readInt();
        this.content = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
