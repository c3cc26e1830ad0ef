/*
 * Delivers per-request notices, plain or with a command and status code.
 */
package com.raldetia.im.listener;

public interface NotifyCallback {

    void onNotify(String requestId, String message);

    void onNotifyDetail(String requestId, String cmd, int statusCode, String message);

}
