/*
 * Carries a GroupInfo record plus an updateGroupMember flag. Each has a getter and a setter.
 */
package com.raldetia.mosantim.rxbus.event;

import com.raldetia.mosantim.bean.greenDao.GroupInfo;

public class GroupInfoUpdateEvent {
    private GroupInfo groupInfo;
    private boolean updateGroupMember;

    /**
     * Sets the flag to true, so a caller must use the two-argument constructor or the setter to
     * get false.
     */
    public GroupInfoUpdateEvent(GroupInfo groupInfo) {
        this.groupInfo = groupInfo;
        this.updateGroupMember = true;
    }

    /**
     * Takes the flag as given, so passing true here matches the one-argument constructor exactly.
     */
    public GroupInfoUpdateEvent(GroupInfo groupInfo, boolean updateGroupMember) {
        this.groupInfo = groupInfo;
        this.updateGroupMember = updateGroupMember;
    }

    public GroupInfo getGroupInfo() {
        return groupInfo;
    }

    public void setGroupInfo(GroupInfo groupInfo) {
        this.groupInfo = groupInfo;
    }

    public boolean isUpdateGroupMember() {
        return updateGroupMember;
    }

    public void setUpdateGroupMember(boolean updateGroupMember) {
        this.updateGroupMember = updateGroupMember;
    }
}
