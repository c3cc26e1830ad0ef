/*
 * Per-user singleton that saves sync task containers in a preferences-backed store using
 * TeaEncrypt and runs them through SyncTaskRun, which shares that store. addTask only saves a
 * container, and runTask hands control to the runner.
 */
package com.raldetia.mosantim.sync;

import android.content.Context;
import android.text.TextUtils;

import com.raldetia.log.Logger;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.mosantim.sync.encrypt.TeaEncrypt;
import com.raldetia.mosantim.sync.run.ISyncTaskRun;
import com.raldetia.mosantim.sync.run.SyncTaskRun;
import com.raldetia.mosantim.sync.rw.ISyncTaskRW;
import com.raldetia.mosantim.sync.rw.PreferencesTaskRW;

/**
 *
 * 同步数据工具类
 *
 */

public class SyncTaskTool {
    private static volatile SyncTaskTool instance;

    private final ISyncTaskRW taskRW;
    private final ISyncTaskRun taskRun;

    private final String userID;

    public static SyncTaskTool getInstance(Context context, String userId) {
        // A different user id replaces the instance, so one user's store and runner never serve
        // another user. The second check under the class lock stops concurrent callers from
        // building two instances.
        if (instance == null || !TextUtils.equals(userId, instance.userID)) {
            synchronized (SyncTaskTool.class) {
                if (instance == null || !TextUtils.equals(userId, instance.userID)) {
                    // Only the application context is kept, so the singleton does not keep a
                    // passed activity alive.
                    instance = new SyncTaskTool(context.getApplicationContext(), userId);
                    Logger.error("SyncTaskRun instance");
                }
            }
        }
        return instance;
    }

    private SyncTaskTool(Context context, String userId) {
        this.userID = userId;
        this.taskRW = new PreferencesTaskRW(new TeaEncrypt(), context, userId);
        this.taskRun = new SyncTaskRun(taskRW, context);
    }

    public void runTask() {
        taskRun.runTask();
    }


    public void addTask(TaskContainer taskBean) {
        taskRW.saveTask(taskBean);
    }

    public static void startSyncTask(Context context) {
        SyncTaskTool.getInstance(context,AccountManager.getInstance().getUserId()).runTask();
    }

}
