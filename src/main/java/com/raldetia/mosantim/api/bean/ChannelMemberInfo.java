/*
 * Holds one channel member record, filled by Gson from the JSON keys in the @SerializedName
 * annotations and passable between Android components as a Parcelable. Numeric fields are boxed,
 * so a key absent from the JSON stays null. update merges another record into this one field by
 * field and relies on that: it copies only non-null values, so a partial record never erases known
 * data. writeToParcel and the Parcel constructor must keep the same field order and the same read
 * and write kinds, or fields come back shifted into the wrong slots.
 */
package com.raldetia.mosantim.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.raldetia.mosantim.bean.greenDao.UserInfo;

public class ChannelMemberInfo implements Parcelable {
    /**
     * Filled from the JSON key "radio_id".
     */
    @SerializedName("radio_id")
    private String channelId;
    @SerializedName("user_id")
    private String userId;
    @SerializedName("update_version")
    private Long updateVersion;
    @SerializedName("is_hidden")
    private Integer isHidden;
    /**
     * Filled from the JSON key "nick_name", not from a key of its own name.
     */
    @SerializedName("nick_name")
    private String groupNickname;
    @SerializedName("is_undisturb")
    private Integer isUndisturb;
    @SerializedName("role_id")
    private Integer roleId;
    @SerializedName("is_del")
    private Integer isDelete;
    @SerializedName("is_master")
    private Integer isMaster;
    @SerializedName("join_type")
    private Integer joinType;
    @SerializedName("create_time")
    private String createTime;
    @SerializedName("update_time")
    private String updateTime;
    /**
     * Nested object; the only field the twelve-argument constructor does not set.
     */
    @SerializedName("user_info")
    private UserInfo userInfo;

    /**
     * A null argument is a no-op. Each field, userInfo included, is overwritten only by a non-null
     * incoming value, so update can never clear a field to null. An incoming record with only
     * roleId = 2 changes just roleId. Use the setters to clear a field.
     */
    public void update(ChannelMemberInfo memberInfo) {
        if(memberInfo == null) return;

        String channelId1 = memberInfo.getChannelId();
        if(channelId1 != null) {
            channelId = channelId1;
        }

        String userId1 = memberInfo.getUserId();
        if(userId1 != null) {
            userId = userId1;
        }

        String nickNmae = memberInfo.getGroupNickname();
        if(nickNmae != null) {
            groupNickname = nickNmae;
        }

        Integer roleId1 = memberInfo.getRoleId();
        if(roleId1 != null) {
            roleId = roleId1;
        }

        Integer isMaster1 = memberInfo.getIsMaster();
        if(isMaster1 != null) {
            isMaster = isMaster1;
        }

        Integer isUnDisturb1 = memberInfo.getIsUndisturb();
        if(isUnDisturb1 != null) {
            isUndisturb = isUnDisturb1;
        }

        Integer isHidden1 = memberInfo.getIsHidden();
        if(isHidden1 != null) {
            isHidden = isHidden1;
        }

        Integer isDelete1 = memberInfo.getIsDelete();
        if(isDelete1 != null) {
            isDelete = isDelete1;
        }

        Integer joinType1 = memberInfo.getJoinType();
        if(joinType1 != null) {
            joinType = joinType1;
        }

        Long updateVersion1 = memberInfo.getUpdateVersion();
        if(updateVersion1 != null) {
            updateVersion = updateVersion1;
        }

        String createTime1 = memberInfo.getCreateTime();
        if(createTime1 != null) {
            createTime = createTime1;
        }

        String updateTime1 = memberInfo.getUpdateTime();
        if(updateTime1 != null) {
            updateTime = updateTime1;
        }

        UserInfo userInfo1 = memberInfo.getUserInfo();
        if(userInfo1 != null) {
            userInfo = userInfo1;
        }
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getGroupNickname() {
        return groupNickname;
    }

    public void setGroupNickname(String groupNickname) {
        this.groupNickname = groupNickname;
    }

    public Integer getRoleId() {
        return roleId;
    }

    public void setRoleId(Integer roleId) {
        this.roleId = roleId;
    }

    public Integer getIsMaster() {
        return isMaster;
    }

    public void setIsMaster(Integer isMaster) {
        this.isMaster = isMaster;
    }

    public Integer getIsUndisturb() {
        return isUndisturb;
    }

    public void setIsUndisturb(Integer isUndisturb) {
        this.isUndisturb = isUndisturb;
    }

    public Integer getIsHidden() {
        return isHidden;
    }

    public void setIsHidden(Integer isHidden) {
        this.isHidden = isHidden;
    }

    public Integer getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(Integer isDelete) {
        this.isDelete = isDelete;
    }

    public Integer getJoinType() {
        return joinType;
    }

    public void setJoinType(Integer joinType) {
        this.joinType = joinType;
    }

    public Long getUpdateVersion() {
        return updateVersion;
    }

    public void setUpdateVersion(Long updateVersion) {
        this.updateVersion = updateVersion;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * The nickName parameter goes to groupNickname, and userInfo stays null.
     */
    public ChannelMemberInfo(String channelId, String userId, String nickName, Integer roleId, Integer isMaster,
                             Integer isUndisturb, Integer isHidden, Integer isDelete, Integer joinType, Long updateVersion,
                             String createTime, String updateTime) {
        this.channelId = channelId;
        this.userId = userId;
        this.groupNickname = nickName;
        this.roleId = roleId;
        this.isMaster = isMaster;
        this.isUndisturb = isUndisturb;
        this.isHidden = isHidden;
        this.isDelete = isDelete;
        this.joinType = joinType;
        this.updateVersion = updateVersion;
        this.createTime = createTime;
        this.updateTime = updateTime;
    }

    public ChannelMemberInfo() {
    }

    /**
     * The Parcelable contract needs this static CREATOR; it delegates to the protected Parcel
     * constructor.
     */
    public static final Creator<ChannelMemberInfo> CREATOR = new Creator<ChannelMemberInfo>() {
        @Override
        public ChannelMemberInfo createFromParcel(Parcel in) {
            return new ChannelMemberInfo(in);
        }

        @Override
        public ChannelMemberInfo[] newArray(int size) {
            return new ChannelMemberInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero declares no special contents such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The order here must match the reads in the Parcel constructor exactly.
        parcel.writeString(channelId);
        parcel.writeString(userId);
        parcel.writeString(groupNickname);
        // writeValue records a type tag with each value, so null boxed numbers survive the round
        // trip; writeString likewise handles null strings.
        parcel.writeValue(roleId);
        parcel.writeValue(isMaster);
        parcel.writeValue(isUndisturb);
        parcel.writeValue(isHidden);
        parcel.writeValue(isDelete);
        parcel.writeValue(joinType);
        parcel.writeValue(updateVersion);
        parcel.writeString(createTime);
        parcel.writeString(updateTime);
        // The flags are passed through to the nested UserInfo, which must itself be Parcelable for
        // this call to compile.
        parcel.writeParcelable(userInfo, i);
    }

    protected ChannelMemberInfo(Parcel parcel) {
        channelId = parcel.readString();
        userId = parcel.readString();
        groupNickname = parcel.readString();
        // readValue returns Object, and the casts match the types written above; a mismatch in
        // order would fail here with a ClassCastException.
        roleId = (Integer) parcel.readValue(Integer.class.getClassLoader());
        isMaster = (Integer) parcel.readValue(Integer.class.getClassLoader());
        isUndisturb = (Integer) parcel.readValue(Integer.class.getClassLoader());
        isHidden = (Integer) parcel.readValue(Integer.class.getClassLoader());
        isDelete = (Integer) parcel.readValue(Integer.class.getClassLoader());
        joinType = (Integer) parcel.readValue(Integer.class.getClassLoader());
        updateVersion = (Long) parcel.readValue(Long.class.getClassLoader());
        createTime = parcel.readString();
        updateTime = parcel.readString();
        // Read last because it was written last.
        userInfo = parcel.readParcelable(UserInfo.class.getClassLoader());
    }
}
