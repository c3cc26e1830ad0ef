/*
 * Groups a sender id, a receiver id, an int message type and a MessageInfo, all supplied together
 * by the one constructor. Each value has its own getter and setter. None is validated, so null ids
 * or any int type pass through as given. The getters return exactly what was stored, with nothing
 * derived.
 */
package com.raldetia.mosantim.rxbus.event;

import com.raldetia.mosantim.bean.greenDao.MessageInfo;

public class ImageMessageSrcFileDownloadEvent {
    private String fromId;
    private String toId;
    private int msgType;
    private MessageInfo messageInfo;

    public ImageMessageSrcFileDownloadEvent(String fromId, String toId, int msgType, MessageInfo messageInfo) {
        this.fromId = fromId;
        this.toId = toId;
        this.msgType = msgType;
        this.messageInfo = messageInfo;
    }

    public String getToId() {
        return toId;
    }

    public void setToId(String toId) {
        this.toId = toId;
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
