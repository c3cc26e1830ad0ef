/*
 * Holds an expression message: content, package name, type, size, thumbnail and local paths.
 * getJson and getCollectJson build the JSON that DefMsgBodyDecoder.parseExpr reads back, and
 * getJson adds device-local keys only when the output is not for the server. The copy constructor
 * backs clone. writeToParcel and the Parcel constructor move the same thirteen fields in one fixed
 * order.
 */
package com.raldetia.im.common.message.expand;

import android.os.Parcel;
import android.os.Parcelable;

import com.raldetia.im.common.message.IMMessageBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 表情消息体
 */

public class IMExprMsgBody extends MD5MsgBody implements IBase64ThumbBody {

    private String content; // 内容
    /**
     * id is written under the JSON key contentId.
     */
    private int id;
    private String describe; //描述
    private String packageName; //表情包名
    /**
     * Starts at 2 for a body built with the no-arg constructor. DefMsgBodyDecoder overwrites it
     * and reads contentId into id only when it is 1.
     */
    private int exprType = 2; //表情类型
    private String localUrl; //本地路径
    private String msgTeaKey; //消息加密key
    private String thumbData; // 缩略图Data
    private String localThumbUrl; //本地缩略图路径

    /**
     * getImageSize reports width and height only when both are above zero.
     */
    private int width;
    private int height;
    private long length;
    private int imageType;


    public IMExprMsgBody() {
    }

    /**
     * Field-by-field copy used by clone. String fields share the same references, since String is
     * immutable.
     */
    public IMExprMsgBody(IMExprMsgBody source) {
        this.id = source.id;
        this.content = source.content;
        this.describe = source.describe;
        this.packageName = source.packageName;
        this.exprType = source.exprType;
        this.localUrl = source.localUrl;
        this.msgTeaKey = source.msgTeaKey;
        this.thumbData = source.thumbData;
        this.localThumbUrl = source.localThumbUrl;
        this.width = source.width;
        this.height = source.height;
        this.length = source.length;
        this.imageType = source.imageType;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding or reordering a field
     * must change both, or every later value is read from the wrong position.
     */
    IMExprMsgBody(Parcel in) {
        this.id = in.readInt();
        this.content = in.readString();
        this.describe = in.readString();
        this.packageName = in.readString();
        this.exprType = in.readInt();
        this.localUrl = in.readString();
        this.msgTeaKey = in.readString();
        this.thumbData = in.readString();
        this.localThumbUrl = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
        this.length = in.readLong();
        this.imageType = in.readInt();
    }

    /**
     * The order here is the contract with the Parcel constructor: id first, then the strings and
     * ints as listed, length as a long, and imageType last.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.content);
        dest.writeString(this.describe);
        dest.writeString(this.packageName);
        dest.writeInt(this.exprType);
        dest.writeString(this.localUrl);
        dest.writeString(this.msgTeaKey);
        dest.writeString(this.thumbData);
        dest.writeString(this.localThumbUrl);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeLong(this.length);
        dest.writeInt(this.imageType);
    }

    @Override
    public int getContentType() {
        return IMContentType.EXPRESSION;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public int getExprType() {
        return exprType;
    }

    public void setExprType(int exprType) {
        this.exprType = exprType;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public String getMsgTeaKey() {
        return msgTeaKey;
    }

    @Override
    public void setMsgTeaKey(String msgTeaKey) {
        this.msgTeaKey = msgTeaKey;
    }

    public int getImageType() {
        return imageType;
    }

    public void setImageType(int imageType) {
        this.imageType = imageType;
    }

    @Override
    public String toString() {
        return "IMExprMsgBody{" +
                "id=" + id +
                ", content='" + content + '\'' +
                ", describe='" + describe + '\'' +
                ", packageName='" + packageName + '\'' +
                ", exprType=" + exprType +
                ", localUrl='" + localUrl + '\'' +
                ", msgTeaKey='" + msgTeaKey + '\'' +
                ", thumbData='" + thumbData + '\'' +
                ", localThumbUrl='" + localThumbUrl + '\'' +
                ", width=" + width +
                ", height=" + height +
                ", length=" + length +
                ", imageType=" + imageType +
                "} " + super.toString();
    }

    /**
     * Setting isServer to false adds LOCAL_URL, teaKey and localThumbUrl. Example: getJson(true)
     * yields at most eleven keys and getJson(false) at most fourteen, because put with a null
     * value stores no key.
     */
    @Override
    public String getJson(boolean isServer) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("contentType", IMContentType.EXPRESSION);
        json.put("content", content);
        json.put("describe", describe);
        json.put("exprePackageName", packageName);
        json.put("exprType", exprType);
        json.put("contentId", id);
        json.put("thumbData", thumbData);
        json.put("width", width);
        json.put("height", height);
        json.put("length", length);
        json.put("imageType", imageType);
        if (!isServer) {
            json.put("LOCAL_URL", localUrl);
            json.put("teaKey", msgTeaKey);
            json.put("localThumbUrl", localThumbUrl);
        }
        return json.toString();
    }

    /**
     * Holds the same keys as the server form of getJson plus teaKey, and never any local path.
     */
    public String getCollectJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("contentType", IMContentType.EXPRESSION);
        json.put("content", content);
        json.put("describe", describe);
        json.put("exprePackageName", packageName);
        json.put("exprType", exprType);
        json.put("contentId", id);
        json.put("thumbData", thumbData);
        json.put("width", width);
        json.put("height", height);
        json.put("length", length);
        json.put("imageType", imageType);
        json.put("teaKey", msgTeaKey);
        return json.toString();
    }

    @Override
    public String getCollectJson(int sendType) throws JSONException {
        return getCollectJson();
    }

    @Override
    public String getContent() {
        return this.content;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public String getThumbData() {
        return thumbData;
    }

    @Override
    public void setThumbData(String thumbData) {
        this.thumbData = thumbData;
    }

    public String getLocalThumbUrl() {
        return localThumbUrl;
    }

    public void setLocalThumbUrl(String localThumbUrl) {
        this.localThumbUrl = localThumbUrl;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public long getLength() {
        return length;
    }

    public void setLength(long length) {
        this.length = length;
    }

    /**
     * Returns {width, height} only when both are positive, otherwise null. Example: width 120 with
     * height 0 gives null, so callers must check.
     */
    public int[] getImageSize() {
        if (width > 0 && height > 0) {
            return new int[]{width, height};
        } else {
            return null;
        }
    }

    @Override
    public IMMessageBody clone() {
        return new IMExprMsgBody(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * CREATOR rebuilds a body through the Parcel constructor, which reads the fields in
     * writeToParcel's order.
     */
    public static final Parcelable.Creator<IMExprMsgBody> CREATOR = new Parcelable.Creator<IMExprMsgBody>() {
        @Override
        public IMExprMsgBody createFromParcel(Parcel source) {
            return new IMExprMsgBody(source);
        }

        @Override
        public IMExprMsgBody[] newArray(int size) {
            return new IMExprMsgBody[size];
        }
    };
}
