/*
 * Carries a location message as string fields for longitude, latitude, field, content, describe
 * and msgTeaKey, and converts it to JSON, Parcel data or a copy. getJson drops teaKey from the
 * server form while the collect form always keeps it, and the Parcel write and read keep the same
 * six-string order.
 */
package com.raldetia.im.common.message.expand;

import android.os.Parcel;
import android.os.Parcelable;

import com.raldetia.im.common.message.IMMessageBody;

import org.json.JSONException;
import org.json.JSONObject;

public class IMLocationMsgBody implements IMMessageBody {

	/**
	 * Longitude and latitude are kept as strings and written to JSON as strings, not numbers.
	 */
	private String lon;
	private String lat;
	private String field;
	private String content;
	private String describe;
	private String msgTeaKey;

	public IMLocationMsgBody() {

	}

	/**
	 * Copies all six fields; clone() depends on it, so new fields must be added here too.
	 */
	public IMLocationMsgBody(IMLocationMsgBody body) {
		this.lon = body.lon;
		this.lat = body.lat;
		this.field = body.field;
		this.content = body.content;
		this.describe = body.describe;
		this.msgTeaKey = body.msgTeaKey;
	}

	public String getField() {
		return field;
	}

	public void setField(String field) {
		this.field = field;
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

	public String getLon() {
		return lon;
	}

	public void setLon(String lon) {
		this.lon = lon;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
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
		return "IMLocationMsgBody{" +
				"lon='" + lon + '\'' +
				", lat='" + lat + '\'' +
				", field='" + field + '\'' +
				", content='" + content + '\'' +
				", describe='" + describe + '\'' +
				", msgTeaKey='" + msgTeaKey + '\'' +
				'}';
	}

	/**
	 * Content type 5 is written under "contentType" in both JSON forms.
	 */
	@Override
	public int getContentType() {
		return 5;
	}

	/**
	 * With send2Server true teaKey is left out; the other five fields and contentType are written
	 * either way.
	 */
	@Override
	public String getJson(boolean send2Server) throws JSONException {
		JSONObject obj = new JSONObject();
		obj.put("contentType", getContentType());
		obj.put("field", field);
		obj.put("content", content);
		obj.put("describe", describe);
		obj.put("lon", lon);
		obj.put("lat", lat);

		if (!send2Server) {
			obj.put("teaKey", msgTeaKey);
		}
		return obj.toString();
	}

	/**
	 * Produces the same keys as getJson(false): contentType, the five location fields and teaKey.
	 */
	public String getCollectJson() throws JSONException {
		JSONObject obj = new JSONObject();
		obj.put("contentType", getContentType());
		obj.put("field", field);
		obj.put("content", content);
		obj.put("describe", describe);
		obj.put("lon", lon);
		obj.put("lat", lat);
		obj.put("teaKey", msgTeaKey);
		return obj.toString();
	}

	/**
	 * Delegates to getCollectJson(), so the location collect form has a single shape.
	 */
	@Override
	public String getCollectJson(int fireType) throws JSONException {return getCollectJson();}


	@Override
	public String getContent() {
		return content;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Six strings in lon, lat, field, content, describe, msgTeaKey order; the Parcel constructor
	 * must read them the same way.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.lon);
		dest.writeString(this.lat);
		dest.writeString(this.field);
		dest.writeString(this.content);
		dest.writeString(this.describe);
		dest.writeString(this.msgTeaKey);
	}

	/**
	 * Package-private, so code outside this package gets instances from CREATOR or the public
	 * constructors.
	 */
	IMLocationMsgBody(Parcel in) {
		this.lon = in.readString();
		this.lat = in.readString();
		this.field = in.readString();
		this.content = in.readString();
		this.describe = in.readString();
		this.msgTeaKey = in.readString();
	}

	public static final Parcelable.Creator<IMLocationMsgBody> CREATOR = new Parcelable.Creator<IMLocationMsgBody>() {
		@Override
		public IMLocationMsgBody createFromParcel(Parcel source) {
			return new IMLocationMsgBody(source);
		}

		@Override
		public IMLocationMsgBody[] newArray(int size) {
			return new IMLocationMsgBody[size];
		}
	};

	@Override
	public IMMessageBody clone() {
		return new IMLocationMsgBody(this);
	}
}
