/*
 * Runs work off the main thread on three executors: an IO pool, a smaller worker pool and a single
 * serial thread. BackgroundTask variants call onExecute on a pool thread and then post onCallback
 * with its result to the main looper through one shared Handler; the Front variants post that
 * callback ahead of pending main-thread messages. Runnable variants just submit the work and
 * silently ignore null.
 */
package com.raldetia.json;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class TaskRunner {

    /**
     * IO线程池
     */
    private static ExecutorService ioPool = ThreadPools.createPool(50, 100,
            120L, TimeUnit.SECONDS);

    /**
     * 普通工作
     */
    private static final ExecutorService workerPool = ThreadPools.createPool(10, 20, 60L, TimeUnit.SECONDS);

    /**
     * Runs tasks one at a time, in submission order, on a single thread.
     */
    private static final ExecutorService serialExecutor = Executors.newSingleThreadExecutor();

    /**
     * Bound to the main looper, so every callback runs on the UI thread.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 在普通工作线程池中执行任务
     *
     * @param task 任务
     * @param <T>  泛型
     */
    public static <T> void executeOnWorker(final BackgroundTask<T> task) {
        // workerPool runs 10 tasks directly and passes the rest to 10 overflow threads behind an
        // unbounded queue, so tasks beyond 20 wait rather than fail.
        workerPool.execute(new Runnable() {
            @Override
            public void run() {
                // A null task still takes a pool slot but does nothing.
                if (task != null) {
                    // If onExecute throws, nothing is posted and onCallback never runs.
                    final T result = task.onExecute();
                    // Callbacks reach the main thread in the order tasks finish, not the order
                    // they were submitted.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            task.onCallback(result);
                        }
                    });
                }
            }
        });
    }



    /**
     * 在IO线程池中执行任务
     *
     * @param task 任务
     * @param <T>  泛型
     */
    public static <T> void executeOnIoPool(final BackgroundTask<T> task) {
        // ioPool runs 50 tasks directly and queues the rest for 50 overflow threads, which end
        // after 120 seconds idle.
        ioPool.execute(new Runnable() {
            @Override
            public void run() {
                if (task != null) {
                    final T result = task.onExecute();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            task.onCallback(result);
                        }
                    });
                }
            }
        });
    }


    /**
     * 在普通工作线程池中执行任务，回调插到主线程队列最前
     *
     * @param task 任务
     * @param <T>  泛型
     */
    public static <T> void executeOnWorkerFront(final BackgroundTask<T> task) {
        workerPool.execute(new Runnable() {
            @Override
            public void run() {
                if (task != null) {
                    final T result = task.onExecute();
                    // Queued before messages already waiting on the main thread, so it runs ahead
                    // of them.
                    mainHandler.postAtFrontOfQueue(new Runnable() {
                        @Override
                        public void run() {
                            task.onCallback(result);
                        }
                    });
                }
            }
        });
    }

    /**
     * 在IO线程池中执行任务，回调插到主线程队列最前
     *
     * @param task 任务
     * @param <T>  泛型
     */
    public static <T> void executeOnIoPoolFront(final BackgroundTask<T> task) {
        ioPool.execute(new Runnable() {
            @Override
            public void run() {
                if (task != null) {
                    final T result = task.onExecute();
                    mainHandler.postAtFrontOfQueue(new Runnable() {
                        @Override
                        public void run() {
                            task.onCallback(result);
                        }
                    });
                }
            }
        });
    }


    /**
     * 普通工作线程
     *
     * @param runnable 处理业务的Runnable
     */
    public static void executeOnWorker(Runnable runnable) {
        if (runnable == null){
            return;
        }
        workerPool.execute(runnable);
    }


    /**
     * io线程
     */
    public static void executeOnIoPool(Runnable runnable) {
        if (runnable == null){
            return;
        }
        ioPool.execute(runnable);
    }


    public static void executeSerial(Runnable runnable){
        if (runnable == null){
            return;
        }
        serialExecutor.execute(runnable);
    }



}
