/*
 * Marks chat messages as collected (favourites) or cancels that mark. It also pages the user's
 * collect list from the server. Outgoing collects go through sync executors, either one by one or
 * in a batch depending on content type, and are mirrored in local storage through CollectUtils. A
 * loaded page is split by message type into single, group and channel message ids. Each group of
 * ids is flagged in its own table on a worker thread, with an OnMessageCollectEvent posted for
 * each. The page's collect records and sender user infos are stored too.
 */
package com.raldetia.mosantim.user;

import android.content.Context;

import com.raldetia.eventbus.RxBus;
import com.raldetia.im.common.message.IMMessage;
import com.raldetia.im.common.message.expand.IMContentType;
import com.raldetia.json.TaskRunner;
import com.raldetia.mosantim.AndroidApplication;
import com.raldetia.mosantim.api.ApiException;
import com.raldetia.mosantim.api.Optional;
import com.raldetia.mosantim.api.RxSubscriber;
import com.raldetia.mosantim.api.UserAPIService;
import com.raldetia.mosantim.api.bean.CollectInfo;
import com.raldetia.mosantim.bean.greenDao.GroupMessageInfo;
import com.raldetia.mosantim.bean.greenDao.MessageInfo;
import com.raldetia.mosantim.bean.greenDao.UserInfo;
import com.raldetia.mosantim.callback.CallbackListener;
import com.raldetia.mosantim.callback.DataCallback;
import com.raldetia.mosantim.callback.RequestCallback;
import com.raldetia.mosantim.local.utils.ChannelMessageInfoDaoUtils;
import com.raldetia.mosantim.local.utils.CollectInfoDaoUtils;
import com.raldetia.mosantim.local.utils.GroupMessageInfoDaoUtils;
import com.raldetia.mosantim.local.utils.MessageInfoDaoUtils;
import com.raldetia.mosantim.local.utils.UserInfoDaoUtils;
import com.raldetia.mosantim.manager.CollectCache;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.rxbus.event.OnMessageCollectEvent;
import com.raldetia.mosantim.sync.execute.MessageCancelCollectExecute;
import com.raldetia.mosantim.sync.execute.MessageCollectExecute;
import com.raldetia.mosantim.sync.execute.MessageListCollectExecute;
import com.raldetia.mosantim.utils.CollectUtils;
import com.raldetia.mosantim.utils.MessageInfoHelper;
import com.raldetia.mosantim.utils.DisplayUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class MessageCollector {

    /**
     * flag is passed unchanged to the executors and CollectUtils.
     */
    public static void collectMessages(Context context, List<IMMessage> messages, boolean flag, CallbackListener<List<String>> callbackListener) {
        // A null list returns without calling callbackListener. An empty list left after filtering
        // calls it with null.
        if (messages == null) {
            return;
        }
        messages = DisplayUtils.filterValidMessages(messages);
        if (messages.isEmpty()) {
            if (callbackListener != null) {
                callbackListener.onCallback(null);
            }
            return;
        }
        List<IMMessage> filterTypeMessages = new ArrayList<>();
        for (IMMessage message : messages) {
            // Messages that are not decrypted are skipped here, but they stay in the list handed
            // to saveCollects and in the returned ids.
            if (!message.isDecrypt()) {
                continue;
            }
            if (message.getContentType() == IMContentType.TXT
                    || message.getContentType() == IMContentType.VOICE
                    || message.getContentType() == IMContentType.LOCATION
                    || message.getContentType() == IMContentType.FILE) {
                filterTypeMessages.add(message);
            } else {
                // content types 2 and 3 are collected one message at a time
                if (message.getContentType() == IMContentType.IMAGE
                    || message.getContentType() == IMContentType.VIDEO) {
                    // Content types other than the six listed reach neither executor.
                    MessageCollectExecute.collectMessage(context, message, flag);
                }
            }
        }
        // The local save gets the whole filtered list, not only the messages passed to the
        // executors.
        CollectUtils.saveCollects(messages, flag);
        if (!filterTypeMessages.isEmpty()) {
            // The batch request is sent only when at least one text, voice, location or file
            // message qualified.
            MessageListCollectExecute.collectMessageList(context, filterTypeMessages, flag);
        }
        if (callbackListener != null) {
            // The ids of every valid message are returned in input order, whichever executor, if
            // any, handled each one.
            List<String> msgIds = new ArrayList<>();
            for (IMMessage im: messages) {
                msgIds.add(im.getMsgId());
            }
            callbackListener.onCallback(msgIds);
        }
    }

    /**
     * Collects one message synchronously. A null message returns silently, and content types
     * outside the six listed get neither onData nor onFailure.
     */
    public static void collectMessage(IMMessage message, boolean flag, DataCallback<IMMessage> dataCallback) {
        if (message == null) {
            return;
        }
        // A message not yet downloaded fails at once with code 33558 and no request is made.
        if (!DisplayUtils.isMessageDownloaded(message)) {
            if (dataCallback != null) {
                dataCallback.onFailure(33558, "");
            }
            return;
        }
        if (message.getContentType() == IMContentType.TXT
                || message.getContentType() == IMContentType.IMAGE
                || message.getContentType() == IMContentType.VIDEO
                || message.getContentType() == IMContentType.VOICE
                || message.getContentType() == IMContentType.LOCATION
                || message.getContentType() == IMContentType.FILE) {
            // The executor's boolean result decides the outcome. Only on true is the collect saved
            // locally and the converted MessageInfo returned.
            if (MessageCollectExecute.collectMessage(AndroidApplication.getContext(), message, flag)) {
                CollectUtils.saveCollect(message, flag);
                if (dataCallback != null) {
                    dataCallback.onData(MessageInfoHelper.toMessageInfo(message));
                }
            } else {
                if (dataCallback != null) {
                    dataCallback.onFailure(33558, "");
                }
            }
        }
    }

    /**
     * messageInfo must not be null. The cancel is sent, then the collect is removed from local
     * storage and from CollectCache, so later lookups no longer show the message as collected.
     */
    public static void cancelCollect(MessageInfo messageInfo, DataCallback<MessageInfo> dataCallback) {
        List<String> msgIds = new ArrayList<>();
        msgIds.add(messageInfo.getMsgId());
        MessageCancelCollectExecute.cancelCollect(msgIds);
        CollectUtils.removeCollectById(messageInfo.getMsgId());
        CollectCache.getInstance().removeCollect(messageInfo.getMsgId());
        // The passed object itself is changed and returned as the callback data.
        messageInfo.setCollect(false);
        if (dataCallback != null) {
            dataCallback.onData(messageInfo);
        }
    }

    /**
     * Pages by lastUpdate and pageSize. The activity may be null, in which case the request is not
     * tied to any lifecycle.
     */
    public static void loadCollectList(BaseActivity activity, String lastUpdate, final int pageSize,
                                       RequestCallback<List<CollectInfo>> dataCallback) {
        Observable<Optional<List<CollectInfo>>> observable = UserAPIService.getCollectMessageList(lastUpdate, pageSize)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        if (dataCallback != null) {
                            dataCallback.onStart();
                        }
                    }
                });
        if (activity != null) {
            observable = observable.compose(activity.<Optional<List<CollectInfo>>>bindUntilEvent(ActivityEvent.DESTROY));
        }
        observable.subscribe(new RxSubscriber<Optional<List<CollectInfo>>>() {

            @Override
            protected void onError(ApiException ex) {
                if (dataCallback != null) {
                    dataCallback.onError(ex.getCode(), ex.getDisplayMessage(), ex);
                }
            }

            @Override
            public void onComplete() {
                if (dataCallback != null) {
                    dataCallback.onComplete();
                }
            }

            @Override
            public void onNext(Optional<List<CollectInfo>> listOptional) {
                handleResult(listOptional);
            }

            public void handleResult(Optional<List<CollectInfo>> listOptional) {
                List<CollectInfo> collectInfos = listOptional.getIncludeNull();
                if (collectInfos != null) {
                    List<String> groupMsgIds = new ArrayList<>();
                    List<String> singleMsgIds = new ArrayList<>();
                    List<String> channelMsgIds = new ArrayList<>();
                    List<UserInfo> userInfos = new ArrayList<>();
                    // A message type matching none of the three checks is not marked anywhere, but
                    // its sender is still saved.
                    for (CollectInfo collectInfo : collectInfos) {
                        int msgType = collectInfo.getMsgType();
                        if (DisplayUtils.isSingleMsgType(msgType)) {
                            singleMsgIds.add(collectInfo.getMsgId());
                        } else if (DisplayUtils.isGroupMsgType(msgType)) {
                            groupMsgIds.add(collectInfo.getMsgId());
                        } else if (DisplayUtils.isChannelMsgType(msgType)) {
                            channelMsgIds.add(collectInfo.getMsgId());
                        }
                        userInfos.add(collectInfo.getFromUser());
                    }
                    // Each mark call runs on its own worker, so onSuccess may reach the caller
                    // before local messages are flagged.
                    markMessagesCollected(singleMsgIds);
                    markGroupMessagesCollected(groupMsgIds);
                    markChannelMessagesCollected(channelMsgIds);
                    // The collect records and user infos are stored on the subscriber's thread
                    // before onSuccess.
                    CollectInfoDaoUtils.getInstance().insertOrUpdateCollectList(collectInfos);
                    UserInfoDaoUtils.getInstance().insertOrUpdateUserInfoList(userInfos);
                }
                if (dataCallback != null) {
                    // A null page is passed to onSuccess as null, with nothing stored.
                    dataCallback.onSuccess(collectInfos);
                }
            }
        });
    }

    /**
     * Loads the single-chat messages with these ids, sets each one's collect flag, writes them
     * back and posts an event. Ids with no local row are simply not found.
     */
    private static void markMessagesCollected(final List<String> msgIds) {
        if (msgIds == null || msgIds.size() == 0) {
            return;
        }
        TaskRunner.executeOnWorker(new Runnable() {
            @Override
            public void run() {
                List<MessageInfo> messageInfos = MessageInfoDaoUtils.getInstance()
                        .queryMessageInfoByMsgIdList(msgIds);
                if (messageInfos != null && messageInfos.size() > 0) {
                    for (MessageInfo messageInfo : messageInfos) {
                        // A null entry in the query result is skipped and is still written back
                        // with the rest.
                        if (messageInfo == null) {
                            continue;
                        }
                        messageInfo.setCollect(true);
                    }
                    MessageInfoDaoUtils.getInstance().insertOrUpdateMessageInfoList(messageInfos);
                    // The event is posted only when at least one stored message matched.
                    RxBus.getInstance().post(new OnMessageCollectEvent(messageInfos));
                }
            }
        });
    }

    private static void markGroupMessagesCollected(final List<String> msgIds) {
        if (msgIds == null || msgIds.size() == 0) {
            return;
        }
        TaskRunner.executeOnWorker(new Runnable() {
            @Override
            public void run() {
                List<GroupMessageInfo> messageInfos = GroupMessageInfoDaoUtils.getInstance().queryGroupMessageInfoByMsgIdList(msgIds);
                if (messageInfos != null && messageInfos.size() > 0) {
                    for (MessageInfo messageInfo : messageInfos) {
                        if (messageInfo == null) {
                            continue;
                        }
                        messageInfo.setCollect(true);
                    }
                    GroupMessageInfoDaoUtils.getInstance().insertOrUpdateGroupMessageInfoList(messageInfos);
                    // The group rows are copied into a List<MessageInfo>, the element type the
                    // event takes in markMessagesCollected.
                    List<MessageInfo> messageInfoList = new ArrayList<>();
                    messageInfoList.addAll(messageInfos);
                    RxBus.getInstance().post(new OnMessageCollectEvent(messageInfoList));
                }
            }
        });
    }

    private static void markChannelMessagesCollected(final List<String> msgIds) {
        if (msgIds == null || msgIds.size() == 0) {
            return;
        }
        TaskRunner.executeOnWorker(new Runnable() {
            @Override
            public void run() {
                List<GroupMessageInfo> messageInfos = ChannelMessageInfoDaoUtils.getInstance().queryChannelIdMessageInfoByMsgIdList(msgIds);
                if (messageInfos != null && messageInfos.size() > 0) {
                    for (MessageInfo messageInfo : messageInfos) {
                        if (messageInfo == null) {
                            continue;
                        }
                        messageInfo.setCollect(true);
                    }
                    ChannelMessageInfoDaoUtils.getInstance().insertOrUpdateChannelMessageInfoList(messageInfos);
                    List<MessageInfo> messageInfoList = new ArrayList<>();
                    // As in the group case, the channel rows are copied into a List<MessageInfo>
                    // for the event.
                    messageInfoList.addAll(messageInfos);
                    RxBus.getInstance().post(new OnMessageCollectEvent(messageInfoList));
                }
            }
        });
    }

}
