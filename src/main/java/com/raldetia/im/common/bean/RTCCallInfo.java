/*
 * Describes a call invitation: caller, invitee, call id and type, the WebRTC offer description
 * with the caller's screen size, and the state of its encryption. The four-argument constructor
 * builds an outgoing invite with a random message id and one-time key. The no-arg constructor only
 * stamps the times and leaves those values to setters. toJson and fromJson turn the offer and
 * screen size into JSON and back, getPlainText supplies that JSON for encryption, and the Parcel
 * methods copy every field across Android components.
 */
package com.raldetia.im.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.raldetia.encrypt.EncryptLib;
import com.raldetia.im.common.message.IMMessage;
import com.raldetia.im.sdk.crypto.DecryptResult;
import com.raldetia.json.JsonUtils;
import com.raldetia.truetime.TrueTime;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.SessionDescription;

public class RTCCallInfo implements Parcelable, DecryptResult {
    private String msgId;//简单的消息id
    private String fromId;//发起方id
    private String inviteId;//被邀请方用户id
    private int callType;//会话类型
    private long msgTime;//消息创建时间
    /**
     * Set equal to msgTime on creation; setSortTime can change it independently.
     */
    private long sortTime;//消息所在会话的排序时间

    private String callId;//会话id
    private String pubKey;//发起方公钥
    private int encrypt = 1;//0:不加密  非0:加密
    private SessionDescription sdp;//发出的sdp内容
    private boolean decryptStatus = true;//解密状态，false-解密失败
    private int screenW;
    private int screenH;
    /**
     * Defaults to 0 and changes only through setStatus or the parcel.
     */
    private int status = 0;
    private String teaKey;
    private String encryptContent;//完全加密的内容

    /**
     * Leaves msgId and teaKey null, unlike the four-argument constructor, so they must come from
     * setters.
     */
    public RTCCallInfo() {
        initTimestamps();
    }

    /**
     * Timestamps are taken first, then the ids are stored, and a fresh random msgId and teaKey are
     * generated for this invite.
     */
    public RTCCallInfo(String callId, String fromId, String inviteId, SessionDescription sdp) {
        initTimestamps();
        this.callId = callId;
        this.fromId = fromId;
        this.inviteId = inviteId;
        this.sdp = sdp;
        msgId = IMMessage.getRandomMsgId();
        teaKey = EncryptLib.generateRandomKey();
    }

    /**
     * Shared by both public constructors, so msgTime and sortTime start equal from a single
     * TrueTime read.
     */
    private void initTimestamps() {
        msgTime = TrueTime.currentTimeMillis();
        sortTime = msgTime;
    }

    public int getScreenW() {
        return screenW;
    }

    public void setScreenW(int screenW) {
        this.screenW = screenW;
    }

    public int getScreenH() {
        return screenH;
    }

    public void setScreenH(int screenH) {
        this.screenH = screenH;
    }

    public String getInviteId() {
        return inviteId;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public String getFromId() {
        return fromId;
    }

    public void setInviteId(String inviteId) {
        this.inviteId = inviteId;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public int getEncrypt() {
        return encrypt;
    }

    public void setEncrypt(int encrypt) {
        this.encrypt = encrypt;
    }

    @Override
    public String toString() {
        return "RTCCallInfo{" +
                "msgId='" + msgId + '\'' +
                ", fromId='" + fromId + '\'' +
                ", inviteId='" + inviteId + '\'' +
                ", callType=" + callType +
                ", msgTime=" + msgTime +
                ", sortTime=" + sortTime +
                ", callId='" + callId + '\'' +
                ", pubKey='" + pubKey + '\'' +
                ", encrypt=" + encrypt +
                ", sdp=" + sdp +
                ", decryptStatus=" + decryptStatus +
                ", screenW=" + screenW +
                ", screenH=" + screenH +
                ", status=" + status +
                ", teaKey='" + teaKey + '\'' +
                ", encryptContent='" + encryptContent + '\'' +
                '}';
    }

    public void setSortTime(long sortTime) {
        this.sortTime = sortTime;
    }

    @Override
    public String getPubKey() {
        return pubKey;
    }

    public void setPubKey(String pubKey) {
        this.pubKey = pubKey;
    }

    public SessionDescription getSdp() {
        return sdp;
    }

    @Override
    public String getTeaKey() {
        return teaKey;
    }

    public void setTeaKey(String teaKey) {
        this.teaKey = teaKey;
    }

    public String getEncryptContent() {
        return encryptContent;
    }

    public void markDecryptFailed() {
        this.decryptStatus = false;
    }

    @Override
    public String getPlainText() throws JSONException {
        return toJson();
    }

    public void setEncryptContent(String encryptContent) {
        this.encryptContent = encryptContent;
    }

    public int getCallType() {
        return callType;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }

    public String getCallId() {
        return callId;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    /**
     * Returns null when no sdp is set instead of reading its description.
     */
    public String getSdpContent() {
        return sdp == null ? null : sdp.description;
    }

    public void setSdp(SessionDescription sdp) {
        this.sdp = sdp;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Requires sdp to be set, because it reads sdp.description directly. Example: an offer
     * "v=0..." on a 720 by 1280 screen gives {"content":"v=0...","screenW":720,"screenH":1280};
     * the sdp type is not included.
     */
    public String toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("content", sdp.description);
        json.put("screenW", screenW);
        json.put("screenH", screenH);
        return json.toString();
    }

    /**
     * Reverses toJson: the screen size comes from the parsed object, the content comes from the
     * raw text through JsonUtils, and the description is always rebuilt as an OFFER.
     */
    public void fromJson(String plainText) throws JSONException {
        JSONObject json = new JSONObject(plainText);
        String content = JsonUtils.getJsonString(plainText, "content");
        screenW = JsonUtils.getJsonInt(json, "screenW");
        screenH = JsonUtils.getJsonInt(json, "screenH");
        sdp = new SessionDescription(SessionDescription.Type.OFFER, content);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.msgId);
        dest.writeString(this.fromId);
        dest.writeString(this.inviteId);
        dest.writeInt(this.callType);
        dest.writeLong(this.msgTime);
        dest.writeLong(this.sortTime);
        dest.writeString(this.callId);
        dest.writeString(this.pubKey);
        dest.writeInt(this.encrypt);
        dest.writeParcelable(this.sdp, flags);
        dest.writeByte(this.decryptStatus ? (byte) 1 : (byte) 0);
        dest.writeInt(this.screenW);
        dest.writeInt(this.screenH);
        dest.writeInt(this.status);
        dest.writeString(this.teaKey);
        dest.writeString(this.encryptContent);
    }

    /**
     * Does not call initTimestamps, so msgTime and sortTime keep the values that were written
     * rather than the time of unpacking.
     */
    protected RTCCallInfo(Parcel in) {
        this.msgId = in.readString();
        this.fromId = in.readString();
        this.inviteId = in.readString();
        this.callType = in.readInt();
        this.msgTime = in.readLong();
        this.sortTime = in.readLong();
        this.callId = in.readString();
        this.pubKey = in.readString();
        this.encrypt = in.readInt();
        // The SessionDescription class loader is needed to find the nested Parcelable's class.
        this.sdp = in.readParcelable(SessionDescription.class.getClassLoader());
        this.decryptStatus = in.readByte() != 0;
        this.screenW = in.readInt();
        this.screenH = in.readInt();
        this.status = in.readInt();
        this.teaKey = in.readString();
        this.encryptContent = in.readString();
    }

    public static final Parcelable.Creator<RTCCallInfo> CREATOR = new Parcelable.Creator<RTCCallInfo>() {
        @Override
        public RTCCallInfo createFromParcel(Parcel source) {
            return new RTCCallInfo(source);
        }

        @Override
        public RTCCallInfo[] newArray(int size) {
            return new RTCCallInfo[size];
        }
    };
}
