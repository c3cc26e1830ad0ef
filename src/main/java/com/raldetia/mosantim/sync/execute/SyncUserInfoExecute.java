/*
 * Fetches the user's own profile from the server and stores it through AccountManager, reporting
 * the outcome to ExecuteState as a sync task. The static helper queues this execute on the
 * per-user SyncTaskTool and starts it, so a caller can trigger a refresh with just a Context.
 */
package com.raldetia.mosantim.sync.execute;

import android.content.Context;

import com.raldetia.mosantim.api.ApiException;
import com.raldetia.mosantim.api.Optional;
import com.raldetia.mosantim.api.RxSubscriber;
import com.raldetia.mosantim.api.UserAPIService;
import com.raldetia.mosantim.api.bean.MyUserInfo;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.mosantim.sync.SyncTaskTool;
import com.raldetia.mosantim.sync.TaskContainer;
import com.raldetia.mosantim.sync.annotation.ImportantTask;
import com.raldetia.log.Logger;

import java.util.Map;

/**
 * 加载用户个人信息,得到以后保存
 */
@ImportantTask
public class SyncUserInfoExecute implements SyncExecute {

    @Override
    public void execute(Map<String, String> params, final ExecuteState syncState) {
        UserAPIService.getSelfInfo().subscribe(new RxSubscriber<Optional<MyUserInfo>>() {
            @Override
            protected void onError(ApiException e) {
                // The base subscriber's error handling runs first, then the failure is logged and
                // reported.
                super.onError(e);
                Logger.error("SyncUserInfoExecute 个人信息加载失败");
                syncState.onFailed();
            }

            @Override
            public void onNext(Optional<MyUserInfo> myUserInfoResponse) {
                // A response may carry no profile; in that case nothing is saved, but the task
                // still counts as successful.
                MyUserInfo myUserInfo = myUserInfoResponse.getIncludeNull();
                if (myUserInfo != null) {
                    AccountManager.getInstance().saveUserInfo(myUserInfo);
                }

                Logger.error("个人信息加载成功----------");
                syncState.onSuccess();
            }

            @Override
            public void onComplete() {
            }
        });

    }

    public static void  syncUserInfo(Context context) {
        // The tool is looked up by the current user id, so tasks are queued per account; this task
        // carries no params.
        SyncTaskTool tool = SyncTaskTool.getInstance(context, AccountManager.getInstance().getUserId());
        TaskContainer containerSyncUserInfo = new TaskContainer(SyncUserInfoExecute.class);
        tool.addTask(containerSyncUserInfo);
        tool.runTask();
    }

}
