package com.raldetia.mosantim.rxbus.event;

public class GroupHeaderUploadEvent {
    private String groupId;
    private String avatarUrl;

    public GroupHeaderUploadEvent(String groupId, String avatarUrl) {
        this.groupId = groupId;
        this.avatarUrl = avatarUrl;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }
}
