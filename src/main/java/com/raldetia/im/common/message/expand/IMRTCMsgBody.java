/*
 * Holds a call record as three ints, callType, callStatus and duration, and converts it to JSON,
 * Parcel data or a copy. It keeps no content or msgTeaKey: getContent and getMsgTeaKey return null
 * and setMsgTeaKey does nothing, so JSON, copies and Parcel data carry only the three ints.
 */
package com.raldetia.im.common.message.expand;

import android.os.Parcel;
import android.os.Parcelable;

import com.raldetia.im.common.message.IMMessageBody;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.json.JSONException;
import org.json.JSONObject;

public class IMRTCMsgBody implements IMMessageBody {
    private int callType;
    /**
     * Expected to hold a CallStatus value from 0 to 3; setCallStatus takes a plain int and does
     * not check the range.
     */
    private @CallStatus
    int callStatus;
    /**
     * 通话时长
     */
    private int duration;


    public IMRTCMsgBody() {

    }

    public IMRTCMsgBody(IMRTCMsgBody body) {
        this.callType = body.callType;
        this.callStatus = body.callStatus;
        this.duration = body.duration;

    }

    /**
     * Content type 10 is written under "contentType" in the JSON form.
     */
    @Override
    public int getContentType() {
        return 10;
    }

    /**
     * Writes the same four keys whatever send2Server is, so the server, local and collect forms
     * are identical.
     */
    @Override
    public String getJson(boolean send2Server) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("contentType", getContentType());
        jsonObject.put("callType", callType);
        jsonObject.put("callStatus", callStatus);
        jsonObject.put("duration", duration);

        return jsonObject.toString();
    }

    /**
     * Reuses the getJson(false) output as the collect form.
     */
    public String getCollectJson() throws JSONException {
        return getJson(false);
    }

    @Override
    public String getCollectJson(int fireType) throws JSONException {
        return getCollectJson();
    }


    @Override
    public String getContent() {
        return null;
    }

    /**
     * Discards its argument; call bodies keep no msgTeaKey, which is why getMsgTeaKey returns
     * null.
     */
    @Override
    public void setMsgTeaKey(String msgTeaKey) {

    }

    @Override
    public String getMsgTeaKey() {
        return null;
    }

    public int getCallType() {
        return callType;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }

    public int getCallStatus() {
        return callStatus;
    }

    public void setCallStatus(int callStatus) {
        this.callStatus = callStatus;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }


    @Override
    public String toString() {
        return "IMRTCMsgBody{" +
                "callType=" + callType +
                ", callStatus=" + callStatus +
                ", duration=" + duration +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Three ints in callType, callStatus, duration order; the Parcel constructor reads them in the
     * same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeInt(this.callType);
        dest.writeInt(this.callStatus);
        dest.writeInt(this.duration);
    }

    @Override
    public IMMessageBody clone() {
        return new IMRTCMsgBody(this);
    }

    protected IMRTCMsgBody(Parcel in) {

        this.callType = in.readInt();
        this.callStatus = in.readInt();
        this.duration = in.readInt();
    }

    public static final Parcelable.Creator<IMRTCMsgBody> CREATOR = new Parcelable.Creator<IMRTCMsgBody>() {
        @Override
        public IMRTCMsgBody createFromParcel(Parcel source) {
            return new IMRTCMsgBody(source);
        }

        @Override
        public IMRTCMsgBody[] newArray(int size) {
            return new IMRTCMsgBody[size];
        }
    };

    /**
     * Source-retention constants for callStatus: not connected 0, refused 1, completed 2,
     * cancelled 3.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface CallStatus {

        /**
         * 通话未接通
         */
        int STATUS_UNCONNNECTED = 0;

        /**
         * 通话拒绝
         */
        int STATUS_REFUSE = 1;

        /**
         * 通话完成
         */
        int STATUS_COMPLETE = 2;

        /**
         * 通话取消
         */
        int STATUS_CANCEL = 3;

    }
}
