/*
 * Pairs a message id with an int status in public fields, both set at construction.
 */
package com.raldetia.mosantim.rxbus.event;

public class OnMessageResendStatusChangedEvent {
    public String msgId;
    public int status;

    public OnMessageResendStatusChangedEvent(String msgId, int status) {
        this.msgId = msgId;
        this.status = status;
    }
}
