/*
 * Updates the user's profile on the server as a queued sync task, keeping the local copy and RxBus
 * listeners in step. updateUserInfo saves the given info locally when it has a user id, then
 * builds request params from the info and flags. It queues this execute and sends a NotifyContent
 * with the info through PCMessageSender. When the reply carries a profile, execute saves it and
 * posts a UserInfoUpdateEvent on RxBus.
 */
package com.raldetia.mosantim.sync.execute;

import android.content.Context;
import android.text.TextUtils;

import com.raldetia.mosantim.api.request.ApiRequestBuilder;
import com.raldetia.mosantim.callback.RequestCallback;
import com.raldetia.mosantim.api.bean.MyUserInfo;
import com.raldetia.mosantim.user.UserInfoHelper;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.mosantim.payload.NotifyContent;
import com.raldetia.mosantim.payload.PCContent;
import com.raldetia.mosantim.payload.PCMessageSender;
import com.raldetia.mosantim.rxbus.event.UserInfoUpdateEvent;
import com.raldetia.mosantim.sync.SyncTaskTool;
import com.raldetia.mosantim.sync.TaskContainer;
import com.raldetia.eventbus.RxBus;

import java.util.Map;

/**
 * 更新用户信息
 */

public class UpdateUserInfoExecute implements SyncExecute {

    @Override
    public void execute(Map<String, String> params, final ExecuteState syncState) {
        UserInfoHelper.updateUserInfo(params, new RequestCallback<MyUserInfo>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(MyUserInfo myUserInfo) {

                // A null profile in the reply skips the save and the event, but the task is still
                // reported as successful.
                if (myUserInfo != null) {
                    AccountManager.getInstance().saveUserInfo(myUserInfo);
                    RxBus.getInstance().post(new UserInfoUpdateEvent(myUserInfo));
                }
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

    public static void updateUserInfo(Context context, MyUserInfo userInfo, int flags) {

        // userInfo must be non-null. The local save is skipped when its user id is null or empty,
        // but the update is still queued and the notification still sent.
        if(!TextUtils.isEmpty(userInfo.getUserId())) {
            AccountManager.getInstance().saveUserInfo(userInfo);
        }
        String userId = AccountManager.getInstance().getUserId();
        SyncTaskTool tool = SyncTaskTool.getInstance(context.getApplicationContext(), userId);

        Map<String, String> map = ApiRequestBuilder.buildUserInfoParams(userInfo, flags);

        TaskContainer container = new TaskContainer(UpdateUserInfoExecute.class);
        container.addParam(map);

        tool.addTask(container);
        tool.runTask();

        // The notification goes out without waiting for the server; it carries the caller's
        // userInfo object, not the server's reply.
        NotifyContent notifyContent = new NotifyContent(2, 1);
        PCContent pcContent = new PCContent();
        pcContent.setMyUserInfo(userInfo);
        notifyContent.setContent(pcContent);

        PCMessageSender.getInstance().sendNotify(notifyContent);
    }
}
