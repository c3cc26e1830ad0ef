package com.raldetia.im.sdk.callback;

import com.raldetia.im.common.message.IMMessage;

import java.util.List;

public interface MessageBatchListener {

    void onPullComplete(int count);

    /**
     * Returns a boolean for each batch; onPullComplete carries only a count.
     */
    boolean onMessagesPulled(List<IMMessage> messageList);
}
