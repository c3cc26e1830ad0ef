package com.raldetia.im.listener;

public interface ReceiveCallback {

    void onReceive(String message);

    /**
     * Same as onReceive, plus an error code and message for the same delivery.
     */
    void onReceiveWithCode(String message, int errorCode, String errorMsg);

}
