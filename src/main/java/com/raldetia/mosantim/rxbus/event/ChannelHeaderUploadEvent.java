package com.raldetia.mosantim.rxbus.event;

public class ChannelHeaderUploadEvent {
    private String channelId;
    private String avatarUrl;

    public ChannelHeaderUploadEvent(String channelId, String avatarUrl) {
        this.channelId = channelId;
        this.avatarUrl = avatarUrl;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }
}
