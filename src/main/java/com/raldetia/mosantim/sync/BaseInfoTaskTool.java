/*
 * Runs queued sync jobs on one daemon thread and reports progress, completion or failure to a
 * LoadSyncListener. addSyncTask puts a container into a bounded queue and wakes the thread.
 * runTasks takes the container, builds its SyncExecute by reflection, adds the token and a
 * signature to its parameters and starts it; the result comes back through ExecuteState callbacks.
 * totalTaskNum counts the jobs added and finishTaskNum counts the jobs finished or given up, both
 * under the class lock. done is null until initSyncTaskThread runs, so that method must run before
 * addSyncTask.
 */
package com.raldetia.mosantim.sync;

import com.raldetia.log.Logger;
import com.raldetia.mosantim.api.request.ApiRequestBuilder;
import com.raldetia.mosantim.sync.execute.ExecuteState;
import com.raldetia.mosantim.sync.execute.SyncExecute;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 基础数据一次性加载同步线程
 *
 */

public class BaseInfoTaskTool {

    /**
     * Highest execute count at which a failed job is still put back in the queue.
     */
    private static final int RETRY_EXECUTE_TIME = 1;

    /**
     * 同步线程
     */
    private Thread synThread;
    /**
     * 任务执行队列
     */
    private final BlockingQueue<NumTaskContainer> queue;

    private static BaseInfoTaskTool instance; // 唯一实例

    /**
     * 同步线程是否结束
     */
    public volatile Boolean done;

    /**
     * 正在等待回调的传输任务
     */
    private final List<NumTaskContainer> runningTaskList;

    private static int totalTaskNum;
    private static int finishTaskNum;

    private LoadSyncListener syncListener;

    private BaseInfoTaskTool() {
        runningTaskList = new CopyOnWriteArrayList<>();
        // Fair queue with room for 50 containers; put blocks the caller while it is full.
        queue = new ArrayBlockingQueue<>(50, true);

    }

    public static BaseInfoTaskTool getInstance() {
        if (instance == null)
            instance = new BaseInfoTaskTool();
        return instance;
    }

    public void setSyncListener(LoadSyncListener syncListener) {
        this.syncListener = syncListener;
    }


    /**
     * Sets done to false before the thread starts so runTasks enters its loop; the token is
     * captured once and added to every job.
     */
    public void initSyncTaskThread(final String token) {

        synThread = new Thread() {
            public void run() {
                runTasks(token);
            }
        };
        synThread.setName("BaseInfo Sync Task");
        synThread.setDaemon(true);
        done = false;
        runningTaskList.clear();
        // 开启同步线程
        synThread.start();

    }

    /**
     * The loop does not wait for a job's ExecuteState callback, so runningTaskList holds every job
     * that has started and not yet reported back.
     */
    private void runTasks(final String token) {
        while (!done) {
            final NumTaskContainer container = _nextTask();
            // _nextTask returns null only once done is set, so this continue goes back to the loop
            // test and the thread ends.
            if (container == null) {
                continue;
            }
            SyncExecute execute;
            try {
                String excClazzName = container.getExcClazzName();
                // The executor class needs a public no-argument constructor. If loading or
                // building it fails, the job is skipped without counting as finished, so
                // finishTaskNum stays below totalTaskNum.
                execute = (SyncExecute) getClass().getClassLoader().loadClass(excClazzName).getConstructor()
                        .newInstance();
                if (execute == null) {
                    continue;
                }
            } catch (Exception e) {
                e.printStackTrace();
                continue;
            }

            // Added before execute starts so that a callback firing at once finds the job to
            // remove.
            runningTaskList.add(container);

            Map<String, String> paramMap = container.getParamMap();

            paramMap.put("token", token);
            ApiRequestBuilder.signParamsV2(paramMap);

            execute.execute(paramMap, new ExecuteState() {
                public void onSuccess() {
                    Logger.debug("SyncTaskRun onCompleted");
                    runningTaskList.remove(container);
                    //更新进度
                    onCurrentTaskComplete();
                    //检查所有任务是否执行结束
                    checkRunningList();
                }

                public void onFailed() {
                    Logger.debug("SyncTaskRun onError");
                    int executeTime = container.getExecuteTime();
                    boolean mustSuccessTask = container.isMustSuccessTask();
                    // Counts start at 0 and go 0, 1, 2 over the first three failures; the third
                    // failure sees 2 > 1, so a job gets at most two retries.
                    if (executeTime <= RETRY_EXECUTE_TIME) {
                        container.plusRetryTime();
                        runningTaskList.remove(container);
                        // Re-queued as a retry so totalTaskNum is not raised a second time.
                        addSyncTask(container, true);
                    } else {
                        // An ImportantTask job that runs out of retries ends the whole sync: the
                        // listener gets onFailure, and once done is set checkRunningList never
                        // reports completion.
                        if (mustSuccessTask && !done) {
                            if (syncListener != null)
                                syncListener.onFailure("important task sync error!");
                            //失败情况以同步完成后不再做收尾工作
                            BaseInfoTaskTool.this.shutdown();
                            runningTaskList.remove(container);
                            return;
                        }
                        //更新进度
                        onCurrentTaskComplete();
                        //不重试直接出
                        runningTaskList.remove(container);
                        checkRunningList();
                    }
                }
            });

            try {
                Thread.sleep(1);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * The counters are static and callbacks may arrive on other threads, so they are updated under
     * the class lock.
     */
    private void onCurrentTaskComplete() {
        synchronized (BaseInfoTaskTool.class) {
            finishTaskNum++;
            if (syncListener != null) {
                Logger.error("同步任务完成进度：curIndex->" + finishTaskNum + ";totalTaskNum->" + totalTaskNum);
                syncListener.onProgress(finishTaskNum, totalTaskNum);
            }
        }

    }

    private void checkRunningList() {
        // Completion means the queue is empty and no started job is still waiting for its
        // callback.
        if (syncListener != null && !done && queue.isEmpty() && (runningTaskList == null || runningTaskList.isEmpty())) {
            syncListener.onCompleted();
        }
    }



    /**
     * Waits on the queue's monitor instead of calling take, so shutdown's notifyAll wakes it and
     * it returns null once done is set; interrupts are swallowed and the loop tries again.
     */
    private NumTaskContainer _nextTask() {
        NumTaskContainer next = null;

        while (!done) {
            try {
                synchronized (queue) {
                    next = queue.poll();
                    if (next != null || done) {
                        break;
                    }
                    queue.wait();
                }
            } catch (InterruptedException ex) {
            }
        }
        return next;
    }

    /**
     * 添加一个待执行的任务
     *
     * @param container
     */
    public void addSyncTask(NumTaskContainer container) {
        addSyncTask(container, false);
    }

    /**
     * 添加一个待执行的任务
     *
     * @param container
     */
    public void addSyncTask(NumTaskContainer container, boolean isRetry) {
        // Containers added once done is true are dropped and not counted.
        if (!done) {
            if (!isRetry) {
                synchronized (BaseInfoTaskTool.class) {
                    totalTaskNum++;
                }
            }
            try {
                // put runs outside the queue lock, so a full queue blocks only this caller;
                // notifyAll then wakes the worker in _nextTask.
                queue.put(container);
            } catch (InterruptedException e) {
                e.printStackTrace();
                return;
            }
            synchronized (queue) {
                queue.notifyAll();
            }
        }
    }

    /**
     * 同步线程结束
     */
    public void shutdown() {
        // Setting done and notifying the queue lets the worker leave _nextTask and exit; callbacks
        // from jobs already running no longer report completion.
        synThread = null;
        done = true;
        instance = null;
        synchronized (BaseInfoTaskTool.class) {
            totalTaskNum = 0;
            finishTaskNum = 0;
        }
        synchronized (queue) {
            queue.notifyAll();
            queue.clear();
        }
    }

}
