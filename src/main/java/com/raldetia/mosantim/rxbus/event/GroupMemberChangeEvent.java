package com.raldetia.mosantim.rxbus.event;

public class GroupMemberChangeEvent {
    private String groupId;

    public GroupMemberChangeEvent(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupId() {
        return groupId;
    }
}
