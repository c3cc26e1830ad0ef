package com.raldetia.mosantim.rxbus.event;

public class ChannelDismissEvent {
    private String channelId;

    public ChannelDismissEvent(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelId() {
        return channelId;
    }
}
