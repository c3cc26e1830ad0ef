package com.raldetia.mosantim.rxbus.event;

public class ChannelAtStatusChangeEvent {
    private String channelId;

    public ChannelAtStatusChangeEvent(String channelId) {
        this.channelId = channelId;
    }
}
