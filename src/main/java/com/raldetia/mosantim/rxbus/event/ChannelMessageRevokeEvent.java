/*
 * Carries a message id and an isCreatorRevoke flag. The flag can come from the two-argument
 * constructor or from the setter.
 */
package com.raldetia.mosantim.rxbus.event;

public class ChannelMessageRevokeEvent {
    private String msgId;
    /**
     * Defaults to false, so new ChannelMessageRevokeEvent(id) makes isCreatorRevoke() return false
     * until a caller sets it otherwise.
     */
    private boolean isCreatorRevoke = false;

    public ChannelMessageRevokeEvent(String msgId) {
        this.msgId = msgId;
    }

    public ChannelMessageRevokeEvent(String msgId, boolean isCreatorRevoke) {
        this.msgId = msgId;
        this.isCreatorRevoke = isCreatorRevoke;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public boolean isCreatorRevoke() {
        return isCreatorRevoke;
    }

    public void setCreatorRevoke(boolean creatorRevoke) {
        isCreatorRevoke = creatorRevoke;
    }
}
