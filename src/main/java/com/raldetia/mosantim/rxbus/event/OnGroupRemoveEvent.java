package com.raldetia.mosantim.rxbus.event;

public class OnGroupRemoveEvent {
    private String groupId;

    public OnGroupRemoveEvent(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupId() {
        return groupId;
    }
}
