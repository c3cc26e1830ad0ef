/*
 * Event about downloading a video message's source file, carrying the sender id, the message type
 * and the stored message record. The constructor sets all three, and setters can replace them.
 */
package com.raldetia.mosantim.rxbus.event;

import com.raldetia.mosantim.bean.greenDao.MessageInfo;

public class VideoMessageSrcFileDownloadEvent {
    private String fromId;

    private int msgType;

    private MessageInfo messageInfo;

    public VideoMessageSrcFileDownloadEvent(String fromId, int msgType, MessageInfo messageInfo) {
        this.fromId = fromId;
        this.messageInfo = messageInfo;
        this.msgType= msgType;
    }

    public String getFromId() {
        return fromId;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public MessageInfo getMessageInfo() {
        return messageInfo;
    }

    public void setMessageInfo(MessageInfo messageInfo) {
        this.messageInfo = messageInfo;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }
}
