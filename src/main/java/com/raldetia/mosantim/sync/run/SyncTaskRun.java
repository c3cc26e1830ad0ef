/*
 * Works through a queue of stored sync tasks one at a time. runTask takes the top task from the
 * ISyncTaskRW store and builds its executor from a class name through reflection. It then signs
 * the parameters and, when the network is up, runs the executor with a callback. Success removes
 * the task, notifies the listener and starts the next run; failure saves the task again for later.
 * A volatile busy flag makes runTask return early while a task is in flight.
 */
package com.raldetia.mosantim.sync.run;

import android.content.Context;

import com.raldetia.network.NetworkUtils;
import com.raldetia.log.Logger;
import com.raldetia.mosantim.api.request.ApiRequestBuilder;
import com.raldetia.mosantim.sync.SyncListener;
import com.raldetia.mosantim.sync.TaskContainer;
import com.raldetia.mosantim.sync.execute.ExecuteState;
import com.raldetia.mosantim.sync.execute.SyncExecute;
import com.raldetia.mosantim.sync.rw.ISyncTaskRW;

import java.util.Map;

public class SyncTaskRun implements ISyncTaskRun {

    private final ISyncTaskRW taskRW;
    private final Context context;
    /**
     * Optional: only the three-argument constructor sets it, and onSuccess skips the callback when
     * it is null.
     */
    private SyncListener syncListener;
    /**
     * True from the moment a task is picked until its callback, or an early exit through
     * breakExecute, clears it.
     */
    private volatile boolean doWorking = false;

    public SyncTaskRun(ISyncTaskRW syncTaskRW, Context context) {
        this.taskRW = syncTaskRW;
        this.context = context;
    }

    public SyncTaskRun(ISyncTaskRW syncTaskRW, Context context, SyncListener syncListener) {
        this.taskRW = syncTaskRW;
        this.context = context;
        this.syncListener = syncListener;
    }

    @Override public void runTask() {
        if (doWorking) {
            Logger.debug("SyncTaskRun 目前忙");
            return;
        } else {
            Logger.error("SyncTaskRun 目前空闲");
        }
        final TaskContainer container = taskRW.getTopTask();
        // A null top task clears the whole store through reset before returning. This covers an
        // empty store and a first entry that could not be turned into a container.
        if (container == null) {
            taskRW.reset();
            Logger.debug("SyncTaskRun 没有可执行任务");
            return;
        }
        doWorking = true;
        SyncExecute execute = null;
        try {
            String excClazzName = container.getExcClazzName();
            // The class is loaded through this class's loader and needs a public no-argument
            // constructor and a SyncExecute type. Otherwise the catch clears the busy flag and the
            // null check below returns.
            execute = (SyncExecute) getClass().getClassLoader().loadClass(excClazzName).getConstructor().newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            breakExecute();
        }
        if (execute == null) {
            Logger.debug("SyncTaskRun runnable is null");
            breakExecute();
            return;
        }
        Map<String, String> paramMap = container.getParamMap();
        ApiRequestBuilder.signParamsV2(paramMap);
        // On these early exits the task stays in the store untouched, so a later runTask picks it
        // up again.
        if (!NetworkUtils.isNetworkConnected(context)) {
            Logger.debug("SyncTaskRun 网络不可用");
            breakExecute();
            return;
        }
        execute.execute(paramMap, new ExecuteState() {
            @Override public void onFailed() {
                // removeTask rebuilds the stored key from createTime, so it must run before
                // createTime is set to -1. The save that follows then files the task under a
                // positive timestamp, behind every new task.
                taskRW.removeTask(container);
                container.setCreateTime(-1L);//重置当前的创建时间
                taskRW.saveTask(container);
                Logger.debug("SyncTaskRun onError");
                // No next run starts after a failure; the queue resumes on the next outside call
                // to runTask.
                doWorking = false;
            }

            @Override public void onSuccess() {
                taskRW.removeTask(container);
                Logger.debug("SyncTaskRun onCompleted");
                if (syncListener != null) {
                    syncListener.onCompleted(container);
                }
                // The flag is cleared before the recursive call, otherwise runTask would find
                // itself busy and stop. Each success thus pulls the next task until the store is
                // empty.
                doWorking = false;
                runTask();//继续执行下一个任务
            }
        });
    }

    private void breakExecute() {
        doWorking = false;
    }
}
