/*
 * Receives a group's detail from JSON through Gson keys, including the current user's settings for
 * the group and its member list, and converts the group part into a GroupInfo entity through
 * getGroup. Only the group fields and three settings are copied; groupMembers stays on this object
 * and has to be handled separately.
 */
package com.raldetia.mosantim.api.bean;

import com.google.gson.annotations.SerializedName;
import com.raldetia.mosantim.bean.greenDao.GroupInfo;
import com.raldetia.mosantim.bean.greenDao.GroupMember;

import java.util.List;

public class GroupDetailInfo {

    @SerializedName(value = "group_id")
    private String groupId;
    @SerializedName(value = "user_id")
    private String masterId;
    @SerializedName(value = "creator_user_id")
    private String creatorId;
    /**
     * Starts at 2, so a response without a status key keeps 2, since Gson runs field initializers
     * through the no-argument constructor; the other int fields default to 0 when their keys are
     * missing.
     */
    @SerializedName(value = "status")
    private int groupStatus = 2;
    @SerializedName(value = "head_img_url")
    private String groupAvatar;
    @SerializedName(value = "name")
    private String groupName;
    /**
     * Read from the type key; getGroup passes it to setCreateType unchanged.
     */
    @SerializedName(value = "type")
    private int createType;
    /**
     * Read from total_users and copied by setUserCount; it is the count sent in the response, not
     * the size of groupMembers.
     */
    @SerializedName(value = "total_users")
    private int userCount;
    @SerializedName(value = "verify_way")
    private int verifyWay;
    /**
     * Read from is_ingroup and copied as is into GroupInfo.setInGroup.
     */
    @SerializedName(value = "is_ingroup")
    private int inGroup;
    @SerializedName(value = "create_time")
    private String createTime;
    @SerializedName(value = "update_time")
    private String updateTime;
    /**
     * A primitive long, unlike ChannelWrapper's nullable Long, so a missing update_version becomes
     * 0.
     */
    @SerializedName(value = "update_version")
    private long updateVersion;
    /**
     * 用户和群的设置属性信息
     */
    @SerializedName(value = "to_user")
    private UserGroupSetting userGroupSetting;
    /**
     * Member list from group_member; null when the key is absent, and not carried over by
     * getGroup.
     */
    @SerializedName(value = "group_member")
    private List<GroupMember> groupMembers;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getMasterId() {
        return masterId;
    }

    public void setMasterId(String masterId) {
        this.masterId = masterId;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public int getGroupStatus() {
        return groupStatus;
    }

    public void setGroupStatus(int groupStatus) {
        this.groupStatus = groupStatus;
    }

    public String getGroupAvatar() {
        return groupAvatar;
    }

    public void setGroupAvatar(String groupAvatar) {
        this.groupAvatar = groupAvatar;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getCreateType() {
        return createType;
    }

    public void setCreateType(int createType) {
        this.createType = createType;
    }

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    public int getVerifyWay() {
        return verifyWay;
    }

    public void setVerifyWay(int verifyWay) {
        this.verifyWay = verifyWay;
    }

    public int getInGroup() {
        return inGroup;
    }

    public void setInGroup(int inGroup) {
        this.inGroup = inGroup;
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

    public long getUpdateVersion() {
        return updateVersion;
    }

    public void setUpdateVersion(long updateVersion) {
        this.updateVersion = updateVersion;
    }

    public UserGroupSetting getUserGroupSetting() {
        return userGroupSetting;
    }

    public void setUserGroupSetting(UserGroupSetting userGroupSetting) {
        this.userGroupSetting = userGroupSetting;
    }

    public List<GroupMember> getGroupMembers() {
        return groupMembers;
    }

    public void setGroupMembers(List<GroupMember> groupMembers) {
        this.groupMembers = groupMembers;
    }

    /**
     * Builds a new GroupInfo on every call by copying each scalar field through its getter, so
     * later changes to the returned entity's scalar fields do not reach this object and the other
     * way round.
     */
    public GroupInfo getGroup() {
        GroupInfo group = new GroupInfo();
        group.setGroupId(getGroupId());
        group.setMasterId(getMasterId());
        group.setCreatorId(getCreatorId());
        group.setGroupStatus(getGroupStatus());
        group.setGroupAvatar(getGroupAvatar());
        group.setGroupName(getGroupName());
        group.setCreateType(getCreateType());
        group.setUserCount(getUserCount());
        group.setVerifyWay(getVerifyWay());
        group.setInGroup(getInGroup());
        group.setCreateTime(getCreateTime());
        group.setUpdateTime(getUpdateTime());
        group.setUpdateVersion(getUpdateVersion());
        // to_user may be missing from the response; in that case the hidden, undisturb and role
        // values are left as GroupInfo's constructor set them, instead of failing on a null.
        if (getUserGroupSetting() != null) {
            group.setIsHiddenGroup(getUserGroupSetting().getIsHiddenGroup());
            group.setIsUndisturb(getUserGroupSetting().getIsUndisturb());
            group.setRoleId(getUserGroupSetting().getRoleId());
        }
        return group;
    }
}
