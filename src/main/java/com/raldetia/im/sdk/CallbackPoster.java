/*
 * Delivers an error code and message to an ErrorCallback on the thread that owns the given
 * Handler; a null callback returns before anything is posted.
 */
package com.raldetia.im.sdk;

import android.os.Handler;

import com.raldetia.im.sdk.callback.ErrorCallback;

public class CallbackPoster {
    public static void post(Handler handler, final ErrorCallback callback, final int code, final String message) {
        if (callback == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(code, message);
            }
        });
    }
}
