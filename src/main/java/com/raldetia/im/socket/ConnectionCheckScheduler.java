/*
 * Checks every 3 seconds whether the IMSocket reports being logged in, and posts
 * SocketConnectEvent(2) on RxBus each time it is not. start schedules a one-shot task. When that
 * task runs, it first calls restart, which schedules the next run only while running is true, and
 * then checks the socket. stop clears running and cancels the pending task.
 */
package com.raldetia.im.socket;

import com.raldetia.eventbus.RxBus;
import com.raldetia.im.common.event.SocketConnectEvent;
import com.raldetia.log.Logger;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class ConnectionCheckScheduler implements ConnectionCheck {
    /**
     * This executor is static, so all schedulers share one thread and their checks run one at a
     * time.
     */
    private static final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    private ScheduledFuture<?> future;
    private boolean running;
    private IMSocket imSocket;

    ConnectionCheckScheduler(IMSocket imSocket) {
        this.imSocket = imSocket;
    }

    @Override
    public synchronized void start() {
        running = true;
        // A non-null future means a run is already pending, so a repeated start only sets running
        // and logs.
        if (future == null) {
            Logger.debug("开始巡查");
            // 3秒后检查连接状态，并安排下一次检查
            future = executor.schedule(new Runnable() {
                @Override
                public void run() {
                    // The next run is scheduled before the check, so the 3-second cadence goes on
                    // even if isLoggedIn throws.
                    restart();
                    if (!imSocket.isLoggedIn("ConnectPeelerImp")){
                        Logger.debug("检查到CM连接异常");
                        RxBus.getInstance().post(new SocketConnectEvent(2));
                    }else {
                        Logger.debug("检查到CM连接正常");
                    }
                }
            }, 3, TimeUnit.SECONDS);
        } else {
            Logger.debug("已经在巡查了");
        }

    }

    private synchronized void restart(){
        // After stop, running is false and the chain of runs ends here.
        if (!running) {
            return;
        }
        cancelFuture();
        start();
    }

    @Override
    public synchronized void stop() {
        Logger.debug("停止巡查");
        running = false;
        cancelFuture();
    }


    private void cancelFuture() {
        if (future != null) {
            future.cancel(true);
            // Setting it to null lets the following start schedule a new run.
            future = null;
        }
    }
}
