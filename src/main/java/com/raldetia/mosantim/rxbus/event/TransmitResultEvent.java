/*
 * Event reporting the send result of one forwarded message. It pairs the message with its send
 * status and a result code, all set in the constructor and replaceable through setters.
 */
package com.raldetia.mosantim.rxbus.event;

import com.raldetia.im.common.message.IMMessage;

/**
 * intro ： 转发消息的发送结果
 */

public class TransmitResultEvent {
    public TransmitResultEvent(IMMessage message, int sendStatus, int code) {
        this.message = message;
        this.sendStatus = sendStatus;
        this.code = code;
    }

    private IMMessage message;

    private int sendStatus;

    private int code;

    public IMMessage getMessage() {
        return message;
    }

    public void setMessage(IMMessage message) {
        this.message = message;
    }

    public int getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(int sendStatus) {
        this.sendStatus = sendStatus;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
