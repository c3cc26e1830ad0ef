/*
 * Models a voice message body holding the remote URL, duration, local plain and encrypted file
 * paths and a TEA key, along with the inherited encrypt type and MD5. The same fields are written
 * out three ways: to JSON for sending (getJson), to JSON for collection (getCollectJson), and to
 * an Android Parcel. The Parcel constructor and writeToParcel must agree on field order, and clone
 * goes through the copy constructor. Content type 4 is used in both the JSON and getContentType.
 */
package com.raldetia.im.common.message.expand;

import android.os.Parcel;
import android.os.Parcelable;

import com.raldetia.im.common.message.IMMessageBody;

import org.json.JSONException;
import org.json.JSONObject;

public class IMVoiceMsgBody extends FileMsgBody {

	// 文件路径
	private String url;
	// 时长
	private int duration;
	// 本地明文文件路径
	private String localUrl;
	// 本地密文文件路径
	private String localEncryptUrl;
	// 文件TEA密钥
	private String msgTeaKey;

	/**
	 * Leaves strings null and duration and encrypt type zero until the setters fill them.
	 */
	public IMVoiceMsgBody() {

	}

	/**
	 * Copies the inherited fileEncryptType and MD5 along with the voice fields.
	 */
	public IMVoiceMsgBody(IMVoiceMsgBody copy) {
		this.url = copy.url;
		this.duration = copy.duration;
		this.localUrl = copy.localUrl;
		this.localEncryptUrl = copy.localEncryptUrl;
		this.msgTeaKey = copy.msgTeaKey;
		this.fileEncryptType = copy.fileEncryptType;
		this.MD5 = copy.MD5;
	}

	/**
	 * Reads in exactly the order writeToParcel writes: url, duration, localUrl, localEncryptUrl,
	 * msgTeaKey, fileEncryptType, MD5. Moving one read shifts every later value.
	 */
	protected IMVoiceMsgBody(Parcel in) {
		url = in.readString();
		duration = in.readInt();
		localUrl = in.readString();
		localEncryptUrl = in.readString();
		msgTeaKey = in.readString();
		fileEncryptType = in.readInt();
		MD5 = in.readString();
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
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
		return "IMVoiceMsgBody{" + "url='" + url + '\'' + ", duration="
				+ duration + ", localUrl='" + localUrl + '\''
				+ ", localEncryptUrl='" + localEncryptUrl + '\''
				+ ", msgTeaKey='" + msgTeaKey + '\'' + "} " + super.toString();
	}

	/**
	 * Writes the local plain and encrypted paths only when isExcludeLocalJson is false. JSON built
	 * with true therefore carries no on-device paths but still has the URL, duration, MD5, key and
	 * encrypt type.
	 */
	@Override
	public String getJson(boolean isExcludeLocalJson) throws JSONException {
		JSONObject msgJson = new JSONObject();
		msgJson.put(MsgJSONKey.CONTENT_TYPE, 4);
		msgJson.put(MsgJSONKey.CONTENT, url);
		msgJson.put(MsgJSONKey.DURATION, duration);
		msgJson.put(MsgJSONKey.MD5, MD5);
		msgJson.put(MsgJSONKey.MSG_TEA_KEY, msgTeaKey);
		msgJson.put(MsgJSONKey.FILE_ENCRYPT_TYPE, fileEncryptType);
		if (!isExcludeLocalJson) {
			msgJson.put(MsgJSONKey.LOCAL_URL, localUrl);
			msgJson.put(MsgJSONKey.LOCAL_ENCRYPT_URL, localEncryptUrl);
		}

		return msgJson.toString();
	}

	/**
	 * Writes the stored fileEncryptType unchanged, even when it is 0, unlike the overload that
	 * takes a storage flag.
	 */
	public String getCollectJson() throws JSONException {
		JSONObject msgJson = getJSONObject();
		msgJson.put(MsgJSONKey.FILE_ENCRYPT_TYPE, fileEncryptType);

		return msgJson.toString();
	}

	/**
	 * Example: with fileEncryptType 0 and isStorageOnServer 0 the key gets 1, and with
	 * isStorageOnServer 1 it gets 3. A set type such as 2 is written as is whatever the flag.
	 */
	@Override
	public String getCollectJson(int isStorageOnServer) throws JSONException {
		JSONObject msgJson = getJSONObject();
		// 未设置加密类型时，按存储位置决定
		if (fileEncryptType == 0) {
			msgJson.put(MsgJSONKey.FILE_ENCRYPT_TYPE,
					(isStorageOnServer == 0)
							? 1
							: 3);
		} else {
			msgJson.put(MsgJSONKey.FILE_ENCRYPT_TYPE, fileEncryptType);
		}

		return msgJson.toString();
	}

	/**
	 * Builds the fields shared by both collect variants, leaving out the local paths and the
	 * encrypt type, which each caller adds its own way.
	 */
	private JSONObject getJSONObject() throws JSONException {
		JSONObject msgJson = new JSONObject();
		msgJson.put(MsgJSONKey.CONTENT_TYPE, 4);
		msgJson.put(MsgJSONKey.CONTENT, url);
		msgJson.put(MsgJSONKey.DURATION, duration);
		msgJson.put(MsgJSONKey.MD5, MD5);
		msgJson.put(MsgJSONKey.MSG_TEA_KEY, msgTeaKey);

		return msgJson;
	}

	@Override
	public int getContentType() {
		return 4;
	}

	@Override
	public String getContent() {
		return url;
	}

	/**
	 * Write order must match the Parcel constructor field for field.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(url);
		dest.writeInt(duration);
		dest.writeString(localUrl);
		dest.writeString(localEncryptUrl);
		dest.writeString(msgTeaKey);
		dest.writeInt(fileEncryptType);
		dest.writeString(MD5);
	}

	/**
	 * Returns a new body built by the copy constructor, so changing the clone's fields leaves this
	 * one untouched.
	 */
	@Override
	public IMMessageBody clone() {
		return new IMVoiceMsgBody(this);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Android uses this to rebuild bodies from a Parcel through the protected Parcel constructor.
	 */
	public static final Parcelable.Creator<IMVoiceMsgBody> CREATOR = new Parcelable.Creator<IMVoiceMsgBody>() {
		@Override
		public IMVoiceMsgBody createFromParcel(Parcel in) {
			return new IMVoiceMsgBody(in);
		}

		@Override
		public IMVoiceMsgBody[] newArray(int size) {
			return new IMVoiceMsgBody[size];
		}
	};
}
