package com.raldetia.mosantim.rxbus.event;

public class MessageDeleteEvent {
    private String msgId;
    private int msgType;

    public MessageDeleteEvent(String msgId, int msgType) {
        this.msgId = msgId;
        this.msgType = msgType;
    }

    public String getMsgId() {
        return msgId;
    }

    public int getMsgType() {
        return msgType;
    }
}
