/*
 * Fetches the first page of anonymous messages for the current user and stores them as local
 * MessageInfo rows. execute runs the query on the io scheduler and receives the result on the main
 * thread. onNext converts each item, hands the batch to a worker thread for the database write,
 * and reports success right away, before that write finishes.
 */
package com.raldetia.mosantim.sync.execute;

import com.raldetia.json.TaskRunner;
import com.raldetia.im.common.message.expand.IMTextMsgBody;
import com.raldetia.log.Logger;
import com.raldetia.mosantim.api.AnonymousAPIService;
import com.raldetia.mosantim.api.ApiException;
import com.raldetia.mosantim.api.HttpContants;
import com.raldetia.mosantim.api.RxSubscriber;
import com.raldetia.mosantim.api.bean.AnonymousMessageInfo;
import com.raldetia.mosantim.bean.greenDao.MessageInfo;
import com.raldetia.mosantim.local.utils.MessageInfoDaoUtils;
import com.raldetia.mosantim.manager.AccountManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SyncAnonymousExecute implements SyncExecute {

    /**
     * Page size of the single request made per run; with the fixed offset "0", each run fetches at
     * most 18 items.
     */
    private static final int MESSAGE_PAGE_LIMIT = 18;

    @Override
    public void execute(Map<String, String> paramMap, ExecuteState state) {
        final ExecuteState syncState = state;
        // false and "0" are fixed arguments, so every run asks for the same first page rather than
        // paging further.
        AnonymousAPIService.queryAnonymousMessageList(AccountManager.getInstance().getUserId(),
                false, "0", MESSAGE_PAGE_LIMIT)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<List<AnonymousMessageInfo>>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    protected void onError(ApiException exception) {
                        Logger.error("匿名消息加载失败");
                        // super.onError runs before the state is marked failed, so RxSubscriber's
                        // own handling happens first.
                        super.onError(exception);
                        syncState.onFailed();
                    }

                    @Override
                    public void onNext(List<AnonymousMessageInfo> anonymousMessageInfos) {

                        convertToMessageInfoAndSave(anonymousMessageInfos);
                        Logger.error("匿名消息加载成功------");
                        syncState.onSuccess();
                    }
                });
    }

    /**
     * A null list saves nothing, while an empty list still schedules a worker write of an empty
     * list.
     */
    private void convertToMessageInfoAndSave(List<AnonymousMessageInfo> anonymousMessageInfos) {
        if (anonymousMessageInfos == null) {
            return;
        }
        // Conversion runs on the receiving main thread; only the insert is moved to the worker.
        final List<MessageInfo> messageInfoList = new ArrayList<>();
        for (AnonymousMessageInfo anonymousMessageInfo : anonymousMessageInfos) {
            messageInfoList.add(convertToMessageInfo(anonymousMessageInfo));
        }

        TaskRunner.executeOnWorker(new Runnable() {
            @Override
            public void run() {
                MessageInfoDaoUtils.getInstance().insertOrUpdateMessageInfoList(messageInfoList);
            }
        });
    }

    /**
     * Maps one server item to a text MessageInfo addressed to the current user. collect is true
     * only when is_collect equals exactly 1, and msgType and encrypt get the same fixed value for
     * every item.
     */
    private MessageInfo convertToMessageInfo(AnonymousMessageInfo anonymousMessageInfo) {


        MessageInfo messageInfo = new MessageInfo();
        // anonymous messages share a fixed sender id
        messageInfo.setFromId("-10000");
        messageInfo.setToId(AccountManager.getInstance().getUserId());
        messageInfo.setCollect(anonymousMessageInfo.getIs_collect() == 1);
        // The numeric server id becomes the string message id; for example, 42 becomes "42".
        messageInfo.setMsgId(anonymousMessageInfo.getId() + "");
        messageInfo.setMsgType(1);
        messageInfo.setEncrypt(1);
        IMTextMsgBody textMsgBody = new IMTextMsgBody();
        textMsgBody.setMessage(anonymousMessageInfo.getContent());
        messageInfo.setMsgBody(textMsgBody);
        // If created_at cannot be parsed with defaultDateFormat, the exception is caught and
        // msgTime is left unset, so the item is still saved.
        try {
            messageInfo.setMsgTime(HttpContants.defaultDateFormat.parse(anonymousMessageInfo.getCreated_at()).getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return messageInfo;
    }
}
