/*
 * Pushes a group's settings to the server as a queued sync task and sends a NotifyContent carrying
 * the GroupInfo through PCMessageSender. updateGroupSetting ignores a null info. Otherwise it
 * queues this execute with the info's param map, runs the tool, then sends the notification.
 * execute calls GroupActions.editGroupSettings and maps the callback to ExecuteState.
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

public class UpdateGroupSettingExecute implements SyncExecute {

    @Override
    public void execute(Map<String, String> params, final ExecuteState syncState) {
        GroupActions.editGroupSettings(  params, new RequestCallback() {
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


    public static void updateGroupSetting(Context context, GroupInfo info) {
        // A null info is dropped quietly: no task is queued and no notification is sent.
        if(info == null) return;
        SyncTaskTool tool = SyncTaskTool.getInstance(context, AccountManager.getInstance().getUserId());
        Map<String, String> map = info.getParamsMap();
        TaskContainer tk = new TaskContainer(UpdateGroupSettingExecute.class);
        tk.addParam(map);
        tool.addTask(tk);
        tool.runTask();
        // The notification does not wait for or depend on the server update; it carries the local
        // GroupInfo as given.
        NotifyContent notifyContent = new NotifyContent(1, 1);
        PCContent pcContent = new PCContent();
        pcContent.setGroupInfo(info);
        notifyContent.setContent(pcContent);

        PCMessageSender.getInstance().sendNotify(notifyContent);
    }
}
