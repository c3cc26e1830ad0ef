/*
 * Reloads the apply list through ApplyRequests.loadApplyList and reports success or failure to the
 * ExecuteState; the class is marked @ImportantTask, and paramMap is not used.
 */
package com.raldetia.mosantim.sync.execute;

import com.raldetia.log.Logger;
import com.raldetia.mosantim.bean.greenDao.ApplyInfo;
import com.raldetia.mosantim.callback.RequestCallback;
import com.raldetia.mosantim.sync.annotation.ImportantTask;
import com.raldetia.mosantim.user.ApplyRequests;

import java.util.List;
import java.util.Map;

@ImportantTask
public class SyncApplyListExecute implements  SyncExecute{
    @Override
    public void execute(Map<String, String> paramMap, ExecuteState state) {
        final ExecuteState syncState = state;
        // Only onSuccess and onError change the task state; onStart logs, and onComplete does
        // nothing.
        RequestCallback<List<ApplyInfo>> requestCallback = new RequestCallback<List<ApplyInfo>>() {
            @Override
            public void onStart() {
                Logger.error("------------开始同步请求列表--------------");
            }

            @Override
            public void onSuccess(List<ApplyInfo> applyInfos) {
                // The returned list is not used here; only the success signal reaches the sync
                // task, and the state is updated before the log line.
                syncState.onSuccess();
                Logger.error("------------同步请求列表成功--------------");
            }

            @Override
            public void onError(int errCode, String msg, Exception e) {
                syncState.onFailed();
                Logger.error("------------同步请求列表失败--------------");
            }

            @Override
            public void onComplete() {

            }
        };
        ApplyRequests.loadApplyList(requestCallback);

    }
}
