/*
 * Reports that an operation started, or that it failed with a code and message.
 */
package com.raldetia.im.listener;

public interface StateCallback {

    void onStart();

    void onFailed(int errorCode, String errorMsg);

}
