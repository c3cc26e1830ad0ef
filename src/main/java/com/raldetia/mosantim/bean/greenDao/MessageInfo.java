/*
 * Extends IMMessage with per-device state that the UI and storage use: received flags, send
 * status, upload progress, resend count, collect and animation flags, send time and the sending
 * client type. When built from a raw IMMessage, only the message fields are copied and all local
 * state keeps its defaults. ReceivedStatus packs read, received and downloaded into one int bit
 * mask and mirrors each bit in a boolean. Both classes are Parcelable; each writes its superclass
 * fields first and reads everything back in the same order.
 */
package com.raldetia.mosantim.bean.greenDao;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.raldetia.im.common.message.IMMessage;
import com.raldetia.im.common.message.IMMessageBody;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MessageInfo extends IMMessage implements Parcelable {

    /**
     * Starts with all bits clear, so a fresh message is unread, not received and not downloaded.
     */
    private ReceivedStatus receivedStatus = new ReceivedStatus();

    /**
     * 发送状态
     * {@link SendStatus}
     */
    private int sendStatus = MessageInfo.SendStatus.STATUS_SENDING;

    /**
     * 后续操作是否需要tip
     */
    private boolean needTip = true;

    /**
     * 语音是否下载
     */
    private boolean isVoiceDownload = true;


    /**
     * 上传进度
     */
    private int uploadPercent;

    /**
     * Starts at 0. It is copied by GroupMessageInfo's copy constructor and parcelled as an int.
     */
    private int notifyResendTime;

    /**
     * 是否收藏
     */
    private boolean isCollect;
    /**
     * 是否正在播放动画
     */
    private boolean isPlayingAnimation;
    /**
     * 发送时间
     */
    private long sendedTime;

    /**
     * 发送结束端
     * {@link SendEndType}
     */
    private int sendEndType = SendEndType.ANDROID;

    public MessageInfo() {
    }

    /**
     * Reads in the exact order writeToParcel writes. Any field added there must be read here at
     * the same position, after super(in) has consumed the IMMessage part.
     */
    protected MessageInfo(Parcel in) {
        super(in);
        this.receivedStatus = in.readParcelable(ReceivedStatus.class.getClassLoader());
        this.sendStatus = in.readInt();
        this.uploadPercent = in.readInt();
        this.notifyResendTime = in.readInt();
        this.isCollect = in.readByte() != 0;
        this.isPlayingAnimation = in.readByte() != 0;
        this.needTip = in.readByte() != 0;
        this.isVoiceDownload = in.readByte() != 0;
        this.sendedTime = in.readLong();
        this.sendEndType = in.readInt();
    }

    public static final Creator<MessageInfo> CREATOR = new Creator<MessageInfo>() {
        @Override
        public MessageInfo createFromParcel(Parcel in) {
            return new MessageInfo(in);
        }

        @Override
        public MessageInfo[] newArray(int size) {
            return new MessageInfo[size];
        }
    };

    /**
     * Copies message fields from a raw IMMessage. Local state such as sendStatus and
     * receivedStatus keeps its defaults. The body is copied only when the message was decrypted;
     * otherwise decryptFail is called.
     */
    public MessageInfo(IMMessage message) {
        if (message != null) {
            this.setMsgId(message.getMsgId());
            this.setMsgType(message.getMsgType());
            this.setEncrypt(message.getEncrypt());
            this.setCacheId(message.getCacheId());
            if (!message.isDecrypt()) {
                this.decryptFail();
            }
            this.setMsgTime(message.getMsgTime());
            this.setFromId(message.getFromId());
            this.setToId(message.getToId());
            this.setPubKey(message.getPubKey());
            this.setSortTime(message.getSortTime());

            // The body's tea key wins. If it is null or empty, the tea key carried on the message
            // itself is used.
            String teaKey = null;
            if (message.isDecrypt()) {
                IMMessageBody msgBody = message.getMsgBody();
                this.setMsgBody(msgBody);
                teaKey = msgBody.getMsgTeaKey();
            }
            if (TextUtils.isEmpty(teaKey)) {
                teaKey = message.getTeaKey();
            }
            this.setTeaKey(teaKey);
            this.setExtend(message.getExtend());
            this.setEncryptContent(message.getEncryptContent());
            this.setErrorCode(message.getErrorCode());
            this.setErrorCodeEnum(message.getErrorCodeEnum());
        }
    }

    public ReceivedStatus getReceivedStatus() {
        return receivedStatus;
    }

    public void setReceivedStatus(ReceivedStatus receivedStatus) {
        this.receivedStatus = receivedStatus;
    }

    /**
     * 重置消息为未读,未接受，未下载
     */
    public void resetReceivedStatus() {
        // Replaces the object rather than clearing its bits. Any ReceivedStatus reference taken
        // earlier keeps its old flags.
        this.receivedStatus = new ReceivedStatus();
    }

    public int getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(int sendStatus) {
        this.sendStatus = sendStatus;
    }

    public int getUploadPercent() {
        return uploadPercent;
    }

    public void setUploadPercent(int uploadPercent) {
        this.uploadPercent = uploadPercent;
    }

    public int getNotifyResendTime() {
        return notifyResendTime;
    }

    public void setNotifyResendTime(int notifyResendTime) {
        this.notifyResendTime = notifyResendTime;
    }

    public boolean isCollect() {
        return isCollect;
    }

    public void setCollect(boolean collect) {
        isCollect = collect;
    }

    public boolean isPlayingAnimation() {
        return isPlayingAnimation;
    }

    public void setPlayingAnimation(boolean playingAnimation) {
        isPlayingAnimation = playingAnimation;
    }

    public boolean isNeedTip() {
        return needTip;
    }

    public void setNeedTip(boolean needTip) {
        this.needTip = needTip;
    }

    public boolean isVoiceDownload() {
        return isVoiceDownload;
    }

    public void setVoiceDownload(boolean voiceDownload) {
        isVoiceDownload = voiceDownload;
    }

    public long getSendedTime() {
        return sendedTime;
    }

    public void setSendedTime(long sendedTime) {
        this.sendedTime = sendedTime;
    }

    public int getSendEndType() {
        return sendEndType;
    }

    public void setSendEndType(int sendEndType) {
        this.sendEndType = sendEndType;
    }

    @Override
    public String toString() {
        // Prints the local fields, then appends the IMMessage representation.
        return "MessageInfo{" +
                "receivedStatus=" + receivedStatus +
                ", sendStatus=" + sendStatus +
                ", uploadPercent=" + uploadPercent +
                ", notifyResendTime=" + notifyResendTime +
                ", isCollect=" + isCollect +
                ", isPlayingAnimation=" + isPlayingAnimation +
                ", needTip=" + needTip +
                ", isVoiceDownload=" + isVoiceDownload +
                ", sendedTime=" + sendedTime +
                ", sendEndType=" + sendEndType +
                "} " + super.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // IMMessage data is written first, so the Parcel constructor's super(in) consumes it
        // before these fields are read.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.receivedStatus, flags);
        dest.writeInt(this.sendStatus);
        dest.writeInt(this.uploadPercent);
        dest.writeInt(this.notifyResendTime);
        dest.writeByte(this.isCollect ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isPlayingAnimation ? (byte) 1 : (byte) 0);
        dest.writeByte(this.needTip ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isVoiceDownload ? (byte) 1 : (byte) 0);
        dest.writeLong(this.sendedTime);
        dest.writeInt(this.sendEndType);
    }

    /**
     * The numeric values don't follow declaration order. STATUS_FAILED is 32, which sits between
     * STATUS_SENDING at 16 and STATUS_SENDED at 48.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SendStatus {
        int STATUS_SENDING = 16;

        int STATUS_SENDED = 48;

        int STATUS_RECEIVED = 64;

        int STATUS_READED = 80;

        int STATUS_FAILED = 32;
    }

    /**
     * Source-only int constants for sendEndType, which defaults to ANDROID (0).
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SendEndType {
        int ANDROID = 0;

        int IOS = 1;

        int PC = 2;
    }

    /**
     * Bit mask of receipt state: READ is bit 0 (1), RECEIVED bit 1 (2) and DOWNLOADED bit 2 (4).
     * The booleans repeat the bits for direct checks.
     */
    public static class ReceivedStatus implements Parcelable {

        private static final int READ = 1 << 0;

        private static final int RECEIVED = 1 << 1;

        private static final int DOWNLOADED = 1 << 2;


        public static final Creator<ReceivedStatus> CREATOR = new Creator<ReceivedStatus>() {
            @Override
            public ReceivedStatus createFromParcel(Parcel in) {
                return new ReceivedStatus(in);
            }

            @Override
            public ReceivedStatus[] newArray(int size) {
                return new ReceivedStatus[size];
            }
        };

        /**
         * flag and the three booleans must agree. Only the int constructor and the setters keep
         * them in step, and each setter updates its bit and its boolean together.
         */
        private int flag = 0;
        private boolean isRead = false;
        private boolean isReceived = false;
        private boolean isDownload = false;

        public ReceivedStatus() {

        }

        /**
         * Decodes a stored mask. For example, flag 5 (binary 101) gives read and downloaded but
         * not received. Bits above bit 2 stay in flag but set no boolean.
         */
        public ReceivedStatus(int flag) {
            this.flag = flag;
            this.isRead = ((flag & READ) == READ);
            this.isReceived = ((flag & RECEIVED) == RECEIVED);
            this.isDownload = ((flag & DOWNLOADED) == DOWNLOADED);
        }


        /**
         * Restores the mask and the three bytes separately, in writeToParcel order, rather than
         * rebuilding the booleans from the mask.
         */
        protected ReceivedStatus(Parcel in) {
            this.flag = in.readInt();
            this.isRead = in.readByte() != 0;
            this.isReceived = in.readByte() != 0;
            this.isDownload = in.readByte() != 0;
        }

        public int getFlag() {
            return flag;
        }

        public boolean isRead() {
            return isRead;
        }

        /**
         * Only sets the bit. No method clears READ or RECEIVED, so these can only move from false
         * to true.
         */
        public void setRead() {
            flag |= READ;
            this.isRead = true;
        }

        public boolean isReceived() {
            return isReceived;
        }

        public void setReceived() {
            flag |= RECEIVED;
            this.isReceived = true;
        }

        public boolean isDownload() {
            return isDownload;
        }

        public void setDownload() {
            flag |= DOWNLOADED;
            this.isDownload = true;
        }

        /**
         * The only method that clears a bit. For example, flag 7 with download false becomes 7 &
         * 0xfb = 3, so read and received stay set.
         */
        public void setDownload(boolean download) {
            this.isDownload = download;
            if (isDownload) {
                flag |= DOWNLOADED;
            } else {
                // 只保留低 8 位，并清除下载标记
                flag &= 0xfb;
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes the mask followed by the three booleans as bytes, matching the Parcel
            // constructor's read order.
            dest.writeInt(this.flag);
            dest.writeByte(this.isRead ? (byte) 1 : (byte) 0);
            dest.writeByte(this.isReceived ? (byte) 1 : (byte) 0);
            dest.writeByte(this.isDownload ? (byte) 1 : (byte) 0);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
