/*
 * Loads, trims and shows the messages of one super-group channel on the chat screen, and handles
 * the channel's collect, revoke, join and info actions. Local pages are read from the channel
 * message store on the io scheduler, then handed to the view on the main thread until the activity
 * is destroyed. Server pages go through ChannelSync.loadOfflineMessages, are merged with unsent
 * local messages by fillMissingMessages, and are posted to the view with runOnUiThread. Several
 * loaders keep only a run of messages whose version matches the request, and write back
 * send-finished messages whose version they disable. After a page is shown, updateCacheIdBounds
 * widens the maxCacheId and minCacheId range, which removeChannel resets.
 */
package com.raldetia.mosantim.module.channel;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.raldetia.im.common.message.IMMessage;
import com.raldetia.im.common.message.expand.IMNotifyMsgBody;
import com.raldetia.im.sdk.IMClient;
import com.raldetia.log.Logger;
import com.raldetia.mosantim.AndroidApplication;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.api.Optional;
import com.raldetia.mosantim.api.Optional2;
import com.raldetia.mosantim.api.bean.ChannelWrapper;
import com.raldetia.mosantim.bean.OffMsgReqParam;
import com.raldetia.mosantim.bean.greenDao.ChannelInfo;
import com.raldetia.mosantim.bean.greenDao.GroupMessageInfo;
import com.raldetia.mosantim.bean.greenDao.MessageInfo;
import com.raldetia.mosantim.bean.greenDao.SessionInfo;
import com.raldetia.mosantim.callback.DataCallback;
import com.raldetia.mosantim.callback.RequestCallback;
import com.raldetia.mosantim.local.RecordCleaner;
import com.raldetia.mosantim.local.utils.ChannelInfoDaoUtils;
import com.raldetia.mosantim.local.utils.ChannelMessageInfoDaoUtils;
import com.raldetia.mosantim.local.utils.UserInfoDaoUtils;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.mosantim.manager.SessionManager;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.module.chats.BaseChatPresenter;
import com.raldetia.mosantim.module.chats.BaseSessionActivity;
import com.raldetia.mosantim.user.ChannelActions;
import com.raldetia.mosantim.user.ChannelSync;
import com.raldetia.mosantim.user.ChatCancelHelper;
import com.raldetia.mosantim.user.UserInfoHelper;
import com.raldetia.mosantim.utils.AppContextUtils;
import com.raldetia.mosantim.utils.ChannelUtils;
import com.raldetia.mosantim.utils.ChatStatistics;
import com.raldetia.mosantim.utils.DisplayUtils;
import com.raldetia.mosantim.utils.MessageInfoHelper;
import com.raldetia.mosantim.utils.RxUtils;
import com.raldetia.mosantim.utils.ToastUtils;
import com.raldetia.truetime.TrueTime;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能概述：
 * 超级群消息拉去
 */

public class ChannelMessagePresenter extends BaseChatPresenter<ChannelChatView> {

    /**
     * Largest cacheId seen in any page shown so far, compared as a string; stays null until a page
     * with a non-empty cacheId has been shown.
     */
    private String maxCacheId;
    /**
     * Smallest cacheId seen in shown pages, the lower end of the range that updateCacheIdBounds
     * keeps; also reset to null by removeChannel.
     */
    private String minCacheId;
    /**
     * Set to true by loadMessagesByTime once a local query past lastMsg comes back empty. From
     * then on that method skips the local query and goes to the server.
     */
    boolean noMoreHistory = false;

    public ChannelMessagePresenter(BaseActivity activity2) {
        super(activity2);
    }

    /**
     * Whether the loaded list is known to reach the newest message. Server loads with an empty
     * cacheId and updateLatestStatus only ever set it to true; updateLatestFlag copies it from the
     * session.
     */
    private boolean reachedLatest;

    /**
     * 读取会话是否已处于最新状态
     */
    public void updateLatestFlag(String channelId) {
        // Mirrors the session's latest-reached flag. Both values are copied, so an earlier true is
        // cleared when the session says otherwise.
        if (SessionManager.getInstance().isLatestReached(channelId)) {
            reachedLatest = true;
        } else {
            reachedLatest = false;
        }
    }

    /**
     * Reads the channel's session from the SessionManager singleton; may be null when the channel
     * has no session.
     */
    public SessionInfo getSessionInfo(String channelId) {
        return SessionManager.getInstance().getChannelSession(channelId);
    }

    /**
     * Returns the tail element, or null for a null or empty list, so callers must handle a null
     * result.
     */
    public IMMessage getLastMessage(List<? extends IMMessage> list) {
        if (list == null || list.isEmpty()) {
            return null;
        }
        return list.get(list.size() - 1);
    }

    /**
     * Synchronous store lookup on the calling thread, by channel and cacheId together.
     */
    public GroupMessageInfo getMessageByCacheId(String channelId, String cacheId) {
        return ChannelMessageInfoDaoUtils.getInstance().queryChannelMessageInfoByCacheId(channelId, cacheId);
    }

    /**
     * Read without synchronization, although updateLatestStatus and loadMessagePageWithCallback
     * can write the field from a background thread.
     */
    public boolean isReachedLatest() {
        return reachedLatest;
    }

    /**
     * Runs on the io scheduler and emits nothing, so the caller gets no result. It only ever
     * raises the flag, never clears it.
     */
    public void updateLatestStatus(final String channelId, final IMMessage message) {
        Observable.create(new ObservableOnSubscribe() {
            @Override
            public void subscribe(ObservableEmitter emitter) {
                // The newest known message comes from the session's last message id, looked up
                // again in the local store to get its cacheId.
                SessionInfo sessionInfo = SessionManager.getInstance().getChannelSession(channelId);
                if (sessionInfo != null) {
                    String msgId = sessionInfo.getLastMessageId();
                    GroupMessageInfo localMessage = ChannelMessageInfoDaoUtils.getInstance().queryChannelMessageInfoByMsgId(msgId);
                    // CacheIds are compared as strings: for a session last cacheId of "c5", a
                    // message with "c7" or "c5" marks the channel as latest, "c3" changes nothing.
                    // Either empty cacheId skips the check.
                    if (localMessage != null && !TextUtils.isEmpty(localMessage.getCacheId())
                            && !TextUtils.isEmpty(message.getCacheId())
                            && message.getCacheId().compareTo(localMessage.getCacheId()) >= 0) {
                        reachedLatest = true;
                        SessionManager.getInstance().setLatestReached(channelId, true);
                    }
                }
                // Completes without onNext, so the subscribe call with no consumer only triggers
                // the side effects above.
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    /**
     * Looks the message up by msgId off the main thread and passes it to showGroupMessage, which
     * receives null when the store has no such message.
     */
    public void showMessageById(final String msgId) {
        Observable.create(new ObservableOnSubscribe<Optional<GroupMessageInfo>>() {
            @Override
            public void subscribe(ObservableEmitter<Optional<GroupMessageInfo>> e) {
                GroupMessageInfo localMessage = ChannelMessageInfoDaoUtils.getInstance().queryChannelMessageInfoByMsgId(msgId);
                e.onNext(RxUtils.wrap(localMessage));
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(this.activity2.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Consumer<Optional<GroupMessageInfo>>() {
            @Override
            public void accept(Optional<GroupMessageInfo> o) throws Exception {
                // getIncludeNull unwraps the Optional built by RxUtils.wrap, so a missing row
                // reaches the view as null instead of ending the stream.
                GroupMessageInfo message = o.getIncludeNull();
                if (getView() != null) {
                    getView().showGroupMessage(message);
                }
            }
        });
    }

    /**
     * Upper end of the shown cacheId range; null before any page with cacheIds has been shown or
     * after removeChannel.
     */
    public String getMaxCacheId() {
        return maxCacheId;
    }

    /**
     * Fetches one more server page from cacheId with direction 0 and hands it to the view. lastMsg
     * is not used. count is the page size the screen expects and reqSize how many it already holds
     * for this load.
     */
    public void loadMoreMessages(String channelId, String cacheId, long msgVersion, final int count, IMMessage lastMsg, final int reqSize) {
        loadMessagePageWithCallback(channelId, cacheId, msgVersion, count, 0,new RequestCallback<List<GroupMessageInfo>>() {
            @Override
            public void onStart() {}

            @Override
            public void onSuccess(List<GroupMessageInfo> list) {
                //需要比较若实际返回的消息条数+总数少于理应请求的条数但此时消息列表最上层的消息已经为最旧消息
                int totalCount = list == null ? 0 : list.size();
                // Example: count 20, reqSize 5, 10 messages returned gives 15 < 20, so the top
                // loading view is stopped as the last page. The page is still shown below.
                if (totalCount + reqSize < count) {
                    //此时可以认为是最后一页了 直接去掉loading View
                    notifyLoadFailed();
                }

                // onSuccess comes from loadMessagePageWithCallback off the UI thread, so the view
                // call is posted. The view is checked again inside because it can detach before
                // the runnable runs.
                if(getView() != null) {
                    AppContextUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(getView() != null) {
                                getView().showMessagesWithFlags(list, false, false, true);
                            }
                        }
                    });
                }
            }

            @Override
            public void onError(int i, String reason, Exception e) {
                // A failed request only ends the loading state; nothing is shown and no error
                // reaches the view.
                notifyLoadFailed();
            }

            @Override
            public void onComplete() {}
        });
    }

    /**
     * 结束列表顶部的加载状态（已到最后一页或拉取失败）
     */
    private void notifyLoadFailed() {
        // Checks the view before posting and again inside the runnable, since the runnable runs
        // later on the UI thread.
        if(getView() != null) {
            AppContextUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(getView() != null) {
                        getView().stopLoadMore();
                    }
                }
            });
        }
    }

    /**
     * Builds the first screen of a channel from the local store. It keeps the newest stored
     * messages whose versions form one run with uncachedMsg, or with the newest stored message,
     * and passes the list to showGroupMessages along with cacheId and hasFailedMsg.
     */
    @SuppressLint("CheckResult")
    public void loadChannelMessages(final String channelId, final String cacheId, final int count, final GroupMessageInfo uncachedMsg, final boolean hasFailedMsg) {
        Observable.create(new ObservableOnSubscribe<Optional<List<GroupMessageInfo>>>() {
            @Override
            public void subscribe(ObservableEmitter<Optional<List<GroupMessageInfo>>> e) {
                /**
                 * 从本地消息库查询最近的消息列表
                 */
                List<GroupMessageInfo> localMessages = new ArrayList<>();
                // Reads up to count messages of the channel from offset 0. Each kept message is
                // inserted at index 0, so the result ends up in reverse query order.
                List<GroupMessageInfo> watingMessages = ChannelMessageInfoDaoUtils.getInstance()
                        .queryChannelMessageInfoByChannelId(channelId, 0, count);
                /**
                 * 存放需要在数据库中去掉版本号的消息
                 */
                List<GroupMessageInfo> diferentMessageList = new ArrayList<>();
                // Added first so that, after all the front inserts below, uncachedMsg sits at the
                // end of the list.
                if(uncachedMsg != null) {
                    localMessages.add(uncachedMsg);
                }
                if (watingMessages != null) {
                    //如果当前未发送的消息存在 则需要做特殊处理
                    if (uncachedMsg != null) {
                        for (GroupMessageInfo message : watingMessages) {
                            // Java groups this as (not disabled and not send-finished and other
                            // version) or same msgId. Inside, a different version ends the scan,
                            // while the same msgId with the same version is only skipped, so
                            // uncachedMsg is not added twice.
                            if (!message.isMsgVersionDisable() && !MessageInfoHelper.isSendFinished(message)
                                    && message.getMsgVersion() != uncachedMsg.getMsgVersion()
                                    || TextUtils.equals(message.getMsgId(), uncachedMsg.getMsgId())) {
                                // 版本号不一致则终止，同一条消息则跳过
                                if (message.getMsgVersion() != uncachedMsg.getMsgVersion()) {
                                    break;
                                }
                            } else {
                                // Kept messages are either send-finished, already
                                // version-disabled, or pending with uncachedMsg's version.
                                localMessages.add(0, message);
                                if (MessageInfoHelper.isSendFinished(message) && !message.isMsgVersionDisable()) {
                                    /**
                                     * 如果不是待发状态的消息 则去掉版本号
                                     */
                                    message.disableMsgVersion();
                                    diferentMessageList.add(message);
                                }
                            }
                        }
                    } else {
                        // Without uncachedMsg the first stored message sets the baseline version
                        // and is always kept, even when it is pending.
                        long msgVersion = 0;
                        for (int i = 0; i < watingMessages.size(); i++) {
                            GroupMessageInfo message = watingMessages.get(i);
                            if (i == 0) {
                                msgVersion = message.getMsgVersion();
                                localMessages.add(0, message);
                            } else {
                                // 遇到版本号不一致的待发消息则终止
                                if (message.getMsgVersion() != msgVersion && !message.isMsgVersionDisable()
                                        && !MessageInfoHelper.isSendFinished(message)) {
                                    // A pending, still-versioned message from another version ends
                                    // the run; older messages after it are not shown.
                                    break;
                                }
                                localMessages.add(0, message);
                                if (MessageInfoHelper.isSendFinished(message) && !message.isMsgVersionDisable()) {
                                    /**
                                     * 如果不是待发状态的消息 则去掉版本号
                                     */
                                    message.disableMsgVersion();
                                    diferentMessageList.add(message);
                                }
                            }
                        }
                    }
                }
                // All disabled versions are written in one batch, and only when at least one
                // message changed.
                if (!diferentMessageList.isEmpty()) {
                    //更新版本号不一致的所有消息列表到数据库
                    ChannelMessageInfoDaoUtils.getInstance().insertOrUpdateChannelMessageInfoList(diferentMessageList);
                }
                // The list is never null here: with nothing stored and no uncachedMsg it is empty.
                e.onNext(RxUtils.wrap(localMessages));
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(this.activity2.bindUntilEvent(ActivityEvent.DESTROY))
          .subscribe(new Consumer<Optional<List<GroupMessageInfo>>>() {
            @Override
            public void accept(Optional<List<GroupMessageInfo>> o) throws Exception {
                if (getView() != null) {
                    List<GroupMessageInfo> lastMessages = o.getIncludeNull();
                    ((ChannelChatView) getView()).showGroupMessages(lastMessages, cacheId, hasFailedMsg);
                }
            }


        });
    }

    /**
     * Loads messages newer than lastMsg's sort time from the local store and falls back to a
     * server page through loadMessagePage. lastMsg must be non-null. The two branches run the same
     * local query and differ only in when they fall back to the server.
     */
    @SuppressLint("CheckResult")
    public void loadMessagesByTime(final String channelId, final String cacheId, final long msgVersion, final int count, final IMMessage lastMsg,
                                   final boolean needLatest, final boolean addLoadMsgToFront) {
        // needLatest branch: falls back to the server only when the local result is empty.
        if (needLatest){
            Observable.create(new ObservableOnSubscribe<Optional<List<GroupMessageInfo>>>(){
                @Override
                public void subscribe(ObservableEmitter<Optional<List<GroupMessageInfo>>> e) throws Exception {
                    List<GroupMessageInfo> localMessages = new ArrayList<>();
                    // 尝试从本地加载lastMsg之后的历史
                    List<GroupMessageInfo> diferentMessageList = new ArrayList<>();
                    // Once noMoreHistory is true the query is skipped, the result is empty and the
                    // consumer goes straight to the server.
                    if(!noMoreHistory) {
                        List<GroupMessageInfo> historyInfo = ChannelMessageInfoDaoUtils.getInstance()
                                .queryChannelMessageBeyondTime(channelId, lastMsg.getSortTime(), count, true);
                        // Same cutoff as the other loaders: stop at a pending message of another
                        // version, disable and collect the version of send-finished ones.
                        for (GroupMessageInfo historyMsg : historyInfo) {
                            /**
                             * 遇到版本号不一致的待发消息则终止
                             */
                            if (historyMsg.getMsgVersion() != msgVersion
                                    && !historyMsg.isMsgVersionDisable() && !MessageInfoHelper.isSendFinished(historyMsg)) {
                                break;
                            }
                            // Kept messages stay in query order; no reversal is done in this
                            // method.
                            localMessages.add(historyMsg);
                            if (MessageInfoHelper.isSendFinished(historyMsg) && !historyMsg.isMsgVersionDisable()) {
                                /**
                                 * 如果不是待发状态的消息 则去掉版本号
                                 */
                                if (!historyMsg.isMsgVersionDisable()) {
                                    historyMsg.disableMsgVersion();
                                    diferentMessageList.add(historyMsg);
                                }
                            }
                        }
                    }
                    /**
                     * 发现差异消息更新db
                     */
                    if (!diferentMessageList.isEmpty()) {
                        ChannelMessageInfoDaoUtils.getInstance().insertOrUpdateChannelMessageInfoList(diferentMessageList);
                    }
                    e.onNext(RxUtils.wrap(localMessages));
                    e.onComplete();
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(this.activity2.bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new Consumer<Optional<List<GroupMessageInfo>>>() {
                        @Override
                        public void accept(Optional<List<GroupMessageInfo>> o) throws Exception {
                            // The view check is the only guard; if the view is gone, neither the
                            // local list nor the server fallback is used.
                            if (getView() != null) {
                                List<GroupMessageInfo> historyList = o.getIncludeNull();
                                // An empty result sets noMoreHistory for every later call on this
                                // presenter, and then asks the server for the page from cacheId.
                                if (historyList == null || historyList.size() == 0){
                                    noMoreHistory = true;
                                    loadMessagePage(channelId, cacheId, msgVersion, count, false, addLoadMsgToFront);
                                } else {
                                    getView().showMessagesWithFlags(historyList, false, false, false);
                                    updateCacheIdBounds(historyList);
                                }
                            }
                        }
                    });
        } else {
            // Other branch: same local query, but a partial local page also goes to the server.
            Observable.create(new ObservableOnSubscribe<Optional<List<GroupMessageInfo>>>(){
                @Override
                public void subscribe(ObservableEmitter<Optional<List<GroupMessageInfo>>> e) throws Exception {
                    List<GroupMessageInfo> localMessages = new ArrayList<>();
                    // 尝试从本地加载lastMsg之后的历史
                    List<GroupMessageInfo> diferentMessageList = new ArrayList<>();
                    if(!noMoreHistory) {
                        List<GroupMessageInfo> historyInfo = ChannelMessageInfoDaoUtils.getInstance()
                                .queryChannelMessageBeyondTime(channelId, lastMsg.getSortTime(), count, true);
                        for (GroupMessageInfo historyMsg : historyInfo) {
                            /**
                             * 遇到版本号不一致的待发消息则终止
                             */
                            if (historyMsg.getMsgVersion() != msgVersion
                                    && !historyMsg.isMsgVersionDisable() && !MessageInfoHelper.isSendFinished(historyMsg)) {
                                break;
                            }
                            localMessages.add(historyMsg);
                            if (MessageInfoHelper.isSendFinished(historyMsg) && !historyMsg.isMsgVersionDisable()) {
                                /**
                                 * 如果不是待发状态的消息 则去掉版本号
                                 */
                                if (!historyMsg.isMsgVersionDisable()) {
                                    historyMsg.disableMsgVersion();
                                    diferentMessageList.add(historyMsg);
                                }
                            }
                        }
                    }
                    /**
                     * 发现差异消息更新db
                     */
                    if (!diferentMessageList.isEmpty()) {
                        ChannelMessageInfoDaoUtils.getInstance().insertOrUpdateChannelMessageInfoList(diferentMessageList);
                    }
                    e.onNext(RxUtils.wrap(localMessages));
                    e.onComplete();
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(this.activity2.bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new Consumer<Optional<List<GroupMessageInfo>>>() {
                        @Override
                        public void accept(Optional<List<GroupMessageInfo>> o) throws Exception {
                            if (getView() != null) {
                                List<GroupMessageInfo> historyList = o.getIncludeNull();
                                // Example with count 20: 0 results sets noMoreHistory and loads
                                // from the server, 12 results loads from the server without
                                // setting it, 20 results are shown locally. The 12 local messages
                                // are not shown here.
                                if (historyList.isEmpty() || historyList.size() < count){
                                    if (historyList.isEmpty()){
                                        noMoreHistory = true;
                                    }
                                    loadMessagePage(channelId, cacheId, msgVersion, count, false, addLoadMsgToFront);
                                } else {
                                    getView().showMessagesWithFlags(historyList, false, false, false);
                                    updateCacheIdBounds(historyList);
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Widens maxCacheId and minCacheId over the given page. A null list or empty cacheIds leave
     * them unchanged. Callers run it on the main thread after showing the page.
     */
    private void updateCacheIdBounds(List<GroupMessageInfo> messages) {
        if (messages == null) {
            return;
        }
        for (GroupMessageInfo message : messages) {
            String cacheId = message.getCacheId();
            if (TextUtils.isEmpty(cacheId)) {
                continue;
            }
            // String order: "b2" is greater than "a9", because the first characters are compared
            // first.
            if (maxCacheId == null || cacheId.compareTo(maxCacheId) > 0) {
                maxCacheId = cacheId;
            }
            if (minCacheId == null || cacheId.compareTo(minCacheId) < 0) {
                minCacheId = cacheId;
            }
        }
    }

    /**
     * Shows a window of local messages around aroundTime, such as when jumping to a given message.
     * The newer side is capped at count and the older side is not. The view gets the list with the
     * number of newer messages, and partial windows trigger a server page.
     */
    @SuppressLint("CheckResult")
    public void loadAroundMessages(final String channelId, final String cacheId, final long msgVersion,
                                   final long aroundTime, final int count) {
        Observable.create(new ObservableOnSubscribe<Optional2<List<GroupMessageInfo>, Integer>>() {
            @Override
            public void subscribe(ObservableEmitter<Optional2<List<GroupMessageInfo>, Integer>> e) throws Exception {
                // One query returns messages on both sides of aroundTime; the two loops below
                // split them by sortTime.
                List<GroupMessageInfo> list = ChannelMessageInfoDaoUtils.getInstance()
                                          .queryChannelAroundMessageBySortTime(channelId, aroundTime, count);
                List<GroupMessageInfo> results = new ArrayList<>();
                List<GroupMessageInfo> diferentMessageList = new ArrayList<>();
                // Stays 0 when the query is empty, which the consumer also treats as no results.
                int newerCount = 0;
                if (list != null && list.size() != 0) {
                    for (int i = 0; i < list.size(); ++i){
                        GroupMessageInfo message = list.get(i);
                        // First pass only looks at messages newer than aroundTime; older ones are
                        // skipped here and picked up by the second pass.
                        if (message.getSortTime() > aroundTime) {
                            // A msgVersion of -1 accepts every message; otherwise a pending
                            // message of another version stops the newer side.
                            if (msgVersion == -1 || msgVersion == message.getMsgVersion()
                                    || message.isMsgVersionDisable() || MessageInfoHelper.isSendFinished(message)) {
                                results.add(message);
                                if (MessageInfoHelper.isSendFinished(message) && !message.isMsgVersionDisable()) {
                                    /**
                                     * 如果不是待发状态的消息 则去掉版本号
                                     */
                                    if (!message.isMsgVersionDisable()) {
                                        message.disableMsgVersion();
                                        diferentMessageList.add(message);
                                    }
                                }
                                // The newer side stops at count; the older side below has no such
                                // cap, so results can grow past count.
                                if (results.size() >= count){
                                    break;
                                }
                            } else {
                                // Breaks the whole pass, so newer messages after a rejected one
                                // are dropped too.
                                break;
                            }
                        }
                    }
                    //记录消息应该放置的index
                    newerCount = results.size();
                    //补充aroundTime时间点及之前的消息
                    for (GroupMessageInfo msg : list){
                        if(msg.getSortTime() > aroundTime) {
                            continue;
                        } else if (msgVersion == -1 || msgVersion == msg.getMsgVersion()
                                || msg.isMsgVersionDisable() || MessageInfoHelper.isSendFinished(msg)) {
                            // Older messages are prepended in list order and the side stops at the
                            // first rejected one. Example: list [n1, n2, o1, o2] gives [o2, o1,
                            // n1, n2] with newerCount 2, and the reverse below makes it [n2, n1,
                            // o1, o2].
                            results.add(0, msg);
                            if (MessageInfoHelper.isSendFinished(msg) && !msg.isMsgVersionDisable()) {
                                /**
                                 * 如果不是待发状态的消息 则去掉版本号
                                 */
                                if (!msg.isMsgVersionDisable()) {
                                    msg.disableMsgVersion();
                                    diferentMessageList.add(msg);
                                }
                            }
                        } else {
                            // Ends the older side at the first pending message of another version.
                            break;
                        }
                    }
                }


                if (!diferentMessageList.isEmpty()) {
                    ChannelMessageInfoDaoUtils.getInstance().insertOrUpdateChannelMessageInfoList(diferentMessageList);
                }

                // Only a partial, non-empty window checks whether the server holds newer messages
                // than the local store.
                if (results.size() > 0 && results.size() < count){
                    // Starts from the given cacheId and moves up to the largest cacheId in the
                    // window, taking that message's version along. maxVersion stays 0 when no
                    // message has a cacheId at least as large.
                    String maxCacheIdTmp = cacheId;
                    long maxVersion = 0;
                    for (GroupMessageInfo msg : results) {
                        //如果是新的，就更新maxCacheId
                        if (!TextUtils.isEmpty(msg.getCacheId()) && msg.getCacheId().compareTo(maxCacheIdTmp) >= 0){
                            maxCacheIdTmp = msg.getCacheId();
                            maxVersion = msg.getMsgVersion();
                        }
                    }
                    // Reads the channel's last pulled cacheId from the store. A server page is
                    // only requested from maxCacheIdTmp when that pulled id is strictly greater.
                    String lastCacheId = ChannelMessageInfoDaoUtils.getInstance().queryChannelLastPullCacheId(channelId);
                    // The server request starts from this io thread, and its page reaches the view
                    // on its own through loadMessagePageWithDirection, separately from the local
                    // window emitted below.
                    if(lastCacheId != null && !TextUtils.isEmpty(maxCacheIdTmp) && lastCacheId.compareTo(maxCacheIdTmp) > 0) {
                        loadMessagePage(channelId, maxCacheIdTmp, maxVersion, count, false, true);
                    }
                }

                // The reverse is applied after newerCount is fixed, so the count still gives how
                // many entries of the final list came from the newer side.
                Collections.reverse(results);
                e.onNext(new Optional2<List<GroupMessageInfo>, Integer>(results, newerCount));
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
          .compose(this.activity2.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Consumer<Optional2<List<GroupMessageInfo>, Integer>>() {
            @Override
            public void accept(Optional2<List<GroupMessageInfo>, Integer> o) throws Exception {
                if (getView() != null) {
                    List<GroupMessageInfo> results = o.getIncludeNull();
                    // Treats a missing extend value as zero newer messages.
                    int newerCount = o.getExtend() == null ? 0 : o.getExtend();
                    // Nothing usable locally: loads the channel's last server page instead, with
                    // addLoadMsgToFront false and needLatest true.
                    if(results == null || results.isEmpty()) {
                        loadChannelLastPageFull(channelId, false, true);
                    } else {
                        getView().showMessagesWithCount(results, true, true, newerCount);
                        updateCacheIdBounds(results);
                    }
                }
            }
        });
    }

    /**
     * Starts from the first message after cacheId that the store query returns for msgVersion,
     * then shows up to count messages past its sort time with the usual version cutoff. If none
     * are found, the view shows an @ notice for cacheId.
     */
    public void loadMessagesFromOnline(final String channelId, final String cacheId, final long msgVersion, final int count, final boolean firstLoad) {
        Observable.create(new ObservableOnSubscribe<Optional<List<GroupMessageInfo>>>() {
            @Override
            public void subscribe(ObservableEmitter<Optional<List<GroupMessageInfo>>> e) throws Exception {
                List<GroupMessageInfo> localMessages = new ArrayList<>();
                List<GroupMessageInfo> diferentMessageList = new ArrayList<>();
                // A null result skips the query below and leaves the list empty, which leads to
                // showAtNotice.
                GroupMessageInfo message = ChannelMessageInfoDaoUtils.getInstance().queryChannelFirstOnlineMessage(channelId, cacheId, msgVersion);
                if(message != null) {
                    long sortTime = message.getSortTime();
                    // Uses the five-argument overload of queryChannelMessageBeyondTime, unlike the
                    // four-argument calls elsewhere in this presenter.
                    List<GroupMessageInfo> messages = ChannelMessageInfoDaoUtils.getInstance()
                                              .queryChannelMessageBeyondTime(channelId, sortTime, count, true, true);
                    if(messages != null) {
                        for (GroupMessageInfo msg : messages) {
                            // Stops at the first pending message from another version;
                            // send-finished messages have their version disabled and are written
                            // back below.
                            if (msg.getMsgVersion() != msgVersion && !msg.isMsgVersionDisable() && !MessageInfoHelper.isSendFinished(msg)) {
                                break;
                            }
                            localMessages.add(msg);
                            if (MessageInfoHelper.isSendFinished(msg) && !msg.isMsgVersionDisable()) {
                                msg.disableMsgVersion();
                                diferentMessageList.add(msg);
                            }

                        }
                    }
                }
                if (!diferentMessageList.isEmpty()) {
                    ChannelMessageInfoDaoUtils.getInstance().insertOrUpdateChannelMessageInfoList(diferentMessageList);
                }
                // Reversed before emitting, so the view gets the list in the opposite order from
                // the query.
                Collections.reverse(localMessages);
                e.onNext(RxUtils.wrap(localMessages));
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(this.activity2.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Consumer<Optional<List<GroupMessageInfo>>>() {
            @Override
            public void accept(Optional<List<GroupMessageInfo>> o) throws Exception {
                if (getView() != null) {
                    List<GroupMessageInfo> lastMessages = o.getIncludeNull();
                    if (lastMessages != null && lastMessages.size() > 0) {
                        getView().showMessagesWithCount(lastMessages, true, firstLoad, 0);
                        updateCacheIdBounds(lastMessages);
                    } else {
                        // firstLoad is passed through to both view calls so the view can tell the
                        // first screen from later loads.
                        getView().showAtNotice(cacheId, true, firstLoad);
                    }
                }
            }
        });
    }

    /**
     * Shortcut for loadMessagePageWithDirection with direction 0.
     */
    public void loadMessagePage(final String channelId, final String cacheId, final long msgVersion, final int count, final boolean addLoadMsgToFront, final boolean needLatest) {
        loadMessagePageWithDirection(channelId, cacheId, msgVersion, count, 0, addLoadMsgToFront, needLatest);
    }

    /**
     * Server page from cacheId with direction 1, shown through showMessagesWithReply along with
     * preData and msg. Errors are ignored, so the view gets nothing on failure.
     */
    public void loadMessagePageWithReply(final String channelId, final String cacheId, final long msgVersion, final int count,
                                         final List<IMMessage> preData, final IMMessage msg) {
        // A null or empty cacheId means the newest page; a successful load then marks
        // reachedLatest.
        final boolean isLatestReq = TextUtils.isEmpty(cacheId);
        long validVersion = msgVersion;

        boolean versionReset = false;
        // A msgVersion of 0 or less is replaced by a version made from the TrueTime clock plus
        // one. versionReset records this so the base message can take the new version.
        if (msgVersion <= 0) {
            validVersion = TrueTime.now() + 1;
            versionReset = true;
        }

        final boolean needLatest = versionReset;
        final long requestVersion = validVersion;
        // The request has channel, base cacheId, direction and page size; the version goes to
        // loadOfflineMessages separately.
        OffMsgReqParam param = new OffMsgReqParam();
        param.setChannelId(channelId);
        param.setBaseIndex(cacheId);
        param.setDirection(1);
        param.setCount(count);
        // Runs with activity2; the callback below may run off the UI thread, which is why view
        // calls are posted.
        ChannelSync.loadOfflineMessages(activity2, validVersion, param, new RequestCallback<List<GroupMessageInfo>>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(final List<GroupMessageInfo> resultList) {
                // Merges local unsent messages from the page's time span into resultList in place
                // before anything else reads it.
                fillMissingMessages(resultList);
                //请求版本号为新生成时，用它更新基准消息的版本号
                if (needLatest) {
                    // The new version is only saved when the page brought messages; then the base
                    // message found by cacheId takes that version and is saved.
                    if (resultList != null && !resultList.isEmpty()) {
                        GroupMessageInfo messageInfo = ChannelMessageInfoDaoUtils.getInstance().
                                queryChannelMessageInfoByCacheId(channelId, cacheId);
                        if (messageInfo != null) {
                            messageInfo.setMsgVersion(requestVersion);
                            MessageInfoHelper.saveChannelMessageInfo(messageInfo);
                        }
                    }
                }
                if(getView() != null) {
                    AppContextUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(getView() != null) {
                                // Only ever sets the flag to true; a page loaded from a cacheId
                                // leaves an earlier value as it was.
                                if (isLatestReq) {
                                    reachedLatest = isLatestReq;
                                }
                                ((ChannelChatView)getView()).showMessagesWithReply(resultList, preData, msg);
                                updateCacheIdBounds(resultList);
                            }
                        }
                    });
                }
            }

            @Override
            public void onError(int i, String s, Exception e) {}

            @Override
            public void onComplete() {}
        });
    }

    /**
     * Same request flow as the other page loaders, but with a caller-chosen direction, and the
     * result goes to listRequestCallback instead of the view. Errors are forwarded as well.
     * loadMoreMessages and loadLatestMessages build on it.
     */
    public void loadMessagePageWithCallback(final String channelId, final String cacheId, final long msgVersion, final int count, final int direction, final RequestCallback<List<GroupMessageInfo>> listRequestCallback) {
        final boolean isLatestReq = TextUtils.isEmpty(cacheId);
        long validVersion = msgVersion;

        boolean versionReset = false;
        if (msgVersion <= 0) {
            validVersion = TrueTime.now() + 1;
            versionReset = true;
        }

        final boolean needLatest = versionReset;
        final long requestVersion = validVersion;
        OffMsgReqParam param = new OffMsgReqParam();
        param.setChannelId(channelId);
        param.setBaseIndex(cacheId);
        // Direction is taken as given; loadMoreMessages passes 0 and loadLatestMessages passes 1.
        param.setDirection(direction);
        param.setCount(count);
        ChannelSync.loadOfflineMessages(activity2, validVersion, param, new RequestCallback<List<GroupMessageInfo>>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(final List<GroupMessageInfo> resultList) {
                fillMissingMessages(resultList);
                //请求版本号为新生成时，用它更新基准消息的版本号
                if (needLatest) {
                    if (resultList != null && !resultList.isEmpty()) {
                        GroupMessageInfo messageInfo = ChannelMessageInfoDaoUtils.getInstance().
                                queryChannelMessageInfoByCacheId(channelId, cacheId);
                        if (messageInfo != null) {
                            messageInfo.setMsgVersion(requestVersion);
                            MessageInfoHelper.saveChannelMessageInfo(messageInfo);
                        }
                    }
                }
                // Unlike the other page loaders, this onSuccess calls the callback off the UI thread.
                // The given callback does its own posting, as loadMoreMessages does.
                if (isLatestReq) {
                    reachedLatest = isLatestReq;
                }
                if(listRequestCallback != null) {
                    listRequestCallback.onSuccess(resultList);
                }
                // Posted after the callback, so the callback sees maxCacheId from before this page.
                AppContextUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateCacheIdBounds(resultList);
                    }
                });
            }

            // Forwards the error code and reason unchanged; the presenter's own state is not
            // touched on failure.
            @Override
            public void onError(int i, String s, Exception e) {
                if(listRequestCallback != null) {
                    listRequestCallback.onError(i, s, e);
                }
            }

            @Override
            public void onComplete() {}
        });
    }

    /**
     * Core server page loader used by loadMessagePage and loadChannelLastPageFull. It shows the
     * page through showMessagesWithFlags with addLoadMsgToFront, isLatestReq and needLatest. On
     * failure it makes the same call with a null list so the view can end its loading state.
     */
    public void loadMessagePageWithDirection(final String channelId, final String cacheId, final long msgVersion, final int count, final int direction, final boolean addLoadMsgToFront, final boolean needLatest) {
        final boolean isLatestReq = TextUtils.isEmpty(cacheId);
        long validVersion = msgVersion;

        boolean versionReset = false;
        if (msgVersion <= 0) {
            validVersion = TrueTime.now() + 1;
            versionReset = true;
        }

        // The version-reset flag is kept apart from the needLatest parameter, which is only passed
        // through to the view.
        final boolean needLatestTmp = versionReset;
        final long requestVersion = validVersion;
        OffMsgReqParam param = new OffMsgReqParam();
        param.setChannelId(channelId);
        param.setBaseIndex(cacheId);
        param.setDirection(direction);
        param.setCount(count);
        // Only after a successful request are the merge, the version write and the cacheId range
        // update done.
        ChannelSync.loadOfflineMessages(activity2, validVersion, param, new RequestCallback<List<GroupMessageInfo>>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(final List<GroupMessageInfo> resultList) {
                fillMissingMessages(resultList);
                //请求版本号为新生成时，用它更新基准消息的版本号
                if (needLatestTmp) {
                    if (resultList != null && !resultList.isEmpty()) {
                        GroupMessageInfo messageInfo = ChannelMessageInfoDaoUtils.getInstance().
                                queryChannelMessageInfoByCacheId(channelId, cacheId);
                        if (messageInfo != null) {
                            messageInfo.setMsgVersion(requestVersion);
                            MessageInfoHelper.saveChannelMessageInfo(messageInfo);
                        }
                    }
                }
                if(getView() != null) {
                    AppContextUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(getView() != null) {
                                // Marks the latest state only for requests made without a cacheId,
                                // before the view shows the page.
                                if (isLatestReq) {
                                    reachedLatest = isLatestReq;
                                }
                                ((ChannelChatView) getView()).showMessagesWithFlags(resultList, addLoadMsgToFront, isLatestReq, needLatest);
                                updateCacheIdBounds(resultList);
                            }
                        }
                    });
                }
            }

            @Override
            public void onError(int i, String s, Exception e) {
                // The error code and reason are dropped; the view only sees a null list with the
                // same flags.
                if(getView() != null) {
                    AppContextUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(getView() != null) {
                                ((ChannelChatView) getView()).showMessagesWithFlags(null, addLoadMsgToFront, isLatestReq, needLatest);
                            }
                        }
                    });
                }
            }

            @Override
            public void onComplete() {}
        });
    }

    /**
     * Adds to resultList the locally stored messages that were not sent successfully in the page's
     * time span, then sorts it by sort time. The list must accept add, since it is changed in
     * place.
     */
    private void fillMissingMessages(final List<GroupMessageInfo> resultList) {
        /**
         * 如果返回结果为空 或者个数小于2 则无需补充
         */
        if(resultList == null || resultList.size() < 2) return;
        // First and last entries set the time span, in whichever order the server returned them.
        // Example: msgTimes 300 and 100 give the range 100 to 300.
        long firstMsgTime = resultList.get(0).getMsgTime();
        long lastMsgTime = resultList.get(resultList.size() - 1).getMsgTime();
        /**
         * 较小的时间戳放到timeFrom
         */
        long timeFrom = firstMsgTime > lastMsgTime ? lastMsgTime : firstMsgTime;
        long timeTo = firstMsgTime > lastMsgTime ? firstMsgTime : lastMsgTime;
        /**
         * 从本地获取该区间内未发送成功的消息
         */
        String channelId = resultList.get(0).getToId();
        // The channel id is taken from the first message's toId, so all results are taken to
        // belong to one channel.
        List<GroupMessageInfo> msgsBetweenWhole = getUnsentMessagesByTime(channelId, timeFrom, timeTo);

        if (msgsBetweenWhole == null || msgsBetweenWhole.isEmpty()) return;

        // Collects the page's msgIds without duplicates, so a local message already in the page is
        // not added again.
        List<String> queryMsgIdList = new ArrayList<>();
        for(GroupMessageInfo info : resultList) {
            String msgId = info.getMsgId();
            if(!queryMsgIdList.contains(msgId)) {
                queryMsgIdList.add(msgId);
            }
        }
        // Each lookup scans the id list, so the cost grows with page size times the number of
        // unsent messages.
        for(GroupMessageInfo info : msgsBetweenWhole) {
            if(!queryMsgIdList.contains(info.getMsgId())) {
                resultList.add(info);
            }
        }
        // Sorting is needed because the unsent messages were appended at the end, out of time
        // order.
        MessageInfoHelper.sortBySortTime(resultList);
    }

    /**
     * Server page from cacheId with direction 1, used when loadChannelLocalHistory finds no local
     * run. It shows through showMessagesWithCount, and a null list on error.
     */
    public void loadMessagePageFromMessage(final String channelId, final String cacheId, final long msgVersion, final int count,
                                                     final GroupMessageInfo uncachedMsg, final boolean hasFailedMsg) {
        boolean versionReset = false;
        long validVersion = msgVersion;
        if (msgVersion <= 0) {
            versionReset = true;
            validVersion = TrueTime.now() + 1;
        }

        final boolean needLatest = versionReset;
        final long requestVersion = validVersion;
        OffMsgReqParam param = new OffMsgReqParam();
        param.setChannelId(channelId);
        param.setBaseIndex(cacheId);
        // Direction 1, the same as loadMessagePageWithReply and the last-page loaders.
        param.setDirection(1);
        param.setCount(count);
        ChannelSync.loadOfflineMessages(activity2, validVersion, param, new RequestCallback<List<GroupMessageInfo>>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(final List<GroupMessageInfo> resultList) {
                fillMissingMessages(resultList);
                //请求版本号为新生成时，用它更新基准消息的版本号
                if (needLatest) {
                    if (resultList != null && !resultList.isEmpty()) {
                        // With a generated version, the in-memory uncachedMsg takes the version
                        // too; only the stored base message is saved.
                        if (uncachedMsg != null) {
                            uncachedMsg.setMsgVersion(requestVersion);
                        }
                        GroupMessageInfo messageInfo = ChannelMessageInfoDaoUtils.getInstance().
                                queryChannelMessageInfoByCacheId(channelId, cacheId);
                        if (messageInfo != null) {
                            messageInfo.setMsgVersion(requestVersion);
                            MessageInfoHelper.saveChannelMessageInfo(messageInfo);
                        }
                    }
                }
                if(getView() != null) {
                    AppContextUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // cacheId range and reachedLatest: only the range is updated here,
                            // reachedLatest is not touched.
                            if(getView() != null) {
                                ((ChannelChatView)getView()).showMessagesWithCount(resultList, false, hasFailedMsg, 0);
                                updateCacheIdBounds(resultList);
                            }
                        }
                    });
                }
            }

            @Override
            public void onError(int i, String s, Exception e) {
                // Like the other server loaders, the failure is shown as a null list with the same
                // flags instead of as an error.
                if(getView() != null) {
                    AppContextUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(getView() != null) {
                                ((ChannelChatView)getView()).showMessagesWithCount(null, false, hasFailedMsg, 0);
                            }
                        }
                    });
                }
            }

            @Override
            public void onComplete() {}
        });
    }

    /**
     * Reloads the newest server page and replaces the whole view list with it, merged with
     * preData. Only a non-empty page changes the view; errors leave it as it was.
     */
    public void loadLatestMessages(final String channelId, final List<IMMessage> preData) {
        // Uses the client's connect version as the request version, so a value of 0 or less is
        // replaced with the TrueTime-based one.
        long time = IMClient.getInstance().getConnectVersion();
        loadMessagePageWithCallback(channelId, null, time, 20, 1, new RequestCallback<List<GroupMessageInfo>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(final List<GroupMessageInfo> list) {
                // An empty or null page leaves the current list on screen.
                if ((list == null ? 0 : list.size()) > 0) {
                    List<GroupMessageInfo> results = new ArrayList<>();
                    List<String> msgs = new ArrayList<>();
                    if (list != null) {
                        results.addAll(list);
                    }
                    for (IMMessage msg : results) {
                        msgs.add(msg.getMsgId());
                    }
                    // The first entry of the sorted page is the baseline; only preData messages at
                    // or after its sort time are kept.
                    IMMessage latest = list.get(0);
                    if (preData != null){
                        for (IMMessage msg : preData){
                            // Messages already in the page, by msgId, are skipped, so the merged
                            // list has no duplicate ids from preData.
                            if (!msgs.contains(msg.getMsgId()) && msg.getSortTime() >= latest.getSortTime()){
                                // A GroupMessageInfo from preData is kept only when sending has
                                // finished; other message types are converted with
                                // toGroupMessageInfo.
                                if (msg instanceof GroupMessageInfo && MessageInfoHelper.isSendFinished((GroupMessageInfo) msg)){
                                    results.add((GroupMessageInfo) msg);
                                } else if (!(msg instanceof GroupMessageInfo)){
                                    results.add(MessageInfoHelper.toGroupMessageInfo(msg));
                                }
                            }
                        }
                    }
                    // The merged list is sorted by sort time before it replaces the screen
                    // contents.
                    MessageInfoHelper.sortBySortTime(results);
                    if(getView() != null) {
                        AppContextUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(getView() != null) {
                                    // Clears and shows in the same runnable, so the view does not
                                    // sit empty between the two calls.
                                    getView().clearMessages();
                                    ((ChannelChatView) getView()).showMessagesWithFlags(results, false, true, false);
                                }
                            }
                        });
                    }
                }
            }

            @Override
            public void onError(int i, String s, Exception e) {
            }

            @Override
            public void onComplete() {}
        });
    }

    /**
     * Forwards its flag as addLoadMsgToFront and passes needLatest as false, even though the
     * parameter is named needLatest.
     */
    public void loadChannelLastPage(final String channelId, final boolean needLatest) {
        Logger.debug("超级群重构测试：loadChannelLastPage ------ 拉取最后一页 channelId:" + channelId + "addLoadMsgToFront:" + needLatest);
        loadChannelLastPageFull(channelId, needLatest, false);
    }

    /**
     * 从服务器拉取频道最新一页消息
     *
     * @param channelId
     * @param addLoadMsgToFront
     * @param needLatest
     */
    public void loadChannelLastPageFull(final String channelId, final boolean addLoadMsgToFront, final boolean needLatest) {
        Logger.debug("超级群重构测试：loadChannelLastPage ------ 拉取最后一页 channelId:" + channelId + "addLoadMsgToFront:" + addLoadMsgToFront);
        // Last page: null cacheId, connect version, 20 messages, direction 1, so a success also
        // sets reachedLatest.
        long time = IMClient.getInstance().getConnectVersion();
        loadMessagePageWithDirection(channelId, null, time, 20, 1, addLoadMsgToFront, needLatest);
    }
    /**
     * Like loadChannelLastPageFull, but shows the page through showMessagesWithReply with preData
     * and msg.
     */
    public void loadChannelLastPageWithReply(final String channelId,final List<IMMessage> preData, final IMMessage msg) {
        long time = IMClient.getInstance().getConnectVersion();
        loadMessagePageWithReply(channelId, null, time, 20, preData, msg);
    }

    /**
     * Shows local history past sortTime, cut at the first pending message of another version. An
     * empty result falls back to the server through loadMessagePageFromMessage with the same
     * cacheId, version and flags.
     */
    @SuppressLint("CheckResult")
    public void loadChannelLocalHistory(final String channelId, final String cacheId, final long sortTime, final int count,
                                        final long msgVersion, final GroupMessageInfo uncachedMsg, final boolean hasFailedMsg) {
        Observable.create(new ObservableOnSubscribe<Optional<List<GroupMessageInfo>>>() {
            @Override
            public void subscribe(ObservableEmitter<Optional<List<GroupMessageInfo>>> e) throws Exception {
                // 先从本地加载频道本地历史消息
                List<GroupMessageInfo> historyInfo = ChannelMessageInfoDaoUtils.getInstance()
                        .queryChannelMessageBeyondTime(channelId, sortTime, count, false);
                // Uses the four-argument query with false, unlike loadMessagesByTime, which passes
                // true.
                List<GroupMessageInfo> localMessages = new ArrayList<>();
                List<GroupMessageInfo> diferentMessageList = new ArrayList<>();
                /**
                 * 只取版本号连续的本地消息，遇到版本号不一致的待发消息则终止
                 */
                if (historyInfo != null) {
                    // A null query result is treated as no local history.
                    for(GroupMessageInfo historyMsg : historyInfo) {
                        if(historyMsg.getMsgVersion() != msgVersion && !historyMsg.isMsgVersionDisable() && !MessageInfoHelper.isSendFinished(historyMsg)) {
                            break;
                        }
                        localMessages.add(historyMsg);
                        if(MessageInfoHelper.isSendFinished(historyMsg) && !historyMsg.isMsgVersionDisable()) {
                            /**
                             * 如果不是待发状态的消息 则去掉版本号
                             */
                            if(!historyMsg.isMsgVersionDisable()) {
                                historyMsg.disableMsgVersion();
                                diferentMessageList.add(historyMsg);
                            }
                        }
                    }
                }
                if (!diferentMessageList.isEmpty()){
                    ChannelMessageInfoDaoUtils.getInstance().insertOrUpdateChannelMessageInfoList(diferentMessageList);
                }
                e.onNext(RxUtils.wrap(localMessages));
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(this.activity2.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Consumer<Optional<List<GroupMessageInfo>>>() {
            @Override
            public void accept(Optional<List<GroupMessageInfo>> o) throws Exception {
                if (getView() != null) {
                    List<GroupMessageInfo> localMessages = o.getIncludeNull();
                    // Even a single local message is shown without asking the server.
                    if (localMessages != null && localMessages.size() >= 1) {
                        Logger.debug("超级群重构测试：loadChannelLocalHistory 使用本地历史消息");
                        getView().showMessagesWithCount(localMessages, true, hasFailedMsg, 0);
                        updateCacheIdBounds(localMessages);
                    } else {
                        Logger.debug("超级群重构测试：loadChannelLocalHistory 本地无连续历史消息，拉取服务器历史");
                        // A server fallback is only requested while the view is attached.
                        loadMessagePageFromMessage(channelId, cacheId, msgVersion, count, uncachedMsg, hasFailedMsg);
                    }
                }
            }
        });
    }

    /**
     * Synchronous store query on the calling thread; fillMissingMessages calls it from the server
     * callback.
     */
    public List<GroupMessageInfo> getUnsentMessagesByTime(String channelId, long from, long to) {
        return ChannelMessageInfoDaoUtils.getInstance().queryUnSuccessMsgByTime(channelId, from, to);
    }

    /**
     * Resets the shown cacheId range first, then removes the channel's records through
     * RecordCleaner.
     */
    public void removeChannel(final ChannelInfo channelInfo) {
        maxCacheId = null;
        minCacheId = null;
        // The channel row and the wallpaper are removed in the cleaner's callback, after the
        // records are cleaned. The view is told last.
        RecordCleaner.cleanChannel(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) {
                ChannelInfoDaoUtils.getInstance().removeChannelByChannelId(channelInfo.getChannelId());
                AndroidApplication.wallpaperStore.removeWallpaper(channelInfo.getChannelId());
                if (getView() != null) {
                    getView().onChannelRecordsRemoved();
                }
            }
        }, true, channelInfo);
    }

    /**
     * Sends a cancel request for this message as the current user through
     * ChatCancelHelper.cancelRadioMessageFrom. On success it reports a local event and replaces
     * the message with an admin revoke notice through revokeMessage.
     */
    public void sendMessage(final IMMessage message) {
        // The current user's id comes from AccountManager; the message itself is passed unchanged.
        ChatCancelHelper.cancelRadioMessageFrom(AccountManager.getInstance().getUserId(), message, new DataCallback<Void>() {
            @Override
            public void onData(Void aVoid) {
                //需要上报埋点
                ChatStatistics.reportLocalEvent(message.getToId(), message.getFromId(), message.getContentType());
                // Raises the static flag on BaseSessionActivity, which all session screens share.
                BaseSessionActivity.messageSentFlag = true;
                revokeMessage(message);
            }

            // Here the message parameter is the error text, shadowing the outer message inside
            // this method.
            @Override
            public void onFailure(int error, String message) {
                if (getView() != null) {
                    getView().showErrorMessage(error, message);
                }
            }
        });
    }

    @Override
    public void cancelMessage(final IMMessage message) {
        // Progress is shown before the request and hidden in both outcomes below.
        if (getView() != null) {
            getView().showProgress();
        }
        // A map with the nick_name key, holding the user's nickname or mid, is turned into a JSON
        // string with Gson and sent with the cancel request.
        Map nickName = new HashMap();
        nickName.put("nick_name", DisplayUtils.getUserNickOrMid(AccountManager.getInstance().getUserInfo()));
        // On success the message becomes a self-revoke notice through onMessageRevoked; on failure
        // the view shows the error.
        ChatCancelHelper.cancelRadioMessage(message, new Gson().toJson(nickName), new DataCallback<Void>() {
            @Override
            public void onData(Void aVoid) {
                if (getView() != null) {
                    getView().hideProgress();
                }
                BaseSessionActivity.messageSentFlag = true;
                onMessageRevoked(message);
            }
            @Override
            public void onFailure(int error, String message) {
                if (getView() != null) {
                    getView().hideProgress();
                    getView().showErrorMessage(error, message);
                }
            }
        });
    }

    /**
     * Marks a message as not collected. It uses the stored row when there is one and otherwise a
     * converted copy, upserts it on the calling thread, then tells the view.
     */
    @Override
    public void uncollectMessage(MessageInfo messageInfo, boolean notifyTost) {
        // Looks the row up by msgId alone, without a channel id.
        GroupMessageInfo groupMessageInfo = ChannelMessageInfoDaoUtils.getInstance().queryChannelMessageInfoByMsgId(messageInfo.getMsgId());
        if (groupMessageInfo == null){
            groupMessageInfo = MessageInfoHelper.toGroupMessageInfo(messageInfo);
        }
        groupMessageInfo.setCollect(false);
        ChannelMessageInfoDaoUtils.getInstance().insertOrUpdateChannelMessageInfo(groupMessageInfo);
        if (getView() != null){
            getView().showUncollectedMessage(groupMessageInfo, notifyTost);
        }
    }

    @Override
    public void collectMessage(IMMessage message, boolean notifyTost) {
        GroupMessageInfo groupMessageInfo = ChannelMessageInfoDaoUtils.getInstance().queryChannelMessageInfoByMsgId(message.getMsgId());
        if (groupMessageInfo == null){
            groupMessageInfo = MessageInfoHelper.toGroupMessageInfo(message);
        }
        groupMessageInfo.setCollect(true);
        ChannelMessageInfoDaoUtils.getInstance().insertOrUpdateChannelMessageInfo(groupMessageInfo);
        if (getView() != null){
            getView().showCollectedMessage(groupMessageInfo, notifyTost);
        }
    }

    /**
     * Marks all stored messages with the given ids as collected in one batch write. Ids without a
     * stored row are left out of results.
     */
    @Override
    public void collectMessages(List<String> msgIds) {
        List<GroupMessageInfo> results = ChannelMessageInfoDaoUtils.getInstance().
                                         queryChannelIdMessageInfoByMsgIdList(msgIds);
        // A null lookup skips the write, but the view below is still called, with null.
        if (results != null){
            for (GroupMessageInfo message : results){
                if (message != null) {
                    message.setCollect(true);
                }
            }
            ChannelMessageInfoDaoUtils.getInstance().insertOrUpdateChannelMessageInfoList(results);
        }
        // Progress is hidden here, so the caller is expected to have shown it.
        if (getView() != null){
            getView().hideProgress();
            ((ChannelChatView) getView()).showCollectedMessages(results);
        }
    }

    /**
     * Replaces a message with an admin revoke notice locally: the row, or a converted copy,
     * becomes an unencrypted type 9 notice with that text and is saved. The view removes the old
     * entry and shows the notice.
     */
    public void revokeMessage(IMMessage message) {
        GroupMessageInfo messageInfo = ChannelMessageInfoDaoUtils.getInstance().queryChannelMessageInfoByMsgId(message.getMsgId());
        if (messageInfo == null){
            messageInfo = MessageInfoHelper.toGroupMessageInfo(message);
        }
        // Encryption is cleared because the body is replaced with a plain notify body.
        messageInfo.setEncrypt(0);
        messageInfo.setMsgType(9);
        String text = AppContextUtils.getString(R.string.text_admin_revoke_message);
        messageInfo.setMsgBody(new IMNotifyMsgBody(text));
        // storeMessage saves on the io scheduler, so the view below may update before the row is
        // written.
        storeMessage((MessageInfo) messageInfo);
        if (getView() != null){
            getView().removeMessageById(message.getMsgId());
            getView().showMessage((MessageInfo) messageInfo);
        }
    }

    /**
     * Same as revokeMessage but for a self-revoke: it deletes the message's local files first,
     * uses the self-revoke text, and has the view replace the entry instead of showing a new one.
     */
    @Override
    public void onMessageRevoked(IMMessage message) {
        GroupMessageInfo messageInfo = ChannelMessageInfoDaoUtils.getInstance().queryChannelMessageInfoByMsgId(message.getMsgId());
        // Files are deleted from the stored row before the null fallback, so a message with no
        // stored row has no files removed here.
        MessageInfoHelper.deleteLocalFiles(messageInfo);
        if (messageInfo == null){
            messageInfo = new GroupMessageInfo(message);
        }
        messageInfo.setEncrypt(0);
        messageInfo.setMsgType(9);
        String text = AppContextUtils.getString(R.string.notify_self_message_revoke_success);
        messageInfo.setMsgBody(new IMNotifyMsgBody(text));
        storeMessage((MessageInfo) messageInfo);
        if (getView() != null){
            getView().removeMessageById(message.getMsgId());
            getView().replaceMessage(messageInfo);
        }
    }

    /**
     * Channel messages are always stored as GroupMessageInfo; other MessageInfo objects are
     * wrapped in a new one first.
     */
    @Override
    public void storeMessage(MessageInfo messageInfo) {
        if (messageInfo instanceof GroupMessageInfo){
            saveMessageToDb((GroupMessageInfo)messageInfo);
        } else {
            saveMessageToDb(new GroupMessageInfo(messageInfo));
        }
    }

    /**
     * Fire-and-forget write on the io scheduler: nothing observes completion, so callers cannot
     * wait for the row to exist.
     */
    public void saveMessageToDb(final GroupMessageInfo messageInfo){
        Observable.create(new ObservableOnSubscribe() {
            @Override
            public void subscribe(ObservableEmitter emitter) {
                MessageInfoHelper.saveChannelMessageInfo(messageInfo);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    /**
     * Asks to join the channel with reason. An empty channelId returns at once without a request
     * or progress.
     */
    public void joinChannel(final String channelId, String reason) {
        if(TextUtils.isEmpty(channelId)) {
            return;
        }

        ChannelActions.applyToJoinChannel(activity2, channelId, reason, new RequestCallback<ChannelWrapper>() {
            @Override
            public void onStart() {
                if(getView() != null) {
                    getView().showProgress();
                }
            }

            @Override
            public void onSuccess(ChannelWrapper channel) {
                // If the join is not waiting for approval, the channel is marked joined, saved,
                // broadcast, its member entry for the user is fetched, and the view opens the
                // channel.
                if (!channel.isWaitting()) {
                    ChannelInfo channelInfo = ChannelUtils.toChannelInfo(channel);
                    channelInfo.setIsIn(1);
                    // isIn is set on the wrapper as well, so the second toChannelInfo conversion
                    // below also carries the joined state.
                    channel.setIsIn(1);
                    ChannelInfoDaoUtils.getInstance().insertOrUpdateChannel(channelInfo);
                    ChannelUtils.postChannelUpdate(channelInfo);
                    ChannelActions.fetchChannelMember(channelInfo.getChannelId(), AccountManager.getInstance().getUserId());
                    if(getView() != null) {
                        getView().hideProgress();
                        getView().showChannel(ChannelUtils.toChannelInfo(channel));
                    }
                } else {
                    if(getView() != null) {
                        getView().hideProgress();
                        ToastUtils.showToast(activity2, R.string.group_join_watting_accept);
                    }
                }
                // The statistic is reported for both outcomes, after the view is handled.
                ChatStatistics.reportChannelEvent("290402", 7, channel.getChannelId());
            }

            @Override
            public void onError(int i, String s, Exception e) {
                if(getView() != null) {
                    getView().hideProgress();
                    getView().showChannelError(i, s);
                }
            }

            @Override
            public void onComplete() {}
        });
    }


    /**
     * Fetches channel info. On success it makes sure the owner's user info is cached, then shows
     * dismissed, blacklisted or updated info, in that order of priority.
     */
    public void loadChannelInfo(String channelId) {
        ChannelActions.getChannelInfo(activity2, channelId, new RequestCallback<ChannelInfo>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ChannelInfo channelInfo) {
                // Runs whether or not the view is attached, so the owner's user info is cached
                // either way.
                String masterId = channelInfo.getMasterId();
                ensureUserInfo(masterId);
                if (getView() != null) {
                    // A dismissed channel wins over the blacklist check; updateChannel is only
                    // reached when neither applies.
                    if(channelInfo.isChannelDismiss()) {
                        getView().showChannelDismissed();
                    } else{
                        if (channelInfo.isInBlackList()) {
                            getView().showInBlackList();
                        } else {
                            getView().updateChannel(channelInfo);
                        }
                    }
                }
            }

            @Override
            public void onError(int i, String s, Exception e) {
                // Only error code 40610 gets a response, shown like a dismissed channel; other
                // errors are silent.
                if(i == 40610) {
                    if (getView() != null) {
                        getView().showChannelDismissed();
                    }
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Delegates to ChannelUtils.syncReadIndex with the channel id.
     */
    public void syncReadIndex(String channelId) {
        ChannelUtils.syncReadIndex(channelId);
    }

    /**
     * 本地数据库中没有该用户时，获取用户的数据
     * @param uid 用户id
     */
    private void ensureUserInfo(final String uid) {
        // Runs the store check and the fetch on the io scheduler; an existing user row means no
        // request is made.
        Observable.create(new ObservableOnSubscribe() {
            @Override
            public void subscribe(ObservableEmitter emitter) {
                if (UserInfoDaoUtils.getInstance().queryUserInfoById(uid) == null) {
                    UserInfoHelper.cacheUserInfo(uid);
                }
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    /**
     * The null third argument means there is no callback, so the presenter is not told when the
     * sync ends.
     */
    public void syncChannelAdmins(final String channelId) {
        ChannelActions.syncChannelAdmins(activity2, channelId, null);
    }

    /**
     * Clears the channel's stored messages on the io scheduler; the view is not told and in-memory
     * lists are untouched.
     */
    public void clearMessageHistory(final String channelId) {
        Observable.create(new ObservableOnSubscribe() {
            @Override
            public void subscribe(ObservableEmitter emitter) {
                ChannelMessageInfoDaoUtils.getInstance().clearChannelMessageHistory(channelId);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    /**
     * True when newDatas holds any msgId missing from oldDatas. A null newDatas gives false and a
     * null oldDatas gives true. Example: old {a, b}, new {b, c} gives true; new {a} gives false.
     */
    public boolean hasNewMessages(List<? extends IMMessage> oldDatas, List<? extends IMMessage> newDatas) {
        if (newDatas == null) {
            return false;
        }
        if (oldDatas == null) {
            return true;
        }

        // Stops at the first unseen id; each lookup scans the old id list.
        boolean newMsg = false;
        List<String> msgs = new ArrayList<>();
        for (IMMessage message : oldDatas){
            msgs.add(message.getMsgId());
        }

        for (IMMessage msg : newDatas){
            if (!msgs.contains(msg.getMsgId())){
                newMsg = true;
                break;
            }
        }

        return newMsg;
    }

    /**
     * Empty for channel chats, so no read receipts are sent from this presenter.
     */
    @Override
    public void sendReadReceipts(String channelId, List<IMMessage> updateMessages) {

    }

}
