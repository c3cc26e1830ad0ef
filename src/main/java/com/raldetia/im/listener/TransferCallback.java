package com.raldetia.im.listener;

/**
 * Progress reports sendSize out of allSize for the message identified by msgId.
 */
public interface TransferCallback {

    void onLoginSuccess();

    void onError(int code);

    void onProgress(int sendSize, String msgId, long allSize);

    void onMessage(String message);

    void onKickout();

}
