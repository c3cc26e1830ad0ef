package com.raldetia.mosantim.rxbus.event;

public class ChannelKickEvent {
    private String channelId;

    public ChannelKickEvent(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelId() {
        return channelId;
    }
}
