/*
 * Sends the contact-access permission flag and the device token to the server as a queued sync
 * task. setAllowContacts builds the two-entry param map and queues this execute. execute passes
 * the map to UserInfoHelper.editDevice and maps the callback onto ExecuteState.
 */
package com.raldetia.mosantim.sync.execute;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.raldetia.mosantim.callback.RequestCallback;
import com.raldetia.mosantim.user.UserInfoHelper;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.mosantim.sync.SyncTaskTool;
import com.raldetia.mosantim.sync.TaskContainer;
import com.raldetia.mosantim.utils.SystemUtils;

import java.util.Map;

/**
 *  更新服务器中的权限开关设置
 */

public class UpdateAllowContactExecute implements SyncExecute {
    @Override
    public void execute(Map<String, String> params , final ExecuteState syncState) {

        UserInfoHelper.editDevice(params, new RequestCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Object response) {

            }

            @Override
            public void onError(int errorCode, String msg, Exception e) {
               // Failure is reported from onError, while success is reported from onComplete
               // rather than from onSuccess, whose body is empty.
               syncState.onFailed();
            }

            @Override
            public void onComplete() {

                syncState.onSuccess();
            }
        });

    }


    public static void setAllowContacts(Context context, int flag) {
        // 去发送更新接口事件
        SyncTaskTool tool = SyncTaskTool.getInstance(context, AccountManager.getInstance().getUserId());

        Map<String, String> para = new ArrayMap<>();
        // The flag is sent as its decimal string, e.g. flag 1 becomes "1".
        para.put("access_contact_status", "" + flag);
        para.put("device_token", SystemUtils.getDeviceId());

        TaskContainer container = new TaskContainer(UpdateAllowContactExecute.class);
        container.addParam(para);

        tool.addTask(container);
        tool.runTask();
    }
}
