package com.raldetia.im.listener;

public interface ReceiveCallback {

    void onReadReceiptSent(String msgId);

    /**
     * Same as onReadReceiptSent, plus an error code and message saying why the receipt failed.
     */
    void onReadReceiptFailed(String msgId, int errorCode, String errorMsg);

}
