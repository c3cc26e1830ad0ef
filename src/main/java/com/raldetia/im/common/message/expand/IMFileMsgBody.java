/*
 * Holds a file message: remote URL, name, size, category, suffix, local paths and key, plus the
 * MD5 and fileEncryptType inherited from its bases. getJson produces the JSON that
 * DefMsgBodyDecoder.parseFile reads. The three collect methods share getJSONObject and differ only
 * in how they add fileEncryptType and LOCAL_URL. clone goes through the copy constructor, and
 * Parcel support moves ten fields in a fixed order.
 */
package com.raldetia.im.common.message.expand;

import android.os.Parcel;
import android.os.Parcelable;

import com.raldetia.im.common.message.IMMessageBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文件消息体
 */

public class IMFileMsgBody extends FileMsgBody {

    private String url; // 链接地址
    private String fileName; //文件名
    private long fileLength;//文件大小
    private int type;//文件类型
    private String suffix;//文件后缀
    private String localUrl;//本地文件路径
    private String msgTeaKey;//消息加密key
    private String localEncryptUrl;//本地加密文件路径

    public IMFileMsgBody() {
    }

    /**
     * Copies the own fields and also the inherited MD5 and fileEncryptType, which this package can
     * reach directly.
     */
    public IMFileMsgBody(IMFileMsgBody msgBody) {
        url = msgBody.url;
        fileName = msgBody.fileName;
        fileLength = msgBody.fileLength;
        type = msgBody.type;
        suffix = msgBody.suffix;
        localUrl = msgBody.localUrl;
        msgTeaKey = msgBody.msgTeaKey;
        localEncryptUrl = msgBody.localEncryptUrl;
        fileEncryptType = msgBody.fileEncryptType;
        MD5 = msgBody.MD5;
    }

    @Override
    public int getContentType() {
        return IMContentType.FILE;
    }

    /**
     * teaKey and fileEncryptType go out in both forms, and fileEncryptType is written as stored, 0
     * included. Only the non-server form adds LOCAL_URL and localEncryptUrl.
     */
    @Override
    public String getJson(boolean isServer) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("contentType", IMContentType.FILE);
        json.put("content", url);
        json.put("fileName", fileName);
        json.put("fileLength", fileLength);
        json.put("type", type);
        json.put("MD5", MD5);
        json.put("extension", suffix);
        json.put("teaKey", msgTeaKey);
        json.put("fileEncryptType",fileEncryptType);
        if (!isServer) {
            json.put("LOCAL_URL", localUrl);
            json.put("localEncryptUrl",localEncryptUrl);
        }
        return json.toString();
    }

    /**
     * Collect form with the stored fileEncryptType unchanged and no local paths.
     */
    public String getCollectJson() throws JSONException {
        JSONObject json = getJSONObject();
        json.put("fileEncryptType", fileEncryptType);
        return json.toString();
    }

    /**
     * Same as getCollectJson, but with the LOCAL_URL path added.
     */
    public String getLocalCollectJson() throws JSONException {
        JSONObject json = getJSONObject();
        json.put("LOCAL_URL", localUrl);
        json.put("fileEncryptType",fileEncryptType);
        return json.toString();
    }


    /**
     * Resolves TYPE_SAME_OF_MSG into a concrete mode: sendEncType 0 gives TYPE_NONE (1), and any
     * other value gives TYPE_INTEGRAL_ENCRYPT (3). An explicit mode is kept. Example: stored 0
     * with sendEncType 2 writes 3, while stored 2 writes 2 whatever sendEncType is.
     */
    @Override
    public String getCollectJson(int sendEncType) throws JSONException {
        JSONObject json = getJSONObject();
        //跟随消息加密类型时，按发送加密类型决定
        json.put("fileEncryptType", fileEncryptType == IMFileEncryptType.TYPE_SAME_OF_MSG
                ? sendEncType == 0 ? IMFileEncryptType.TYPE_NONE : IMFileEncryptType.TYPE_INTEGRAL_ENCRYPT
                : fileEncryptType);
        return json.toString();
    }

    /**
     * Shared base of the collect methods: every file key except fileEncryptType and the local
     * paths, which each caller adds as needed.
     */
    private JSONObject getJSONObject() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("contentType", IMContentType.FILE);
        json.put("content", url);
        json.put("fileName", fileName);
        json.put("fileLength", fileLength);
        json.put("type", type);
        json.put("MD5", MD5);
        json.put("extension", suffix);
        json.put("MD5", MD5);
        json.put("teaKey", msgTeaKey);
        return json;
    }

    @Override
    public String getContent() {
        return url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getFileLength() {
        return fileLength;
    }

    public void setFileLength(long fileLength) {
        this.fileLength = fileLength;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public String getLocalEncryptUrl() {
        return localEncryptUrl;
    }

    public void setLocalEncryptUrl(String localEncryptUrl) {
        this.localEncryptUrl = localEncryptUrl;
    }

    @Override
    public String getMsgTeaKey() {
        return msgTeaKey;
    }

    @Override
    public void setMsgTeaKey(String msgTeaKey) {
        this.msgTeaKey = msgTeaKey;
    }

    @Override
    public String toString() {
        return "IMFileMsgBody{" +
                "url='" + url + '\'' +
                ", fileName='" + fileName + '\'' +
                ", fileLength=" + fileLength +
                ", type=" + type +
                ", suffix='" + suffix + '\'' +
                ", localUrl='" + localUrl + '\'' +
                ", localEncryptUrl='" + localEncryptUrl + '\'' +
                ", msgTeaKey='" + msgTeaKey + '\'' +
                "} " + super.toString();
    }

    /**
     * Returns a new body built through the copy constructor, so the inherited MD5 and
     * fileEncryptType carry over.
     */
    @Override
    public IMMessageBody clone() {
        return new IMFileMsgBody(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is the contract with the Parcel constructor, with the inherited MD5 and
        // fileEncryptType written last.
        dest.writeString(this.url);
        dest.writeString(this.fileName);
        dest.writeLong(this.fileLength);
        dest.writeInt(this.type);
        dest.writeString(this.suffix);
        dest.writeString(this.localUrl);
        dest.writeString(this.msgTeaKey);
        dest.writeString(this.localEncryptUrl);
        dest.writeString(this.MD5);
        dest.writeInt(this.fileEncryptType);
    }

    /**
     * Reads in the same order writeToParcel writes. Any change to one side must be made to the
     * other.
     */
    protected IMFileMsgBody(Parcel in) {
        this.url = in.readString();
        this.fileName = in.readString();
        this.fileLength = in.readLong();
        this.type = in.readInt();
        this.suffix = in.readString();
        this.localUrl = in.readString();
        this.msgTeaKey = in.readString();
        this.localEncryptUrl = in.readString();
        this.MD5 = in.readString();
        this.fileEncryptType = in.readInt();
    }

    /**
     * CREATOR rebuilds a body through the Parcel constructor above.
     */
    public static final Parcelable.Creator<IMFileMsgBody> CREATOR = new Parcelable.Creator<IMFileMsgBody>() {
        @Override
        public IMFileMsgBody createFromParcel(Parcel source) {
            return new IMFileMsgBody(source);
        }

        @Override
        public IMFileMsgBody[] newArray(int size) {
            return new IMFileMsgBody[size];
        }
    };
}
