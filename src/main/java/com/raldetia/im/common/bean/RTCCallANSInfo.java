/*
 * Describes the answer side of a call: who answers whom, whether the call was taken or refused,
 * and the WebRTC answer description with the screen size. A new object gets a random message id, a
 * TrueTime timestamp and a random one-time key for encrypting its content. As a DecryptResult it
 * exposes that key, the public key and a plain-text JSON of the description. fromJson rebuilds the
 * answer from decrypted JSON, markDecryptFailed records a failed decrypt, and the Parcel methods
 * move the whole object between Android components.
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

public class RTCCallANSInfo implements Parcelable, DecryptResult {
    private String callId;//会话id
    private String fromId;//发起方id
    private String toId;//接收方id
    private String msgId;//简单的随机消息id
    private long msgTime;//消息创建时间
    private String pubKey;//发起方公钥
    private int encrypt = 1;//0:不加密  非0:加密
    private SessionDescription sdp;//发出的sdp内容
    /**
     * Starts true; markDecryptFailed sets it false and no method sets it back, though the Parcel
     * constructor restores whatever value was written.
     */
    private boolean decryptStatus = true;//解密状态，false-解密失败
    private String teaKey;//一次性TEA密钥，创建时随机生成
    private String encryptContent;//完全加密的内容

    /**
     * Defaults to 0, so a new object reports isAccepted true until setAcceptStatus says otherwise;
     * a value of 1 makes both isAccepted and isRefused false.
     */
    private int acceptStatus;//0:已接通  1.挂断  2.已拒绝
    private int screenW;
    private int screenH;
    public RTCCallANSInfo() {
        //生成随机的默认参数
        msgId = IMMessage.getRandomMsgId();
        msgTime = TrueTime.currentTimeMillis();
        // Generated per object, so each answer gets its own key unless setTeaKey replaces it.
        teaKey = EncryptLib.generateRandomKey();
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
    public String getPubKey() {
        return pubKey;
    }

    public void setPubKey(String pubKey) {
        this.pubKey = pubKey;
    }

    public SessionDescription getSdp() {
        return sdp;
    }

    public void setSdp(SessionDescription sdp) {
        this.sdp = sdp;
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
        return toPlainJson();
    }

    public void setEncryptContent(String encryptContent) {
        this.encryptContent = encryptContent;
    }

    public int getAcceptStatus() {
        return acceptStatus;
    }

    public void setAcceptStatus(int acceptStatus) {
        this.acceptStatus = acceptStatus;
    }
    public boolean isAccepted(){
        return acceptStatus == 0;
    }
    public boolean isRefused(){
        return acceptStatus == 2;
    }

    public void setScreenW(int screenW) {
        this.screenW = screenW;
    }

    public void setScreenH(int screenH) {
        this.screenH = screenH;
    }

    public String getCallId() {
        return callId;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    /**
     * Packs only the description text and the screen size; the sdp type is not stored because
     * fromJson always rebuilds it as an ANSWER. Example: description "v=0..." on a 1080 by 1920
     * screen gives {"content":"v=0...","screenW":1080,"screenH":1920}, with keys in any order.
     */
    public String toPlainJson() throws JSONException {
        if (sdp == null) {
            return null;
        } else {
            JSONObject json = new JSONObject();
            json.put("content", sdp.description);
            json.put("screenW", screenW);
            json.put("screenH", screenH);
            return json.toString();
        }
    }

    /**
     * Expects JSON shaped like the output of toPlainJson; the screen size is read from the parsed
     * object, while the content is taken from the raw text through JsonUtils.
     */
    public void fromJson(String plainText) throws JSONException {
        JSONObject json = new JSONObject(plainText);
        String content = JsonUtils.getJsonString(plainText, "content");
        screenW = JsonUtils.getJsonInt(json, "screenW");
        screenH = JsonUtils.getJsonInt(json, "screenH");
        // Always typed ANSWER, whatever type the sender's sdp had.
        sdp = new SessionDescription(SessionDescription.Type.ANSWER, content);
    }

    @Override
    public String toString() {
        return "RTCCallANSInfo{" +
                "fromId='" + fromId + '\'' +
                ", toId='" + toId + '\'' +
                ", msgId='" + msgId + '\'' +
                ", callId='" + callId + '\'' +
                ", msgTime=" + msgTime +
                ", pubKey='" + pubKey + '\'' +
                ", encrypt=" + encrypt +
                ", sdp=" + sdp +
                ", decryptStatus=" + decryptStatus +
                ", teaKey='" + teaKey + '\'' +
                ", encryptContent='" + encryptContent + '\'' +
                ", acceptStatus=" + acceptStatus +
                ", screenW=" + screenW +
                ", screenH=" + screenH +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.callId);
        dest.writeString(this.fromId);
        dest.writeString(this.toId);
        dest.writeString(this.msgId);
        dest.writeLong(this.msgTime);
        dest.writeString(this.pubKey);
        dest.writeInt(this.encrypt);
        dest.writeParcelable(this.sdp, flags);
        dest.writeByte(this.decryptStatus ? (byte) 1 : (byte) 0);
        dest.writeString(this.teaKey);
        dest.writeString(this.encryptContent);
        dest.writeInt(this.acceptStatus);
        dest.writeInt(this.screenW);
        dest.writeInt(this.screenH);
    }

    /**
     * Skips the public constructor, so no new msgId, msgTime or teaKey is generated; all three
     * come from the parcel, and the initial encrypt and decryptStatus values are overwritten as
     * well.
     */
    protected RTCCallANSInfo(Parcel in) {
        this.callId = in.readString();
        this.fromId = in.readString();
        this.toId = in.readString();
        this.msgId = in.readString();
        this.msgTime = in.readLong();
        this.pubKey = in.readString();
        this.encrypt = in.readInt();
        // Uses the SessionDescription class loader so the nested Parcelable's class can be found
        // while unpacking.
        this.sdp = in.readParcelable(SessionDescription.class.getClassLoader());
        this.decryptStatus = in.readByte() != 0;
        this.teaKey = in.readString();
        this.encryptContent = in.readString();
        this.acceptStatus = in.readInt();
        this.screenW = in.readInt();
        this.screenH = in.readInt();
    }

    public static final Parcelable.Creator<RTCCallANSInfo> CREATOR = new Parcelable.Creator<RTCCallANSInfo>() {
        @Override
        public RTCCallANSInfo createFromParcel(Parcel source) {
            return new RTCCallANSInfo(source);
        }

        @Override
        public RTCCallANSInfo[] newArray(int size) {
            return new RTCCallANSInfo[size];
        }
    };
}
