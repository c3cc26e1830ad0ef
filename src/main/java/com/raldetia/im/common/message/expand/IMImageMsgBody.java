/*
 * Holds an image message's remote, local and encrypted file paths, thumbnail data, size, image
 * type and msgTeaKey, on top of the inherited fileEncryptType and MD5, and turns them into JSON,
 * Parcel data or a copy. getJson builds a server form or a fuller local form, and both
 * getCollectJson methods start from the private getJSONObject helper. writeToParcel and the Parcel
 * constructor move the same twelve values in one fixed order, and clone() goes through the copy
 * constructor.
 */
package com.raldetia.im.common.message.expand;

import android.os.Parcel;
import android.os.Parcelable;

import com.raldetia.im.common.message.IMMessageBody;

import org.json.JSONException;
import org.json.JSONObject;

public class IMImageMsgBody extends FileMsgBody implements IBase64ThumbBody {

    /**
     * 缩略图数据
     */
    private String thumbData;
    /**
     * 缩略图下载路径
     */
    private String thumbUrl;
    /**
     * 原图下载路径
     */
    private String url;

    /**
     * 本地图片路径
     */
    private String localUrl;
    /**
     * 本地加密缩略图路径
     */
    private String localEncryptThumbUrl;
    /**
     * 本地加密图片路径
     */
    private String localEncryptUrl;

    /**
     * 图片宽高
     */
    private int width;
    private int height;

    /**
     * Meant to hold an IMImageType constant (DEFAULT 0, GIF 1); the annotation has source
     * retention and setImageType takes a plain int, so any value can be stored and is written as
     * is.
     */
    private @IMImageType int imageType;

    /**
     * Written under "teaKey" in the server, local and collect JSON alike, and carried through
     * Parcel and copy.
     */
    private String msgTeaKey;

    public IMImageMsgBody() {

    }

    /**
     * Copies every field, including the inherited fileEncryptType and MD5, by plain assignment;
     * clone() relies on this, so a new field must be added here as well as in writeToParcel and
     * the Parcel constructor.
     */
    public IMImageMsgBody(IMImageMsgBody msgBody) {
        this.thumbData = msgBody.thumbData;
        this.thumbUrl = msgBody.thumbUrl;
        this.url = msgBody.url;
        this.localUrl = msgBody.localUrl;
        this.localEncryptThumbUrl = msgBody.localEncryptThumbUrl;
        this.localEncryptUrl = msgBody.localEncryptUrl;
        this.width = msgBody.width;
        this.height = msgBody.height;
        this.msgTeaKey = msgBody.msgTeaKey;
        this.imageType = msgBody.imageType;
        this.fileEncryptType = msgBody.fileEncryptType;
        this.MD5 = msgBody.MD5;
    }

    /**
     * Content type 2 is the value written under "contentType" in every JSON form built here.
     */
    @Override
    public int getContentType() {
        return 2;
    }

    /**
     * With forServer true only the shared fields are written; with false, thumbUrl and the three
     * local paths are added under thumbUrl, LOCAL_URL, localEncryptThumbUrl and localEncryptUrl.
     * The original URL goes under "content", the same value getContent() returns. A null string
     * leaves its key out, since JSONObject.put with a null value stores nothing.
     */
    @Override
    public String getJson(boolean forServer) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("contentType", getContentType());
        jsonObject.put("thumbData", thumbData);
        jsonObject.put("content", url);
        jsonObject.put("MD5", MD5);
        jsonObject.put("imageType", imageType);
        jsonObject.put("width", width);
        jsonObject.put("height", height);
        jsonObject.put("teaKey", msgTeaKey);
   		jsonObject.put("fileEncryptType", fileEncryptType);

        if (!forServer) {
            jsonObject.put("thumbUrl", thumbUrl);
            jsonObject.put("LOCAL_URL", localUrl);
            jsonObject.put("localEncryptThumbUrl", localEncryptThumbUrl);
            jsonObject.put("localEncryptUrl", localEncryptUrl);
        }
        return jsonObject.toString();
    }

    /**
     * Collect form: getJSONObject's fields, which include thumbUrl but none of the local paths,
     * plus fileEncryptType as stored.
     */
    public String getCollectJson() throws JSONException {
        JSONObject jsonObject = getJSONObject();
   		jsonObject.put("fileEncryptType", fileEncryptType);
   		return jsonObject.toString();
   	}

   	/**
   	 * Same as getCollectJson() except that a fileEncryptType of 0 is written as 3; for example 0
   	 * becomes 3 while 1 stays 1.
   	 */
   	@Override
   	public String getCollectJson(int fireType) throws JSONException {
        JSONObject jsonObject = getJSONObject();
   		jsonObject.put("fileEncryptType", fileEncryptType == 0 ? 3 : fileEncryptType);
   		return jsonObject.toString();
   	}
   
   	/**
   	 * Builds the fields both collect forms share; fileEncryptType is left for each caller to add,
   	 * since the two callers write it differently.
   	 */
   	private JSONObject getJSONObject()throws JSONException{
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("contentType", getContentType());
        jsonObject.put("thumbData", thumbData);
        jsonObject.put("content", url);
        jsonObject.put("MD5", MD5);
        jsonObject.put("imageType", imageType);
        jsonObject.put("width", width);
        jsonObject.put("height", height);
        jsonObject.put("thumbUrl", thumbUrl);
        jsonObject.put("teaKey", msgTeaKey);
        return jsonObject;
    }

    /**
     * The content of an image body is its remote original URL, not the thumbnail or a local path.
     */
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

    @Override
    public String getThumbData() {
        return thumbData;
    }

    @Override
    public void setThumbData(String thumbData) {
        this.thumbData = thumbData;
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

    public String getLocalEncryptThumbUrl() {
        return localEncryptThumbUrl;
    }

    public void setLocalEncryptThumbUrl(String localEncryptThumbUrl) {
        this.localEncryptThumbUrl = localEncryptThumbUrl;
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

	
	public int getImageType() {
		return imageType;
	}


	public void setImageType(int imageType) {
		this.imageType = imageType;
	}


	@Override
    public String toString() {
        return "IMImageMsgBody{" +
                "thumbData='" + thumbData + '\'' +
                ", thumbUrl='" + thumbUrl + '\'' +
                ", url='" + url + '\'' +
                ", localUrl='" + localUrl + '\'' +
                ", localEncryptThumbUrl='" + localEncryptThumbUrl + '\'' +
                ", localEncryptUrl='" + localEncryptUrl + '\'' +
                ", width=" + width +
                ", height=" + height +
                ", msgTeaKey='" + msgTeaKey + '\'' +
                ", imageType=" + imageType +
                "} " + super.toString();
    }

    /**
     * Returns {width, height} only when both are positive, otherwise null; for example width 640
     * and height 0 gives null, so callers must check before indexing.
     */
    public int[] getImageSize() {
        if (width > 0 && height > 0) {
            return new int[]{width, height};
        }
        return null;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel stores values by position, so this order must match the Parcel constructor's reads
     * exactly; the inherited fileEncryptType and MD5 go last.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.thumbData);
        dest.writeString(this.thumbUrl);
        dest.writeString(this.url);
        dest.writeString(this.localUrl);
        dest.writeString(this.localEncryptThumbUrl);
        dest.writeString(this.localEncryptUrl);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeString(this.msgTeaKey);
        dest.writeInt(this.imageType);
        dest.writeInt(this.fileEncryptType);
        dest.writeString(this.MD5);
	}

    /**
     * Reads in writeToParcel's order; swapping any two reads would shift every later value into
     * the wrong field.
     */
    protected IMImageMsgBody(Parcel in) {
        this.thumbData = in.readString();
        this.thumbUrl = in.readString();
        this.url = in.readString();
        this.localUrl = in.readString();
        this.localEncryptThumbUrl = in.readString();
        this.localEncryptUrl = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
        this.msgTeaKey = in.readString();
        this.imageType = in.readInt();
        this.fileEncryptType = in.readInt();
        this.MD5 = in.readString();
    }

    /**
     * Android rebuilds instances from a Parcel through this public static CREATOR field.
     */
    public static final Parcelable.Creator<IMImageMsgBody> CREATOR = new Parcelable.Creator<IMImageMsgBody>() {
        @Override
        public IMImageMsgBody createFromParcel(Parcel source) {
            return new IMImageMsgBody(source);
        }

        @Override
        public IMImageMsgBody[] newArray(int size) {
            return new IMImageMsgBody[size];
        }
    };

	/**
	 * Builds the copy through the copy constructor, so it gets a new object with the same twelve
	 * field values.
	 */
	@Override
	public IMMessageBody clone() {
		return new IMImageMsgBody(this);	}
}
