package com.raldetia.mosantim.rxbus.event;

import com.raldetia.mosantim.bean.greenDao.MessageInfo;

public class MessageFileDownloadEvent {
    private String userId;
    private MessageInfo messageInfo;
    private boolean success;

    public MessageFileDownloadEvent(String userId, MessageInfo messageInfo, boolean success) {
        this.userId = userId;
        this.messageInfo = messageInfo;
        this.success = success;
    }

    public String getUserId() {
        return userId;
    }

    public MessageInfo getMessageInfo() {
        return messageInfo;
    }

    public boolean isSuccess() {
        return success;
    }
}
