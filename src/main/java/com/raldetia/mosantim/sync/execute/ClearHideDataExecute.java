/*
 * Clears hidden data as a sync task. clearHideData first turns off the local hidden-password flag,
 * then queues a container for this class on the current user's SyncTaskTool and runs it. execute
 * sends the clear request and maps its result onto ExecuteState.
 */
package com.raldetia.mosantim.sync.execute;

import android.content.Context;

import com.raldetia.mosantim.callback.RequestCallback;
import com.raldetia.mosantim.user.UserRequests;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.mosantim.sync.SyncTaskTool;
import com.raldetia.mosantim.sync.TaskContainer;

import java.util.Map;

/**
 * 清除隐藏
 */

public class ClearHideDataExecute implements SyncExecute {

    /**
     * Params are ignored; request success or error maps straight onto onSuccess or onFailed.
     */
    @Override
    public void execute(Map<String, String> params, final ExecuteState syncState) {
        UserRequests.clearHideData(new RequestCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onError(int errorCode, String errorMessage, Exception e) {
                syncState.onFailed();
            }

            @Override
            public void onSuccess(String dataObject) {
                syncState.onSuccess();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    public static void clearHideData(Context context) {
        // The local flag is turned off at once, before the request is queued, whatever the later
        // request outcome.
        AccountManager.getInstance().updateHiddenPassword(false);
        String userId = AccountManager.getInstance().getUserId();
        SyncTaskTool tool = SyncTaskTool.getInstance(context, userId);
        TaskContainer container = new TaskContainer(ClearHideDataExecute.class);
        tool.addTask(container);
        tool.runTask();
    }
}
