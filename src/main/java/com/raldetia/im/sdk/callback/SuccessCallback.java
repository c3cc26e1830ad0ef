/*
 * Signals success with no payload; failures arrive through the inherited onError code and message.
 */
package com.raldetia.im.sdk.callback;

public interface SuccessCallback extends ErrorCallback {

    void onSuccess();
}
