/*
 * Lazily built singleton that queues the one-off batch of base-data sync jobs and hands them to
 * the shared BaseInfoTaskTool worker. Its constructor fetches the worker and starts that worker's
 * thread with the account token of that moment, so the token is fixed at the first getInstance
 * call. syncRemoteData enqueues the jobs in a fixed order, each as a NumTaskContainer naming an
 * executor class that the worker loads and runs. shutdown stops the worker and clears both static
 * references, so the next getInstance starts from scratch.
 */
package com.raldetia.mosantim.sync;

import com.raldetia.log.Logger;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.mosantim.sync.execute.SycnWallpaperExecute;
import com.raldetia.mosantim.sync.execute.SyncAnonymousExecute;
import com.raldetia.mosantim.sync.execute.SyncChannelListExecute;
import com.raldetia.mosantim.sync.execute.SyncCollectListExecute;
import com.raldetia.mosantim.sync.execute.SyncContactListExecute;
import com.raldetia.mosantim.sync.execute.SyncEmotionExecute;
import com.raldetia.mosantim.sync.execute.SyncGroupDetailInfoListExecute;
import com.raldetia.mosantim.sync.execute.SyncPhoneInfoExecute;
import com.raldetia.mosantim.sync.execute.SyncUserAvatarExecute;
import com.raldetia.mosantim.sync.execute.SyncUserInfoExecute;

/**
 * 基础信息同步
 */

public class BaseInfoSyncManager {


    /**
     * Static so that the static shutdown can reach it without an instance; the constructor sets it
     * and shutdown nulls it.
     */
    private static BaseInfoTaskTool syncTool;



    private static BaseInfoSyncManager instance;

    public static BaseInfoSyncManager getInstance() {
        if (instance == null) {
            synchronized (BaseInfoSyncManager.class) {
                if (instance == null) {
                    instance = new BaseInfoSyncManager();
                }
            }
        }
        return instance;
    }

    private BaseInfoSyncManager() {
        syncTool = BaseInfoTaskTool.getInstance();
        // The worker thread starts here, before any task is queued, and waits on the queue until
        // addSyncTask supplies one.
        syncTool.initSyncTaskThread(AccountManager.getInstance().getToken());
    }

    public void setSyncListener(LoadSyncListener syncListener) {
        syncTool.setSyncListener(syncListener);
    }

    /**
     * Each call queues the whole batch again and raises the worker's total task count, so calling
     * it twice queues every job twice.
     */
    public void syncRemoteData(){
        Logger.error("同步开始---------");
        //自己信息
        addSyncSelfInfoTask();
        //联系人信息
        addContactListLoadTask();
        //群聊详细信息
        addSyncGroupDetailInfoTask();
        //预加载头像
        addPreloadAvatarTask();

        //收藏列表
        addSyncCollectListTask();


        //默认贴图
        addSyncEmotionListTask();

        //聊天背景
        addSyncWallPaperTask();

        addSyncChannelTask();


    }



    /**
     * After shutdown, syncTool is null, so tasks added then are dropped.
     */
    public void addSyncTask(NumTaskContainer container) {
        if (syncTool != null) {
            syncTool.addSyncTask(container);
        }
    }


    private void addSyncChannelTask() {
        addSyncTask(new NumTaskContainer(SyncChannelListExecute.class));
    }

    private void addContactListLoadTask() {
        addSyncTask(new NumTaskContainer(SyncContactListExecute.class));

        addSyncTask(new NumTaskContainer(SyncPhoneInfoExecute.class));
    }


    private void addSyncSelfInfoTask() {
        // The user's own profile is fetched only when no user info is held yet; otherwise this job
        // is skipped and the total task count is one lower.
        if (AccountManager.getInstance().getUserInfo() == null) {
            addSyncTask(new NumTaskContainer(SyncUserInfoExecute.class));
        }
    }

    private void addSyncGroupDetailInfoTask() {
        addSyncTask(new NumTaskContainer(SyncGroupDetailInfoListExecute.class));
    }

    private void addSyncAnonymousTask() {
        addSyncTask(new NumTaskContainer(SyncAnonymousExecute.class));
    }

    private void addPreloadAvatarTask() {
        addSyncTask(new NumTaskContainer(SyncUserAvatarExecute.class));
    }

    private void addSyncCollectListTask() {
        addSyncTask(new NumTaskContainer(SyncCollectListExecute.class));
    }

    private void addSyncEmotionListTask() {
        addSyncTask(new NumTaskContainer(SyncEmotionExecute.class));
    }

    private void addSyncWallPaperTask() {
        addSyncTask(new NumTaskContainer(SycnWallpaperExecute.class));
    }


    public static void shutdown() {

        if (syncTool != null) {
            syncTool.shutdown();
        }
        syncTool = null;
        instance = null;
    }
}
