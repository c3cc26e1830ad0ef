package com.raldetia.im.listener;

import com.raldetia.im.common.message.IMMessage;

import java.util.List;

public interface MessageBatchListener {

    /**
     * Status 1 when an offline pull starts and 2 when it completes; the lists arrive through
     * onBatchReceived.
     */
    void onPullStatusChanged(int status);

    boolean onBatchReceived(List<IMMessage> messages);

}
