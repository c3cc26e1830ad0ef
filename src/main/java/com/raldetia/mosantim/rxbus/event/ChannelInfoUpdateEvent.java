/*
 * Holds a single ChannelInfo record that is set at construction and can be replaced through the
 * setter. The getter hands back the stored reference rather than a copy.
 */
package com.raldetia.mosantim.rxbus.event;

import com.raldetia.mosantim.bean.greenDao.ChannelInfo;

public class ChannelInfoUpdateEvent {
    private ChannelInfo channelInfo;

    public ChannelInfoUpdateEvent(ChannelInfo channelInfo) {
        this.channelInfo = channelInfo;
    }

    public ChannelInfo getChannelInfo() {
        return channelInfo;
    }

    public void setChannelInfo(ChannelInfo channelInfo) {
        this.channelInfo = channelInfo;
    }
}
