/*
 * Delivers one string result, or a failure code and message through the inherited onError.
 */
package com.raldetia.im.sdk.callback;

public interface StringCallback extends ErrorCallback {

    void onResult(String result);
}
