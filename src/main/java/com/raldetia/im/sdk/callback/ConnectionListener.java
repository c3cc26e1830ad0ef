package com.raldetia.im.sdk.callback;

/**
 * The state is a raw int; onKicked adds a code, a message and a long time.
 */
public interface ConnectionListener {

    void onStateChanged(int state);

    void onKicked(int code, String msg, long time);

    void onServerMessage(String content);

    void onLoginSuccess();
}
