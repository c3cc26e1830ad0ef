/*
 * Forwards screen-on, screen-off and user-present broadcasts to a single listener. startListening
 * swaps in the new listener, unregisters any receiver left from an earlier call and registers a
 * fresh one on the stored context. Repeated calls therefore keep one registration, and the last
 * listener passed receives every event.
 */
package com.raldetia.mosantim.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class ScreenReceiverUtil {
    private Context context;
    private SreenBroadcastReceiver screenReceiver;
    private ScreenStateListener listener;

    public ScreenReceiverUtil(Context context) {
        this.context = context;
    }

    //开始监听screen的通断
    public void startListening(ScreenStateListener screenStateListener) {
        // The receiver reads this field on each broadcast, so replacing it redirects later events
        // without re-registering.
        listener = screenStateListener;
        if (screenReceiver != null) {
            context.unregisterReceiver(screenReceiver);
        }
        screenReceiver = new SreenBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        context.registerReceiver(screenReceiver, filter);
    }

    public class SreenBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Broadcasts that arrive while no listener is set are dropped.
            if (listener != null) {
                if (Intent.ACTION_SCREEN_ON.equals(action)) {
                    listener.onScreenOn();
                } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                    listener.onScreenOff();
                } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                    // USER_PRESENT is sent once the user is past the keyguard after waking the
                    // device, which is later than SCREEN_ON.
                    listener.onUserPresent();
                }
            }
        }
    }

    //屏幕的动作监听器
    public interface ScreenStateListener {
        void onScreenOn();

        void onScreenOff();

        void onUserPresent();
    }
}
