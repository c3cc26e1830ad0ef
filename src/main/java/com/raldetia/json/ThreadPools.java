/*
 * Builds executors that run up to a fixed number of tasks on their own threads and hand any task
 * beyond that to a second executor with more threads and an unbounded queue. Overflow is thus
 * queued instead of rejected. Threads are named by factory number and thread number.
 */
package com.raldetia.json;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPools {

    private static class NamedThreadFactory implements ThreadFactory {
        /**
         * Shared by all factories, so each gets its own number; createPool makes two, so the first
         * call yields prefixes numbered 1 and 2.
         */
        static final AtomicInteger POOL_NUMBER = new AtomicInteger(1);
        final AtomicInteger threadNumber = new AtomicInteger(1);
        private final ThreadGroup group;
        private final String namePrefix;

        NamedThreadFactory() {
            SecurityManager s = System.getSecurityManager();
            group = (s != null) ? s.getThreadGroup() :
                    Thread.currentThread().getThreadGroup();
            namePrefix = "ThreadPoolHelper-" +
                    POOL_NUMBER.getAndIncrement() +
                    "-thread-";
        }

        public Thread newThread(Runnable r) {
            Thread t = new Thread(group, r,
                    namePrefix + threadNumber.getAndIncrement(),
                    0);
            // Threads are forced to non-daemon and normal priority whatever the creating thread
            // had.
            if (t.isDaemon())
                t.setDaemon(false);
            if (t.getPriority() != Thread.NORM_PRIORITY)
                t.setPriority(Thread.NORM_PRIORITY);
            return t;
        }
    }

    /**
     * 创建线程池
     *
     * @param corePoolSize 核心线程数
     * @param maximumPoolSize 最大线程数量
     * @param keepAliveTime 非核心线程保持时间
     * @param unit 时间单位
     * @return ThreadPoolExecutor
     */
    public static ExecutorService createPool(final int corePoolSize, int maximumPoolSize,
                                             long keepAliveTime, TimeUnit unit) {
        //核心线程池无空闲线程时，任务转交给带无界队列的非核心线程池执行
        //核心线程
        final ThreadPoolExecutor executor1 = new ThreadPoolExecutor(corePoolSize, corePoolSize,
                0L, TimeUnit.SECONDS,
                new SynchronousQueue<Runnable>());
        executor1.setThreadFactory(new NamedThreadFactory());
        //非核心线程
        final ThreadPoolExecutor executor2 = new ThreadPoolExecutor(maximumPoolSize - corePoolSize,
                maximumPoolSize - corePoolSize, keepAliveTime, unit,
                new LinkedBlockingQueue<Runnable>());
        // executor2 has maximumPoolSize minus corePoolSize threads, which must be positive or its
        // constructor throws IllegalArgumentException; for 50 and 100 that is 50.
        executor2.setThreadFactory(new NamedThreadFactory());
        // Its core and maximum sizes are equal, so without this its threads would never end; now
        // they stop after keepAliveTime idle.
        executor2.allowCoreThreadTimeOut(true);

        executor1.setRejectedExecutionHandler(new RejectedExecutionHandler() {
            @Override
            public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
                // Once executor1 is shut down, a rejected task shuts executor2 down too, letting
                // its queued tasks finish, and is itself refused.
                if (executor.isShutdown()) {
                    executor2.shutdown();
                    throw new RejectedExecutionException("Task " + r + " rejected from " + executor);
                }
                // submit wraps the task in a Future that is dropped, so an exception from an
                // overflow task is held there instead of reaching the thread's uncaught handler as
                // with executor1.
                executor2.submit(r);
            }
        });

        return executor1;
    }
}
