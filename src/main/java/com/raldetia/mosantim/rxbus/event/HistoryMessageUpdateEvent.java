/*
 * Carries the updated messages as a list, built from either one message or a whole list.
 */
package com.raldetia.mosantim.rxbus.event;

import com.raldetia.im.common.message.IMMessage;

import java.util.ArrayList;
import java.util.List;

public class HistoryMessageUpdateEvent {
    private List<IMMessage> messageInfoList;

    /**
     * Wraps the single message in a new ArrayList, so message m gives [m], and a null argument
     * still gives a one-element list.
     */
    public HistoryMessageUpdateEvent(IMMessage message) {
        messageInfoList = new ArrayList<>();
        messageInfoList.add(message);
    }

    /**
     * Stores the caller's list reference without copying it, so outside edits to that list are
     * visible here.
     */
    public HistoryMessageUpdateEvent(List<IMMessage> messageInfoList) {
        this.messageInfoList = messageInfoList;
    }

    public List<IMMessage> getMessageInfoList() {
        return messageInfoList;
    }

    public void setMessageInfoList(List<IMMessage> messageInfoList) {
        this.messageInfoList = messageInfoList;
    }
}
