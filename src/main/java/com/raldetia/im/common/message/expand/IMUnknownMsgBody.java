/*
 * Represents a message body marked as unknown. It keeps a source content-type code and a source
 * text, but always exposes a fixed notice string as its content. getJson reports content type 100
 * and that notice, not the source text. The original payload therefore survives only in the
 * fields, their accessors and the Parcel path. Parceling writes the key, the source content type
 * and then the source text, and the Parcel constructor reads them back in that order.
 */
package com.raldetia.im.common.message.expand;

import android.os.Parcel;
import android.os.Parcelable;

import com.raldetia.im.common.message.IMMessageBody;

import org.json.JSONException;
import org.json.JSONObject;

public class IMUnknownMsgBody implements IMMessageBody {
    private static final String NOTICE = "未知消息类型";

    /**
     *  teaKey
     */
    private String msgTeaKey;

    /**
     * 源内容类型
     */
    private int srcContentType;

    /**
     * 源文本
     */
    private String sourceText;

    @Override
    public IMMessageBody clone() {
        return null;
    }

    @Override
    public int getContentType() {
        return 100;
    }

    @Override
    public String getContent() {
        // Every instance returns the same notice, independent of sourceText and srcContentType.
        return NOTICE;
    }

    /**
     * msgTeaKey stays null until setMsgTeaKey is called. Until then getJson omits teaKey, because
     * put with a null value removes the key.
     */
    public IMUnknownMsgBody(int srcContentType,String sourceText) {
        this.srcContentType = srcContentType;
        this.sourceText = sourceText;
    }

    public IMUnknownMsgBody() {
    }

    @Override
    public String getJson(boolean isCollect) throws JSONException {

        JSONObject o = new JSONObject();
        // Neither srcContentType nor sourceText is serialized here. The JSON always carries 100
        // and the notice, so a round trip through this JSON loses the original type and text.
        o.put("contentType", 100);
        o.put("content",NOTICE);

        if (!isCollect) {
            o.put("teaKey", msgTeaKey);
        }

        return o.toString();
    }

    @Override
    public String getCollectJson(int localFileType) throws JSONException {
        return null;
    }

    public String getCollectJson() throws JSONException {
        return null;
    }

    @Override
    public String getMsgTeaKey() {
        return msgTeaKey;
    }

    @Override
    public void setMsgTeaKey(String msgTeaKey) {
        this.msgTeaKey = msgTeaKey;
    }

    public int getSrcContentType() {
        return srcContentType;
    }

    public void setSrcContentType(int srcContentType) {
        this.srcContentType = srcContentType;
    }

    public String getSourceText() {
        return sourceText;
    }

    public void setSourceText(String sourceText) {
        this.sourceText = sourceText;
    }

    @Override
    public String toString() {
        return "IMUnknownMsgBody{" +
                "msgTeaKey='" + msgTeaKey + '\'' +
                ", srcContentType=" + srcContentType +
                ", sourceText='" + sourceText + '\'' +
                '}';
    }

    public static final Parcelable.Creator<IMUnknownMsgBody> CREATOR = new Parcelable.Creator<IMUnknownMsgBody>() {
        @Override
        public IMUnknownMsgBody createFromParcel(Parcel source) {
            return new IMUnknownMsgBody(source);
        }

        @Override
        public IMUnknownMsgBody[] newArray(int size) {
            return new IMUnknownMsgBody[size];
        }
    };

    /**
     * Static accessor that returns the same CREATOR instance as the public field.
     */
    public static Parcelable.Creator<IMUnknownMsgBody> getCREATOR() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor: string, int, string. Changing one side
        // alone shifts every later value into the wrong field.
        dest.writeString(this.msgTeaKey);
        dest.writeInt(this.srcContentType);
        dest.writeString(this.sourceText);
    }

    protected IMUnknownMsgBody(Parcel in) {
        this.msgTeaKey = in.readString();
        this.srcContentType = in.readInt();
        this.sourceText = in.readString();
    }
}
