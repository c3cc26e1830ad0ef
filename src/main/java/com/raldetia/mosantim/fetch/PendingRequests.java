/*
 * Decides when a loader's request is sent and keeps the loaders waiting on it. A loader whose key
 * is already waiting joins that list. A non-batchable loader starts its own request. A batchable
 * loader is queued under its key prefix until a one-second timer turns the queue into a dispatched
 * LoadBatch. FetchExecutor later takes the list or batch out to deliver results.
 */
package com.raldetia.mosantim.fetch;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

/**
 * 等待请求对象
 */
public class PendingRequests {
    /**
     * Maps a key to the loaders sharing one outstanding single request.
     */
    private static final ConcurrentHashMap<String, List<CallbackLoader>> waitingRequests;
    /**
     * Maps a key prefix to the loaders collected during an open batch window.
     */
    private static final ConcurrentHashMap<String, List<CallbackLoader>> batchedRequests;
    /**
     * Maps a batch ID to a dispatched batch that is awaiting its response.
     */
    private static final ConcurrentHashMap<String, LoadBatch> batches;
    /**
     * Each map handles single calls on its own, but the check-then-put steps that span calls need
     * this lock. Being reentrant, it also lets a callback on the same thread take entries while
     * submit or flushBatch holds it.
     */
    private static ReentrantLock lock;

    static {
        waitingRequests = new ConcurrentHashMap<>();
        batchedRequests = new ConcurrentHashMap<>();
        batches = new ConcurrentHashMap<>();
        lock = new ReentrantLock();
    }

    /**
     * 提交一个请求
     */
    public static void submit(CallbackLoader loader) {
        try {
            lock.lock();

            // A duplicate key joins the existing list and sends no new request.
            if (hasPending(loader)) {
                List<CallbackLoader> waiting = waitingRequests.get(loader.getKey());
                if (waiting == null) {
                    waiting = new CopyOnWriteArrayList<>();
                }

                waiting.add(loader);
                waitingRequests.put(loader.getKey(), waiting);
            } else if (!loader.isBatchable()) {
                List<CallbackLoader> waiting = waitingRequests.get(loader.getKey());
                if (waiting == null) {
                    waiting = new CopyOnWriteArrayList<>();
                }

                // The loader is listed before loadSelf runs, so a response that comes back at once
                // still finds it.
                waiting.add(loader);
                waitingRequests.put(loader.getKey(), waiting);

                // 执行请求
                try {
                    loader.loadSelf();
                } catch (Exception e) {
                    // The key is removed so a later submit starts a new request instead of joining
                    // one that was never sent.
                    waitingRequests.remove(loader.getKey());
                    throw e;
                }
            } else {
                String batchKey = loader.getKeyPrefix();
                List<CallbackLoader> waiting = batchedRequests.get(batchKey);
                // A window for this prefix is already open, so the loader joins it. Example: the
                // "group_member_g1" loaders for u1 and u2 end up in one batch.
                if (waiting != null && waiting.size() > 0) {
                    waiting.add(loader);
                    batchedRequests.put(batchKey, waiting);
                } else {
                    if (waiting == null) {
                        waiting = new CopyOnWriteArrayList<>();
                    }

                    waiting.add(loader);
                    // The first loader for a prefix opens the window, and the flush runs 1000 ms
                    // later.
                    batchedRequests.put(batchKey, waiting);

                    // 启动batch定时器
                    scheduleFlush(batchKey, 1000);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lock.unlock();
        }
    }

    /**
     * 安排延期发送批量请求
     */
    private static void scheduleFlush(final String batchKey, long delay) {
        // The timer emits one value after the delay; that value is not used.
        Observable.timer(delay, TimeUnit.MILLISECONDS).subscribe(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                flush((Long) o);
            }

            public void flush(Long tick) throws Exception {
                flushBatch(batchKey);
            }

        });
    }

    /**
     * 批量发送
     */
    private static void flushBatch(String key) {
        try {
            lock.lock();

            // Removing the list closes the window, so the next loader with this prefix opens a new
            // one.
            List<CallbackLoader> waitings = batchedRequests.remove(key);
            if (waitings != null && waitings.size() > 0) {
                LoadBatch batch = new LoadBatch(key, waitings);
                String batchId = batch.getBatchId();
                // The batch is registered before dispatch so its response can find it through
                // takeBatch. It is removed again if dispatch throws.
                batches.put(batchId, batch);

                try {
                    FetchExecutor.dispatchBatch(batch);
                } catch (Exception e) {
                    batches.remove(batchId);
                    throw e;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lock.unlock();
        }
    }

    /**
     * 判断有没有相同的请求已经提交
     */
    private static boolean hasPending(CallbackLoader loader) {
        // Only waitingRequests is checked, so loaders sitting in a batch window or a dispatched
        // batch do not count.
        return waitingRequests.containsKey(loader.getKey());
    }

    /**
     * 获取相同的请求
     */
    public static List<CallbackLoader> takeWaiting(String key) {
        try {
            lock.lock();
            // Removal hands the list to one caller; any later call for the same key gets null.
            return waitingRequests.remove(key);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            lock.unlock();
        }
    }

    /**
     * 获取Batch请求
     */
    public static LoadBatch takeBatch(String batchId) {
        try {
            lock.lock();
            return batches.remove(batchId);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            lock.unlock();
        }
    }

}
