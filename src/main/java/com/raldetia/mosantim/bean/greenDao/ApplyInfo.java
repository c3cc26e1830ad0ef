/*
 * Holds one incoming request or invitation about a contact, group or channel, read from JSON by
 * Gson under the annotated keys and passed between Android components as a Parcelable. The user,
 * group and channel id getters fall back to the embedded user, group or channel object when the
 * flat id is empty. The static update method refreshes a kept instance in place from a newer one
 * and clears its read and loading flags. Parcel write order and read order must stay identical.
 */
package com.raldetia.mosantim.bean.greenDao;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.raldetia.mosantim.api.bean.ChannelWrapper;
import com.raldetia.mosantim.utils.ChannelUtils;

public class ApplyInfo implements Parcelable {

    private String id; //ID

    private String userId;

    private String groupId;

    private Integer status;

    /**1:好友申请，2：加群申请，3：邀请入群，4：频道申请，5：频道邀请 */
    private Integer type;

    private String channelId;

    /**
     * The JSON key "remarks" fills this field, so the text the requester sent arrives here rather
     * than under a key of its own name.
     */
    @SerializedName("remarks")
    private String selfIntroduce;

    /**
     * Local flag. Gson reads it under its field name, and update always resets it to false.
     */
    private boolean isRead;

    @SerializedName("user_info")
    private UserInfo user;

    @SerializedName("group_info")
    private GroupInfo groupInfo;

    @SerializedName("radio_info")
    private ChannelWrapper channelWrapper;

    public ApplyInfo() {
    }

    /**
     * Copies every field from newInfo into info, so a held reference, for example one bound to a
     * list row, sees the new data. The copy goes through newInfo's getters, so the fallbacks are
     * stored as plain values. A userId left empty is filled from user. A missing channelInfo is
     * built from channelWrapper. Read and loading are set to false whatever newInfo holds. A null
     * argument throws NullPointerException.
     */
    public static void update(ApplyInfo info, ApplyInfo newInfo) {
        info.setId(newInfo.getId());
        info.setUserId(newInfo.getUserId());
        info.setGroupId(newInfo.getGroupId());
        info.setChannelId(newInfo.getChannelId());
        info.setStatus(newInfo.getStatus());
        info.setType(newInfo.getType());
        info.setSelfIntroduce(newInfo.getSelfIntroduce());
        info.setRead(false);
        info.setUser(newInfo.getUser());
        info.setGroupInfo(newInfo.getGroupInfo());
        info.setChannelWrapper(newInfo.getChannelWrapper());
        info.setLoading(false);
        info.setUpdateVersion(newInfo.getUpdateVersion());
        info.setChannelInfo(newInfo.getChannelInfo());
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * An empty or null userId falls back to the embedded user's id. For example, userId "" with
     * user id "u1" gives "u1". With no user, the raw field is returned, which may be "" or null.
     */
    public String getUserId() {
        if (TextUtils.isEmpty(userId)) {
            if (user != null) {
                return user.getUserId();
            }
        }
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Same fallback as getUserId, taken from groupInfo's group id.
     */
    public String getGroupId() {
        if (TextUtils.isEmpty(groupId)) {
            if (groupInfo != null) {
                return groupInfo.getGroupId();
            }
        }
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /**
     * Same fallback, taken from the channel wrapper's channel id.
     */
    public String getChannelId() {
        if (TextUtils.isEmpty(channelId)) {
            if (null != channelWrapper) {
                return channelWrapper.getChannelId();
            }
        }
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    /**
     * Each type test checks for null first, because comparing a null Integer with an int unboxes
     * it and would throw NullPointerException.
     */
    public boolean isFriend() {
        return null != type && type == 1;
    }

    public boolean isGroupRequest() {
        return null != type && type == 2;
    }

    public boolean isGroupInvite() {
        return null != type && type == 3;
    }

    public boolean isChannelRequest() {
        return null != type && type == 4;
    }

    public boolean isChannelInvite() {
        return null != type && type == 5;
    }

    public String getSelfIntroduce() {
        return selfIntroduce;
    }

    public void setSelfIntroduce(String selfIntroduce) {
        this.selfIntroduce = selfIntroduce;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public UserInfo getUser() {
        return user;
    }

    public void setUser(UserInfo user) {
        this.user = user;
    }

    public GroupInfo getGroupInfo() {
        return groupInfo;
    }

    public void setGroupInfo(GroupInfo groupInfo) {
        this.groupInfo = groupInfo;
    }

    public boolean isLoading() {
        return isLoading;
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
    }

    /**
     * Filled from the JSON key "update_version" and carried through update and the parcel.
     */
    @SerializedName("update_version")
    private Long updateVersion;

    /**
     * Local flag. update always clears it.
     */
    private boolean isLoading;

    @Override
    public String toString() {
        // Prints the raw fields, so an empty userId shows as empty even when getUserId would
        // return the user's id. channelInfo is not printed.
        return "ApplyInfo{" +
                "id='" + id + '\'' +
                ", userId='" + userId + '\'' +
                ", groupId='" + groupId + '\'' +
                ", status=" + status +
                ", type=" + type +
                ", selfIntroduce='" + selfIntroduce + '\'' +
                ", isRead=" + isRead +
                ", user=" + user +
                ", groupInfo=" + groupInfo +
                ", channelWrapper=" + channelWrapper +
                ", isLoading=" + isLoading +
                ", updateVersion=" + updateVersion +
                '}';
    }

    public Long getUpdateVersion() {
        return updateVersion;
    }

    public void setUpdateVersion(Long updateVersion) {
        this.updateVersion = updateVersion;
    }

    public ChannelWrapper getChannelWrapper() {
        return channelWrapper;
    }

    public void setChannelWrapper(ChannelWrapper channelWrapper) {
        this.channelWrapper = channelWrapper;
    }

    /**
     * Has no JSON key. It is set by setChannelInfo, by update or from the parcel.
     */
    private ChannelInfo channelInfo;

    public void setChannelInfo(ChannelInfo channelInfo) {
        this.channelInfo = channelInfo;
    }

    /**
     * Returns the stored value when present. Otherwise it converts channelWrapper through
     * ChannelUtils on every call, without storing the result.
     */
    public ChannelInfo getChannelInfo() {
        return channelInfo != null ? channelInfo : ChannelUtils.toChannelInfo(channelWrapper);
    }

    public static final Creator<ApplyInfo> CREATOR = new Creator<ApplyInfo>() {
        @Override
        public ApplyInfo createFromParcel(Parcel source) {
            return new ApplyInfo(source);
        }

        @Override
        public ApplyInfo[] newArray(int size) {
            return new ApplyInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Nullable Integer and Long fields go through writeValue, which keeps null, and booleans go
     * out as one byte each. Any change to this order must be mirrored in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.userId);
        dest.writeString(this.groupId);
        dest.writeString(this.channelId);
        dest.writeValue(this.status);
        dest.writeValue(this.type);
        dest.writeString(this.selfIntroduce);
        dest.writeByte(this.isRead ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.user, flags);
        dest.writeParcelable(this.groupInfo, flags);
        dest.writeParcelable(this.channelWrapper, flags);
        dest.writeByte(this.isLoading ? (byte) 1 : (byte) 0);
        dest.writeValue(this.updateVersion);
        dest.writeParcelable(this.channelInfo, flags);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them. A mismatch would shift every
     * later value into the wrong field.
     */
    protected ApplyInfo(Parcel in) {
        this.id = in.readString();
        this.userId = in.readString();
        this.groupId = in.readString();
        this.channelId = in.readString();
        this.status = (Integer) in.readValue(Integer.class.getClassLoader());
        this.type = (Integer) in.readValue(Integer.class.getClassLoader());
        this.selfIntroduce = in.readString();
        this.isRead = in.readByte() != 0;
        this.user = in.readParcelable(UserInfo.class.getClassLoader());
        this.groupInfo = in.readParcelable(GroupInfo.class.getClassLoader());
        this.channelWrapper = in.readParcelable(ChannelWrapper.class.getClassLoader());
        this.isLoading = in.readByte() != 0;
        this.updateVersion = (Long) in.readValue(Long.class.getClassLoader());
        this.channelInfo = in.readParcelable(ChannelInfo.class.getClassLoader());
    }
}
