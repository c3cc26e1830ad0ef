package com.raldetia.mosantim.rxbus.event;

public class MessageReadEvent {
    private String userId;
    private String messageId;
    private int msgType;

    public MessageReadEvent(String userId, String messageId, int msgType) {
        this.userId = userId;
        this.messageId = messageId;
        this.msgType = msgType;
    }

    public String getUserId() {
        return userId;
    }

    public String getMessageId() {
        return messageId;
    }

    public int getMsgType() {
        return msgType;
    }
}
