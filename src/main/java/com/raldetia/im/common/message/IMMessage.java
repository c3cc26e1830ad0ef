/*
 * Models one chat message: ids, sender and receiver, timing, encryption state, mentions and a
 * typed body, and it can be passed between processes as a Parcelable. The factory methods create a
 * message, which gets a fresh id, the current clock time and a random tea key, then build a body
 * and hand it to setMsgBody, which copies the body's content type. For local storage the body is
 * turned into JSON and encrypted into msgBodyLocalEncrypt. getMsgBody reverses that lazily through
 * bodyDecoder when only the encrypted string is held. getPubKey, getTeaKey and getPlainText answer
 * the decryption interface, and isValid looks only at the encrypted payload.
 */
package com.raldetia.im.common.message;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.raldetia.encrypt.EncryptLib;
import com.raldetia.encrypt.Md5Util;
import com.raldetia.error.ApiException2;
import com.raldetia.im.common.ErrorMessages;
import com.raldetia.im.common.bean.GroupKey;
import com.raldetia.im.common.message.codec.DefMsgBodyDecoder;
import com.raldetia.im.common.message.codec.MsgBodyDecoder;
import com.raldetia.im.common.message.expand.IMImageMsgBody;
import com.raldetia.im.common.message.expand.IMLocationMsgBody;
import com.raldetia.im.common.message.expand.IMTextMsgBody;
import com.raldetia.im.common.message.expand.IMVideoMsgBody;
import com.raldetia.im.common.message.expand.IMVisitCardBody;
import com.raldetia.im.common.message.expand.IMVoiceMsgBody;
import com.raldetia.im.db.ImDbManager;
import com.raldetia.im.proto.ImPub;
import com.raldetia.im.sdk.crypto.DecryptResult;
import com.raldetia.im.sdk.dao.GroupKeyDao;
import com.raldetia.im.socket.Validatable;
import com.raldetia.log.Logger;
import com.raldetia.truetime.TrueTime;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONException;

public class IMMessage implements Parcelable, DecryptResult, Validatable {
    private String cacheId;        //消息缓存id
    private String msgId;        //消息id
    private int contentType;    //消息类型
    /**
     * Defaults to 1, which isSingleMessage treats as one-to-one; the other checks below treat 5 as
     * group and 9 as channel.
     */
    private int msgType = 1;    //消息发送类型
    private int encrypt = 1;            //是否加密，默认加密的
    /**
     * Starts true, so a message counts as decrypted until decryptFail is called on it.
     */
    private boolean decryptStatus = true;        //消息解密状态
    private long msgTime;     //消息时间
    /**
     * Starts equal to msgTime in the constructor and in resetTime, but setSortTime can change it
     * alone, so list order need not follow send time.
     */
    private long sortTime;    //排序时间
    private String fromId;        //消息发送id
    private String toId;        //消息接收Id
    private String pubKey;
    private String teaKey;  //消息teaKey
    private MsgBodyDecoder bodyDecoder;
    /**
     * isValid checks only this string, so a message that has a body but no encrypted content fails
     * validation.
     */
    private String encryptContent;//加密后的实际内容;
    private IMMessageBody msgBody;    //消息封装体
    /**
     * The encrypted JSON form of msgBody. getEncryptMsgBody or setEncryptMsgBody fills it, and
     * getMsgBody reads it when msgBody is null.
     */
    private String msgBodyLocalEncrypt;  //本地加密存储的消息封装体
    private boolean atAll;  //是否@所有人
    private List<String> notifyUsers; //被@的成员
    private String atMessage;
    private String extend;
    /**
     * Nullable on purpose: when null, getErrorCode falls back to the number of errorCodeEnum,
     * which starts as NON_ERR.
     */
    private Integer errorCode;
    private ImPub.ErrCode errorCodeEnum = ImPub.ErrCode.NON_ERR;
    private long increaseId;  //自增id

    /**
     * Both times get the same TrueTime clock value. The id is 32 lowercase hex characters and each
     * message gets its own random tea key. The default decoder lets getMsgBody rebuild a body from
     * its encrypted copy.
     */
    public IMMessage() {
        msgTime = TrueTime.currentTimeMillis();
        sortTime = msgTime;
        msgId = getRandomMsgId();
        bodyDecoder = new DefMsgBodyDecoder();
        teaKey = EncryptLib.generateRandomKey();
    }

    public int getEncryptFlag() {
        return encrypt;
    }

    /**
     * Gives the body's send form, getJson(true), or null while no body is set. It reads the field
     * directly, so a body held only in encrypted form is not decoded here.
     */
    public String getJsonMessage() throws JSONException {
        if (msgBody != null) {
            return msgBody.getJson(true);
        }
        return null;
    }

    /**
     * Overwrites sortTime too, so any sort time set earlier is lost.
     */
    public void resetTime() {
        msgTime = TrueTime.currentTimeMillis();
        sortTime = msgTime;
    }

    @Override
    public String getPubKey() {
        // For a group message (type 5) a stored group key for toId and fromId replaces the cached
        // value when one is found. Otherwise, or with no database manager, the last value set is
        // returned. A found key stays in the field, so writeToParcel writes it too.
        if (5 == msgType && ImDbManager.getInstance() != null) {
            GroupKeyDao keyDao = ImDbManager.getInstance().getDao(GroupKeyDao.class);
            GroupKey key = keyDao.query(new GroupKey(toId, fromId));
            if (key != null) {
                pubKey = key.getPublicKey();
            }
        }
        return pubKey;
    }

    public void setPubKey(String pubKey) {
        this.pubKey = pubKey;
    }

    @Override
    public String getTeaKey() {
        return teaKey;
    }

    public void setTeaKey(String teaKey) {
        this.teaKey = teaKey;
    }

    /**
     * The text handed to encryption is the same send JSON as getJsonMessage, so it is null when
     * there is no body.
     */
    @Override
    public String getPlainText() throws JSONException {
        return getJsonMessage();
    }

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    @Deprecated
    public boolean isAtMe() {
        // True when everyone is mentioned, or when the receiver id is in notifyUsers. An empty
        // toId never matches.
        return atAll || (notifyUsers != null && (!TextUtils.isEmpty(toId)) && notifyUsers.contains(toId));
    }

    public int getContentType() {
        return contentType;
    }

    public String getMsgId() {
        return msgId;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public int getMsgType() {
        return msgType;
    }

    public String getFromId() {
        return fromId;
    }

    public String getToId() {
        return toId;
    }

    public void setMsgTime(long time) {
        msgTime = time;
    }

    public long getSortTime() {
        return sortTime;
    }

    public void setSortTime(long sortTime) {
        this.sortTime = sortTime;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    /**
     * Null or empty ids are ignored, so the id made in the constructor stays.
     */
    public void setMsgId(String msgId) {
        if (!TextUtils.isEmpty(msgId)) {
            this.msgId = msgId;
        }
    }

    public String getCacheId() {
        return cacheId;
    }

    public void setCacheId(String cacheId) {
        this.cacheId = cacheId;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public void setToId(String toId) {
        this.toId = toId;
    }

    /**
     * The body must not be null, because its content type is read at once to keep contentType in
     * step.
     */
    public void setMsgBody(IMMessageBody msgBody) {
        this.msgBody = msgBody;
        contentType = msgBody.getContentType();
    }

    public void setBodyDecoder(MsgBodyDecoder bodyDecoder) {
        this.bodyDecoder = bodyDecoder;
    }

    public void setEncrypt(int encrypt) {
        this.encrypt = encrypt;
    }

    public int getEncrypt() {
        return encrypt;
    }

    public String getEncryptContent() {
        return encryptContent;
    }

    public void setEncryptContent(String encryptContent) {
        this.encryptContent = encryptContent;
    }

    /**
     * Turns the body into its local JSON, getJson(false), encrypts it and caches the result. On a
     * JSON or encryption failure the error is logged and the last cached string, possibly null, is
     * returned. msgBody must be set before this is called.
     */
    public String getEncryptMsgBody() {
        try {
            String json = msgBody.getJson(false);
            msgBodyLocalEncrypt = EncryptLib.getInstance().encryptText(json);
        } catch (JSONException e) {
            Logger.errorWithException("json序列化失败 ", e);
        } catch (ApiException2 e) {
            Logger.errorWithException("加密失败 ", e);
        }

        return msgBodyLocalEncrypt;
    }

    public void setEncryptMsgBody(String encryptMsgBody) {
        msgBodyLocalEncrypt = encryptMsgBody;
    }

    /**
     * Rebuilds the body on first use. If none is held and an encrypted copy exists, the copy is
     * decrypted and decoded, which also sets contentType. Failures are logged and give null, and
     * an empty decrypted string also leaves the body null.
     */
    public IMMessageBody getMsgBody() {
        if (this.msgBody == null) {
            try {
                if (TextUtils.isEmpty(msgBodyLocalEncrypt)) {
                    return null;
                }
                String json = EncryptLib.getInstance().decryptText(msgBodyLocalEncrypt);
                if (!TextUtils.isEmpty(json)) {
                    decodeBody(json);
                }
            } catch (ApiException2 e) {
                Logger.errorWithException("解密失败", e);
            } catch (JSONException e) {
                Logger.errorWithException("解析body失败", e);
            }
        }
        return msgBody;
    }

    public static IMMessage createUnknownMessage() {
        return null;
    }

    public static IMMessage createEmptyMessage() {
        return new IMMessage();
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Adding or moving a field
     * needs the same change in both places, or every later field reads the wrong data.
     */
    protected IMMessage(Parcel in) {
        this.cacheId = in.readString();
        this.msgId = in.readString();
        this.contentType = in.readInt();
        this.msgType = in.readInt();
        this.encrypt = in.readInt();
        this.decryptStatus = in.readByte() != 0;
        this.msgTime = in.readLong();
        this.sortTime = in.readLong();
        this.fromId = in.readString();
        this.toId = in.readString();
        this.pubKey = in.readString();
        this.teaKey = in.readString();
        this.msgBody = in.readParcelable(IMMessageBody.class.getClassLoader());
        this.msgBodyLocalEncrypt = in.readString();
        this.bodyDecoder = in.readParcelable(MsgBodyDecoder.class.getClassLoader());
        this.encryptContent = in.readString();
        this.atAll = in.readByte() != 0;
        this.notifyUsers = in.createStringArrayList();
        this.atMessage = in.readString();
        this.extend = in.readString();
        // errorCode goes through writeValue and readValue so that a null survives the trip.
        this.errorCode = (Integer) in.readValue(Integer.class.getClassLoader());
        int tmpErrorCodeEnum = in.readInt();
        // The enum travels as its ordinal, with -1 for null, so reordering the ImPub.ErrCode
        // constants changes what parceled values read back as.
        this.errorCodeEnum = tmpErrorCodeEnum == -1 ? null : ImPub.ErrCode.values()[tmpErrorCodeEnum];
        this.increaseId = in.readLong();
    }

    /**
     * Uses whatever decoder is set at the time, then refreshes contentType from the decoded body.
     * A JSONException from the decoder reaches the caller.
     */
    public void decodeBody(@NonNull String bodyJson) throws JSONException {
        msgBody = bodyDecoder.decode(bodyJson);
        contentType = msgBody.getContentType();
    }

    public void decryptFail() {
        decryptStatus = false;
    }

    public void decryptSuccess() {
        decryptStatus = true;
    }

    public boolean isDecrypt() {
        return decryptStatus;
    }

    /**
     * Creates the list on the first call, even for an empty user. Empty ids and ids already in the
     * list are skipped, so this path never adds duplicates.
     */
    public void addNotifyUser(String user) {
        if (notifyUsers == null) {
            notifyUsers = new ArrayList<String>();
        }
        if (!TextUtils.isEmpty(user) && !notifyUsers.contains(user)) {
            notifyUsers.add(user);
        }
    }

    public void atAll() {
        atAll = true;
    }

    public boolean isAtAll() {
        return atAll;
    }

    public void setAtAll(boolean atAll) {
        this.atAll = atAll;
    }

    /**
     * List.remove takes out only the first matching entry, and a list that was never created is
     * left as null.
     */
    public void removeNotifyUser(String user) {
        if (!TextUtils.isEmpty(user) && notifyUsers != null) {
            notifyUsers.remove(user);
        }
    }

    public List<String> getNotifyUsers() {
        return notifyUsers;
    }

    /**
     * A number set explicitly wins over the enum: after setErrorCode(7) this returns 7, whatever
     * errorCodeEnum holds.
     */
    public int getErrorCode() {
        return errorCode == null ? errorCodeEnum.getNumber() : errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * Looks up the message text for whichever code getErrorCode picked.
     */
    public String getError() {
        return ErrorMessages.getErrorMessage(getErrorCode());
    }

    public ImPub.ErrCode getErrorCodeEnum() {
        return errorCodeEnum;
    }

    public void setErrorCodeEnum(ImPub.ErrCode errorCodeEnum) {
        this.errorCodeEnum = errorCodeEnum;
    }

    public long getIncreaseId() {
        return increaseId;
    }

    public void setIncreaseId(long increaseId) {
        this.increaseId = increaseId;
    }

    /**
     * The factories below share the same steps: new message, type 1, build the body, then
     * setMsgBody so that contentType matches. A group or channel send needs a later setMsgType.
     */
    public static IMMessage createTextMessage(String content) {
        IMMessage msg = new IMMessage();
        msg.setMsgType(1);
        IMTextMsgBody body = new IMTextMsgBody();
        body.setMessage(content);
        msg.setMsgBody(body);
        return msg;
    }

    public static IMMessage createImageMessage(String url) {
        IMMessage msg = new IMMessage();
        msg.setMsgType(1);
        IMImageMsgBody body = new IMImageMsgBody();
        body.setUrl(url);
        // The MD5 is taken of the URL string itself, not of the image data.
        body.setMD5(Md5Util.md5Hex(url));
        msg.setMsgBody(body);
        return msg;
    }

    public static IMMessage createLocallImageMessage(String localUrl) {
        IMMessage msg = new IMMessage();
        msg.setMsgType(1);
        IMImageMsgBody body = new IMImageMsgBody();
        body.setLocalUrl(localUrl);
        // Here the hash is taken of the local path string.
        body.setMD5(Md5Util.md5Hex(localUrl));
        msg.setMsgBody(body);
        return msg;
    }

    public static IMMessage createVoiceMessage(String url, int duration) {
        IMMessage msg = new IMMessage();
        msg.setMsgType(1);
        IMVoiceMsgBody body = new IMVoiceMsgBody();
        body.setUrl(url);
        body.setDuration(duration);
        msg.setMsgBody(body);
        return msg;
    }

    public static IMMessage createVideoMessage(String url) {
        IMMessage msg = new IMMessage();
        msg.setMsgType(1);
        IMVideoMsgBody body = new IMVideoMsgBody();
        body.setUrl(url);
        body.setDuration(10);
        body.setDescribe("测试视频");
        msg.setMsgBody(body);
        return msg;
    }

    /**
     * The card body carries this message's own tea key. Type 0 is used for this individual card
     * and 1 for the group card below.
     */
    public static IMMessage createIndVisitCardMsg(String kicId, String name, String icon, String username, int gender) {
        IMMessage msg = new IMMessage();
        msg.setMsgType(1);
        IMVisitCardBody body = new IMVisitCardBody();
        body.setMsgTeaKey(msg.getTeaKey());
        body.setIcon(icon);
        body.setId(kicId);
        body.setUsername(username);
        body.setGender(gender);
        body.setName(name);
        body.setType(0);
        msg.setMsgBody(body);
        return msg;
    }

    public static IMMessage createGroupVisitCardMsg(String kicId, String name, String icon) {
        IMMessage msg = new IMMessage();
        msg.setMsgType(1);
        IMVisitCardBody body = new IMVisitCardBody();
        body.setMsgTeaKey(msg.getTeaKey());
        body.setId(kicId);
        body.setIcon(icon);
        body.setName(name);
        body.setType(1);
        msg.setMsgBody(body);
        return msg;
    }

    public static IMMessage createLocationMessage(String lon, String lat, String content, String describe) {
        IMMessage msg = new IMMessage();
        msg.setMsgType(1);
        IMLocationMsgBody locationMsgBody = new IMLocationMsgBody();
        locationMsgBody.setLon(lon);
        locationMsgBody.setLat(lat);
        locationMsgBody.setContent(content);
        locationMsgBody.setDescribe(describe);
        msg.setMsgBody(locationMsgBody);
        return msg;
    }

    /**
     * Strips the dashes from a random UUID and lowercases it with Locale.US, giving 32 hex
     * characters whatever the device locale is.
     */
    public static String getRandomMsgId() {
        return UUID.randomUUID().toString().replace("-", "").toLowerCase(Locale.US);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * msgBody and bodyDecoder are written as Parcelables, so their concrete classes must be
     * Parcelable with their own CREATOR to be read back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.cacheId);
        dest.writeString(this.msgId);
        dest.writeInt(this.contentType);
        dest.writeInt(this.msgType);
        dest.writeInt(this.encrypt);
        dest.writeByte(this.decryptStatus ? (byte) 1 : (byte) 0);
        dest.writeLong(this.msgTime);
        dest.writeLong(this.sortTime);
        dest.writeString(this.fromId);
        dest.writeString(this.toId);
        dest.writeString(this.pubKey);
        dest.writeString(this.teaKey);
        dest.writeParcelable(this.msgBody, flags);
        dest.writeString(this.msgBodyLocalEncrypt);
        dest.writeParcelable(this.bodyDecoder, flags);
        dest.writeString(this.encryptContent);
        dest.writeByte(this.atAll ? (byte) 1 : (byte) 0);
        dest.writeStringList(this.notifyUsers);
        dest.writeString(this.atMessage);
        dest.writeString(this.extend);
        dest.writeValue(this.errorCode);
        dest.writeInt(this.errorCodeEnum == null ? -1 : this.errorCodeEnum.ordinal());
        dest.writeLong(this.increaseId);
    }

    public static final Parcelable.Creator<IMMessage> CREATOR = new Parcelable.Creator<IMMessage>() {
        @Override
        public IMMessage createFromParcel(Parcel source) {
            return new IMMessage(source);
        }

        @Override
        public IMMessage[] newArray(int size) {
            return new IMMessage[size];
        }
    };

    @Override
    public String toString() {
        return "IMMessage{" +
                "cacheId='" + cacheId + '\'' +
                ", msgId='" + msgId + '\'' +
                ", contentType=" + contentType +
                ", msgType=" + msgType +
                ", encrypt=" + encrypt +
                ", decryptStatus=" + decryptStatus +
                ", msgTime=" + msgTime +
                ", sortTime=" + sortTime +
                ", fromId='" + fromId + '\'' +
                ", toId='" + toId + '\'' +
                ", pubKey='" + pubKey + '\'' +
                ", teaKey='" + teaKey + '\'' +
                ", msgBody=" + msgBody +
                ", msgBodyLocalEncrypt='" + msgBodyLocalEncrypt + '\'' +
                ", bodyDecoder=" + bodyDecoder +
                ", encryptContent='" + encryptContent + '\'' +
                ", atAll=" + atAll +
                ", notifyUsers=" + notifyUsers +
                ", atMessage='" + atMessage + '\'' +
                ", extend='" + extend + '\'' +
                ", errorCode=" + errorCode +
                ", errorCodeEnum=" + errorCodeEnum +
                ", increaseId=" + increaseId +
                '}';
    }

    @Override
    public boolean isValid() {
        // Goes through the getter, so a subclass that overrides getEncryptContent changes what
        // counts as valid.
        return !TextUtils.isEmpty(getEncryptContent());
    }

    public boolean isGroupMessage() {
        return msgType == 5;
    }

    public boolean isSingleMessage() {
        return msgType == 1;
    }

    public boolean isChannelMessage() {
        return msgType == 9;
    }

    public void setNotifyUsers(List<String> users) {
        this.notifyUsers = users;
    }

    public String getAtMessage() {
        return this.atMessage;
    }

    public void setAtMessage(String content) {
        this.atMessage = content;
    }

}
