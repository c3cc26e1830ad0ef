/*
 * Sends a contact-info change to the server through the sync queue and announces it with
 * PCMessageSender. modifyContactInfo queues a TaskContainer carrying the caller's map, starts the
 * queue, and then sends the notify without waiting for the request. When the task runs, execute
 * hands the same map to ContactActions.modifyContactInfo and maps onSuccess or onError onto the
 * ExecuteState.
 */
package com.raldetia.mosantim.sync.execute;

import android.content.Context;

import com.raldetia.mosantim.bean.greenDao.ContactInfo;
import com.raldetia.mosantim.callback.RequestCallback;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.mosantim.payload.NotifyContent;
import com.raldetia.mosantim.payload.PCContent;
import com.raldetia.mosantim.payload.PCMessageSender;
import com.raldetia.mosantim.sync.SyncTaskTool;
import com.raldetia.mosantim.sync.TaskContainer;
import com.raldetia.mosantim.user.ContactActions;

import java.util.Map;

public class ModifyContactInfoExecute implements  SyncExecute{

    @Override
    public void execute(Map<String, String> paramMap, ExecuteState state) {
        final ExecuteState syncState = state;
        ContactActions.modifyContactInfo(paramMap, new RequestCallback() {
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
     * paramMap is forwarded as given, so the caller must supply the fields ContactActions needs;
     * info is used only for the notify and is not stored locally here.
     */
    public static void modifyContactInfo(Context context, Map<String, String> paramMap,ContactInfo info){
        SyncTaskTool syncTaskTool = SyncTaskTool.getInstance(context, AccountManager.getInstance().getUserId());
        TaskContainer container = new TaskContainer(ModifyContactInfoExecute.class);
        container.addParam(paramMap);
        syncTaskTool.addTask(container);
        syncTaskTool.runTask();

        // The notify goes out right after queuing, whether or not the queued request later
        // succeeds.
        NotifyContent content = new NotifyContent(3, 1);
        PCContent pcContent = new PCContent();
        pcContent.setContactInfo(info);
        content.setContent(pcContent);
        PCMessageSender.getInstance().sendNotify(content);

    }
}
