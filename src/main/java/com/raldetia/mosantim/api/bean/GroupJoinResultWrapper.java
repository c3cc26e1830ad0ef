/*
 * Carries the server's answer to a join-group request, parsed by Gson, and converts it into a
 * GroupInfo entity through getGroupInfo. Besides the group fields it holds is_waitting, which
 * isWaitting tests, and role_id, which getGroupInfo does not copy; the role in the entity comes
 * from the nested to_user settings instead. Most numbers here are primitive ints and is_ingroup is
 * a boolean, so absent keys read as 0 or false, and the name is copied without shortening.
 */
package com.raldetia.mosantim.api.bean;

import com.google.gson.annotations.SerializedName;
import com.raldetia.mosantim.bean.greenDao.GroupInfo;

public class GroupJoinResultWrapper {


    /**
     * Defaults to 2 when the JSON has no status key, because Gson builds this class through its
     * implicit no-argument constructor and leaves unmatched fields at their initial value.
     */
    @SerializedName("status")
    private int groupStatus = 2;

    @SerializedName("head_img_url")
    private String groupAvatar;
    @SerializedName("name")
    private String groupName;
    @SerializedName("total_users")
    private int userCount;
    /**
     * @describe 认证设置
     */
    @SerializedName("verify_way")
    private int verifyWay;
    /**
     * Defaults to 1 if role_id is absent. It is read only through getRoleId, since getGroupInfo
     * takes the role from userGroupSetting.
     */
    @SerializedName("role_id")
    private int roleId = 1;
    /**
     * Parsed here as a JSON boolean; getGroupInfo turns it into 1 for true and 0 for false for the
     * entity.
     */
    @SerializedName("is_ingroup")
    private boolean inGroup;
    @SerializedName("to_user")
    private UserGroupSetting userGroupSetting;

    @SerializedName("group_id")
    private String group_id;
    @SerializedName("is_waitting")
    private int is_waitting;//1 -等待中

    @SerializedName("user_id")
    private String masterId;//群主ID
    @SerializedName("creator_user_id")
    private String creatorId;//创建人ID
    /**
     * @describe 建立群组方式
     */
    @SerializedName("type")
    private int createType;


    @SerializedName("create_time")
    private String createTime;
    @SerializedName("update_time")
    private String updateTime;
    @SerializedName("update_version")
    private long updateVersion;


    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public int getIs_waitting() {
        return is_waitting;
    }

    public void setIs_waitting(int is_waitting) {
        this.is_waitting = is_waitting;
    }

    /**
     * Only the value 1 counts as waiting; 0, 2 or any other value returns false.
     */
    public boolean isWaitting(){
        return getIs_waitting()==1;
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

    public boolean getInGroup() {
        return inGroup;
    }

    public void setInGroup(boolean inGroup) {
        this.inGroup = inGroup;
    }

    public int getRoleId() {
        return roleId;
    }

    public void setRoleId(int roleId) {
        this.roleId = roleId;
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

    public GroupInfo getGroupInfo() {
        GroupInfo group = new GroupInfo();
        group.setGroupId(getGroup_id());
        group.setMasterId(getMasterId());
        group.setCreatorId(getCreatorId());
        group.setGroupStatus(getGroupStatus());
        group.setGroupAvatar(getGroupAvatar());
        // The name is copied as received, with no width truncation.
        group.setGroupName(getGroupName());
        group.setCreateType(getCreateType());
        group.setUserCount(getUserCount());
        group.setVerifyWay(getVerifyWay());
        // Converts the boolean into the integer form that GroupInfo stores: true becomes 1 and
        // false becomes 0.
        group.setInGroup(getInGroup()?1:0);
        group.setCreateTime(getCreateTime());
        group.setUpdateTime(getUpdateTime());
        group.setUpdateVersion(getUpdateVersion());

        // When to_user is absent, the entity keeps its own starting hidden, do-not-disturb and
        // role values, and the top-level role_id is still not used.
        if(userGroupSetting!=null){
            group.setIsHiddenGroup(userGroupSetting.getIsHiddenGroup());
            group.setIsUndisturb(userGroupSetting.getIsUndisturb());
            group.setRoleId(userGroupSetting.getRoleId());
        }
        return group;
    }
}
