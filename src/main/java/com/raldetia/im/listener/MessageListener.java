package com.raldetia.im.listener;

import com.raldetia.im.common.message.IMMessage;

public interface MessageListener {

    /**
     * Covers both directions of single messages: received and sent.
     */
    void onMessageReceived(IMMessage imMessage);

    void onMessageSent(IMMessage imMessage);

}
