/*
 * Carries one ChannelMemberInfo plus a flag saying whether a role changed. The one-argument
 * constructor leaves the flag at false. The two-argument constructor or the setter can raise it.
 */
package com.raldetia.mosantim.rxbus.event;

import com.raldetia.mosantim.api.bean.ChannelMemberInfo;

public class ChannelMemberInfoUpdateEvent {
    private ChannelMemberInfo channelMemberInfo;
    /**
     * Starts false, so new ChannelMemberInfoUpdateEvent(info) makes isRoleChange() return false
     * until setRoleChange(true) is called.
     */
    private boolean isRoleChange = false;

    public ChannelMemberInfoUpdateEvent(ChannelMemberInfo channelMemberInfo) {
        this.channelMemberInfo = channelMemberInfo;
    }

    /**
     * Use this form when the flag must be set at creation; passing true here gives the same result
     * as the one-argument form followed by setRoleChange(true).
     */
    public ChannelMemberInfoUpdateEvent(ChannelMemberInfo channelMemberInfo, boolean isRoleChange) {
        this.channelMemberInfo = channelMemberInfo;
        this.isRoleChange = isRoleChange;
    }

    public ChannelMemberInfo getChannelMemberInfo() {
        return channelMemberInfo;
    }

    public void setChannelMemberInfo(ChannelMemberInfo channelMemberInfo) {
        this.channelMemberInfo = channelMemberInfo;
    }

    public boolean isRoleChange() {
        return isRoleChange;
    }

    public void setRoleChange(boolean roleChange) {
        isRoleChange = roleChange;
    }
}
