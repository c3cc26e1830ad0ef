package com.raldetia.mosantim.rxbus.event;

public class GroupActiveEvent {
    private String groupId;
    private long msgTime;

    public GroupActiveEvent(String groupId, long msgTime) {
        this.groupId = groupId;
        this.msgTime = msgTime;
    }

    public String getGroupId() {
        return groupId;
    }
}
