/*
 * Pairs a channel id with a member's user id. Both are set together in the constructor, and each
 * can be replaced by its own setter. Neither value is checked, so null or empty ids pass through
 * unchanged.
 */
package com.raldetia.mosantim.rxbus.event;

public class ChannelMemberRemoveEvent {
    private String channelId;
    private String memberUserId;

    public ChannelMemberRemoveEvent(String channelId, String memberUserId) {
        this.channelId = channelId;
        this.memberUserId = memberUserId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getMemberUserId() {
        return memberUserId;
    }

    public void setMemberUserId(String memberUserId) {
        this.memberUserId = memberUserId;
    }
}
