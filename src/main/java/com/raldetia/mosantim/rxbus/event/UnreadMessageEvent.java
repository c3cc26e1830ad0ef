package com.raldetia.mosantim.rxbus.event;

public class UnreadMessageEvent {
    private String id;
    private int msgType;

    public UnreadMessageEvent(String id, int msgType) {
        this.id = id;
        this.msgType = msgType;
    }

    public String getId() {
        return id;
    }

    public int getMsgType() {
        return msgType;
    }
}
