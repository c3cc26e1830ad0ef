/*
 * Delivers one boolean result, or a failure code and message through the inherited onError.
 */
package com.raldetia.im.sdk.callback;

public interface BooleanCallback extends ErrorCallback {

    void onResult(boolean result);
}
