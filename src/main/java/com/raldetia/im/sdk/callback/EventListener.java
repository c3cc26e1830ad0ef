package com.raldetia.im.sdk.callback;

public interface EventListener {

    void onReadReceiptSent(String msgId);

    /**
     * errorCode and errorMessage say why the read receipt failed.
     */
    void onReadReceiptFailed(String msgId, int errorCode, String errorMessage);
}
