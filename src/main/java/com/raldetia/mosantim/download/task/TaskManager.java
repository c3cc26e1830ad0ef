/*
 * Process-wide registry of DownloadJob objects keyed by url, backed by two fixed pools of five
 * threads: one runs jobs, the other runs callbacks. enqueue drops any job already registered for
 * the url and then submits the new one. finishTask, which listeners call on terminal events,
 * removes the entry and cancels or pauses the job. Map access happens under the instance lock.
 */
package com.raldetia.mosantim.download.task;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * 任务队列控制
 */
public class TaskManager {

    /**
     * Holds one job per url; every read and write goes through synchronized(this) or a
     * synchronized method.
     */
    private Map<String, DownloadJob> tasks;

    private final ThreadPoolExecutor taskExecutor; //执行下载任务的线程池
    private final ThreadPoolExecutor callbackExecutor; //执行回调的线程池

    private TaskManager() {
        tasks = new HashMap<>();
        // At most five jobs run at once. Newer jobs wait in the fixed pool's unbounded queue, and
        // the cast to ThreadPoolExecutor gives access to remove in finishTask.
        int maxTaskThread = 5;
        int maxCallbackThread = maxTaskThread;
        taskExecutor = (ThreadPoolExecutor) Executors.newFixedThreadPool(maxTaskThread);
        callbackExecutor = (ThreadPoolExecutor) Executors.newFixedThreadPool(maxCallbackThread);
    }

    /**
     * Holder idiom: the JVM creates INSTANCE once, lazily, the first time getInstance touches this
     * class.
     */
    private static class SingletonHolder {
        private static final TaskManager INSTANCE = new TaskManager();
    }

    public static TaskManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 将任务添加到队列，并且开始执行。
     * <p>
     * 每个任务都是一个url对应一个异步任务，一个请求不可多次开启一个任务。
     *
     * @param job {@link DownloadJob} 对象，包含文件信息及文件状态，和对外的监听器
     */
    public void enqueue(DownloadJob job) {
        // A job that is already finished is neither registered nor run.
        if (job.isFinished()) return;

        //去重
        removeTask(job);
        //添加到任务队列，做暂停，或者取消控制
        synchronized (this) {
            tasks.put(job.getUrl(), job);
        }
        //放入线程池管理，并且执行
        taskExecutor.execute(job);
    }

    /**
     * 任务结束，移除任务，以及释放资源
     *
     * @param url    下载任务对应的url
     * @param isStop true，如果这个任务是被取消的，彻底退出 false ，等待该线程执行完毕，已完成，或者失败
     */
    public void finishTask(String url, boolean isStop) {
        synchronized (this) {
            if (tasks.containsKey(url)) {
                DownloadJob task = tasks.get(url);
                // Only takes the job out of the pool's waiting queue; a job that is already
                // running is stopped by cancel or pause instead.
                taskExecutor.remove(task);
                if (task != null) {
                    if (isStop) {
                        task.cancel();
                    } else {
                        task.pause();
                    }
                }
                tasks.remove(url);
            }
        }
    }

    /**
     * 结束任务
     *
     * @param job {@link DownloadJob}
     */
    public void removeTask(DownloadJob job) {
        finishTask(job.getUrl(), false);
    }

    /**
     * @param url 下载任务对应的url
     * @return 队列中对应的任务，不存在时返回null
     */
    public synchronized DownloadJob getTask(String url) {
        if (tasks.containsKey(url)) {
            return tasks.get(url);
        } else {
            return null;
        }
    }

    /**
     * Callbacks get their own pool, so they do not take a thread from the five download slots.
     */
    public void executeCallback(Runnable callback) {
        callbackExecutor.execute(callback);
    }
}
