/*
 * Carries the messages to delete as a list, built from either a single message or a whole list.
 * The getter returns the stored list itself.
 */
package com.raldetia.mosantim.rxbus.event;

import com.raldetia.im.common.message.IMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 删除聊天消息rxbus
 */

public class HistoryMessageDeleteEvent {
    private List<IMMessage> messageInfoList;

    /**
     * Wraps the single message in a new ArrayList, so message m gives a one-element list [m]; a
     * null message still yields [null].
     */
    public HistoryMessageDeleteEvent(IMMessage message) {
        messageInfoList = new ArrayList<>();
        messageInfoList.add(message);
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through the event.
     */
    public HistoryMessageDeleteEvent(List<IMMessage> messageInfoList) {
        this.messageInfoList = messageInfoList;
    }

    public List<IMMessage> getMessageInfoList() {
        return messageInfoList;
    }

    public void setMessageInfoList(List<IMMessage> messageInfoList) {
        this.messageInfoList = messageInfoList;
    }
}
