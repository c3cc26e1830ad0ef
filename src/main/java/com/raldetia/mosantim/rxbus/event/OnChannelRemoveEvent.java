package com.raldetia.mosantim.rxbus.event;

public class OnChannelRemoveEvent {
    private String channelId;

    public OnChannelRemoveEvent(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelId() {
        return channelId;
    }
}
