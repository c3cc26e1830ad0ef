/*
 * Carries one WebRTC ICE candidate between the two ends of a call, tagged with call, sender and
 * receiver ids. The four-argument constructor stamps a new message id and a TrueTime timestamp.
 * toJsonString and setCandidateFromJson convert only the candidate to and from JSON with the keys
 * label, id and candidate. As a Parcelable, its write and read sequences must list the six fields
 * in the same order.
 */
package com.raldetia.im.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.raldetia.im.common.message.IMMessage;
import com.raldetia.log.Logger;
import com.raldetia.truetime.TrueTime;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.IceCandidate;

@SuppressWarnings({"unused", "CanBeFinal"})
// ICE候选者交换消息
public class CandidateExchangeInfo implements Parcelable {
    private String fromId; // 发送者id
    private String toId; //  接收者id
    private String msgId; // 消息id
    private String callId; // 通话id
    private IceCandidate candidate; // ice candidate
    private long msgTime; // 消息时间戳

    public CandidateExchangeInfo() {

    }

    // Each call draws a new id from IMMessage.getRandomMsgId, and msgTime comes from TrueTime, not
    // from the device clock.
    public CandidateExchangeInfo(String callId, String fromId, String toId, IceCandidate candidate) {
        this.callId = callId;
        this.fromId = fromId;
        this.toId = toId;
        this.candidate = candidate;
        msgId = IMMessage.getRandomMsgId();
        msgTime = TrueTime.currentTimeMillis();
    }

    // candidate must be set first, or reading its fields throws NullPointerException. The keys
    // mirror candidateFromJson: label holds the m-line index, id holds the media id and candidate
    // holds the SDP line.
    public String toJsonString() {
        JSONObject json = new JSONObject();
        putJsonValue(json, "label", candidate.sdpMLineIndex);
        putJsonValue(json, "id", candidate.sdpMid);
        putJsonValue(json, "candidate", candidate.sdp);

        return json.toString();

    }


    // Logs, then rethrows JSONException as an unchecked RuntimeException, so callers need no try
    // block but one bad value aborts the whole serialisation.
    private static void putJsonValue(JSONObject object, String name, Object value) {
        try {
            object.put(name, value);
        } catch (JSONException e) {
            Logger.error("candidate 格式有误");
            throw new RuntimeException(e);
        }
    }

    // On malformed JSON or a missing key the error is only logged, and candidate keeps its
    // previous value, which may be null.
    public void setCandidateFromJson(String jsonString) {
        JSONObject json;
        try {
            json = new JSONObject(jsonString);
            candidate = candidateFromJson(json);
        } catch (JSONException e) {
            Logger.error("candidate 格式有误");
        }
    }

    // Arguments follow the IceCandidate constructor order of media id, m-line index and SDP
    // string. getInt throws if label is not numeric.
    private static IceCandidate candidateFromJson(JSONObject json) throws JSONException {
        return new IceCandidate(json.getString("id"), json.getInt("label"), json.getString("candidate"));

    }

    public String getFromId() {
        return fromId;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public String getToId() {
        return toId;
    }

    public void setToId(String toId) {
        this.toId = toId;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }


    public IceCandidate getCandidate() {
        return candidate;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public String getCallId() {
        return callId;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public static final Creator<CandidateExchangeInfo> CREATOR = new Creator<CandidateExchangeInfo>() {
        @Override
        public CandidateExchangeInfo createFromParcel(Parcel in) {
            return new CandidateExchangeInfo(in);
        }

        @Override
        public CandidateExchangeInfo[] newArray(int size) {
            return new CandidateExchangeInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(callId);
        dest.writeString(fromId);
        dest.writeString(toId);
        dest.writeString(msgId);
        dest.writeParcelable(candidate, flags);
        dest.writeLong(msgTime);
    }

    // Reads callId, fromId, toId, msgId, candidate and msgTime in exactly the order writeToParcel
    // writes them. Changing one side alone shifts every later field.
    protected CandidateExchangeInfo(Parcel in) {
        callId = in.readString();
        fromId = in.readString();
        toId = in.readString();
        msgId = in.readString();
        candidate = in.readParcelable(IceCandidate.class.getClassLoader());
        msgTime = in.readLong();
    }

    @Override
    public String toString() {
        return "CandidateExchangeInfo{" +
                "fromId='" + fromId + '\'' +
                ", toId='" + toId + '\'' +
                ", msgId='" + msgId + '\'' +
                ", callId='" + callId + '\'' +
                ", candidate=" + candidate +
                ", msgTime=" + msgTime +
                '}';
    }
}
