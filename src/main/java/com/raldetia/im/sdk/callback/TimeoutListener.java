/*
 * Has a single hook, onKickout, which takes no arguments.
 */
package com.raldetia.im.sdk.callback;

public interface TimeoutListener {
    void onKickout();
}
