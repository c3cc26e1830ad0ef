/*
 * Routes status callbacks to whichever listener has been set: sent and failed messages go to
 * messageListener, read-receipt results go to ackListener. Each forward is skipped when its target
 * is null, so events arriving before a setter is called are dropped. Setters replace the previous
 * listener rather than adding one.
 */
package com.raldetia.im.socket;

import com.raldetia.im.common.message.IMMessage;
import com.raldetia.im.listener.MessageListener;
import com.raldetia.im.listener.ReceiveCallback;
import com.raldetia.im.sdk.callback.EventListener;
import com.raldetia.im.sdk.callback.MessageStatusListener;
import com.raldetia.log.Logger;

public class ImMessageDispatcher implements MessageStatusListener, EventListener {

    private MessageListener messageListener;
    private ReceiveCallback ackListener;

    public void setMessageListener(MessageListener messageListener) {
        this.messageListener = messageListener;
    }

    public void setAckListener(ReceiveCallback ackListener) {
        this.ackListener = ackListener;
    }

    @Override
    public void onMessageSent(IMMessage imMessage) {
        if (messageListener != null) {
            messageListener.onMessageSent(imMessage);
        }
    }

    /**
     * Forwards to onMessageFailed of the listener.
     */
    @Override
    public void onMessageFailed(IMMessage imMessage) {
        if (messageListener != null) {
            messageListener.onMessageFailed(imMessage);
        }
    }

    @Override
    public void onReadReceiptSent(String msgId) {
        // Logging happens only inside the null check, so a receipt with no ackListener leaves no
        // log line.
        if (ackListener != null) {
            Logger.debug("读消息成功 msgId=" + msgId);
            ackListener.onReadReceiptSent(msgId);
        }
    }

    @Override
    public void onReadReceiptFailed(String msgId, int code, String error) {
        if (ackListener != null) {
            Logger.debug("读消息失败 msgId=" + msgId);
            ackListener.onReadReceiptFailed(msgId, code, error);

        }
    }
}
