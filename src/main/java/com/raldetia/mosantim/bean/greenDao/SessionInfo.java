/*
 * Holds the state of one session: its id, type code, unread count, last message text and times,
 * pin state, mention data and a selection flag. It implements Parcelable so an instance can be
 * passed between Android components, and writeToParcel and the Parcel constructor must handle
 * fields in the same order. equals and hashCode use only userId and msgType, so the same id with
 * two different type codes counts as two sessions. For CleanCache it exposes userId as its key,
 * along with the type checks and the checked flag.
 */
package com.raldetia.mosantim.bean.greenDao;

import android.os.Parcel;
import android.os.Parcelable;

import com.raldetia.mosantim.bean.AtEntity;
import com.raldetia.mosantim.bean.CleanCache;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class SessionInfo implements Parcelable, CleanCache {

    /**
     * Returns userId alone as the CleanCache key, while equals also compares msgType, so sessions
     * of different types with one id share this key.
     */
    @Override
    public String getCleanId() {
        return userId;
    }

    //会话类型判断：1单聊，5群聊，9频道
    @Override
    public boolean isGroup(){
        return msgType==5;
    }

    public boolean isSingleChat(){
        return msgType==1;
    }

    @Override
    public boolean isChannel() {
        return msgType==9;
    }

    private String userId;     //会话ID
    /**
     * Boxed and starting at 0; it is parcelled with writeValue, so a null set here comes back as
     * null rather than 0.
     */
    private Integer newAddMessageNum = 0;     //未读消息数量
    private String content;     //最后聊天的内容
    private Long time;      //最后聊天时间
    /**
     * Primitive, so it defaults to 0 and is parcelled with writeLong; unlike time it can never be
     * null.
     */
    private long sortTime;
    private long draftTime;         //草稿时间
    private Integer decryptError = 0;        //是否存在需要解密的消息; !=0为有需要解密的消息, 默认值0
    /**
     * isTop and setTop read and write this field as 1 or 0.
     */
    private Integer onTop = 0;       //是否置顶；1表示置顶
    private Long topTime;        //置顶的时间

    private Integer msgType;
    /**
     * A new instance starts at 16, and the value is copied through the parcel unchanged.
     */
    private int sendStatus = 16;
    private String fromId;

    private boolean isNotifyMe;
    private boolean isNotifyAll;
    private boolean isSystemNotify;
    private int inputType;
    /**
     * A fresh instance counts as checked until setChecked(false) is called; the flag is parcelled,
     * so it survives a round trip.
     */
    private boolean isChecked = true;
    @Override
    public boolean isChecked() {
        return isChecked;
    }

    @Override
    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    private boolean isMarkUnReadHand;//手动标记未读

    private String lastMessageId;//该用户最后一条消息的msgkey

    private String readIndex;//已经阅读过的消息编号

    /**
     * Starts as an empty list, so a new instance never returns null here; the setter stores the
     * list it is given and the getter returns that same list, so changes by callers show up in
     * this object.
     */
    private List<AtEntity> atEntityList = new ArrayList<>();
    private int existAt;//0,1
    private int contentType;
    private int rtcCallType;
    private String atList;
    private String atReadIndex;
    /**
     * Like atLoadedList, this starts empty and is parcelled with writeStringList.
     */
    private List<String> atAllList = new ArrayList<>();
    private List<String> atLoadedList = new ArrayList<>();

    /**
     * Leaves every field at its declared default: counts and onTop 0, sendStatus 16, checked true,
     * empty lists.
     */
    public SessionInfo() {
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Returns the same static CREATOR field that Android uses to rebuild instances.
     */
    public static Creator<SessionInfo> getCREATOR() {
        return CREATOR;
    }

    public Integer getNewAddMessageNum() {
        return newAddMessageNum;
    }

    public void setNewAddMessageNum(Integer newAddMessageNum) {
        this.newAddMessageNum = newAddMessageNum;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public long getSortTime() {
        return sortTime;
    }

    public void setSortTime(long sortTime) {
        this.sortTime = sortTime;
    }

    public long getDraftTime() {
        return draftTime;
    }

    public void setDraftTime(long draftTime) {
        this.draftTime = draftTime;
    }

    public Integer getDecryptError() {
        return decryptError;
    }

    public void setDecryptError(Integer decryptError) {
        this.decryptError = decryptError;
    }

    public Integer getOnTop() {
        return onTop;
    }

    public void setOnTop(Integer onTop) {
        this.onTop = onTop;
    }

    /**
     * True only when onTop is exactly 1; for example, onTop 2 reads as not pinned.
     */
    public boolean isTop() {
        return this.onTop == 1;
    }

    /**
     * Writes 1 or 0 into onTop and leaves topTime as it is.
     */
    public void setTop(boolean onTop) {
        this.onTop = onTop ? 1 : 0;
    }

    public Long getTopTime() {
        return topTime;
    }

    public void setTopTime(Long topTime) {
        this.topTime = topTime;
    }

    public int getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(int sendStatus) {
        this.sendStatus = sendStatus;
    }

    public Integer getMsgType() {
        return msgType;
    }

    public void setMsgType(Integer msgType) {
        this.msgType = msgType;
    }

    public String getFromId() {
        return fromId;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public boolean isNotifyMe() {
        return isNotifyMe;
    }

    public void setNotifyMe(boolean notifyMe) {
        isNotifyMe = notifyMe;
    }

    public boolean isNotifyAll() {
        return isNotifyAll;
    }

    public void setNotifyAll(boolean notifyAll) {
        isNotifyAll = notifyAll;
    }

    public boolean isSystemNotify() {
        return isSystemNotify;
    }

    public void setSystemNotify(boolean systemNotify) {
        isSystemNotify = systemNotify;
    }

    public int getInputType() {
        return inputType;
    }

    public void setInputType(int inputType) {
        this.inputType = inputType;
    }

    public boolean isMarkUnReadHand() {
        return isMarkUnReadHand;
    }

    public void setMarkUnReadHand(boolean markUnReadHand) {
        isMarkUnReadHand = markUnReadHand;
    }

    public String getLastMessageId() {
        return lastMessageId;
    }

    public void setLastMessageId(String lastMessageId) {
        this.lastMessageId = lastMessageId;
    }

    public String getReadIndex() {
        return readIndex;
    }

    public void setReadIndex(String readIndex) {
        this.readIndex = readIndex;
    }

    public List<AtEntity> getAtEntityList() {
        return atEntityList;
    }

    public void setAtEntityList(List<AtEntity> atEntityList) {
        this.atEntityList = atEntityList;
    }

    public String getAtList() {
        return atList;
    }

    public void setAtList(String atList) {
        this.atList = atList;
    }

    public String getAtReadIndex() {
        return atReadIndex;
    }

    public void setAtReadIndex(String atReadIndex) {
        this.atReadIndex = atReadIndex;
    }

    public List<String> getAtAllList() {
        return atAllList;
    }

    public void setAtAllList(List<String> atAllList) {
        this.atAllList = atAllList;
    }

    public List<String> getAtLoadedList() {
        return atLoadedList;
    }

    public void setAtLoadedList(List<String> atLoadedList) {
        this.atLoadedList = atLoadedList;
    }

    public int getExistAt() {
        return existAt;
    }

    public void setExistAt(int existAt) {
        this.existAt = existAt;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public int getRtcCallType() {
        return rtcCallType;
    }

    public void setRtcCallType(int rtcCallType) {
        this.rtcCallType = rtcCallType;
    }

    @Override
    public String toString() {
        return "SessionInfo{" +
                "userId='" + userId + '\'' +
                ", newAddMessageNum=" + newAddMessageNum +
                ", content='" + content + '\'' +
                ", time=" + time +
                ", sortTime=" + sortTime +
                ", draftTime=" + draftTime +
                ", decryptError=" + decryptError  +
                ", onTop=" + onTop +
                ", topTime=" + topTime +
                ", msgType=" + msgType +
                ", sendStatus=" + sendStatus +
                ", fromId='" + fromId + '\'' +
                ", isNotifyMe=" + isNotifyMe +
                ", isNotifyAll=" + isNotifyAll +
                ", isSystemNotify=" + isSystemNotify +
                ", inputType=" + inputType +
                ", isChecked=" + isChecked +
                ", isMarkUnReadHand=" + isMarkUnReadHand +
                ", lastMessageId='" + lastMessageId + '\'' +
                ", readIndex='" + readIndex + '\'' +
                ", existAt=" + existAt +
                ", atList='" + atList + '\'' +
                ", atReadIndex='" + atReadIndex + '\'' +
                ", atEntityList=" + atEntityList +
                ", atAllList=" + atAllList +
                ", atLoadedList=" + atLoadedList +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order of writes here is the wire format, and the Parcel constructor reads it back step
     * by step, so adding, removing or moving a write needs the same change there.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userId);
        // Boxed fields go through writeValue, which tags the type and allows null, so the reader
        // must call readValue at the same position.
        dest.writeValue(this.newAddMessageNum);
        dest.writeString(this.content);
        dest.writeValue(this.time);
        dest.writeLong(this.sortTime);
        dest.writeLong(this.draftTime);
        dest.writeValue(this.decryptError);
        dest.writeValue(this.onTop);
        dest.writeValue(this.topTime);
        dest.writeValue(this.msgType);
        dest.writeInt(this.sendStatus);
        dest.writeString(this.fromId);
        // Booleans are stored as one byte, 1 or 0, and read back as true for any non-zero byte.
        dest.writeByte(this.isNotifyMe ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isNotifyAll ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isSystemNotify ? (byte) 1 : (byte) 0);
        dest.writeInt(this.inputType);
        dest.writeByte(this.isChecked ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isMarkUnReadHand ? (byte) 1 : (byte) 0);
        dest.writeString(this.lastMessageId);
        dest.writeString(this.readIndex);
        dest.writeInt(this.existAt);
        dest.writeString(this.atList);
        dest.writeString(this.atReadIndex);
        // writeTypedList needs AtEntity to be Parcelable; the constructor reads it back with
        // AtEntity.CREATOR.
        dest.writeTypedList(this.atEntityList);
        dest.writeStringList(this.atAllList);
        dest.writeStringList(this.atLoadedList);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; one extra or missing read shifts
     * every later field.
     */
    protected SessionInfo(Parcel in) {
        this.userId = in.readString();
        // readValue returns the boxed value or null as it was written, so the cast yields null
        // when null was stored.
        this.newAddMessageNum = (Integer) in.readValue(Integer.class.getClassLoader());
        this.content = in.readString();
        this.time = (Long) in.readValue(Long.class.getClassLoader());
        this.sortTime = in.readLong();
        this.draftTime = in.readLong();
        this.decryptError = (Integer) in.readValue(Integer.class.getClassLoader());
        this.onTop = (Integer) in.readValue(Integer.class.getClassLoader());
        this.topTime = (Long) in.readValue(Long.class.getClassLoader());
        this.msgType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.sendStatus = in.readInt();
        this.fromId = in.readString();
        this.isNotifyMe = in.readByte() != 0;
        this.isNotifyAll = in.readByte() != 0;
        this.isSystemNotify = in.readByte() != 0;
        this.inputType = in.readInt();
        this.isChecked = in.readByte() != 0;
        this.isMarkUnReadHand = in.readByte() != 0;
        this.lastMessageId = in.readString();
        this.readIndex = in.readString();
        this.existAt = in.readInt();
        this.atList = in.readString();
        this.atReadIndex = in.readString();
        this.atEntityList = in.createTypedArrayList(AtEntity.CREATOR);
        this.atAllList = in.createStringArrayList();
        this.atLoadedList = in.createStringArrayList();
    }

    /**
     * Android finds this static field by name to rebuild instances; createFromParcel delegates to
     * the protected constructor.
     */
    public static final Parcelable.Creator<SessionInfo> CREATOR = new Parcelable.Creator<SessionInfo>() {
        @Override
        public SessionInfo createFromParcel(Parcel source) {
            return new SessionInfo(source);
        }

        @Override
        public SessionInfo[] newArray(int size) {
            return new SessionInfo[size];
        }
    };

    /**
     * Checks identity first, then requires the exact same class, so a subclass instance is never
     * equal; finally it compares userId and msgType only.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SessionInfo session = (SessionInfo) o;

        return userId.equals(session.userId)&&msgType.equals(session.msgType);
    }

    /**
     * Hashes the same two fields that equals compares, so hash-based sets and maps key sessions by
     * id plus type.
     */
    @Override
    public int hashCode() {
        return Objects.hash(userId,msgType);
    }
}
