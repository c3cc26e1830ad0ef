/*
 * Three outcomes without a shared base: a long error code, an error string, or overTime.
 */
package com.raldetia.im.sdk.callback;

public interface RequestCallback {

    void onCallback(long errorCode);

    void onError(String data);

    void overTime();
}
