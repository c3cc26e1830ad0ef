/*
 * Failure hook with an int code and a message, extended by the Ack, Boolean, Close, PullPage,
 * Refresh, String and Success callbacks.
 */
package com.raldetia.im.sdk.callback;

public interface ErrorCallback {

    void onError(int code, String message);

}
