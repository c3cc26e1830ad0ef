/*
 * Wraps one GroupMember record that is given at construction and can be replaced through the
 * setter. The getter returns that same stored reference.
 */
package com.raldetia.mosantim.rxbus.event;

import com.raldetia.mosantim.bean.greenDao.GroupMember;

public class GroupMemberUpdateEvent {
    private GroupMember groupMember;

    public GroupMemberUpdateEvent(GroupMember groupMember) {
        this.groupMember = groupMember;
    }

    public GroupMember getGroupMember() {
        return groupMember;
    }

    public void setGroupMember(GroupMember groupMember) {
        this.groupMember = groupMember;
    }
}
