/*
 * Receives one SyncResult page at a time; PullWorker's implementation returns false after
 * requesting the next page, and failures come through onError.
 */
package com.raldetia.im.sdk.callback;

import com.raldetia.im.common.message.SyncResult;

public interface PullPageCallback extends ErrorCallback {

    boolean onPullPage(SyncResult syncResult);
}
