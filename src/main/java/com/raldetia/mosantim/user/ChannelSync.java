/*
 * Builds protobuf requests for channel sessions, offline messages, read indexes, operation
 * messages and @-mentions, sends them through CmAPIService and reports each result to a
 * RequestCallback. Each call is asynchronous: it builds a PullArg request stamped with the current
 * user's ID, subscribes on an RxJava io thread, casts the Optional response, then calls onSuccess,
 * onError or onComplete. Most list-based methods drop entries that have no channel ID. The two
 * offline message loaders also reconcile message version numbers across three sources before
 * caching the messages through ChannelMessageInfoDaoUtils: the pulled messages, the locally cached
 * anchor message and the connection's current version. Where messages are cached, the write
 * happens before the callback fires.
 */
package com.raldetia.mosantim.user;

import android.text.TextUtils;
import android.util.ArrayMap;

import com.raldetia.eventbus.RxBus;
import com.raldetia.im.sdk.IMClient;
import com.raldetia.mosantim.api.ApiException;
import com.raldetia.mosantim.api.CmAPIService;
import com.raldetia.mosantim.api.Optional;
import com.raldetia.mosantim.api.RxSubscriber;
import com.raldetia.mosantim.api.proto.PullArg;
import com.raldetia.mosantim.bean.IndexReqParam;
import com.raldetia.mosantim.bean.OffMsgReqParam;
import com.raldetia.mosantim.bean.greenDao.GroupMessageInfo;
import com.raldetia.mosantim.bean.greenDao.SessionInfo;
import com.raldetia.mosantim.callback.RequestCallback;
import com.raldetia.mosantim.local.utils.ChannelMessageInfoDaoUtils;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.mosantim.manager.ChannelMessagePuller;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.module.group.AtMessageManager;
import com.raldetia.mosantim.rxbus.event.ChannelOprEvent;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 通道同步
 */

public class ChannelSync {
    /**
     * Requests session info for the given channels. Null or empty input returns at once without
     * touching the callback, so onStart and onComplete never fire in that case. Each entry that
     * has a channel ID becomes one PullChnnInfo, carrying its read index when one is present. The
     * request is still sent even if every entry was dropped.
     */
    public static void loadSessions(List<IndexReqParam> lsIndex, final RequestCallback<List<SessionInfo>> callback) {
        if (lsIndex == null || lsIndex.isEmpty()) {
            return;
        }
        PullArg.PullChnnSessionReq.Builder builder = PullArg.PullChnnSessionReq.newBuilder()
                .setSUserId(AccountManager.getInstance().getUserId());
        for (IndexReqParam info : lsIndex) {
            if (TextUtils.isEmpty(info.getChannelId())) {
                continue;
            }
            PullArg.PullChnnInfo.Builder infoBuilder = PullArg.PullChnnInfo.newBuilder()
                    .setSChnnId(info.getChannelId());
            if (!TextUtils.isEmpty(info.getBaseIndex())) {
                infoBuilder.setSReadIndex(info.getBaseIndex());
            }
            builder.addLsChnnInfo(infoBuilder.build());
        }
        // observeOn moves all downstream work onto an io thread, including parsing in
        // handleResponse and every callback, so callers must switch to the main thread before
        // touching views.
        CmAPIService.getSessionList(builder.build().toByteArray())
                .observeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // onStart fires when the subscription is made, before any network result
                        // arrives; no other method here reports a start.
                        onSubscribe(disposable);
                    }

                    public void onSubscribe(Disposable disposable) {
                        if (callback != null) {
                            callback.onStart();
                        }
                    }
                })
                .subscribe(new RxSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        // RxSubscriber delivers untyped items, so this raw cast relies on
                        // getSessionList emitting Optional-wrapped responses.
                        handleResponse((Optional) o);
                    }

                    public void handleResponse(Optional<PullArg.PullChnnSessionRsp> response) {
                        // The unwrapped reply goes to ChannelMessagePuller.parseSessionRsp to
                        // build the SessionInfo list for the callback; sessions are not cached
                        // here.
                        PullArg.PullChnnSessionRsp data = response.getIncludeNull();
                        if (callback != null) {
                            callback.onSuccess(ChannelMessagePuller.parseSessionRsp(data));
                        }
                    }

                    @Override
                    protected void onError(ApiException throwable) {
                        // RxSubscriber hands errors over already wrapped as ApiException; its code
                        // and display message are forwarded so the caller can show them.
                        throwable.printStackTrace();
                        if (callback != null) {
                            callback.onError(throwable.getCode(), throwable.getDisplayMessage(), throwable);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (callback != null) {
                            callback.onComplete();
                        }
                    }
                });
    }

    /**
     * Pulls one page of messages for a single channel, in the given direction from the base index.
     * It reconciles their versions with serverVerison and the cached anchor, stores them, then
     * hands them to the callback. A null param or an empty channel ID returns silently with no
     * callback at all. serverVerison is the caller's known version for this channel and is passed
     * to parseMessageRsp along with the reply.
     */
    public static void loadOfflineMessages(BaseActivity context, final long serverVerison, final OffMsgReqParam msgReqParam, final RequestCallback<List<GroupMessageInfo>> callback) {
        if (msgReqParam == null) {
            return;
        }
        PullArg.PullChnnMessageReq.Builder builder = PullArg.PullChnnMessageReq.newBuilder()
                .setSUserId(AccountManager.getInstance().getUserId());
        {
            // The bare block only scopes these locals; it builds exactly one PullChnnMessageInfo,
            // where the batch loader loops.
            if (TextUtils.isEmpty(msgReqParam.getChannelId())) {
                return;
            }
            String baseIndex = msgReqParam.getBaseIndex();
            PullArg.PullChnnMessageInfo.Builder infoBuilder = PullArg.PullChnnMessageInfo.newBuilder()
                    .setSChnnId(msgReqParam.getChannelId())
                    .setUDirection(msgReqParam.getDirection())
                    .setUCount(msgReqParam.getCount())
                    .setUIsContain(msgReqParam.getIsContain());
            // The base index is optional; without it the field stays unset in the request.
            if (!TextUtils.isEmpty(baseIndex)) {
                infoBuilder.setSBaseIndex(baseIndex);
            }
            builder.addLsPull(infoBuilder.build());
        }

        Observable<Optional<PullArg.PullChnnMessageRsp>> resObserable = CmAPIService.getOfflineMsgList(builder.build().toByteArray())
                .observeOn(Schedulers.io());
        if (context != null) {
            // bindUntilEvent ends the stream when the activity is destroyed, so no callback runs
            // after that. With a null context, the request lives until it completes or fails.
            resObserable = resObserable.compose(context.bindUntilEvent(ActivityEvent.DESTROY));
        }
        resObserable.subscribe(new RxSubscriber() {

            @Override
            public void onNext(Object o) {
                handleResponse((Optional) o);
            }

            public void handleResponse(Optional<PullArg.PullChnnMessageRsp> response) {
                PullArg.PullChnnMessageRsp data = response.getIncludeNull();
                int direction = msgReqParam.getDirection();
                int count = msgReqParam.getCount();
                // chatCount is 0 for a null reply, which sends control to the empty-page branch
                // below.
                int chatCount = data == null ? 0 : data.getLsMessageCount();
                GroupMessageInfo tmpMsgInfo = null;
                long tmpMsgVersion = 0;
                if (chatCount > 0) {
                    String baseIndex = "";
                    // The anchor is the first returned message for direction 1 and the last one
                    // for any other direction. Its cached copy, if found, supplies tmpMsgVersion.
                    // With no cached copy, tmpMsgInfo stays null and tmpMsgVersion stays 0, and
                    // all version reconciliation below is skipped.
                    if (direction == 1) {
                        baseIndex = data.getLsMessage(0).getSIndex();
                    } else {
                        baseIndex = data.getLsMessage(chatCount - 1).getSIndex();
                    }
                    if (!TextUtils.isEmpty(baseIndex)) {
                        tmpMsgInfo = ChannelMessageInfoDaoUtils.getInstance().queryChannelMessageInfoByCacheId(msgReqParam.getChannelId(), baseIndex);
                        if (tmpMsgInfo != null) {
                            tmpMsgVersion = tmpMsgInfo.getMsgVersion();
                        }
                    }
                } else if (direction == 0) {
                    //表示已经已到频道的顶部消息，但是版本号还可能是不一样，这个时候需要拉取一致版本的消息
                    long nowServerVersion = IMClient.getInstance().getConnectVersion();
                    // Only acts when both versions are known (positive) and differ. Cached
                    // messages of this channel move from serverVerison to the current connect
                    // version, with limit count * 4, for example 80 when count is 20.
                    if (nowServerVersion > 0 && serverVerison > 0 && nowServerVersion != serverVerison) {
                        applyChannelVersion(msgReqParam.getChannelId(), serverVerison, nowServerVersion, msgReqParam.getCount() * 4);
                    }
                }
                List<GroupMessageInfo> lstTmp = ChannelMessagePuller.parseMessageRsp(data, serverVerison, direction);
                if (lstTmp != null && !lstTmp.isEmpty()) {
                    if (tmpMsgInfo != null) {//这里存在一个版本一致的问题
                        long nowMsgVersion = IMClient.getInstance().getConnectVersion();
                        // Case one: a backward pull (direction 0) returned fewer than count
                        // messages and the connect version differs from serverVerison. Pulled
                        // messages stamped serverVerison are relabelled in memory, cached ones
                        // move the same way with limit count * 2, and the cache is then updated
                        // from serverVerison to the anchor's stored version.
                        if (direction == 0 && chatCount < count && nowMsgVersion > 0 && serverVerison > 0 && serverVerison != nowMsgVersion) {
                            remapMsgVersion(lstTmp, serverVerison, nowMsgVersion);
                            applyChannelVersion(msgReqParam.getChannelId(), serverVerison, nowMsgVersion, msgReqParam.getCount() * 2);
                            //以上secverVersion为消息中记录的
                            ChannelMessageInfoDaoUtils.getInstance().updateMsgVersion(msgReqParam.getChannelId(), serverVerison, tmpMsgVersion);
                        } else {
                            // Case two only acts when the anchor has a known version that differs
                            // from serverVerison.
                            if (tmpMsgVersion > 0 && tmpMsgVersion != serverVerison) {//当前获取到的本地最新一条消息的版本号与服务器存有的版本号不一致
                                // If the anchor's version is older than serverVerison and is not
                                // the connect version, messages move up from the anchor's version
                                // to serverVerison; for example anchor 3, server 5, connect 7
                                // takes this path. Otherwise, for example anchor 7 and server 5,
                                // pulled messages and up to count * 2 cached ones move from
                                // serverVerison to the anchor's version.
                                if (tmpMsgVersion != nowMsgVersion && tmpMsgVersion < serverVerison) {
                                    remapMsgVersion(lstTmp, tmpMsgVersion, serverVerison);
                                    ChannelMessageInfoDaoUtils.getInstance().updateMsgVersion(msgReqParam.getChannelId(), tmpMsgVersion, serverVerison);
                                } else {
                                    remapMsgVersion(lstTmp, serverVerison, tmpMsgVersion);
                                    applyChannelVersion(msgReqParam.getChannelId(), serverVerison, tmpMsgVersion, msgReqParam.getCount() * 2);
                                    ChannelMessageInfoDaoUtils.getInstance().updateMsgVersion(msgReqParam.getChannelId(), serverVerison, tmpMsgVersion);
                                }

                            }
                        }
                    }
                    // Stored only after remapping, so the cache holds the reconciled versions.
                    ChannelMessageInfoDaoUtils.getInstance().insertOrUpdateChannelMessageInfoList(lstTmp);
                }
                // The callback receives lstTmp even when it is null or empty; nothing is stored in
                // that case.
                if (callback != null) {
                    callback.onSuccess(lstTmp);
                }
            }

            @Override
            protected void onError(ApiException throwable) {
                throwable.printStackTrace();
                if (callback != null) {
                    callback.onError(throwable.getCode(), throwable.getDisplayMessage(), throwable);
                }
            }

            @Override
            public void onComplete() {
                if (callback != null) {
                    callback.onComplete();
                }
            }
        });
    }

    /**
     * Batch form of loadOfflineMessages. One request covers many channels; the flat reply is split
     * per channel, and each channel goes through the same version reconciliation. mapServerVersion
     * must hold an entry for every channel that returns chats, because the value is unboxed to
     * long. There is no lifecycle binding, so callbacks run even after the calling screen is gone.
     */
    public static void loadOfflineMessagesBatch(final Map<String, Long> mapServerVersion, List<OffMsgReqParam> lsMsgReqParam, final RequestCallback<List<GroupMessageInfo>> callback) {
        if (lsMsgReqParam == null || lsMsgReqParam.isEmpty()) {
            return;
        }
        // Final alias so the anonymous subscriber can walk the same request list when the reply
        // arrives. The list is read later, so callers should not change it in the meantime.
        final List<OffMsgReqParam> lsParam = lsMsgReqParam;
        PullArg.PullChnnMessageReq.Builder builder = PullArg.PullChnnMessageReq.newBuilder()
                .setSUserId(AccountManager.getInstance().getUserId());
        for (OffMsgReqParam msgReqParam : lsParam) {
            if (TextUtils.isEmpty(msgReqParam.getChannelId())) {
                continue;
            }
            String baseIndex = msgReqParam.getBaseIndex();
            PullArg.PullChnnMessageInfo.Builder infoBuilder = PullArg.PullChnnMessageInfo.newBuilder()
                    .setSChnnId(msgReqParam.getChannelId())
                    .setUDirection(msgReqParam.getDirection())
                    .setUCount(msgReqParam.getCount())
                    .setUIsContain(msgReqParam.getIsContain());
            if (!TextUtils.isEmpty(baseIndex)) {
                infoBuilder.setSBaseIndex(baseIndex);
            }
            builder.addLsPull(infoBuilder.build());
        }

        Observable<Optional<PullArg.PullChnnMessageRsp>> resObserable = CmAPIService.getOfflineMsgList(builder.build().toByteArray())
                .observeOn(Schedulers.io());

        resObserable.subscribe(new RxSubscriber() {

            @Override
            public void onNext(Object o) {
                handleResponse((Optional) o);
            }

            public void handleResponse(Optional<PullArg.PullChnnMessageRsp> response) {
                PullArg.PullChnnMessageRsp data = response.getIncludeNull();
                List<PullArg.ChnnChat> lsChatMsg = data == null ? null : data.getLsMessageList();
                // A null or empty reply reports onSuccess(null), not an empty list, and stores
                // nothing.
                if (lsChatMsg == null || lsChatMsg.isEmpty()) {
                    if (callback != null) {
                        callback.onSuccess(null);
                    }
                    return;
                }
                // Groups chats by channel ID, keeping the server's order within each channel, so
                // the per-channel first and last anchor below is picked the same way as in the
                // single-channel loader.
                Map<String, List<PullArg.ChnnChat>> tmpMap = new ArrayMap<>();
                for (PullArg.ChnnChat chat : lsChatMsg) {
                    String channelId = chat.getSChnnId();
                    if (!tmpMap.containsKey(channelId)) {
                        List<PullArg.ChnnChat> tmpLs = new ArrayList<>();
                        tmpLs.add(chat);
                        tmpMap.put(channelId, tmpLs);
                    } else {
                        tmpMap.get(channelId).add(chat);
                    }
                }

                List<GroupMessageInfo> lstTmp = new ArrayList<>();

                // Walks the request params rather than the map, so results are gathered in request
                // order; channels with no returned chats are skipped.
                for (OffMsgReqParam msgReqParam : lsParam) {
                    String channelId = msgReqParam.getChannelId();
                    if (!tmpMap.containsKey(channelId)) {
                        continue;
                    }
                    long serverVerison = mapServerVersion.get(channelId);
                    int direction = msgReqParam.getDirection();
                    int count = msgReqParam.getCount();
                    List<PullArg.ChnnChat> chnnChats = tmpMap.get(channelId);
                    // Rewraps this channel's chats as a standalone reply so parseMessageRsp can be
                    // reused unchanged.
                    PullArg.PullChnnMessageRsp chnnData = PullArg.PullChnnMessageRsp.newBuilder().addAllLsMessage(chnnChats).build();
                    int chatCount = chnnChats.size();
                    GroupMessageInfo tmpMsgInfo = null;
                    long tmpMsgVersion = 0;
                    if (chatCount > 0) {
                        String baseIndex = "";
                        if (direction == 1) {
                            baseIndex = chnnChats.get(0).getSIndex();
                        } else {
                            baseIndex = chnnChats.get(chatCount - 1).getSIndex();
                        }
                        if (!TextUtils.isEmpty(baseIndex)) {
                            tmpMsgInfo = ChannelMessageInfoDaoUtils.getInstance().queryChannelMessageInfoByCacheId(msgReqParam.getChannelId(), baseIndex);
                            if (tmpMsgInfo != null) {
                                tmpMsgVersion = tmpMsgInfo.getMsgVersion();
                            }
                        }
                    } else if (direction == 0) {
                        //表示已经已到频道的顶部消息，但是版本号还可能是不一样，这个时候需要拉取一致版本的消息
                        long nowServerVersion = IMClient.getInstance().getConnectVersion();
                        if (nowServerVersion > 0 && serverVerison > 0 && nowServerVersion != serverVerison) {
                            applyChannelVersion(msgReqParam.getChannelId(), serverVerison, nowServerVersion, msgReqParam.getCount() * 4);
                        }
                    }
                    List<GroupMessageInfo> lstTmp0 = ChannelMessagePuller.parseMessageRsp(chnnData, serverVerison, direction);
                    if (lstTmp0 != null && !lstTmp0.isEmpty()) {
                        // The parsed messages join the combined list before remapping. The list
                        // holds the same objects, so the in-place remap below is still reflected
                        // in lstTmp.
                        lstTmp.addAll(lstTmp0);
                        if (tmpMsgInfo != null) {//这里存在一个版本一致的问题
                            long nowMsgVersion = IMClient.getInstance().getConnectVersion();
                            if (direction == 0 && chatCount < count && nowMsgVersion > 0 && serverVerison > 0 && serverVerison != nowMsgVersion) {
                                remapMsgVersion(lstTmp0, serverVerison, nowMsgVersion);
                                applyChannelVersion(msgReqParam.getChannelId(), serverVerison, nowMsgVersion, msgReqParam.getCount() * 2);
                                //以上secverVersion为消息中记录的
                                ChannelMessageInfoDaoUtils.getInstance().updateMsgVersion(msgReqParam.getChannelId(), serverVerison, tmpMsgVersion);
                            } else {
                                if (tmpMsgVersion > 0 && tmpMsgVersion != serverVerison) {//当前获取到的本地最新一条消息的版本号与服务器存有的版本号不一致
                                    if (tmpMsgVersion != IMClient.getInstance().getConnectVersion() && tmpMsgVersion < serverVerison) {
                                        remapMsgVersion(lstTmp0, tmpMsgVersion, serverVerison);
                                        ChannelMessageInfoDaoUtils.getInstance().updateMsgVersion(msgReqParam.getChannelId(), tmpMsgVersion, serverVerison);
                                    } else {
                                        remapMsgVersion(lstTmp0, serverVerison, tmpMsgVersion);
                                        // The cache move here uses count as its limit, half of
                                        // what the single-channel loader passes in the same case.
                                        applyChannelVersion(msgReqParam.getChannelId(), serverVerison, tmpMsgVersion, msgReqParam.getCount());
                                        ChannelMessageInfoDaoUtils.getInstance().updateMsgVersion(msgReqParam.getChannelId(), serverVerison, tmpMsgVersion);
                                    }

                                }
                            }
                        }
                    }
                }

                // All channels' messages are stored in one call and then handed to
                // AtMessageManager; the single-channel loader skips that second step.
                ChannelMessageInfoDaoUtils.getInstance().insertOrUpdateChannelMessageInfoList(lstTmp);
                AtMessageManager.getInstance().onGroupMessagesReceived(lstTmp);
                if (callback != null) {
                    callback.onSuccess(lstTmp);
                }
            }

            @Override
            protected void onError(ApiException throwable) {
                throwable.printStackTrace();
                if (callback != null) {
                    callback.onError(throwable.getCode(), throwable.getDisplayMessage(), throwable);
                }
            }

            @Override
            public void onComplete() {
                if (callback != null) {
                    callback.onComplete();
                }
            }
        });
    }

    /**
     * Thin wrapper over ChannelMessageInfoDaoUtils.updateChannelMessageVersion. Callers pass a
     * multiple of the page size as limit: count, count * 2 or count * 4.
     */
    private static void applyChannelVersion(String channelId, long oldVersion, long newVersion, int limit) {
        ChannelMessageInfoDaoUtils.getInstance().updateChannelMessageVersion(channelId, oldVersion, newVersion, limit);
    }

    /**
     * Rewrites in place only the messages whose version equals the second argument. For example,
     * versions [5, 5, 4] remapped from 5 to 7 become [7, 7, 4]. Callers pass different old/new
     * pairs than the parameter names suggest.
     */
    private static void remapMsgVersion(List<GroupMessageInfo> lsMsg, long serverVerison, long nowMsgVersion) {
        for (GroupMessageInfo msgInfo : lsMsg) {
            if (msgInfo.getMsgVersion() == serverVerison) {
                msgInfo.setMsgVersion(nowMsgVersion);
            }
        }
    }
    /**
     * Reports read positions per channel to the server. Entries without a channel ID are dropped,
     * and a missing index leaves the field unset. The reply body is ignored: onSuccess always
     * receives null.
     */
    public static void updateReadIndex(List<IndexReqParam> lstIndexInfo, final RequestCallback<List<SessionInfo>> callback) {
        if (lstIndexInfo == null || lstIndexInfo.isEmpty()) {
            return;
        }
        PullArg.UpdateReadIndexReq.Builder builder = PullArg.UpdateReadIndexReq.newBuilder()
                .setSUserId(AccountManager.getInstance().getUserId());

        for (IndexReqParam indexInfo : lstIndexInfo) {
            if (TextUtils.isEmpty(indexInfo.getChannelId())) {
                continue;
            }
            PullArg.ReadIndexInfo.Builder infoBuilder = PullArg.ReadIndexInfo.newBuilder();
            infoBuilder.setSChnnId(indexInfo.getChannelId());
            if (!TextUtils.isEmpty(indexInfo.getBaseIndex())) {
                infoBuilder.setSIndex(indexInfo.getBaseIndex());
            }
            builder.addLsIndex(infoBuilder.build());
        }

        Observable<Optional<PullArg.UpdateReadIndexRsp>> observable = CmAPIService.updateReadIndex(builder.build().toByteArray())
                .observeOn(Schedulers.io());

        observable.subscribe(new RxSubscriber() {

            @Override
            public void onNext(Object o) {
                handleResponse((Optional) o);
            }

            public void handleResponse(Optional<PullArg.UpdateReadIndexRsp> response) {
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }

            @Override
            protected void onError(ApiException throwable) {
                throwable.printStackTrace();
                if (callback != null) {
                    callback.onError(throwable.getCode(), throwable.getDisplayMessage(), throwable);
                }
            }

            @Override
            public void onComplete() {
                if (callback != null) {
                    callback.onComplete();
                }
            }
        });
    }

    /**
     * Pulls operation messages for one channel. channelId must be non-null, since protobuf builder
     * setters reject null, and unlike the list-based methods it is not checked first.
     */
    public static void loadOprMessages(String channelId, final RequestCallback<List<PullArg.ChnnChat>> callback) {
        PullArg.PullOneChnnOprMsgReq req = PullArg.PullOneChnnOprMsgReq.newBuilder()
                .setSUserId(AccountManager.getInstance().getUserId())
                .setSChnnId(channelId)
                .build();
        Observable<Optional<PullArg.PullChnnOprMsgRsp>> resultObservable = CmAPIService.getOprMsg(req.toByteArray())
                .observeOn(Schedulers.io());
        resultObservable.subscribe(new RxSubscriber() {

            @Override
            public void onNext(Object o) {
                handleResponse((Optional) o);
            }

            public void handleResponse(Optional<PullArg.PullChnnOprMsgRsp> response) {
                PullArg.PullChnnOprMsgRsp data = response.getIncludeNull();
                // A null reply yields an empty list rather than null, so callers can iterate
                // without checks.
                if (data == null) {
                    if (callback != null) {
                        callback.onSuccess(new ArrayList<PullArg.ChnnChat>());
                    }
                    return;
                }
                List<PullArg.ChnnChat> lsChat = data.getLsOperationList();
                // The parsed copies are stored first, then broadcast as a ChannelOprEvent when
                // non-empty, so subscribers can find them in the cache. The callback receives the
                // raw ChnnChat list, not the parsed objects.
                List<GroupMessageInfo> lsOprMsg = ChannelMessagePuller.parseOprMsgRsp(data);
                ChannelMessageInfoDaoUtils.getInstance().insertOrUpdateChannelMessageInfoList(lsOprMsg);
                if (lsOprMsg != null && !lsOprMsg.isEmpty()) {
                    RxBus.getInstance().post(new ChannelOprEvent(lsOprMsg));
                }
                if (callback != null) {
                    callback.onSuccess(lsChat);
                }
            }

            @Override
            protected void onError(ApiException throwable) {
                throwable.printStackTrace();
                if (callback != null) {
                    callback.onError(throwable.getCode(), throwable.getDisplayMessage(), throwable);
                }
            }

            @Override
            public void onComplete() {
                if (callback != null) {
                    callback.onComplete();
                }
            }


        });
    }

    /**
     * Sends each channel's last known operation index for checking. The raw VerifyChnnOprMsgRsp,
     * possibly null, goes to the callback, and nothing is cached.
     */
    public static void verifyOprMessages(List<IndexReqParam> lstIndexInfo, final RequestCallback<PullArg.VerifyChnnOprMsgRsp> callback) {
        if (lstIndexInfo == null || lstIndexInfo.isEmpty()) {
            return;
        }
        PullArg.VerifyChnnOprMsgReq.Builder builder = PullArg.VerifyChnnOprMsgReq.newBuilder()
                .setSUserId(AccountManager.getInstance().getUserId());
        for (IndexReqParam indexInfo : lstIndexInfo) {
            if (TextUtils.isEmpty(indexInfo.getChannelId())) {
                continue;
            }
            PullArg.VerifyOprMsgInfo.Builder infoBuilder = PullArg.VerifyOprMsgInfo.newBuilder();
            infoBuilder.setSChnnId(indexInfo.getChannelId());
            if (!TextUtils.isEmpty(indexInfo.getBaseIndex())) {
                infoBuilder.setSLastIndex(indexInfo.getBaseIndex());
            }
            builder.addLsVerify(infoBuilder.build());
        }
        CmAPIService.verifyOprMsgs(builder.build().toByteArray())
                .observeOn(Schedulers.io())
                .subscribe(new RxSubscriber() {

                    @Override
                    public void onNext(Object o) {
                        handleResponse((Optional) o);
                    }

                    public void handleResponse(Optional<PullArg.VerifyChnnOprMsgRsp> response) {
                        PullArg.VerifyChnnOprMsgRsp data = response.getIncludeNull();
                        if (callback != null) {
                            callback.onSuccess(data);
                        }
                    }

                    @Override
                    protected void onError(ApiException throwable) {
                        throwable.printStackTrace();
                        if (callback != null) {
                            callback.onError(throwable.getCode(), throwable.getDisplayMessage(), throwable);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (callback != null) {
                            callback.onComplete();
                        }
                    }
                });
    }

    /**
     * Pulls @-mention indexes per channel. Unlike the other list builders, this one adds an entry
     * even when its channel ID is empty, leaving that field unset.
     */
    public static void loadAtMessages(List<IndexReqParam> lstIndexInfo, final RequestCallback<List<PullArg.OneChnnAtMsgRetData>> callback) {
        if (lstIndexInfo == null || lstIndexInfo.isEmpty()) {
            return;
        }
        PullArg.PullOneChnnAtMsgReq.Builder builder = PullArg.PullOneChnnAtMsgReq.newBuilder()
                .setSUserId(AccountManager.getInstance().getUserId());
        for (IndexReqParam reqParam : lstIndexInfo) {
            PullArg.OneChnnAtMsgInfo.Builder infoBuilder = PullArg.OneChnnAtMsgInfo.newBuilder();
            if (!TextUtils.isEmpty(reqParam.getChannelId())) {
                infoBuilder.setSChnnId(reqParam.getChannelId());
            }
            if (!TextUtils.isEmpty(reqParam.getBaseIndex())) {
                infoBuilder.setSAtIndex(reqParam.getBaseIndex());
            }
            builder.addLsChnnAtMsgInfo(infoBuilder.build());
        }
        CmAPIService.getAtList(builder.build().toByteArray())
                .observeOn(Schedulers.io())
                .subscribe(new RxSubscriber() {
                    @Override
                    protected void onError(ApiException throwable) {
                        throwable.printStackTrace();
                        if (callback != null) {
                            callback.onError(throwable.getCode(), throwable.getDisplayMessage(), throwable);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (callback != null) {
                            callback.onComplete();
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((Optional) o);
                    }

                    public void handleResponse(Optional<PullArg.PullOneChnnAtMsgRsp> response) {
                        PullArg.PullOneChnnAtMsgRsp data = response.getIncludeNull();
                        // A null reply gives the callback an empty list and skips
                        // AtMessageManager.
                        if (data == null) {
                            if (callback != null) {
                                callback.onSuccess(new ArrayList<PullArg.OneChnnAtMsgRetData>());
                            }
                            return;
                        }
                        List<PullArg.OneChnnAtMsgRetData> lsData = data.getLsAtIndexListList();
                        // AtMessageManager is updated before the caller's callback runs, so the
                        // callback sees the manager already holding the pulled data.
                        AtMessageManager.getInstance().onAtMessagesPulled(lsData);
                        if (callback != null) {
                            callback.onSuccess(lsData);
                        }
                    }
                });
    }
}
