package com.raldetia.mosantim.rxbus.event;

public class SessionUnreadMessageEvent {
    private String id;
    private int msgType;

    /**
     * Not tied to one session: every chat screen shows its unread mark.
     */
    public SessionUnreadMessageEvent() {
    }

    public SessionUnreadMessageEvent(String id, int msgType) {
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
