package com.raldetia.mosantim.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.raldetia.mosantim.bean.greenDao.UserInfo;

/**
 * A collected message as the server sends it and as COLLECT_INFO stores it, keyed by msgId. The
 * body is encrypted with the user's key. indexArr holds the search match of the last filter and
 * is neither stored nor sent.
 */
public class CollectInfo implements Parcelable {
    private String id;
    @SerializedName("user_id")
    private String userId;
    @SerializedName("msg_id")
    private String msgId;
    @SerializedName("content_type")
    private Integer contentType;
    @SerializedName("msg_type")
    private Integer msgType;
    @SerializedName("msg_time")
    private String msgTime;
    @SerializedName("from_id")
    private String fromId;
    @SerializedName("to_id")
    private String toId;
    @SerializedName("msg_body")
    private String msgBody;
    @SerializedName("updated_at")
    private String updatedTime;
    @SerializedName("created_at")
    private String createdTime;
    @SerializedName("from_user")
    private UserInfo fromUser;
    @SerializedName("is_hide")
    private Integer isHide;
    private Integer status;
    private transient int[] indexArr;

    public CollectInfo() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public Integer getContentType() {
        return contentType;
    }

    public void setContentType(Integer contentType) {
        this.contentType = contentType;
    }

    public Integer getMsgType() {
        return msgType;
    }

    public void setMsgType(Integer msgType) {
        this.msgType = msgType;
    }

    public String getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(String msgTime) {
        this.msgTime = msgTime;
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

    public String getMsgBody() {
        return msgBody;
    }

    public void setMsgBody(String msgBody) {
        this.msgBody = msgBody;
    }

    public String getUpdatedTime() {
        return updatedTime;
    }

    public void setUpdatedTime(String updatedTime) {
        this.updatedTime = updatedTime;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public UserInfo getFromUser() {
        return fromUser;
    }

    public void setFromUser(UserInfo fromUser) {
        this.fromUser = fromUser;
    }

    public Integer getIsHide() {
        return isHide;
    }

    public void setIsHide(Integer isHide) {
        this.isHide = isHide;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public int[] getIndexArr() {
        return indexArr;
    }

    public void setIndexArr(int[] indexArr) {
        this.indexArr = indexArr;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(userId);
        dest.writeString(msgId);
        dest.writeValue(contentType);
        dest.writeValue(msgType);
        dest.writeString(msgTime);
        dest.writeString(fromId);
        dest.writeString(toId);
        dest.writeString(msgBody);
        dest.writeString(updatedTime);
        dest.writeString(createdTime);
        dest.writeParcelable(fromUser, flags);
        dest.writeValue(isHide);
        dest.writeValue(status);
        dest.writeIntArray(indexArr);
    }

    protected CollectInfo(Parcel in) {
        id = in.readString();
        userId = in.readString();
        msgId = in.readString();
        contentType = (Integer) in.readValue(Integer.class.getClassLoader());
        msgType = (Integer) in.readValue(Integer.class.getClassLoader());
        msgTime = in.readString();
        fromId = in.readString();
        toId = in.readString();
        msgBody = in.readString();
        updatedTime = in.readString();
        createdTime = in.readString();
        fromUser = in.readParcelable(UserInfo.class.getClassLoader());
        isHide = (Integer) in.readValue(Integer.class.getClassLoader());
        status = (Integer) in.readValue(Integer.class.getClassLoader());
        indexArr = in.createIntArray();
    }

    public static final Creator<CollectInfo> CREATOR = new Creator<CollectInfo>() {
        @Override
        public CollectInfo createFromParcel(Parcel source) {
            return new CollectInfo(source);
        }

        @Override
        public CollectInfo[] newArray(int size) {
            return new CollectInfo[size];
        }
    };
}
