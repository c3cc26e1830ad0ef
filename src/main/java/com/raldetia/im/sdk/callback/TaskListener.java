/*
 * Has a start hook and a finish hook carrying an int type, a message and a server timestamp.
 */
package com.raldetia.im.sdk.callback;

public interface TaskListener {
    void onStart();

    void onFinish(int type, String message, long serverTimestamp);
}
