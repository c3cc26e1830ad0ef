/*
 * Refreshes the chat wallpaper with WallpaperHelper.fetchWallpaper and reports the result to the
 * ExecuteState. On the first failure in the process it also queues one more RandomTaskContainer
 * for itself; a static flag keeps later failures from queuing again.
 */
package com.raldetia.mosantim.sync.execute;

import com.raldetia.log.Logger;
import com.raldetia.mosantim.AndroidApplication;
import com.raldetia.mosantim.api.bean.WallpaperWrapper;
import com.raldetia.mosantim.callback.RequestCallback;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.mosantim.sync.RandomTaskContainer;
import com.raldetia.mosantim.sync.SyncTaskTool;
import com.raldetia.mosantim.user.WallpaperHelper;

import java.util.Map;

public class SycnWallpaperExecute implements  SyncExecute{
    /**
     * Static and never reset in this class, so it is shared by every instance for the life of the
     * process.
     */
    private static boolean syncBuffed;

    @Override
    public void execute(final Map<String, String> paramMap, final  ExecuteState state) {
        final ExecuteState syncState = state;
        // The first argument is always null; paramMap is not used by the fetch and only travels
        // into a re-queued task.
        WallpaperHelper.fetchWallpaper(null, new RequestCallback<WallpaperWrapper>() {
            @Override
            public void onStart() {
                Logger.error("-------------开始同步会话背景-----------");
            }

            @Override
            public void onSuccess(WallpaperWrapper wallpaperWrapper) {
                syncState.onSuccess();
            }

            @Override
            public void onError(int errCode, String msg, Exception e) {
                // The flag is set only after queuing. For example, two failures in a row add one
                // extra task, not two, and both still report onFailed.
                if (!syncBuffed) {
                    Logger.error("SyncCollectListExecute 加入接口缓冲队列");
                    addTaskToBufferList(paramMap);
                    syncBuffed = true;
                }
                syncState.onFailed();
            }

            @Override
            public void onComplete() {
                Logger.error("-------------同步会话背景完成-----------");
            }
        });

    }
    /**
     * Queues a wallpaper sync on the current user's queue using the application context, then
     * starts the queue at once; it is public and static, so it can be called without a failure.
     */
    public static void addTaskToBufferList(Map<String,String> paramMap){
        String userId = AccountManager.getInstance().getUserId();
        SyncTaskTool tool = SyncTaskTool.getInstance(AndroidApplication.getContext(), userId);
        RandomTaskContainer taskContainer = new RandomTaskContainer(SycnWallpaperExecute.class);
        taskContainer.addParam(paramMap);
        tool.addTask(taskContainer);
        tool.runTask();
    }

}
