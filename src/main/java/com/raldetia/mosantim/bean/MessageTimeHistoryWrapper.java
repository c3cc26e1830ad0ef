/*
 * Holds a message object, typed as Object so any message class fits, together with a preformatted
 * time text.
 */
package com.raldetia.mosantim.bean;

public class MessageTimeHistoryWrapper {

    private Object messageInfo;
    private String timeText;

    public Object getMessageInfo() {
        return messageInfo;
    }

    public void setMessageInfo(Object messageInfo) {
        this.messageInfo = messageInfo;
    }

    public String getTimeText() {
        return timeText;
    }

    public void setTimeText(String timeText) {
        this.timeText = timeText;
    }
}
