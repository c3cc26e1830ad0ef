package com.raldetia.im.sdk.callback;

import com.raldetia.im.common.message.IMMessage;

import java.util.List;

public interface MessageBatchListener {

    void onPullStatusChanged(int status);

    /**
     * Returns a boolean for each batch; onPullStatusChanged carries only a status.
     */
    boolean onMessagesPulled(List<IMMessage> messageList);
}
