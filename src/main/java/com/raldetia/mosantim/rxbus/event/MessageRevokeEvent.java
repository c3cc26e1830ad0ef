package com.raldetia.mosantim.rxbus.event;

public class MessageRevokeEvent {
    /**
     * Public, as several subscribers read the field directly.
     */
    public String msgId;

    public MessageRevokeEvent(String msgId) {
        this.msgId = msgId;
    }

    public String getMsgId() {
        return msgId;
    }
}
