/*
 * Starts at most one offline pull at a time for a user and relays its progress to a
 * MessageHandler. pullOffline checks and sets the volatile running flag, reports status 1, and
 * queues a PullWorker on a single-thread executor. The worker's callback forwards non-empty
 * batches to onBatchReceived and, on completion, clears the flag and reports status 2. markIdle
 * clears the flag from outside so a new pull can start.
 */
package com.raldetia.im.sdk.offline;

import com.raldetia.im.common.message.IMMessage;
import com.raldetia.im.socket.receiver.MessageHandler;
import com.raldetia.im.socket.send.SenderApi;
import com.raldetia.log.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class OfflineManager {

    /**
     * A single thread means queued workers run one after another.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    private volatile boolean running;
    private MessageHandler listener;
    private SenderApi socket;

    public OfflineManager(SenderApi socket, MessageHandler listener) {
        this.socket = socket;
        this.listener = listener;
        // The fields are assigned first, but a null argument still aborts construction.
        if (listener == null || socket == null) {
            throw new NullPointerException(" OfflineManager initPrivate fail");
        }
    }

    public void pullOffline(String userId) {
        if (running) {
            Logger.error("已经在拉离线了，跳过+++++");
            return;
        }
        Logger.error("开始进行离线拉取");
        running = true;
        List<PullArgument> lsPullTasks = new ArrayList<>();
        // One task with command id 0; PullWorker only ever reads the first task.
        lsPullTasks.add(new PullArgument(0, userId));
        if (listener != null) {
            listener.onPullStatusChanged(1);
        }
        executor.execute(new PullWorker(lsPullTasks, socket, new OfflinePullCallback() {
            @Override
            public void onComplete() {
                running = false;
                if (listener != null) {
                    listener.onPullStatusChanged(2);
                }
            }

            @Override
            public boolean onMessages(List<IMMessage> messageList) {
                if (listener != null) {
                    // A null or empty batch yields false without reaching the handler, which
                    // PullWorker treats as a stop.
                    if (messageList == null || messageList.isEmpty()) {
                        return false;
                    } else {
                        return listener.onBatchReceived(messageList);
                    }
                }
                return false;
            }
        }));
    }

    /**
     * Only resets the flag: a worker already running keeps going and still reports status 2 when
     * it completes.
     */
    public void markIdle() {
        this.running = false;
    }
}
