/*
 * Runs one offline pull as a chain of paged requests through SenderApi.syncOfflineMessages, all
 * sharing one PullPageCallback. run asks for the first page with no delivered-message list. Each
 * page with messages goes to the OfflinePullCallback: true requests the next page with that page's
 * delivered-message list, false ends the pull. An empty page that is not the last also requests
 * the next page. The pull ends through onComplete on error, on an empty last page, on a rejected
 * batch, or when the first task's request budget runs out.
 */
package com.raldetia.im.sdk.offline;

import com.raldetia.im.common.message.IMMessage;
import com.raldetia.im.common.message.SyncResult;
import com.raldetia.im.proto.ImMes;
import com.raldetia.im.sdk.callback.PullPageCallback;
import com.raldetia.im.socket.send.SenderApi;
import com.raldetia.log.Logger;

import java.util.List;

public class PullWorker implements Runnable {

    private OfflinePullCallback listener;
    private List<PullArgument> pullArgs;
    private SenderApi socket;

    private PullPageCallback callback = new PullPageCallback() {

        // 返回 false 表示已发起下一页拉取，true 表示拉取结束
        @Override
        public boolean onPullPage(SyncResult syncResult) {
            boolean pulled = true;
            List<IMMessage> messageList = syncResult.getMessages();
            // Messages are checked before isLastPage, so a handled non-empty last page still
            // requests another page; the chain then ends on an empty last page or on the budget.
            if (!messageList.isEmpty()) {
                boolean handleResult = listener.onMessages(messageList);
                if (handleResult) {
                    Logger.debug("拉取到的离线消息处理成功，继续拉取消息");
                    // Passing this reuses the same callback, so each page re-enters this method.
                    pullPage(syncResult.getOfflineDeliveredMsgs(), this);
                    pulled = false;
                } else {
                    onFinished("onSuccess 2");
                    Logger.debug("拉取到的离线消息处理失败，停止拉取消息");
                }
            } else if (!syncResult.isLastPage()) {
                Logger.debug("拉取到的离线消息处理成功，继续拉取消息");
                pullPage(syncResult.getOfflineDeliveredMsgs(), this);
                pulled = false;
            } else {
                onFinished("onSuccess 1");
            }
            return pulled;
        }

        @Override
        public void onError(int code, String message) {
            onFinished("onError");
        }
    };

    PullWorker(List<PullArgument> lsPullTasks, SenderApi socket, OfflinePullCallback listener) {
        this.socket = socket;
        this.listener = listener;
        pullArgs = lsPullTasks;
        // A null task list fails on isEmpty; an empty one is rejected because pullPage reads index
        // 0.
        if (lsPullTasks.isEmpty() || socket == null || listener == null) {
            throw new NullPointerException(" initPrivate PullWorker fail !");
        }
    }

    @Override
    public void run() {
        pullNext(callback);
    }

    private void onFinished(String tag) {
        Logger.error("拉取完成-----" + " tag=" + tag);
        listener.onComplete();
    }

    private void pullNext(PullPageCallback callback) {
        // The first request carries no delivered-message list.
        pullPage(null, callback);

    }

    private void pullPage(List<ImMes.OfflineDeliveredMsg> offlineMsgs, final PullPageCallback callback) {
        // Only the first task is used, and its counter spans the whole chain, so one run issues at
        // most 50 requests.
        PullArgument object = pullArgs.get(0);
        if (object.consumePullTimes()) {
            Logger.debug("上次拉取到的离线消息 lsMsgs=" + offlineMsgs);
            socket.syncOfflineMessages(object.getCmdId(), null, object.getUserId(), object.getCount(), offlineMsgs, callback);
        } else {
            Logger.debug("单一类型拉取次数超限 object=" + object);
            // Budget exhaustion calls onComplete directly, without a log from onFinished.
            listener.onComplete();
        }

    }
}
