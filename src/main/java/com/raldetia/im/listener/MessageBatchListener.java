package com.raldetia.im.listener;

import com.raldetia.im.common.message.IMMessage;

import java.util.List;

public interface MessageBatchListener {

    /**
     * Announces a batch before the list arrives through onBatchReceived.
     */
    void onBatchBegin(int from);

    boolean onBatchReceived(List<IMMessage> messages);

}
