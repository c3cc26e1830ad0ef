/*
 * Signals success of an operation with no payload; failures arrive through the inherited onError.
 */
package com.raldetia.im.sdk.callback;

public interface AckCallback extends ErrorCallback {

    void onSuccess();
}
