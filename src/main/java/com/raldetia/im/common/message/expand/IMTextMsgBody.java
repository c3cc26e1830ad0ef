/*
 * Represents a text message body with three fields: the text, a key string and a logic type taken
 * from LogicType. getJson builds the JSON, and both getCollectJson variants reuse it with the key
 * left out. The Parcel and copy constructors carry all three fields. The parcel order is message,
 * logicType, key, which differs from the declaration order; writeToParcel and the Parcel
 * constructor must keep that same order.
 */
package com.raldetia.im.common.message.expand;

import android.os.Parcel;
import android.os.Parcelable;

import com.raldetia.im.common.message.IMMessageBody;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.json.JSONException;
import org.json.JSONObject;

public class IMTextMsgBody implements IMMessageBody {
    private String message;


    /**
     *  teakey
     */
    private String msgTeaKey;

    /**
     * 消息逻辑类型，取值见 LogicType
     */
    private int logicType;

    public static final Parcelable.Creator<IMTextMsgBody> CREATOR = new Parcelable.Creator<IMTextMsgBody>() {
        @Override
        public IMTextMsgBody createFromParcel(Parcel source) {
            return new IMTextMsgBody(source);
        }

        @Override
        public IMTextMsgBody[] newArray(int size) {
            return new IMTextMsgBody[size];
        }
    };

    @Override
    public int getContentType() {
        return 1;
    }

    @Override
    public String getJson(boolean isCollect) throws JSONException {
        JSONObject o = new JSONObject();

        o.put("contentType", 1);
        o.put("content", message);

        // Only positive logic types are written. SERVICE (1) yields "logicType":1, while NORMAL
        // (0) or any negative value leaves the key out entirely.
        if (logicType > LogicType.NORMAL) {
            o.put("logicType", logicType);
        }

        // The key is written only for non-collection JSON. Even then org.json drops it when
        // msgTeaKey is null, because put with a null value removes the mapping.
        if (!isCollect) {
            o.put("teaKey", msgTeaKey);
        }

        return o.toString();
    }

    public String getCollectJson() throws JSONException {
        return getJson(true);
    }


    @Override
    public String getCollectJson(int localFileType) throws JSONException {
        // The int argument is ignored. Text bodies produce the same collection JSON whatever local
        // file type is passed.
        return getCollectJson();
    }

    @Override
    public String getContent() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getLogicType() {
        return logicType;
    }

    public void setLogicType(int logicType) {
        this.logicType = logicType;
    }

    @Override
    public String toString() {
        return "IMTextMsgBody{" +
                "message='" + message + '\'' +
                ", msgTeaKey='" + msgTeaKey + '\'' +
                ", logicType=" + logicType +
                '}';
    }

    @Override
    public IMMessageBody clone() {
        return new IMTextMsgBody(this);
    }

    /**
     * Backs clone() by assigning all three fields. A new field needs a line here as well, or
     * clones will lack it.
     */
    public IMTextMsgBody(IMTextMsgBody msgBody) {
        this.message = msgBody.message;
        this.msgTeaKey = msgBody.msgTeaKey;
        this.logicType = msgBody.logicType;
    }

    public IMTextMsgBody() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.message);
        dest.writeInt(this.logicType);
        dest.writeString(this.msgTeaKey);
    }

    protected IMTextMsgBody(Parcel in) {
        this.message = in.readString();
        this.logicType = in.readInt();
        this.msgTeaKey = in.readString();
    }

    @Override
    public String getMsgTeaKey() {
        return msgTeaKey;
    }

    @Override
    public void setMsgTeaKey(String msgTeaKey) {
        this.msgTeaKey = msgTeaKey;
    }

    /**
     * This annotation is retained only in source, so it documents the allowed values and adds no
     * runtime check. setLogicType and the Parcel constructor accept any int.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface LogicType {
        /**
         * 正常消息
         */
        int NORMAL = 0;

        /**
         * 客服消息
         */
        int SERVICE = 1;

        /**
         * 匿名消息
         */
        int ANONYMOUS = 2;
    }
}
