/*
 * Pushes a channel's user-level settings to the server through a queued sync task.
 * updateChannelSetting turns the ChannelInfo into a param map and queues this execute. execute
 * calls ChannelActions.editChannelUserSetting with a null first argument and maps the reply to
 * ExecuteState.
 */
package com.raldetia.mosantim.sync.execute;

import android.content.Context;

import com.raldetia.mosantim.callback.RequestCallback;
import com.raldetia.mosantim.user.ChannelActions;
import com.raldetia.mosantim.bean.greenDao.ChannelInfo;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.mosantim.sync.SyncTaskTool;
import com.raldetia.mosantim.sync.TaskContainer;

import java.util.Map;

public class UpdateChannelSettingExecute implements SyncExecute {


    @Override
    public void execute(Map<String, String> params, final ExecuteState syncState) {
        ChannelActions.editChannelUserSetting(null, params, new RequestCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Object response) {
                syncState.onSuccess();
            }

            @Override
            public void onError(int errorCode, String msg, Exception e) {
                // Error code 40616 is counted as success, so that reply completes the task instead
                // of marking it failed; every other code fails it.
                if(errorCode == 40616) {
                    syncState.onSuccess();
                } else {
                    syncState.onFailed();
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }


    public static void updateChannelSetting(Context context, ChannelInfo info) {
        SyncTaskTool tool = SyncTaskTool.getInstance(context, AccountManager.getInstance().getUserId());

        // info must be non-null; its param map is taken as-is and becomes the params passed to
        // execute.
        Map<String, String> map = info.getParamsMap();
        TaskContainer tk = new TaskContainer(UpdateChannelSettingExecute.class);
        tk.addParam(map);

        tool.addTask(tk);
        tool.runTask();
    }
}
