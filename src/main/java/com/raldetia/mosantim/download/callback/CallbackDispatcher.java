package com.raldetia.mosantim.download.callback;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs download callbacks on the main thread.
 */
final class CallbackDispatcher {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    private CallbackDispatcher() {
    }

    static void post(Runnable runnable) {
        handler.post(runnable);
    }
}
