package com.raldetia.mosantim.rxbus.event;

public class GroupSelfBeRemovedEvent {
    private String groupId;

    public GroupSelfBeRemovedEvent(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupId() {
        return groupId;
    }
}
