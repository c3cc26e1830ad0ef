/*
 * Holds one user's membership in a group, filled by Gson from the JSON keys in its annotations and
 * passed between Android components as a Parcelable. update merges a newer copy of the same member
 * into this one. getAvatar and getMemberName derive display values from the attached user info.
 * The Parcel constructor reads the fields back in exactly the order writeToParcel writes them.
 */
package com.raldetia.mosantim.bean.greenDao;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.raldetia.mosantim.utils.DisplayUtils;

public class GroupMember implements Parcelable {

    @SerializedName("group_id")
    private String groupId;

    @SerializedName("user_id")
    private String userId;

    @SerializedName("create_time")
    private String createTime;

    /**
     * Parsed from the JSON key update_version. update copies it from the other member
     * unconditionally, even when that value is 0.
     */
    @SerializedName("update_version")
    private long updateTimeStamp;

    /**
     * Boxed so it can stay null when the JSON omits the key. update then keeps the old value, and
     * the parcel code writes it with writeValue.
     */
    @SerializedName("join_type")
    private Integer joinType;

    /**
     * Has no SerializedName, so Gson maps it under its own field name. As a primitive it defaults
     * to false, and update always overwrites it.
     */
    private boolean deleteFlag;

    @SerializedName("nick_name")
    private String groupNickname;

    @SerializedName("user_info")
    private UserInfo user;

    /**
     * Fills this member from a newer copy. Object fields are replaced only when the incoming value
     * is non-null, while updateTimeStamp and deleteFlag are always copied. For example, merging a
     * member with nick_name null and deleteFlag true keeps the current nickname but marks this one
     * deleted. A null argument leaves everything unchanged.
     */
    public void update(GroupMember groupMember) {
        if (groupMember == null) {
            return;
        }
        String groupId = groupMember.getGroupId();
        if (groupId != null) {
            this.groupId = groupId;
        }
        String userId = groupMember.getUserId();
        if (userId != null) {
            this.userId = userId;
        }
        String createTime = groupMember.getCreateTime();
        if (createTime != null) {
            this.createTime = createTime;
        }
        updateTimeStamp = groupMember.getUpdateTimeStamp();
        Integer joinType = groupMember.getJoinType();
        if (joinType != null) {
            this.joinType = joinType;
        }
        deleteFlag = groupMember.isDeleteFlag();
        String groupNickname = groupMember.getGroupNickname();
        if (groupNickname != null) {
            this.groupNickname = groupNickname;
        }
        UserInfo user = groupMember.getUser();
        if (user != null) {
            this.user = user;
        }
    }

    public UserInfo getUser() {
        return user;
    }

    public void setUser(UserInfo user) {
        this.user = user;
    }

    public String getGroupNickname() {
        return groupNickname;
    }

    public void setGroupNickname(String groupNickname) {
        this.groupNickname = groupNickname;
    }

    public boolean isDeleteFlag() {
        return deleteFlag;
    }

    public void setDeleteFlag(boolean deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTimeStamp() {
        return updateTimeStamp;
    }

    public void setUpdateTimeStamp(long updateTimeStamp) {
        this.updateTimeStamp = updateTimeStamp;
    }

    public Integer getJoinType() {
        return joinType;
    }

    public void setJoinType(Integer joinType) {
        this.joinType = joinType;
    }

    public static Creator<GroupMember> getCREATOR() {
        return CREATOR;
    }

    public String getAvatar() {
        if (getUser() != null) {
            return getUser().getAvatar();
        } else {
            return null;
        }
    }

    /**
     * Returns null when no user info is attached. Otherwise the name comes from DisplayUtils,
     * looked up by userId rather than taken from the attached UserInfo.
     */
    public String getMemberName() {
        if (getUser() != null) {
            return DisplayUtils.getUserDisplayName(userId);
        }

        return null;
    }

    public GroupMember() {
    }

    /**
     * Field order here is the wire format. The Parcel constructor must read the same types in the
     * same order, or every later field shifts.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.groupId);
        dest.writeString(this.userId);
        dest.writeString(this.createTime);
        dest.writeLong(this.updateTimeStamp);
        dest.writeValue(this.joinType);
        // Booleans travel as one byte, 1 for true and 0 for false. The reader treats any non-zero
        // byte as true.
        dest.writeByte(this.deleteFlag ? (byte) 1 : (byte) 0);
        dest.writeString(this.groupNickname);
        dest.writeParcelable(this.user, flags);
    }

    protected GroupMember(Parcel in) {
        this.groupId = in.readString();
        this.userId = in.readString();
        this.createTime = in.readString();
        this.updateTimeStamp = in.readLong();
        // readValue pairs with writeValue above, so a null joinType survives the round trip.
        this.joinType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.deleteFlag = in.readByte() != 0;
        this.groupNickname = in.readString();
        this.user = in.readParcelable(UserInfo.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GroupMember> CREATOR = new Creator<GroupMember>() {
        @Override
        public GroupMember createFromParcel(Parcel source) {
            return new GroupMember(source);
        }

        @Override
        public GroupMember[] newArray(int size) {
            return new GroupMember[size];
        }
    };
}
