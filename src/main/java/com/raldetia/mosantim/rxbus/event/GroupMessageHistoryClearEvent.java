package com.raldetia.mosantim.rxbus.event;

public class GroupMessageHistoryClearEvent {
    private String groupId;

    public GroupMessageHistoryClearEvent(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupId() {
        return groupId;
    }
}
