/*
 * Changes whether a contact is hidden. setHide saves the ContactInfo locally, queues a request for
 * the server, and announces the change with PCMessageSender. When SyncTaskTool runs the task,
 * execute sends the map through ContactActions.setHideContact and reports success or failure to
 * the ExecuteState.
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

public class SetHideExecute implements SyncExecute{

    @Override
    public void execute(Map<String
            , String> paramMap, ExecuteState state) {
        final ExecuteState syncState = state;
        ContactActions.setHideContact(paramMap, new RequestCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Object o) {
                syncState.onSuccess();
            }

            @Override
            public void onError(int errCode, String msg, Exception e) {
                syncState.onFailed();
            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * A null info is ignored. Otherwise the caller must already have put the new isHidden value on
     * info, because that value is both stored and sent.
     */
    public static void setHide(Context context, ContactInfo info){


        if(info==null){
            return;
        }
        // The local row is written before queuing, so the local state changes even if the server
        // call later fails.
        ContactInfoDaoUtils.getInstance().insertOrUpdateContact(info);


        SyncTaskTool syncTaskTool = SyncTaskTool.getInstance(context, AccountManager.getInstance().getUserId());

        Map<String, String> paramMap = new ArrayMap<>();
        paramMap.put("friend_user_id", info.getUserId());
        // The flag is turned into a string by concatenation, so the request carries whatever text
        // form getIsHidden returns.
        paramMap.put("is_hidden", info.getIsHidden()+"");

        TaskContainer container = new TaskContainer(SetHideExecute.class);
        container.addParam(paramMap);
        syncTaskTool.addTask(container);
        syncTaskTool.runTask();

        // The notify is sent as soon as the task is queued, not after the server replies.
        NotifyContent content = new NotifyContent(3, 1);
        PCContent pcContent = new PCContent();
        pcContent.setContactInfo(info);
        content.setContent(pcContent);
        PCMessageSender.getInstance().sendNotify(content);
    }
}
