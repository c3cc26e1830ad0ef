/*
 * Declares a resettable timeout timer that reports expiry to the TimeoutListener given through
 * setTimeoutListener.
 */
package com.raldetia.im.sdk.pc;

public interface Heartbeat {
    void reset();                                   //重置定时器
    void setTimeoutListener(TimeoutListener listener);       //设置心跳超时监听器

    interface TimeoutListener {                     //心跳超时监听器
        void onTimeout();
    }
}
