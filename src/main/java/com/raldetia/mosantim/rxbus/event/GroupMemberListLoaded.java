package com.raldetia.mosantim.rxbus.event;

public class GroupMemberListLoaded {
    private String groupId;

    public GroupMemberListLoaded(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupId() {
        return groupId;
    }
}
