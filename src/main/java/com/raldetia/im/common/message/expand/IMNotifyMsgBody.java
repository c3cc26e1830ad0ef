/*
 * Holds a notification's text and msgTeaKey and converts them to JSON, Parcel data or a copy. The
 * text is written under "content" and returned by getContent(), while teaKey appears only in the
 * local and collect JSON.
 */
package com.raldetia.im.common.message.expand;

import android.os.Parcel;
import android.os.Parcelable;

import com.raldetia.im.common.message.IMMessageBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通知类消息
 */
public class IMNotifyMsgBody implements IMMessageBody {
    private String message;
    private String msgTeaKey;


    public IMNotifyMsgBody() {

    }

    public IMNotifyMsgBody(IMNotifyMsgBody body) {
        this.message = body.message;
        this.msgTeaKey = body.msgTeaKey;
    }

    /**
     * Content type 9 is written under "contentType" in every JSON form.
     */
    @Override
    public int getContentType() {
        return 9;
    }

    /**
     * send2Server true leaves teaKey out; false writes it next to the text.
     */
    @Override
    public String getJson(boolean send2Server) throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("contentType", getContentType());
        obj.put("content",message);
        if (!send2Server){
            obj.put("teaKey",msgTeaKey);
        }
        return obj.toString();
    }

    public String getCollectJson() throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("contentType", getContentType());
        obj.put("content",message);
        obj.put("teaKey",msgTeaKey);
        return obj.toString();
    }

    /**
     * Delegates to getCollectJson(), so the collect form has one shape.
     */
    @Override
    public String getCollectJson(int fireType) throws JSONException {return getCollectJson();}


    @Override
    public String getContent() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public void setMsgTeaKey(String msgTeaKey) {
        this.msgTeaKey = msgTeaKey;
    }

    @Override
    public String getMsgTeaKey() {
        return msgTeaKey;
    }

    @Override
    public String toString() {
        return "IMNotifyMsgBody{" +
                "message='" + message + '\'' +
                ", msgTeaKey='" + msgTeaKey + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes message then msgTeaKey; the Parcel constructor reads them back in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.message);
        dest.writeString(this.msgTeaKey);
    }

    @Override
    public IMMessageBody clone() {
        return new IMNotifyMsgBody(this);
    }

    /**
     * Sets only the text; msgTeaKey stays null until setMsgTeaKey is called.
     */
    public IMNotifyMsgBody(String message) {
        this.message = message;
    }

    protected IMNotifyMsgBody(Parcel in) {
        this.message = in.readString();
        this.msgTeaKey = in.readString();
    }

    /**
     * Android uses this CREATOR to rebuild notification bodies from a Parcel.
     */
    public static final Parcelable.Creator<IMNotifyMsgBody> CREATOR = new Parcelable.Creator<IMNotifyMsgBody>() {
        @Override
        public IMNotifyMsgBody createFromParcel(Parcel source) {
            return new IMNotifyMsgBody(source);
        }

        @Override
        public IMNotifyMsgBody[] newArray(int size) {
            return new IMNotifyMsgBody[size];
        }
    };
}
