/*
 * Checks for an app upgrade as a sync task. appUpgrade queues a container for this class on the
 * SyncTaskTool for the current user and runs it. execute then fetches upgrade info and reports the
 * outcome through ExecuteState.
 */
package com.raldetia.mosantim.sync.execute;

import android.content.Context;

import com.raldetia.mosantim.callback.RequestCallback;
import com.raldetia.mosantim.api.bean.UpgradeInfo;
import com.raldetia.mosantim.user.SystemInfoHelper;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.mosantim.sync.SyncTaskTool;
import com.raldetia.mosantim.sync.TaskContainer;
import com.raldetia.mosantim.sync.annotation.CommonSyncTask;
import com.raldetia.mosantim.upgrade.AppUpgradeActivity;

import java.util.Map;

/**
 * App升级检测
 */

@CommonSyncTask
public class AppUpgradeExecute implements SyncExecute {

    /**
     * The params map is not read; any request error reports failure, while onStart and onComplete
     * do nothing.
     */
    @Override
    public void execute(Map<String, String> params, final ExecuteState syncState) {
        SystemInfoHelper.fetchAppUpgradeInfo(new RequestCallback<UpgradeInfo>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onError(int errorCode, String errorMessage, Exception e) {
                syncState.onFailed();
            }

            @Override
            public void onSuccess(UpgradeInfo dataObject) {
                // The upgrade screen is shown with the returned info before success is reported.
                AppUpgradeActivity.showUpgrade(dataObject);
                syncState.onSuccess();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * The user id is read at call time, so the task goes to the tool obtained for whoever is
     * signed in then.
     */
    public static void appUpgrade(Context context) {
        String userId = AccountManager.getInstance().getUserId();
        SyncTaskTool tool = SyncTaskTool.getInstance(context, userId);
        TaskContainer container = new TaskContainer(AppUpgradeExecute.class);
        tool.addTask(container);
        tool.runTask();
    }
}
