/*
 * Signals success with no payload, or a failure code and message through the inherited onError.
 */
package com.raldetia.im.sdk.callback;

public interface RefreshCallback extends ErrorCallback {

    void onSuccess();
}
