/*
 * Implements Heartbeat with an Android CountDownTimer of 15 seconds that starts counting as soon
 * as it is constructed. Each reset cancels it and starts a fresh 15 seconds, and onFinish calls
 * the listener if one is set.
 */
package com.raldetia.im.sdk.pc;

import android.os.CountDownTimer;

public class HeartbeatTimer implements Heartbeat {
    private CountDownTimer timer;
    private TimeoutListener timeoutListener;

    public HeartbeatTimer() {
        // The 1000 ms tick interval drives onTick, which does nothing; only onFinish matters.
        timer = new CountDownTimer(15 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                if (timeoutListener != null) {
                    timeoutListener.onTimeout();
                }
            }
        };
        // Counting begins before any listener can be set, so an expiry before setTimeoutListener
        // is not reported.
        timer.start();
    }

    @Override
    public void reset() {
        timer.cancel();
        timer.start();
    }

    @Override
    public void setTimeoutListener(TimeoutListener listener) {
        this.timeoutListener = listener;
    }
}
