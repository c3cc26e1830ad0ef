package com.raldetia.mosantim.rxbus.event;

import com.raldetia.mosantim.bean.greenDao.MessageInfo;

public class MessageEvent {
    private int msgType;
    private MessageInfo messageContent;

    public MessageEvent(int msgType, MessageInfo messageContent) {
        this.msgType = msgType;
        this.messageContent = messageContent;
    }

    public int getMsgType() {
        return msgType;
    }

    public MessageInfo getMessageContent() {
        return messageContent;
    }
}
