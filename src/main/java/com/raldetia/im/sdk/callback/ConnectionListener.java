package com.raldetia.im.sdk.callback;

/**
 * The state is a raw int; onLoginFailed adds a code, a message and a long time.
 */
public interface ConnectionListener {

    void onStateChanged(int state);

    void onLoginFailed(int code, String msg, long time);

    void onCountryDetected(String country);

    void onLoginSuccess();
}
