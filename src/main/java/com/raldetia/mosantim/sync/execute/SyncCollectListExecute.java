/*
 * Loads the collected-message list through MessageCollector.loadCollectList and reports the result
 * to the ExecuteState. On the first failure in the process it also queues one more
 * RandomTaskContainer for itself; a static flag stops later failures from queuing again.
 */
package com.raldetia.mosantim.sync.execute;

import com.raldetia.log.Logger;
import com.raldetia.mosantim.AndroidApplication;
import com.raldetia.mosantim.api.bean.CollectInfo;
import com.raldetia.mosantim.callback.RequestCallback;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.mosantim.sync.RandomTaskContainer;
import com.raldetia.mosantim.sync.SyncTaskTool;
import com.raldetia.mosantim.user.MessageCollector;

import java.util.List;
import java.util.Map;

public class SyncCollectListExecute implements SyncExecute {
    /**
     * Static and never reset in this class, so once a retry has been queued no further failure in
     * the process queues another.
     */
    private static boolean syncBuffed;
    /**
     * Page size passed to loadCollectList, so a single run asks for up to 2000 collected items.
     */
    public static final int PAGE_LIMIT = 2000;

    @Override
    public void execute(final Map<String, String> paramMap, ExecuteState state) {
        final ExecuteState syncState = state;
        // Both leading arguments are null on every run, and the received list is not used beyond
        // signalling success.
        MessageCollector.loadCollectList(null, null, PAGE_LIMIT, new RequestCallback<List<CollectInfo>>() {
            @Override
            public void onStart() {
                Logger.error("----------开始同步收藏列表-------");
            }

            @Override
            public void onSuccess(List<CollectInfo> collectInfos) {
                Logger.error("收藏列表加载成功----------");
                syncState.onSuccess();
            }

            @Override
            public void onError(int errCode, String msg, Exception e) {
                Logger.error("SyncCollectListExecute 收藏列表加载失败");
                // The flag is set after queuing; for example, three failures produce one extra
                // task, and all three still report onFailed.
                if (!syncBuffed) {
                    Logger.error("SyncCollectListExecute 加入接口缓冲队列");
                    addTaskToBufferList(paramMap);
                    syncBuffed = true;
                }
                syncState.onFailed();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Queues a collect-list sync on the current user's queue with the application context and
     * starts the queue immediately.
     */
    public static void addTaskToBufferList(Map<String,String> paramMap){
        String userId = AccountManager.getInstance().getUserId();
        SyncTaskTool tool = SyncTaskTool.getInstance(AndroidApplication.getContext(), userId);
        RandomTaskContainer taskContainer = new RandomTaskContainer(SyncCollectListExecute.class);
        taskContainer.addParam(paramMap);
        tool.addTask(taskContainer);
        tool.runTask();
    }
}
