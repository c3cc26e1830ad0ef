package com.raldetia.im.listener;

/**
 * onLoginFailed passes the login error code, its message and a time.
 */
public interface TransferCallback {

    void onLoginSuccess();

    void onLoginStatusChanged(int status);

    void onLoginFailed(int code, String msg, long time);

    void onCountryDetected(String country);

    void onKickout();

}
