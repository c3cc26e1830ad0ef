package com.raldetia.im.listener;

import com.raldetia.im.common.message.IMMessage;

public interface MessageListener {

    /**
     * Covers both outcomes of a sent single message: sent and failed.
     */
    void onMessageSent(IMMessage imMessage);

    void onMessageFailed(IMMessage imMessage);

}
