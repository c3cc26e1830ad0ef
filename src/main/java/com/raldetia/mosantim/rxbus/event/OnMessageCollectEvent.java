package com.raldetia.mosantim.rxbus.event;

import com.raldetia.mosantim.bean.greenDao.MessageInfo;
import java.util.List;

public class OnMessageCollectEvent {
    private List<MessageInfo> messageList;

    public OnMessageCollectEvent(List<MessageInfo> messageList) {
        this.messageList = messageList;
    }

    public List<MessageInfo> getMessageList() {
        return messageList;
    }
}
