/*
 * Holds a group record as Gson parses it from JSON keys such as group_id, status and to_user, and
 * turns it into a GroupInfo entity through getGroup. The getters and setters only read and write
 * the fields. getGroup copies each scalar field into a new GroupInfo, shortens the name on the
 * way, and adds per-user settings from the nested to_user object when that object is present.
 * Nothing is cached, so each getGroup call builds a separate entity from the current field values.
 */
package com.raldetia.mosantim.api.bean;

import com.google.gson.annotations.SerializedName;
import com.raldetia.mosantim.bean.greenDao.GroupInfo;
import com.raldetia.mosantim.utils.DisplayUtils;

public class GroupInfoWrapper {
    @SerializedName("group_id")
    private String groupId;
    @SerializedName("user_id")
    private String masterId;
    @SerializedName("creator_user_id")
    private String creatorId;
    @SerializedName("status")
    private int groupStatus = 2;
    @SerializedName("head_img_url")
    private String groupAvatar;
    @SerializedName("name")
    private String groupName;
    /**
     * @describe 建立群组方式
     */
    @SerializedName("type")
    private Integer createType;
    /**
     * These are boxed Integer fields, so a key missing from the JSON leaves them null, unlike the
     * primitive fields, which default to 0.
     */
    @SerializedName("total_users")
    private Integer userCount;
    @SerializedName("verify_way")
    private Integer verifyWay;
    @SerializedName("is_ingroup")
    private Integer inGroup;

    @SerializedName("create_time")
    private String createTime;
    @SerializedName("update_time")
    private String updateTime;
    /**
     * Kept as a primitive long, so an absent update_version reads as 0 and is copied into
     * GroupInfo as 0.
     */
    @SerializedName("update_version")
    private long updateVersion;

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

    public Integer getCreateType() {
        return createType;
    }

    public void setCreateType(Integer createType) {
        this.createType = createType;
    }

    public Integer getUserCount() {
        return userCount;
    }

    public void setUserCount(Integer userCount) {
        this.userCount = userCount;
    }

    public Integer getVerifyWay() {
        return verifyWay;
    }

    public void setVerifyWay(Integer verifyWay) {
        this.verifyWay = verifyWay;
    }

    public Integer getInGroup() {
        return inGroup;
    }

    public void setInGroup(Integer inGroup) {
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

    /**
     * Holds the nested per-user settings under to_user. It is null when that key is missing, and
     * getGroup then leaves the hidden, do-not-disturb and role values of the new GroupInfo
     * untouched.
     */
    @SerializedName("to_user")
    private UserGroupSetting userGroupSetting;

    public UserGroupSetting getUserGroupSetting() {
        return userGroupSetting;
    }

    public void setUserGroupSetting(UserGroupSetting userGroupSetting) {
        this.userGroupSetting = userGroupSetting;
    }

    public GroupInfo getGroup(){
        GroupInfo group = new GroupInfo();
        group.setGroupId(getGroupId());
        group.setMasterId(getMasterId());
        group.setCreatorId(getCreatorId());
        group.setGroupStatus(getGroupStatus());
        group.setGroupAvatar(getGroupAvatar());
        // The name is the only field altered during the copy: it goes through
        // DisplayUtils.truncateByWidth with a width of 40 and false as the third argument, while
        // every other field is copied unchanged.
        group.setGroupName(DisplayUtils.truncateByWidth(getGroupName(), 40, false));
        group.setCreateType(getCreateType());
        group.setUserCount(getUserCount());
        group.setVerifyWay(getVerifyWay());
        group.setInGroup(getInGroup());
        group.setCreateTime(getCreateTime());
        group.setUpdateTime(getUpdateTime());
        group.setUpdateVersion(getUpdateVersion());

        // The hidden-group flag, the do-not-disturb flag and the role come only from to_user, so
        // without it they keep whatever value GroupInfo starts with.
        if(userGroupSetting!=null){
            group.setIsHiddenGroup(userGroupSetting.getIsHiddenGroup());
            group.setIsUndisturb(userGroupSetting.getIsUndisturb());
            group.setRoleId(userGroupSetting.getRoleId());
        }

        return group;
    }
}
