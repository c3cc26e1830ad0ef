/*
 * Refreshes the contact list through ContactRefresher.refreshContacts and maps the callback onto
 * the ExecuteState; the class is marked @ImportantTask and ignores paramMap.
 */
package com.raldetia.mosantim.sync.execute;

import com.raldetia.log.Logger;
import com.raldetia.mosantim.bean.greenDao.ContactInfo;
import com.raldetia.mosantim.callback.RequestCallback;
import com.raldetia.mosantim.sync.annotation.ImportantTask;
import com.raldetia.mosantim.user.ContactRefresher;

import java.util.List;
import java.util.Map;

@ImportantTask
public class SyncContactListExecute implements  SyncExecute{
    @Override
    public void execute(Map<String, String> paramMap, ExecuteState state) {
        final ExecuteState syncState = state;
        // The callback is built first and then handed over; onStart only logs and onComplete does
        // nothing.
        RequestCallback<List<ContactInfo>> requestCallback = new RequestCallback<List<ContactInfo>>() {
            @Override
            public void onStart() {
                Logger.error("--------------开始同步联系人数据-------------");
            }

            @Override
            public void onSuccess(List<ContactInfo> contactInfos) {
                // The refreshed list is not used here. The state is updated before the log line,
                // in both this method and onError.
                syncState.onSuccess();
                Logger.error("--------------同步联系人数据成功-------------");
            }

            @Override
            public void onError(int errCode, String msg, Exception e) {
                syncState.onFailed();
                Logger.error("--------------同步联系人数据失败-------------");
            }

            @Override
            public void onComplete() {

            }
        };
        ContactRefresher.refreshContacts(requestCallback);

    }
}
