/*
 * Receives pulled message batches, where true lets PullWorker keep pulling, and a completion
 * signal.
 */
package com.raldetia.im.sdk.offline;

import com.raldetia.im.common.message.IMMessage;

import java.util.List;

public interface OfflinePullCallback {

    void onComplete();

    boolean onMessages(List<IMMessage> messageList);
}
