/*
 * Updates a group's join-verification fields on the server as a queued sync task, then sends a
 * notification through PCMessageSender. updateGroupJoinVerify queues this execute with the
 * GroupInfo's param map, then builds a NotifyContent carrying the GroupInfo and sends it. execute
 * calls GroupActions.editGroupInfoFields and reports the callback result.
 */
package com.raldetia.mosantim.sync.execute;

import android.content.Context;

import com.raldetia.mosantim.callback.RequestCallback;
import com.raldetia.mosantim.user.GroupActions;
import com.raldetia.mosantim.bean.greenDao.GroupInfo;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.mosantim.payload.NotifyContent;
import com.raldetia.mosantim.payload.PCContent;
import com.raldetia.mosantim.payload.PCMessageSender;
import com.raldetia.mosantim.sync.SyncTaskTool;
import com.raldetia.mosantim.sync.TaskContainer;

import java.util.Map;

/**
 * 更新群验证开关
 */

public class UpdateGroupJoinVerifyExecute implements SyncExecute {
    @Override
    public void execute(Map<String, String> map, final ExecuteState syncState) {
        GroupActions.editGroupInfoFields( map, new RequestCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Object response) {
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


    public static void  updateGroupJoinVerify(Context context, GroupInfo info) {
        // info must be non-null, as getParamsMap is called on it directly.
        SyncTaskTool tool = SyncTaskTool.getInstance(context, AccountManager.getInstance().getUserId());

        Map<String, String> params = info.getParamsMap();
        TaskContainer tk = new TaskContainer(UpdateGroupJoinVerifyExecute.class);
        tk.addParam(params);
        tool.addTask(tk);
        tool.runTask();
        // The notification is built and sent right after the task is queued, with no link to the
        // task's outcome. It uses the same NotifyContent(1, 1) arguments as the group-setting
        // update.
        NotifyContent notifyContent = new NotifyContent(1, 1);
        PCContent pcContent = new PCContent();
        pcContent.setGroupInfo(info);
        notifyContent.setContent(pcContent);

        PCMessageSender.getInstance().sendNotify(notifyContent);
    }
}
