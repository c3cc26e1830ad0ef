/*
 * Changes a contact's do-not-disturb flag. setUndisturb stores the ContactInfo locally, queues a
 * request built from it, and announces the change with PCMessageSender. When the queued task runs,
 * execute sends the map through ContactActions.setUndisturbContact and reports back to the
 * ExecuteState.
 */
package com.raldetia.mosantim.sync.execute;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.raldetia.mosantim.bean.greenDao.ContactInfo;
import com.raldetia.mosantim.callback.RequestCallback;
import com.raldetia.mosantim.local.utils.ContactInfoDaoUtils;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.mosantim.payload.NotifyContent;
import com.raldetia.mosantim.payload.PCContent;
import com.raldetia.mosantim.payload.PCMessageSender;
import com.raldetia.mosantim.sync.SyncTaskTool;
import com.raldetia.mosantim.sync.TaskContainer;
import com.raldetia.mosantim.user.ContactActions;

import java.util.Map;

public class SetUndisturbExecute implements  SyncExecute {

    @Override
    public void execute(Map<String, String> paramMap, ExecuteState state) {
        final ExecuteState syncState =state;
        // Unlike the hide and modify executes, success is reported from onComplete and onSuccess
        // does nothing, so the task counts as done only when ContactActions signals completion;
        // onError reports failure.
        ContactActions.setUndisturbContact(paramMap, new RequestCallback<ContactInfo>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ContactInfo contactInfo) {
            }

            @Override
            public void onComplete() {
                syncState.onSuccess();
            }

            @Override
            public void onError(int errCode, String msg, Exception e) {

                syncState.onFailed();
            }
        });

    }


    /**
     * A null info is ignored; the caller must have already set the new isUndisturb value on info,
     * since that value is saved and sent.
     */
    public static void setUndisturb(Context context,ContactInfo info){

        if(info==null){
            return;
        }
        // The local write comes first, so the flag changes locally even when the queued request
        // later fails.
        ContactInfoDaoUtils.getInstance().insertOrUpdateContact(info);

        SyncTaskTool syncTaskTool = SyncTaskTool.getInstance(context, AccountManager.getInstance().getUserId());

        Map<String, String> paramMap = new ArrayMap<>();
        paramMap.put("friend_user_id", info.getUserId());
        // The flag is sent in the string form produced by concatenating getIsUndisturb with an
        // empty string.
        paramMap.put("is_undisturb", info.getIsUndisturb()+"");

        TaskContainer container = new TaskContainer(SetUndisturbExecute.class);
        container.addParam(paramMap);
        syncTaskTool.addTask(container);
        syncTaskTool.runTask();

        // The notify goes out immediately after queuing, independent of the server result.
        NotifyContent content = new NotifyContent(3, 1);
        PCContent pcContent = new PCContent();
        pcContent.setContactInfo(info);
        content.setContent(pcContent);
        PCMessageSender.getInstance().sendNotify(content);

    }
}
