/*
 * Removes collected messages on the server as a queued sync task. cancelCollect joins the ids that
 * have a local collect record into one pipe-separated string and reports a statistics event for
 * each such record. It then queues a RandomTaskContainer that carries the string under KEY_IDS on
 * the current user's SyncTaskTool. execute sends that string in a single remove request and maps
 * the outcome onto ExecuteState.
 */
package com.raldetia.mosantim.sync.execute;

import android.support.v4.util.ArrayMap;

import com.raldetia.mosantim.AndroidApplication;
import com.raldetia.mosantim.api.ApiException;
import com.raldetia.mosantim.api.Optional;
import com.raldetia.mosantim.api.RxSubscriber;
import com.raldetia.mosantim.api.UserAPIService;
import com.raldetia.mosantim.api.bean.CollectInfo;
import com.raldetia.mosantim.local.utils.CollectInfoDaoUtils;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.mosantim.sync.RandomTaskContainer;
import com.raldetia.mosantim.sync.SyncTaskTool;
import com.raldetia.mosantim.utils.ChatStatistics;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 消息取消收藏
 */

public class MessageCancelCollectExecute implements SyncExecute {

    /**
     * Param key whose value is the pipe-joined id list built by cancelCollect.
     */
    private static final String KEY_IDS = "ids";

    @Override
    public void execute(Map<String, String> params, final ExecuteState syncState) {
        UserAPIService.removeCollectMessage(params.get(KEY_IDS))
                .subscribe(new RxSubscriber<Optional<String>>() {

                    @Override
                    public void onNext(Optional<String> dataObject) {
                        syncState.onSuccess();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    protected void onError(ApiException apiException) {
                        super.onError(apiException);
                        // Error code 1017 ends the task as a success; every other API error
                        // reports failure.
                        if (apiException.getCode() == 1017) {
                            syncState.onSuccess();
                        } else {
                            syncState.onFailed();
                        }
                    }
                });
    }

    /**
     * A null list is treated as empty, which still queues a task whose ids value is an empty
     * string.
     */
    public static void cancelCollect(List<String> msgIds) {
        if (msgIds == null) {
            msgIds = new ArrayList<>();
        }

        StringBuilder builder = new StringBuilder();
        for (String msgId : msgIds) {
            CollectInfo collect = CollectInfoDaoUtils.getInstance().queryCollectInfo(msgId);
            // Only ids with a local collect record are reported and joined; for ids a, b, c where
            // b has no record, the builder holds "a|c|".
            if (collect != null) {
                ChatStatistics.reportSettingEvent(collect.getContentType());

                builder.append(msgId).append("|");
            }
        }

        // Drops the trailing pipe, so "a|c|" becomes "a|c"; an empty builder is left as is.
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
        }

        Map<String, String> params = new ArrayMap<>();
        params.put(KEY_IDS, builder.toString());

        String userId = AccountManager.getInstance().getUserId();
        SyncTaskTool collectTask = SyncTaskTool.getInstance(AndroidApplication.getContext(), userId);
        // Uses a RandomTaskContainer, unlike the upgrade and clear-hidden tasks, and attaches the
        // ids map as its params.
        RandomTaskContainer container = new RandomTaskContainer(MessageCancelCollectExecute.class);
        container.addParam(params);
        collectTask.addTask(container);
        collectTask.runTask();
    }
}
