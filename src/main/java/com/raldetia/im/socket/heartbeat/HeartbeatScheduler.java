/*
 * Sends one heartbeat through the sender after heartbeatPeriod seconds, using a single background
 * thread. start first cancels any send still scheduled and then schedules a new one. The running
 * task keeps the returned wrapper so that restart can cancel a request that is still in flight.
 * ScheduledExecutorService.schedule runs a task once, so each start produces at most one send;
 * success and failure are only logged.
 */
package com.raldetia.im.socket.heartbeat;

import android.content.Context;

import com.raldetia.im.socket.packet.HeartbeatWrapper;
import com.raldetia.im.socket.send.SenderApi;
import com.raldetia.im.sdk.callback.SuccessCallback;
import com.raldetia.log.Logger;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class HeartbeatScheduler extends HeartbeatBase {

    private HeartbeatWrapper pendingRequest;
    private ScheduledFuture<?> future;

    /**
     * Static, so every scheduler instance shares this one thread, and tasks from different
     * instances run one after another.
     */
    private static final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();

    public HeartbeatScheduler(Context context, SenderApi sender) {
        super(context, sender);
    }

    @Override
    public synchronized void start() {
        // Clears the previous schedule so each instance has at most one pending send.
        stop();
        Logger.debug("准备发心跳 heartbeatPeriod=" + heartbeatPeriod + "s " + toString());
        future = executor.schedule(new Runnable() {
            @Override
            public void run() {
                // Keeps the wrapper for restart; this assignment runs on the executor thread when
                // the delay expires.
                pendingRequest = sender.sendHeartbeat(new SuccessCallback() {
                    @Override
                    public void onSuccess() {
                        Logger.error("心跳监控,心跳成功-------");
                    }

                    @Override
                    public void onError(int code, String error) {
                        Logger.error("心跳失败 code=0x" +
                                Integer.toHexString(code) + " error=" + error);
                    }
                });
            }
        }, heartbeatPeriod, TimeUnit.SECONDS);
    }


    @Override
    public synchronized void stop() {
        if (future != null) {
            // cancel(true) also interrupts the task if it is already running.
            future.cancel(true);
            future = null;
        }
    }

    @Override
    public void restart() {
        // Acts only while a send is scheduled or has run without being cancelled. Before the first
        // start, or after stop has cleared future, restart does nothing.
        if (future != null && !future.isCancelled()) {
            if (pendingRequest != null) {
                pendingRequest.cancel();
            }
            stop();
            start();
        }
    }
}
