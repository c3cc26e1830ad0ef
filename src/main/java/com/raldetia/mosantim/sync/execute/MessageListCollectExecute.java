/*
 * Uploads selected chat messages to the server as collected items through the per-user sync queue.
 * collectMessageList filters and encrypts the messages on the calling thread, serialises them with
 * Gson under one key, and queues a RandomTaskContainer naming this class. When SyncTaskTool later
 * runs that task, it calls execute with the same map. execute posts the map through
 * UserAPIService.collectMessageList and reports the outcome to the ExecuteState.
 */
package com.raldetia.mosantim.sync.execute;

import android.content.Context;

import com.google.gson.Gson;
import com.raldetia.encrypt.EncryptLib;
import com.raldetia.error.ApiException2;
import com.raldetia.im.common.message.IMMessage;
import com.raldetia.im.common.message.IMMessageBody;
import com.raldetia.im.common.message.expand.IMContentType;
import com.raldetia.log.Logger;
import com.raldetia.mosantim.api.ApiException;
import com.raldetia.mosantim.api.RxSubscriber;
import com.raldetia.mosantim.api.UserAPIService;
import com.raldetia.mosantim.api.bean.CollectUploadInfo;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.mosantim.sync.RandomTaskContainer;
import com.raldetia.mosantim.sync.SyncTaskTool;
import com.raldetia.mosantim.utils.ChatStatistics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class MessageListCollectExecute implements SyncExecute {


    /**
     * Key under which the JSON array of CollectUploadInfo records is stored in the task's
     * parameter map; execute forwards that map unchanged to collectMessageList.
     */
    private static final String UPLOAD_JSON = "contact_list";

    @Override
    public void execute(Map<String, String> paramMap, ExecuteState state) {
        final ExecuteState syncState = state;
        // Any emitted value counts as success and the returned string is not inspected; an
        // ApiException is printed, logged and turned into onFailed.
        UserAPIService.collectMessageList(paramMap).subscribe(new RxSubscriber<String>() {
            @Override
            public void onComplete() {

            }

            @Override
            protected void onError(ApiException exception) {
                exception.printStackTrace();
                Logger.error("多个收藏调用失败:"+exception.getMessage());
                syncState.onFailed();
            }

            @Override
            public void onNext(String s) {
                syncState.onSuccess();
            }
        });

    }


    public static void collectMessageList(Context context, List<IMMessage> messages, boolean is_hide) {
        // A single key derived from the current user id encrypts every message body in the batch.
        String userKey = EncryptLib.getInstance().getUserKey(AccountManager.getInstance().getUserId());

        try {
            List<CollectUploadInfo> infos = new ArrayList<>();
            for (IMMessage message : messages) {

                // The event is reported for every message, including ones the type filter just
                // below then skips.
                ChatStatistics.reportNotificationEvent(message.getContentType());
                // Only text, voice and location messages are uploaded and any other content type
                // is skipped; for example, a batch of one TXT and one image message yields one
                // record.
                if (message.getContentType() != IMContentType.TXT && message.getContentType() != IMContentType.VOICE && message.getContentType() != IMContentType.LOCATION) {
                    continue;
                }
                CollectUploadInfo collectUploadInfo = new CollectUploadInfo();

                collectUploadInfo.setMsgId(message.getMsgId());
                collectUploadInfo.setContentType(message.getContentType());
                collectUploadInfo.setMsgType(message.getMsgType());
                collectUploadInfo.setMsgTime(message.getMsgTime());
                collectUploadInfo.setFromId(message.getFromId());
                collectUploadInfo.setToId(message.getToId());
                // uu_id also receives the message id, so both fields carry the same value.
                collectUploadInfo.setUu_id(message.getMsgId());
                IMMessageBody messageBody = message.getMsgBody();
                collectUploadInfo.setIs_hide(is_hide?1:0);
                // A message without a body is dropped, even though its other fields were already
                // filled in.
                if(messageBody==null){
                    continue;
                }
                // The body's collect JSON is built with the message's own encrypt flag and then
                // encrypted with the user key. The catch sits outside the loop, so an
                // ApiException2 or JSONException here abandons the whole batch.
                collectUploadInfo.setMsgBody(EncryptLib.getInstance().encryptPair(userKey, messageBody.getCollectJson(message.getEncrypt())));
                infos.add(collectUploadInfo);
            }


            // If every message was filtered out, a task is still queued, carrying an empty JSON
            // array.
            Map<String, String> data = new HashMap<>();
            data.put(UPLOAD_JSON, new Gson().toJson(infos));
            SyncTaskTool syncTaskTool = SyncTaskTool.getInstance(context, AccountManager.getInstance().getUserId());
            RandomTaskContainer container = new RandomTaskContainer(MessageListCollectExecute.class);
            container.addParam(data);
            syncTaskTool.addTask(container);
            syncTaskTool.runTask();

        } catch (ApiException2 | JSONException e) {
            // On an encryption or JSON failure nothing is queued and the error is only logged.
            e.printStackTrace();
            Logger.error("收藏加密失败:"+e);
        }

    }


}
