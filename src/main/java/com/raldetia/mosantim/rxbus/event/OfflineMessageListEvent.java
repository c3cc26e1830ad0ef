/*
 * Carries an int message type, a sender id and a list of IMMessage in public fields; toString
 * prints all three.
 */
package com.raldetia.mosantim.rxbus.event;

import com.raldetia.im.common.message.IMMessage;

import java.util.List;

public class OfflineMessageListEvent {
    public int messageType;
    public String fromId;
    public List<IMMessage> messageList;

    public OfflineMessageListEvent(int messageType, String fromId, List<IMMessage> messageList) {
        this.messageType = messageType;
        this.messageList = messageList;
        this.fromId = fromId;
    }

    @Override
    public String toString() {
        // The list is printed through its own toString, so a long message list gives long output.
        return "OfflineMessageListEvent{" +
                "messageType=" + messageType +
                ", fromId='" + fromId + '\'' +
                ", messageList=" + messageList +
                '}';
    }
}
