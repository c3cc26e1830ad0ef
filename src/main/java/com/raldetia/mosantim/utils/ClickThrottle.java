package com.raldetia.mosantim.utils;

import android.os.SystemClock;

/**
 * 防止快速重复点击：窗口内的第二次调用算作重复
 */
public class ClickThrottle {

    private static long lastCallTime;

    public static boolean isRapidCall() {
        return isRapidCall(500);
    }

    /**
     * True when the last accepted call was less than interval ms ago. Only an accepted call starts
     * a new window, so taps kept up inside the window are all dropped.
     */
    public static synchronized boolean isRapidCall(int interval) {
        long now = SystemClock.elapsedRealtime();
        if (lastCallTime > 0 && now - lastCallTime < interval) {
            return true;
        }
        lastCallTime = now;
        return false;
    }
}
