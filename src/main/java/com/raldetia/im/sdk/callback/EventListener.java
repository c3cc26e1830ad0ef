package com.raldetia.im.sdk.callback;

public interface EventListener {

    void onNotice(String from);

    /**
     * errorCode and errorMessage are passed with every event, not only with failures.
     */
    void onEvent(String event, int errorCode, String errorMessage);
}
