/*
 * Reports a channel id together with a speakEnable flag. Both are supplied at construction, and
 * each can be replaced through its own setter. The id is stored without any check.
 */
package com.raldetia.mosantim.rxbus.event;

public class ChannelSpeakChangedEvent {
    private String channelId;
    private boolean speakEnable;

    public ChannelSpeakChangedEvent(String channelId, boolean speakEnable) {
        this.channelId = channelId;
        this.speakEnable = speakEnable;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public boolean isSpeakEnable() {
        return speakEnable;
    }

    public void setSpeakEnable(boolean speakEnable) {
        this.speakEnable = speakEnable;
    }
}
