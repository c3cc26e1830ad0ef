/*
 * Updates a channel's verification switch on the server as a queued sync task.
 * updateChannelVerifySettiing converts the ChannelInfo to a param map and queues this execute.
 * execute sends the map through ChannelActions.editChannelSetting and reports success or failure
 * straight from the callback.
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

/**
 * 更新频道审核开关
 */

public class UpdateChannelVerifySettingExecute implements SyncExecute {

    @Override
    public void execute(Map<String, String> map, final ExecuteState syncState) {
        // Unlike the channel user-setting task, any error here fails the task; no error code is
        // treated as success.
        ChannelActions.editChannelSetting(null, map, new RequestCallback() {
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


    public static void updateChannelVerifySettiing(Context context, ChannelInfo info) {
        SyncTaskTool tool = SyncTaskTool.getInstance(context, AccountManager.getInstance().getUserId());
        // The whole param map of info is sent, so info must be non-null.
        Map<String, String> params = info.getParamsMap();
        TaskContainer tk = new TaskContainer(UpdateChannelVerifySettingExecute.class);
        tk.addParam(params);
        tool.addTask(tk);
        tool.runTask();
    }
}
