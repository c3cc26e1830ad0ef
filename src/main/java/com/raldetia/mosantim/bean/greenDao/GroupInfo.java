/*
 * Models a group as received from the server as JSON through Gson and passed between Android
 * components as a Parcelable. update merges a newer copy into this one, taking only its non-null
 * fields, and recomputes the pinyin sort key from the incoming name. Some setters record their
 * change under a server key, and getParamsMap drains those changes, always adding the group id.
 * isNormal, isInGroup and isSilent derive membership and muting from the stored flags, the app's
 * hide mode and the current account.
 */
package com.raldetia.mosantim.bean.greenDao;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.raldetia.mosantim.AndroidApplication;
import com.raldetia.mosantim.bean.CleanCache;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.mosantim.manager.PinyinConverter;
import com.raldetia.mosantim.notification.alert.Silenceable;
import com.raldetia.mosantim.utils.DisplayUtils;
import com.raldetia.mosantim.utils.DraftUtils;

import java.util.Map;

public class GroupInfo implements Parcelable, CleanCache, Silenceable, DraftUtils.DraftSource {


    @SerializedName("group_id")
    private String groupId;
    @SerializedName("user_id")
    private String masterId;
    @SerializedName("creator_user_id")
    private String creatorId;
    /**
     * The default of 2 makes a newly constructed group pass isNormal. Gson creates objects through
     * the no-argument constructor, so the default also stays when the JSON has no status.
     */
    @SerializedName("status")
    private Integer groupStatus = 2;
    /**
     * Defaults to 1 when it is not supplied. update replaces it only with a non-null value.
     */
    @SerializedName("role_id")
    private Integer roleId = 1;

    @SerializedName("head_img_url")
    private String groupAvatar;
    @SerializedName("name")
    private String groupName;

    @SerializedName("type")
    private Integer createType;
    @SerializedName("total_users")
    private Integer userCount;
    @SerializedName("is_hidden")
    private Integer isHiddenGroup;
    @SerializedName("is_undisturb")
    private Integer isUndisturb;
    @SerializedName("verify_way")
    private Integer verifyWay;
    @SerializedName("is_ingroup")
    private Integer inGroup;
    @SerializedName("create_time")
    private String createTime;
    @SerializedName("update_time")
    private String updateTime;
    @SerializedName("update_version")
    private Long updateVersion;

    /**
     * Transient keeps it out of Gson, but it is still written to and read from the Parcel.
     */
    private transient String groupNamePinyin;
    private transient boolean isChecked = true;
    /**
     * Holds pending changes by server key until getParamsMap drains them. It is not parcelled.
     */
    private transient Map<String, String> mParamsMap;

    public GroupInfo() {
    }

    /**
     * Overwrites only the fields that are non-null in anotherGroup. isChecked is the one field
     * copied even when it differs, because a boolean has no null.
     */
    public void update(GroupInfo anotherGroup) {
        if (anotherGroup == null) {
            return;
        }

        String anotherGroupId = anotherGroup.getGroupId();
        if (anotherGroupId != null) {
            groupId = anotherGroupId;
        }

        String anotherMasterId = anotherGroup.getMasterId();
        if (anotherMasterId != null) {
            masterId = anotherMasterId;
        }

        String anotherCreatorId = anotherGroup.getCreatorId();
        if (anotherCreatorId != null) {
            creatorId = anotherCreatorId;
        }

        Integer anotherGroupStatus = anotherGroup.getGroupStatus();
        if (anotherGroupStatus != null) {
            groupStatus = anotherGroupStatus;
        }

        String anotherGroupAvatar = anotherGroup.getGroupAvatar();
        if (anotherGroupAvatar != null) {
            groupAvatar = anotherGroupAvatar;
        }

        String anotherGroupName = anotherGroup.getGroupName();
        if (anotherGroupName != null) {
            groupName = anotherGroupName;
        }

        // The key is computed from anotherGroup's name, not from the merged name that was just
        // kept.
        String pinyin = PinyinConverter.getInstance().toPinyinString(anotherGroup.getGroupName());
        // A converter result of "#" is stored as "|", which sorts after letters under plain string
        // comparison.
        if ("#".equals(pinyin)) {
            pinyin = "|";
        }
        if (pinyin != null) {
            groupNamePinyin = pinyin;
        }

        Integer anotherCreateType = anotherGroup.getCreateType();
        if (anotherCreateType != null) {
            createType = anotherCreateType;
        }

        Integer anotherUserCount = anotherGroup.getUserCount();
        if (anotherUserCount != null) {
            userCount = anotherUserCount;
        }

        Integer anotherHiddenGroup = anotherGroup.getIsHiddenGroup();
        if (anotherHiddenGroup != null) {
            isHiddenGroup = anotherHiddenGroup;
        }

        Integer anotherIsUndisturb = anotherGroup.getIsUndisturb();
        if (anotherIsUndisturb != null) {
            isUndisturb = anotherIsUndisturb;
        }

        Integer anotherVerifyWay = anotherGroup.getVerifyWay();
        if (anotherVerifyWay != null) {
            verifyWay = anotherVerifyWay;
        }

        Integer anotherInGroup = anotherGroup.getInGroup();
        if (anotherInGroup != null) {
            inGroup = anotherInGroup;
        }

        Integer anotherRoleId = anotherGroup.getRoleId();
        if (anotherRoleId != null) {
            roleId = anotherRoleId;
        }

        String anotherCreateTime = anotherGroup.getCreateTime();
        if (anotherCreateTime != null) {
            createTime = anotherCreateTime;
        }

        String anotherUpdateTime = anotherGroup.getUpdateTime();
        if (anotherUpdateTime != null) {
            updateTime = anotherUpdateTime;
        }

        Long anotherUpdateVersion = anotherGroup.getUpdateVersion();
        if (anotherUpdateVersion != null) {
            updateVersion = anotherUpdateVersion;
        }

        isChecked = anotherGroup.isChecked();
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
        // A null or empty id is not recorded here, but getParamsMap still adds group_id when it
        // drains.
        setParams("group_id", groupId);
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

    public Integer getRoleId() {
        return roleId;
    }

    public void setRoleId(Integer roleId) {
        this.roleId = roleId;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public Integer getGroupStatus() {
        return groupStatus;
    }

    public void setGroupStatus(Integer groupStatus) {
        this.groupStatus = groupStatus;
    }

    /**
     * Only status 2 counts as normal. A null status is not normal.
     */
    public boolean isNormal() {
        return groupStatus != null &&
                groupStatus == 2;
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

    public Integer getIsHiddenGroup() {
        return isHiddenGroup;
    }

    public void setIsHiddenGroup(Integer isHiddenGroup) {
        this.isHiddenGroup = isHiddenGroup;
        // The value is recorded under "is_hidden", the server key, not under the field name.
        setParams("is_hidden", "" + isHiddenGroup);
    }

    public Integer getIsUndisturb() {
        return isUndisturb;
    }

    public void setIsUndisturb(Integer isUndisturb) {
        this.isUndisturb = isUndisturb;
        setParams("is_undisturb", "" + isUndisturb);
    }

    public Integer getVerifyWay() {
        return verifyWay;
    }

    public void setVerifyWay(Integer verifyWay) {
        this.verifyWay = verifyWay;
        setParams("verify_way", "" + verifyWay);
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

    public Long getUpdateVersion() {
        return updateVersion;
    }

    public void setUpdateVersion(Long updateVersion) {
        this.updateVersion = updateVersion;
    }

    public String getGroupAvatar() {
        return groupAvatar;
    }

    public void setGroupAvatar(String groupAvatar) {
        this.groupAvatar = groupAvatar;
    }

    /**
     * Both avatar getters derive their result from the single stored groupAvatar through
     * DisplayUtils. Neither changes the stored value.
     */
    public String getGroupThumbAvatar() {
        return DisplayUtils.appendImageThumbSuffixIfMissing(groupAvatar);
    }

    public String getGroupSourceAvatar() {
        return DisplayUtils.removeImageThumbSuffix(groupAvatar);
    }

    public static Parcelable.Creator<GroupInfo> getCREATOR() {
        return CREATOR;
    }

    /**
     * Without a cached key, the group name is converted on every call and the result is not
     * stored.
     */
    public String getGroupNamePinyin() {
        if (!TextUtils.isEmpty(groupNamePinyin)) {
            return groupNamePinyin;
        }
        return PinyinConverter
                .getInstance()
                .toPinyinString(groupName);
    }

    public void setGroupNamePinyin(String groupNamePinyin) {
        this.groupNamePinyin = groupNamePinyin;
    }

    @Override
    public String getCleanId() {
        return groupId;
    }

    @Override
    public boolean isChecked() {
        return isChecked;
    }

    @Override
    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    @Override
    public boolean isGroup() {
        return true;
    }

    @Override
    public boolean isChannel() {
        return false;
    }

    /**
     * Do-not-disturb alone makes the group silent. Otherwise it is silent only when hide mode is
     * off, the group is hidden, and the current account's isHiddenMsgToComm is false.
     */
    @Override
    public boolean isSilent() {
        if (isUndisturb()) {
            return true;
        }

        final boolean actingMember = !AndroidApplication.settingsManager.isHideMode();
        return actingMember
                && isHideGroup()
                && !AccountManager.getInstance().getUserInfo().isHiddenMsgToComm();
    }

    @Override
    public String getDraftId() {
        return getGroupId();
    }

    private void setParams(final String key, final String value) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return;
        }

        if (mParamsMap == null) {
            mParamsMap = new ArrayMap<>();
        }
        mParamsMap.put(key, value);
    }

    /**
     * Returns null if no change was ever recorded. Otherwise it returns a copy that always
     * includes group_id and clears the original. Example: after setVerifyWay(2), the first call
     * returns {verify_way: "2", group_id: id}, and a second call returns {group_id: id}.
     */
    public Map<String, String> getParamsMap() {
        if (mParamsMap != null) {
            // group_id is written even when groupId is null, and ArrayMap accepts the null value.
            mParamsMap.put("group_id", groupId);

            Map<String, String> paramsMap = new ArrayMap<>();
            paramsMap.putAll(mParamsMap);
            mParamsMap.clear();
            return paramsMap;
        }
        return null;
    }

    public boolean isHideGroup() {
        return isHiddenGroup != null && isHiddenGroup == 1;
    }

    /**
     * Membership needs both the in-group flag set to 1 and a normal status, so a group with
     * inGroup 1 but status 3 reports false.
     */
    public boolean isInGroup() {
        return inGroup != null && inGroup == 1 && isNormal();
    }

    public boolean isUndisturb() {
        return isUndisturb != null &&
                isUndisturb == 1;
    }

    /**
     * The read order must match writeToParcel exactly, field for field. readValue keeps nulls for
     * the boxed fields.
     */
    protected GroupInfo(Parcel in) {
        groupId = in.readString();
        masterId = in.readString();
        creatorId = in.readString();
        groupStatus = (Integer) in.readValue(Integer.class.getClassLoader());
        groupAvatar = in.readString();
        groupName = in.readString();
        createType = (Integer) in.readValue(Integer.class.getClassLoader());
        userCount = (Integer) in.readValue(Integer.class.getClassLoader());
        isHiddenGroup = (Integer) in.readValue(Integer.class.getClassLoader());
        isUndisturb = (Integer) in.readValue(Integer.class.getClassLoader());
        verifyWay = (Integer) in.readValue(Integer.class.getClassLoader());
        inGroup = (Integer) in.readValue(Integer.class.getClassLoader());
        roleId = (Integer) in.readValue(Integer.class.getClassLoader());
        createTime = in.readString();
        updateTime = in.readString();
        updateVersion = (Long) in.readValue(Long.class.getClassLoader());
        groupNamePinyin = in.readString();
        isChecked = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Every field is written except mParamsMap. Changing this order requires the same change in
     * the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(groupId);
        dest.writeString(masterId);
        dest.writeString(creatorId);
        dest.writeValue(groupStatus);
        dest.writeString(groupAvatar);
        dest.writeString(groupName);
        dest.writeValue(createType);
        dest.writeValue(userCount);
        dest.writeValue(isHiddenGroup);
        dest.writeValue(isUndisturb);
        dest.writeValue(verifyWay);
        dest.writeValue(inGroup);
        dest.writeValue(roleId);
        dest.writeString(createTime);
        dest.writeString(updateTime);
        dest.writeValue(updateVersion);
        dest.writeString(groupNamePinyin);
        dest.writeByte(isChecked ? (byte) 0x01 : 0x00);
    }

    /**
     * Android uses this to rebuild instances from a Parcel. getCREATOR returns the same object.
     */
    public static final Creator<GroupInfo> CREATOR = new Creator<GroupInfo>() {
        @Override
        public GroupInfo createFromParcel(Parcel source) {
            return new GroupInfo(source);
        }

        @Override
        public GroupInfo[] newArray(int size) {
            return new GroupInfo[size];
        }
    };
}
