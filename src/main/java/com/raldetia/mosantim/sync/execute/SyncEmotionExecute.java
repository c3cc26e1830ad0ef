/*
 * Fetches the user's custom emotion list with EmotionCollectHelper and reports the outcome to the
 * ExecuteState. On the first failure in the process it queues one more RandomTaskContainer for
 * itself, guarded by a static flag shared with later runs.
 */
package com.raldetia.mosantim.sync.execute;

import com.raldetia.log.Logger;
import com.raldetia.mosantim.AndroidApplication;
import com.raldetia.mosantim.bean.greenDao.EmotionCollect;
import com.raldetia.mosantim.callback.RequestCallback;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.mosantim.sync.RandomTaskContainer;
import com.raldetia.mosantim.sync.SyncTaskTool;
import com.raldetia.mosantim.user.EmotionCollectHelper;

import java.util.List;
import java.util.Map;

public class SyncEmotionExecute implements  SyncExecute {
    /**
     * Static and never cleared in this class, so it limits the automatic re-queue to one per
     * process.
     */
    private static boolean syncBuffed;

    @Override
    public void execute(final Map<String, String> paramMap, final ExecuteState state) {
        final ExecuteState syncState = state;
        // paramMap plays no part in the fetch; it is only copied into a re-queued task on failure.
        EmotionCollectHelper.fetchEmotionCollectList(new RequestCallback<List<EmotionCollect>>() {
            @Override
            public void onStart() {
                Logger.error("-----------------开始同步自定义表情-------------");
            }

            @Override
            public void onSuccess(List<EmotionCollect> emotionCollects) {
                syncState.onSuccess();
            }

            @Override
            public void onError(int errCode, String msg, Exception e) {
                // The flag is set after queuing: the first failure adds one task, and later
                // failures only report onFailed.
                if(!syncBuffed){
                    Logger.error("SyncCollectListExecute 加入接口缓冲队列");
                    addTaskToBufferList(paramMap);
                    syncBuffed =true;
                }
                syncState.onFailed();
            }

            @Override
            public void onComplete() {
                Logger.error("-----------------同步自定义表情完成-------------");
            }
        });

    }

    /**
     * Queues an emotion sync on the current user's queue using the application context and starts
     * the queue at once.
     */
    public static void addTaskToBufferList(Map<String,String> paramMap){
        String userId = AccountManager.getInstance().getUserId();
        SyncTaskTool tool = SyncTaskTool.getInstance(AndroidApplication.getContext(), userId);
        RandomTaskContainer taskContainer = new RandomTaskContainer(SyncEmotionExecute.class);
        taskContainer.addParam(paramMap);
        tool.addTask(taskContainer);
        tool.runTask();
    }
}
