/*
 * Two onResult overloads: two strings, or tea, token, an int code and a message.
 */
package com.raldetia.im.sdk.callback;

public interface PairCallback {

    void onResult(String key1, String result);

    void onResult(String tea, String token, int code, String msg);
}
