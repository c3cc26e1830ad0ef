package com.raldetia.mosantim.module.group;

import android.text.TextUtils;
import android.util.ArrayMap;

import com.google.gson.reflect.TypeToken;
import com.raldetia.eventbus.RxBus;
import com.raldetia.im.sdk.IMClient;
import com.raldetia.json.GsonUtils;
import com.raldetia.mosantim.api.proto.PullArg;
import com.raldetia.mosantim.bean.AtEntity;
import com.raldetia.mosantim.bean.IndexReqParam;
import com.raldetia.mosantim.bean.OffMsgReqParam;
import com.raldetia.mosantim.bean.greenDao.GroupMessageInfo;
import com.raldetia.mosantim.bean.greenDao.SessionInfo;
import com.raldetia.mosantim.local.utils.ChannelMessageInfoDaoUtils;
import com.raldetia.mosantim.manager.SessionManager;
import com.raldetia.mosantim.rxbus.event.ChannelAtStatusChangeEvent;
import com.raldetia.mosantim.rxbus.event.SessionInfoUpdateEvent;
import com.raldetia.mosantim.user.ChannelSync;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

/**
 * @Package: com.raldetia.mosantim.module.group
 */
public class AtMessageManager {

    /**
     * Kept volatile so the double-checked locking in getInstance never hands another thread a
     * half-built instance.
     */
    private static volatile AtMessageManager instance;

    public static AtMessageManager getInstance() {
        if (instance == null) {
            synchronized (AtMessageManager.class) {
                if (instance == null) {
                    instance = new AtMessageManager();
                }
            }
        }
        return instance;
    }

    private AtMessageManager() {

    }

    /**
     * An empty readIndex means nothing is read yet, so every index counts as after it. An empty
     * index is never after. The comparison is case-insensitive string order, so indices must share
     * one fixed format: "9" sorts after "10".
     */
    public static boolean isIndexAfter(String index, String readIndex) {
        if (TextUtils.isEmpty(readIndex)) {
            return true;
        }

        if (TextUtils.isEmpty(index)) {
            return false;
        }

        return index.compareToIgnoreCase(readIndex) > 0;
    }

    /**
     * 拉取@消息
     * @param sessionList
     */
    public void pullAtMessages(SessionInfo[] sessionList) {
        // Builds one request for each session whose existAt is 2. Each request starts from
        // atReadIndex, the end of the last @ pull, or from readIndex if there was no earlier pull.
        List<IndexReqParam> indexReqParamList = new ArrayList<>();
        for (SessionInfo sessionInfo : sessionList) {
            if (sessionInfo.getExistAt() != 2) {
                continue;
            }
            IndexReqParam indexReqParam = new IndexReqParam();
            indexReqParam.setChannelId(sessionInfo.getUserId());
            if (!TextUtils.isEmpty(sessionInfo.getAtReadIndex())) {
                indexReqParam.setBaseIndex(sessionInfo.getAtReadIndex());
            } else {
                indexReqParam.setBaseIndex(sessionInfo.getReadIndex());
            }
            indexReqParamList.add(indexReqParam);
        }
        // With nothing to request, offline loading starts at once. onAtMessagesPulled ends with
        // the same call.
        if (indexReqParamList.isEmpty()) {
            pullOfflineAtMessages();
            return;
        }
        ChannelSync.loadAtMessages(indexReqParamList, null);
    }

    /**
     * 刷新群@信息
     * @param channelList
     */
    public void refreshAtEntities(List<SessionInfo> channelList) {
        // Re-parses each session's stored atList and keeps only entries after readIndex. A session
        // whose JSON is null or empty keeps its current entity list and index lists.
        for (SessionInfo sessionInfo : channelList) {
            List<AtEntity> atEntityList = GsonUtils.parseList(sessionInfo.getAtList(), new TypeToken<List<AtEntity>>() {});
            if (atEntityList == null || atEntityList.isEmpty()) {
                continue;
            }
            ListIterator<AtEntity> iterator = atEntityList.listIterator();
            while (iterator.hasNext()) {
                AtEntity atEntity = iterator.next();
                if (!isIndexAfter(atEntity.getIndexId(), sessionInfo.getReadIndex())) {
                    iterator.remove();
                }
            }
            sessionInfo.setAtEntityList(atEntityList);
            rebuildAtIndexLists(sessionInfo);
        }
    }

    /**
     * atAllList and atLoadedList are derived only from atEntityList. Call this after every change
     * to the entity list, because the contains() checks elsewhere rely on these lists.
     */
    private void rebuildAtIndexLists(SessionInfo sessionInfo) {
        sessionInfo.getAtLoadedList().clear();
        sessionInfo.getAtAllList().clear();
        List<AtEntity> atEntityList = sessionInfo.getAtEntityList();
        for (AtEntity atEntity : atEntityList) {
            String indexId = atEntity.getIndexId();
            if (atEntity.isHasLoaded()) {
                sessionInfo.getAtLoadedList().add(indexId);
            }
            sessionInfo.getAtAllList().add(indexId);
        }
    }

    /**
     * @消息拉取完成回调
     * @param oneChnnAtMsgRetDataList
     */
    public void onAtMessagesPulled(List<PullArg.OneChnnAtMsgRetData> oneChnnAtMsgRetDataList) {
        for (PullArg.OneChnnAtMsgRetData oneChnnAtMsgRetData : oneChnnAtMsgRetDataList) {
            String channelId = oneChnnAtMsgRetData.getSChnnId();
            SessionInfo sessionInfo = SessionManager.getInstance().getChannelSession(channelId);
            if (sessionInfo == null) {
                continue;
            }
            // Each new entity gets a distinct, falling version. With server time T, the entries
            // added in this loop get T-1, T-2, T-3 and so on, starting from the last returned
            // index.
            long version = IMClient.getInstance().getConnectVersion();

            int count = oneChnnAtMsgRetData.getLsAtIndexCount();
            int index = count-1;
            // The last returned index becomes the base of the next pullAtMessages request.
            if (count > 0) {
                sessionInfo.setAtReadIndex(oneChnnAtMsgRetData.getLsAtIndex(index));
            }
            while (index >= 0) {
                String indexStr = oneChnnAtMsgRetData.getLsAtIndex(index);
                // Skips indices already held, so repeated pulls add no duplicates. Also skips
                // indices at or before readIndex.
                if (!sessionInfo.getAtAllList().contains(indexStr)
                    && isIndexAfter(indexStr, sessionInfo.getReadIndex())) {
                    AtEntity at = new AtEntity();
                    at.setIndexId(indexStr);
                    at.setVersion(--version);
                    // An @ whose message is already in the local database counts as loaded.
                    GroupMessageInfo msg = ChannelMessageInfoDaoUtils.getInstance().queryChannelMessageInfoByCacheId(channelId, indexStr);
                    if (msg != null) {
                        at.setHasLoaded(true);
                    }
                    sessionInfo.getAtEntityList().add(at);
                }
                index--;
            }

            sessionInfo.setAtList(GsonUtils.toJson(sessionInfo.getAtEntityList()));
            rebuildAtIndexLists(sessionInfo);
            SessionManager.getInstance().updateSessionDefault(sessionInfo);
        }
        // Runs once, after all channels are merged.
        pullOfflineAtMessages();
    }

    /**
     * 拉群@消息
     */
    public void pullOfflineAtMessages() {
        // For each channel session, this takes its lowest @ index. If that message is not loaded,
        // it requests 20 messages from that index, the base included. Requests go out in batches
        // of 10 channels, so 23 channels give batches of 10, 10 and 3.
        List<OffMsgReqParam> offMsgReqParamList = new ArrayList<>();
        Map<String, Long> versions = new ArrayMap<>();
        int count = 0;
        // Iterates over an array copy of the session list, so changes to the list during the loop
        // do not affect it.
        for (SessionInfo sessionInfo : SessionManager.getInstance().getSessionList().toArray(new SessionInfo[0])) {
            if (!sessionInfo.isChannel()) {
                continue;
            }
            List<AtEntity> atEntities = sessionInfo.getAtEntityList();
            if (atEntities.isEmpty()) {
                continue;
            }
            // Sorts in place, which reorders the session's own entity list.
            sortAtEntities(atEntities);
            String indexId = atEntities.get(0).getIndexId();
            if (!sessionInfo.getAtLoadedList().contains(indexId)) {
                OffMsgReqParam offMsgReqParam = new OffMsgReqParam();
                offMsgReqParam.setChannelId(sessionInfo.getUserId());
                offMsgReqParam.setBaseIndex(indexId);
                offMsgReqParam.setDirection(0);
                offMsgReqParam.setCount(20);
                offMsgReqParam.setIsContain(1);
                offMsgReqParamList.add(offMsgReqParam);
                count++;
                versions.put(sessionInfo.getUserId(), atEntities.get(0).getVersion());
                if (count == 10) {
                    ChannelSync.loadOfflineMessagesBatch(versions, offMsgReqParamList, null);
                    offMsgReqParamList.clear();
                    versions.clear();
                    count = 0;
                }
            }
        }
        // Sends the last partial batch.
        if (count != 0) {
            ChannelSync.loadOfflineMessagesBatch(versions, offMsgReqParamList, null);
        }
    }

    /**
     * 拉取指定群的消息
     * @param channelId
     */
    public void pullChannelOfflineMessages(String channelId) {
        // Looks at no more than the three lowest @ indices of one channel and ignores those at or
        // before readIndex.
        List<OffMsgReqParam> offMsgReqParamList = new ArrayList<>();
        Map<String, Long> versions = new ArrayMap<>();
        int count = 0;
        SessionInfo session = SessionManager.getInstance().getChannelSession(channelId);
        if (session == null) {
            return;
        }
        List<AtEntity> atEntities = session.getAtEntityList();
        if (atEntities.isEmpty()) {
            return;
        }
        sortAtEntities(atEntities);

        int size = atEntities.size();
        for (int i = 0; i < size && i < 3; i++) {
            String indexId = atEntities.get(i).getIndexId();
            if (!isIndexAfter(indexId, session.getReadIndex())) {
                continue;
            }
            boolean needLoad = false;
            GroupMessageInfo lastMsg = null;
            String baseIndex = null;
            List<GroupMessageInfo> messageInfoList = null;
            lastMsg = ChannelMessageInfoDaoUtils.getInstance().queryChannelMessageInfoByCacheId(channelId, indexId);
            if (lastMsg != null) {
                messageInfoList = ChannelMessageInfoDaoUtils.getInstance().queryLastSerialMsgByChannelIdAndReadIndexAndLimit(channelId, indexId, 20);
            }
            // Walks the local messages from the end for as long as msgVersion matches the @
            // message. baseIndex ends at the last matching cacheId. A request is skipped only if
            // all 20 messages exist and share that version.
            if (messageInfoList != null && !messageInfoList.isEmpty()) {
                needLoad = true;
                for (int index = messageInfoList.size() - 1; index >= 0; index--) {
                    GroupMessageInfo item = messageInfoList.get(index);
                    if (item.getMsgVersion() == lastMsg.getMsgVersion()) {
                        baseIndex = item.getCacheId();
                        continue;
                    }
                    needLoad = false;
                    break;
                }
                if (messageInfoList.size() < 20)
                    needLoad = false;
            }
            if (!needLoad) {
                if (!TextUtils.isEmpty(baseIndex)) {
                    indexId = baseIndex;
                }

                OffMsgReqParam offMsgReqParam = new OffMsgReqParam();
                offMsgReqParam.setChannelId(channelId);
                offMsgReqParam.setBaseIndex(indexId);
                offMsgReqParam.setDirection(0);
                offMsgReqParam.setCount(20);
                offMsgReqParam.setIsContain(1);
                offMsgReqParamList.add(offMsgReqParam);
                count++;
                // versions is keyed by channel id, so when several indices are requested, the
                // version of the last one wins.
                versions.put(session.getUserId(), atEntities.get(i).getVersion());
                if (count == 10) {
                    ChannelSync.loadOfflineMessagesBatch(versions, offMsgReqParamList, null);
                    offMsgReqParamList.clear();
                    versions.clear();
                    count = 0;
                }
            }
        }
        if (count != 0) {
            ChannelSync.loadOfflineMessagesBatch(versions, offMsgReqParamList, null);
        }
    }

    /**
     * Sorts ascending by indexId in case-insensitive string order. Every indexId must be non-null.
     */
    public void sortAtEntities(List<AtEntity> atEntities) {
        Collections.sort(atEntities, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                AtEntity local1 = (AtEntity) o1;
                AtEntity local2 = (AtEntity) o2;
                return compareAtEntities(local1, local2);
            }

            public int compareAtEntities(AtEntity obj1, AtEntity obj2) {
                return obj1.getIndexId().compareToIgnoreCase(obj2.getIndexId());
            }
        });
    }

    /**
     * 群消息接收
     * @param groupMessageInfoList
     */
    public void onGroupMessagesReceived(List<GroupMessageInfo> groupMessageInfoList) {
        for (GroupMessageInfo message : groupMessageInfoList) {
            updateAtStatus(message);
        }
    }

    /**
     * Only messages that notify me or notify all are handled. A known index is marked loaded. A
     * new index after readIndex is added as already loaded, with the server time as its version.
     */
    public void updateAtStatus(GroupMessageInfo message) {
        String channelId = message.getToId();
        SessionInfo sessionInfo = SessionManager.getInstance().getChannelSession(channelId);
        if (sessionInfo == null) {
            return;
        }
        String indexId = message.getCacheId();
        List<AtEntity> atEntityList = sessionInfo.getAtEntityList();
        List<String> atAllList = sessionInfo.getAtAllList();
        List<String> atLoadedList = sessionInfo.getAtLoadedList();
        boolean shouldEmit = false;
        if (message.isNotifyMe() || message.isNotifyAll()) {
            if (atAllList.contains(indexId)) {
                if (!atLoadedList.contains(indexId)) {
                    for (AtEntity atEntity : atEntityList) {
                        if (TextUtils.equals(indexId, atEntity.getIndexId())) {
                            atEntity.setHasLoaded(true);
                            // atLoadedList still reflects the state before this message, so events
                            // fire only when the first loaded @ of the channel appears.
                            if (atLoadedList.isEmpty()) {
                                shouldEmit = true;
                            }
                        }
                    }
                }
            } else {
                if (!isIndexAfter(indexId, sessionInfo.getReadIndex())) {
                    return;
                }
                if (atLoadedList.isEmpty()) {
                    shouldEmit = true;
                }
                AtEntity at = new AtEntity();
                at.setIndexId(indexId);
                at.setVersion(IMClient.getInstance().getConnectVersion());
                at.setHasLoaded(true);
                sessionInfo.getAtEntityList().add(at);
            }
            // The entity list is persisted and the index lists are rebuilt before the session is
            // saved.
            sessionInfo.setAtList(GsonUtils.toJson(atEntityList));
            rebuildAtIndexLists(sessionInfo);
            SessionManager.getInstance().updateSessionDefault(sessionInfo);
            if (shouldEmit) {
                RxBus.getInstance().post(new SessionInfoUpdateEvent(sessionInfo));
                RxBus.getInstance().post(new ChannelAtStatusChangeEvent(channelId));
            }
        }
    }

    /**
     * 更新群@状态
     * @param chatSession
     */
    public void refreshAtStatus(SessionInfo chatSession) {
        // Drops @ entries at or before readIndex. atList is rewritten only if something was
        // removed. SessionInfoUpdateEvent is posted only when the list goes from non-empty to
        // empty.
        String readIndex = chatSession.getReadIndex();
        List<AtEntity> atEntityList = chatSession.getAtEntityList();
        int oldSize = atEntityList.size();
        boolean existNotRead = oldSize > 0;
        ListIterator<AtEntity> iterator = atEntityList.listIterator();
        boolean changed = false;
        while (iterator.hasNext()) {
            AtEntity atEntity = iterator.next();
            if (!isIndexAfter(atEntity.getIndexId(), readIndex)) {
                changed = true;
                iterator.remove();
            }
        }
        if (changed) {
            chatSession.setAtList(GsonUtils.toJson(atEntityList));
            rebuildAtIndexLists(chatSession);
        }
        if (existNotRead) {
            int newSize = atEntityList.size();
            existNotRead = newSize > 0;
            if (!existNotRead) {
                RxBus.getInstance().post(new SessionInfoUpdateEvent(chatSession));
            }
        }
    }
}
