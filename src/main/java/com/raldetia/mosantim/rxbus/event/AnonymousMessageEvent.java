package com.raldetia.mosantim.rxbus.event;

import com.raldetia.mosantim.bean.greenDao.MessageInfo;

import java.util.ArrayList;
import java.util.List;

public class AnonymousMessageEvent {
    private List<MessageInfo> messageInfos;

    public AnonymousMessageEvent(List<MessageInfo> messageInfos) {
        this.messageInfos = messageInfos;
    }

    /**
     * A single message is carried as a one-element list.
     */
    public AnonymousMessageEvent(MessageInfo messageInfo) {
        this.messageInfos = new ArrayList<>();
        this.messageInfos.add(messageInfo);
    }

    public List<MessageInfo> getMessageInfos() {
        return messageInfos;
    }
}
