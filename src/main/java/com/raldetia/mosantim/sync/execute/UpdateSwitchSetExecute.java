/*
 * Changes one user switch setting on the server as a queued sync task and sends a notification
 * through PCMessageSender. updateSwitch builds the params from a setting type and value with
 * ApiRequestBuilder, then queues this execute on the per-user tool. It then sends a NotifyContent
 * with AccountManager's current user info. On a successful reply, execute persists that user info
 * before reporting success.
 */
package com.raldetia.mosantim.sync.execute;

import android.content.Context;

import com.raldetia.mosantim.api.request.ApiRequestBuilder;
import com.raldetia.mosantim.callback.RequestCallback;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.mosantim.payload.NotifyContent;
import com.raldetia.mosantim.payload.PCContent;
import com.raldetia.mosantim.payload.PCMessageSender;
import com.raldetia.mosantim.sync.SyncTaskTool;
import com.raldetia.mosantim.sync.TaskContainer;
import com.raldetia.mosantim.user.UserRequests;

import java.util.Map;

/**
 * 更新开关设置
 */

public class UpdateSwitchSetExecute implements SyncExecute {
    @Override
    public void execute(Map<String, String> para, final ExecuteState syncState) {
        UserRequests.setSwitch(para, new RequestCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String response) {
                // Persisting comes before onSuccess, so the stored user info has been written by
                // the time the sync state advances.
                AccountManager.getInstance().persistUserInfo();
                syncState.onSuccess();

            }

            @Override
            public void onError(int errorCode, String msg, Exception e) {
                syncState.onFailed();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public static void updateSwitch(Context context, int settingType, int value) {
        String userId = AccountManager.getInstance().getUserId();
        // The application context is passed to the tool rather than the caller's context.
        SyncTaskTool tool = SyncTaskTool.getInstance(context.getApplicationContext(), userId);

        Map<String, String> map = ApiRequestBuilder.buildSettingParams(settingType, value);

        TaskContainer container = new TaskContainer(UpdateSwitchSetExecute.class);
        container.addParam(map);

        tool.addTask(container);
        tool.runTask();
        // The user info sent is read from AccountManager at call time, so it reflects local state
        // rather than the server's reply.
        NotifyContent notifyContent = new NotifyContent(2, 1);
        PCContent pcContent = new PCContent();
        pcContent.setMyUserInfo(AccountManager.getInstance().getUserInfo());
        notifyContent.setContent(pcContent);
        PCMessageSender.getInstance().sendNotify(notifyContent);
    }
}
