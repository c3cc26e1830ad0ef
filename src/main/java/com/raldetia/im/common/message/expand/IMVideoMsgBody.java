/*
 * Models a video message body. It holds remote source and thumbnail addresses, duration,
 * description, an inline Base64 thumbnail, thumbnail dimensions and several local paths, plus MD5
 * and fileEncryptType inherited from FileMsgBody. getJson produces the full JSON and adds the
 * local paths and thumbnail size only when not collecting. The two getCollectJson methods share
 * getJSONObject and differ only in how they set fileEncryptType. writeToParcel, the Parcel
 * constructor and the copy constructor used by clone all carry the same fields, including the
 * inherited ones, and the first two share one fixed order.
 */
package com.raldetia.im.common.message.expand;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.raldetia.im.common.message.IMMessageBody;

import org.json.JSONException;
import org.json.JSONObject;

public class IMVideoMsgBody extends FileMsgBody implements IBase64ThumbBody {

    /**
     * 源文件URL地址
     */
    private String url;

    /**
     * 时长
     */
    private int duration;

    /**
     * 缩略图Base64字符串
     */
    private String thumbData;

    /**
     * 描述
     */
    private String describe;

    /**
     * 缩略图url地址
     */
    private String thumbUrl;

    /**
     * 本地缩略图的完整地址
     */
    private String localThumbUrl;

    /**
     * 本地源文件完整地址
     */
    private String localUrl;

    /**
     * 本地加密缩略图完整地址
     */
    private String localEncryptThumbUrl;

    /**
     * Sent under the localEncryptUrl key, and only in non-collection JSON.
     */
    private String localEncryptUrl;

    /**
     * Written as LOCAL_SRC_URL only when non-empty, and never included in collection JSON.
     */
    private String localSrcUrl;

    /**
     * 视频消息缩略图宽高
     */
    private int thumbWidth;

    /**
     * Paired with thumbWidth. Both are sent as videoThumbWidth and videoThumbHeight only in
     * non-collection JSON, and both are 0 when never set.
     */
    private int thumbHeight;


    /**
     *  teakey
     */
    private String msgTeaKey;


    @Override
    public int getContentType() {
        return 3;
    }

    public String getDescribe() {
        return describe;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public String getLocalSrcUrl() {
        return localSrcUrl;
    }

    public void setLocalSrcUrl(String localSrcUrl) {
        this.localSrcUrl = localSrcUrl;
    }

    public String getLocalEncryptThumbUrl() {
        return localEncryptThumbUrl;
    }

    public void setLocalEncryptThumbUrl(String localEncryptThumbUrl) {
        this.localEncryptThumbUrl = localEncryptThumbUrl;
    }

    public String getLocalThumbUrl() {
        return localThumbUrl;
    }

    public void setLocalThumbUrl(String localThumbUrl) {
        this.localThumbUrl = localThumbUrl;
    }

    public String getLocalEncryptUrl() {
        return localEncryptUrl;
    }

    public void setLocalEncryptUrl(String localEncryptUrl) {
        this.localEncryptUrl = localEncryptUrl;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    @Override
    public String getMsgTeaKey() {
        return msgTeaKey;
    }

    @Override
    public void setMsgTeaKey(String msgTeaKey) {
        this.msgTeaKey = msgTeaKey;
    }

    public int getThumbWidth() {
        return thumbWidth;
    }

    public void setThumbWidth(int thumbWidth) {
        this.thumbWidth = thumbWidth;
    }

    public int getThumbHeight() {
        return thumbHeight;
    }

    public void setThumbHeight(int thumbHeight) {
        this.thumbHeight = thumbHeight;
    }

    @Override
    public String toString() {
        return "IMVideoMsgBody{" +
                "url='" + url + '\'' +
                ", duration=" + duration +
                ", thumbData='" + thumbData + '\'' +
                ", describe='" + describe + '\'' +
                ", localThumbUrl='" + localThumbUrl + '\'' +
                ", localUrl='" + localUrl + '\'' +
                ", localEncryptThumbUrl='" + localEncryptThumbUrl + '\'' +
                ", localEncryptUrl='" + localEncryptUrl + '\'' +
                ", msgTeaKey='" + msgTeaKey + '\'' +
                ", thumbUrl='" + thumbUrl + '\'' +
                ", localSrcUrl='" + localSrcUrl + '\'' +
                ", thumbWidth=" + thumbWidth +
                ", thumbHeight=" + thumbHeight +
                "} " + super.toString();
    }

    public IMVideoMsgBody() {
    }

    @Override
    public String getJson(boolean isCollect) throws JSONException {
        // Keys are written without checks, but org.json's put removes a key whose value is null.
        // Unset string fields such as describe or thumbData therefore don't appear, while int
        // fields always appear, as 0 when unset.
        JSONObject o = new JSONObject();
        o.put("contentType", 3);
        o.put("content", url);
        o.put("duration", duration);
        o.put("describe", describe);
        o.put("thumbData", thumbData);
        o.put("MD5", MD5);
        // Unlike the text and card bodies, the key is written here even when isCollect is true.
        o.put("teaKey", msgTeaKey);
        o.put("fileEncryptType", fileEncryptType);

        if (!isCollect) {
            // Local paths and thumbnail dimensions are added only for non-collection JSON. Neither
            // collection method ever includes them.
            o.put("LOCAL_URL", localUrl);
            o.put("thumbUrl", thumbUrl);
            o.put("localEncryptThumbUrl",localEncryptThumbUrl);
            o.put("localThumbUrl",localThumbUrl);
            o.put("localEncryptUrl",localEncryptUrl);

            // TextUtils.isEmpty covers both null and "", so an empty local source path leaves the
            // key out entirely.
            if (!TextUtils.isEmpty(localSrcUrl)) {
                o.put("LOCAL_SRC_URL", localSrcUrl);
            }
            o.put("videoThumbWidth", thumbWidth);
            o.put("videoThumbHeight", thumbHeight);
        }

        return o.toString();
    }

    /**
     * Uses the shared base object and copies fileEncryptType exactly as stored, including 0.
     */
    public String getCollectJson() throws JSONException {
        JSONObject o = getJSONObject();
        o.put("fileEncryptType", fileEncryptType);
        return o.toString();
    }

    @Override
    public String getCollectJson(int encryptType) throws JSONException {
        JSONObject o = getJSONObject();
        // 没有加密文件，则设置收藏文件加密类型
        int fileEncrypt = fileEncryptType == 0 ? (encryptType == 0 ? 1 : 3) : fileEncryptType;
        // A stored nonzero type wins; otherwise the argument picks the value. For example,
        // fileEncryptType 0 with encryptType 0 gives 1, fileEncryptType 0 with encryptType 2 gives
        // 3, and fileEncryptType 5 stays 5 whatever is passed.
        o.put("fileEncryptType", fileEncrypt);
        return o.toString();
    }

    /**
     * Shared base for both collection methods. It always includes thumbUrl and teaKey but never
     * the local paths or thumbnail size, and it leaves fileEncryptType for the caller to add.
     */
    private JSONObject getJSONObject() throws JSONException {
        JSONObject o = new JSONObject();
        o.put("contentType", 3);
        o.put("content", url);
        o.put("duration", duration);
        o.put("describe", describe);
        o.put("thumbData", thumbData);
        o.put("MD5", MD5);
        o.put("thumbUrl", thumbUrl);
        o.put("teaKey", msgTeaKey);
        return o;
    }

    @Override
    public String getThumbData() {
        return thumbData;
    }

    @Override
    public void setThumbData(String thumbData) {
        this.thumbData = thumbData;
    }

    @Override
    public String getContent() {
        // Returns the remote url, the same value getJson writes under content.
        return url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here defines the parcel layout and must match the Parcel constructor line
     * for line. The inherited fileEncryptType sits in the middle and MD5 at the end, so a new
     * field must go at the same position in both places.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
        dest.writeInt(this.duration);
        dest.writeString(this.thumbData);
        dest.writeString(this.describe);
        dest.writeString(this.localThumbUrl);
        dest.writeString(this.localUrl);
        dest.writeString(this.localEncryptThumbUrl);
        dest.writeString(this.localEncryptUrl);

        dest.writeString(this.msgTeaKey);
        dest.writeString(this.thumbUrl);
        dest.writeString(this.localSrcUrl);
        dest.writeInt(this.fileEncryptType);

        dest.writeInt(this.thumbWidth);
        dest.writeInt(this.thumbHeight);
        dest.writeString(this.MD5);
    }

    /**
     * Package-private, so code outside the package gets parcel-built instances only through
     * CREATOR. Each read mirrors the corresponding write in writeToParcel.
     */
    IMVideoMsgBody(Parcel in) {
        this.url = in.readString();
        this.duration = in.readInt();
        this.thumbData = in.readString();
        this.describe = in.readString();
        this.localThumbUrl = in.readString();
        this.localUrl = in.readString();
        this.localEncryptThumbUrl = in.readString();
        this.localEncryptUrl = in.readString();

        this.msgTeaKey = in.readString();
        this.thumbUrl = in.readString();
        this.localSrcUrl = in.readString();
        this.fileEncryptType = in.readInt();

        this.thumbWidth = in.readInt();
        this.thumbHeight = in.readInt();
        this.MD5 = in.readString();
    }


    public static final Parcelable.Creator<IMVideoMsgBody> CREATOR = new Parcelable.Creator<IMVideoMsgBody>() {
        @Override
        public IMVideoMsgBody createFromParcel(Parcel source) {
            return new IMVideoMsgBody(source);
        }

        @Override
        public IMVideoMsgBody[] newArray(int size) {
            return new IMVideoMsgBody[size];
        }
    };

    @Override
    public IMMessageBody clone() {
        return new IMVideoMsgBody(this);
    }

    /**
     * Assigns every field directly, including the inherited MD5 and fileEncryptType. A field added
     * to this class needs a line here as well, or clone() returns copies without it.
     */
    public IMVideoMsgBody(IMVideoMsgBody msgBody) {
        this.url = msgBody.url;
        this.duration = msgBody.duration;
        this.thumbData = msgBody.thumbData;
        this.describe = msgBody.describe;
        this.localThumbUrl = msgBody.localThumbUrl;
        this.localUrl = msgBody.localUrl;
        this.localEncryptThumbUrl = msgBody.localEncryptThumbUrl;
        this.localEncryptUrl = msgBody.localEncryptUrl;

        this.msgTeaKey = msgBody.msgTeaKey;
        this.thumbUrl = msgBody.thumbUrl;
        this.localSrcUrl = msgBody.localSrcUrl;
        this.fileEncryptType = msgBody.fileEncryptType;

        this.thumbWidth = msgBody.thumbWidth;
        this.thumbHeight = msgBody.thumbHeight;
        this.MD5 = msgBody.MD5;
    }
}
