package com.raldetia.mosantim.rxbus.event;

public class CollectMessageRemoveEvent {
    private String msgId;

    public CollectMessageRemoveEvent(String msgId) {
        this.msgId = msgId;
    }

    public String getMsgId() {
        return msgId;
    }
}
