/*
 * Wraps a greenDAO DAO for channel messages stored as GroupMessageInfo rows, with key lookups,
 * paged and time-windowed channel queries, text search, counts, deletes, upserts and
 * message-version updates. getInstance builds one shared instance lazily and caches it only once
 * its queryDao is set, and clearDaoUtils drops it so the next call builds a new one. Each query
 * starts from a fresh QueryBuilder on queryDao, where separate where() calls are ANDed together,
 * and most results are ordered by SortTime with msgTime as the tie-break. Most methods catch
 * exceptions, log them, and then return null, false, 0 or nothing instead of throwing.
 */
package com.raldetia.mosantim.local.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.raldetia.im.common.message.expand.IMContentType;
import com.raldetia.im.common.message.expand.IMTextMsgBody;
import com.raldetia.log.Logger;
import com.raldetia.mosantim.bean.CleanCache;
import com.raldetia.mosantim.bean.greenDao.GroupMessageInfo;
import com.raldetia.mosantim.bean.greenDao.MessageInfo;
import com.raldetia.mosantim.local.dbdao.ChannelMessageInfoDao;
import com.raldetia.mosantim.manager.AccountManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class ChannelMessageInfoDaoUtils extends BaseDaoUtil<GroupMessageInfo,String> {

    /**
     * Shared instance; volatile so a thread reading it outside the lock sees a fully built object
     * once another thread has published it.
     */
    private static volatile ChannelMessageInfoDaoUtils baseDaoUtil;

    /**
     * Double-checked locking: the unlocked null test keeps the common path lock-free, and the
     * second test inside the lock stops two threads that both saw null from each caching an
     * instance.
     */
    public static ChannelMessageInfoDaoUtils getInstance() {
        if (baseDaoUtil == null) {
            synchronized (ChannelMessageInfoDaoUtils.class) {
                if (baseDaoUtil == null) {
                    ChannelMessageInfoDaoUtils instance = new ChannelMessageInfoDaoUtils();
                    // When the new instance has no queryDao it is handed back without being
                    // cached, so the field stays null and a later call tries again; callers can
                    // still get an instance whose queryDao is null, and its query methods will
                    // then fail into their catch blocks.
                    if (instance.queryDao == null) return instance;
                    baseDaoUtil = instance;
                }
            }
        }
        return baseDaoUtil;
    }

    /**
     * Forgets the cached instance, so the next getInstance call constructs and initialises a new
     * one against whatever daoSession it then finds.
     */
    public static void clearDaoUtils() {
        baseDaoUtil = null;
    }

    /**
     * Binds queryDao to the channel-message DAO from the session; with no session it also clears
     * the cached singleton so it is not reused.
     */
    @Override
    protected void initDao() {
        if (daoSession != null) {
            queryDao = daoSession.findDao(ChannelMessageInfoDao.class);
        }else{
            baseDaoUtil = null;
        }
    }

    /**
     * Primary-key lookup through load; returns null both when no row has this key and when the
     * load throws.
     */
    public GroupMessageInfo queryChannelMessageInfoByMsgId(String messageId){
        GroupMessageInfo info = null;
        try {
            info = queryDao.load(messageId);
        }catch (Exception e){
            Logger.error("queryChannelMessageInfoByMsgId:"+e.getMessage());
        }
        return info;
    }


    /**
     * Returns the largest non-null CacheId in the channel by sorting descending and taking one
     * row; rows with a null CacheId are excluded so they cannot sort first. Returns null for an
     * empty channel or on error. CacheId is a string, so the order is the column's text
     * comparison.
     */
    public String queryChannelLastPullCacheId(String channelId){
        try{
            QueryBuilder<GroupMessageInfo> queryBuilder = queryDao.queryBuilder();
            queryBuilder.where(ChannelMessageInfoDao.Properties.ToId.eq(channelId));
            queryBuilder.where(ChannelMessageInfoDao.Properties.CacheId.isNotNull());
            queryBuilder.orderDesc(ChannelMessageInfoDao.Properties.CacheId);
            queryBuilder.limit(1);
            List<GroupMessageInfo> list = queryBuilder.list();
            if (!list.isEmpty()){
                return list.get(0).getCacheId();
            }
        }catch (Exception e){
            Logger.error("queryChannelLastPullCacheId:"+e.getMessage());
        }
        return null;
    }

    /**
     * Mirror of queryChannelLastPullCacheId: ascending order with limit 1 gives the smallest
     * non-null CacheId in the channel, or null if there is none.
     */
    public String queryChannelFirstPullCacheId(String channelId){
        try{
            QueryBuilder<GroupMessageInfo> queryBuilder = queryDao.queryBuilder();
            queryBuilder.where(ChannelMessageInfoDao.Properties.ToId.eq(channelId));
            queryBuilder.where(ChannelMessageInfoDao.Properties.CacheId.isNotNull());
            queryBuilder.orderAsc(ChannelMessageInfoDao.Properties.CacheId);
            queryBuilder.limit(1);
            List<GroupMessageInfo> list = queryBuilder.list();
            if (!list.isEmpty()){
                return list.get(0).getCacheId();
            }
        }catch (Exception e){
            Logger.error("queryChannelFirstPullCacheId:"+e.getMessage());
        }
        return null;
    }

    /**
     * Counts channel messages strictly earlier than sortTime; a message stamped exactly sortTime
     * is not counted. With rows at 10, 20 and 30 and sortTime 20 the result is 1. Returns 0 on
     * error as well as for no match.
     */
    public long queryChannelMessageCountByTime(String channelId,long sortTime){
        try {
            QueryBuilder<GroupMessageInfo> builder = queryDao.queryBuilder();
            builder.where(ChannelMessageInfoDao.Properties.ToId.eq(channelId));
            builder.where(ChannelMessageInfoDao.Properties.SortTime.lt(sortTime));
            return builder.count();
        }catch (Exception e){
            Logger.error("queryChannelMessageCountByTime:"+e.getMessage());
        }
        return 0L;
    }

    /**
     * Matches on the MsgId property rather than loading by key, and limit(1) stops the query at
     * the first hit since only existence matters.
     */
    public boolean isContainsMessage(String messageId){
        boolean result = false;
        try {
            QueryBuilder<GroupMessageInfo> queryBuilder = queryDao.queryBuilder();
            queryBuilder.where(ChannelMessageInfoDao.Properties.MsgId.eq(messageId));
            queryBuilder.limit(1);
            List<GroupMessageInfo> list = queryBuilder.list();
            result = !list.isEmpty();
        }catch (Exception e){
            Logger.error("isContainsMessage:"+e.getMessage());
        }
        return result;
    }

    /**
     * Newest message of a channel: SortTime descending, msgTime descending to break ties between
     * equal SortTime values, then the first row. Returns null when the channel has no messages.
     */
    public GroupMessageInfo queryLastMessageByChannelId(String channelId) {
        QueryBuilder<GroupMessageInfo> queryBuilder;
        List<GroupMessageInfo> groupMessageInfoList;
        try {
            queryBuilder = queryDao.queryBuilder();
            queryBuilder.where(ChannelMessageInfoDao.Properties.ToId.eq(channelId));
            queryBuilder.orderDesc(ChannelMessageInfoDao.Properties.SortTime);
            queryBuilder.orderDesc(ChannelMessageInfoDao.Properties.msgTime);
            queryBuilder.limit(1);
            groupMessageInfoList = queryBuilder.list();
            if (groupMessageInfoList != null && groupMessageInfoList.size() != 0) return groupMessageInfoList.get(0);
        }catch (Exception e){
            Logger.error("queryLastMessageByChannelId:"+e.getMessage());
        }
        return null;
    }

    /**
     * Does one key lookup per id, keeping input order and skipping ids with no row, so the result
     * may be shorter than the input or empty. A null or empty input returns null, not an empty
     * list.
     */
    public List<GroupMessageInfo> queryChannelIdMessageInfoByMsgIdList(List<String> messageIds){
        if (messageIds == null || messageIds.isEmpty()) {
            return null;
        }
        List<GroupMessageInfo> list = null;
        try {
            list = new ArrayList<>();
            for (String messageId : messageIds) {
                GroupMessageInfo info = queryChannelMessageInfoByMsgId(messageId);
                if (info != null) {
                    list.add(info);
                }
            }
        }catch (Exception e){
            Logger.error("queryChannelIdMessageInfoByMsgIdList:"+e.getMessage());
            list = null;
        }
        return list;
    }

    /**
     * Pages over messages from every channel, newest first. A negative offset or a non-positive
     * limit returns null rather than an empty list, as in the other paged methods here.
     */
    public List<GroupMessageInfo> queryMessageInfoList(int offset,int limit){
        if (offset < 0 || limit <= 0) {
            return null;
        }
        List<GroupMessageInfo> list = null;
        try {
            QueryBuilder<GroupMessageInfo> queryBuilder = queryDao.queryBuilder();
            queryBuilder.orderDesc(ChannelMessageInfoDao.Properties.SortTime);
            queryBuilder.orderDesc(ChannelMessageInfoDao.Properties.msgTime);
            queryBuilder.limit(limit);
            queryBuilder.offset(offset);
            list = queryBuilder.list();
        }catch (Exception e){
            Logger.error("queryMessageInfoList:"+e.getMessage());
            list = null;
        }
        return list;
    }


    /**
     * First page of up to 100 of the current user's messages in the sending state, via
     * queryListByStatus with offset 0.
     */
    public List<GroupMessageInfo> querySendingList() {
        // 查询全部正在发送的消息列表
        return queryListByStatus(MessageInfo.SendStatus.STATUS_SENDING,0,100);
    }
    /**
     * 根据消息状态判断
     * @param status 正在发送的消息状态
     * @param offset 偏移量
     * @param limit 数据量
     * @return 当前用户发出的该状态的消息列表
     */
    public List<GroupMessageInfo> queryListByStatus(int status, int offset, int limit) {
        // The offset and limit check runs before any query, so invalid paging returns null without
        // touching the database.
        if (offset < 0 || limit <= 0) {
            return null;
        }
        List<GroupMessageInfo> list = null;
        try {
            QueryBuilder<GroupMessageInfo> queryBuilder = queryDao.queryBuilder();
            queryBuilder.where(ChannelMessageInfoDao.Properties.SendStatus.eq(status));
            // Only messages whose sender is the current account are considered; the user id is
            // read from AccountManager on each call.
            queryBuilder.where(ChannelMessageInfoDao.Properties.FromId.eq(AccountManager.getInstance().getUserId()));
            // NOTIFY and RTCCALL content types are excluded, so these two kinds never appear in
            // status-based lists.
            queryBuilder.where(ChannelMessageInfoDao.Properties.ContentType.notEq(IMContentType.NOTIFY));
            queryBuilder.where(ChannelMessageInfoDao.Properties.ContentType.notEq(IMContentType.RTCCALL));
            queryBuilder.orderDesc(ChannelMessageInfoDao.Properties.SortTime);
            queryBuilder.orderDesc(ChannelMessageInfoDao.Properties.msgTime);
            queryBuilder.limit(limit);
            queryBuilder.offset(offset);
            list = queryBuilder.list();
        }catch (Exception e){
            Logger.error("queryListByStatus:"+e.getMessage());
            list = null;
        }
        return list;
    }

    /**
     * Paged channel history, newest first, with only rows whose IsCancel is 0; the overload
     * without paging below has no IsCancel filter.
     */
    public List<GroupMessageInfo> queryChannelMessageInfoByChannelId(String channelId, int offset, int limit){
        if (offset < 0 || limit <= 0) {
            return null;
        }
        List<GroupMessageInfo> list = null;
        try {
            QueryBuilder<GroupMessageInfo> queryBuilder = queryDao.queryBuilder();
            queryBuilder.where(ChannelMessageInfoDao.Properties.ToId.eq(channelId));
            queryBuilder.where(ChannelMessageInfoDao.Properties.IsCancel.eq(0));
            queryBuilder.orderDesc(ChannelMessageInfoDao.Properties.SortTime);
            queryBuilder.orderDesc(ChannelMessageInfoDao.Properties.msgTime);
            queryBuilder.limit(limit);
            queryBuilder.offset(offset);
            list = queryBuilder.list();
        }catch (Exception e){
            Logger.error("queryChannelMessageInfoByChannelId:"+e.getMessage());
            list = null;
        }
        return list;
    }

    /**
     * Like the paged channel query but with no IsCancel filter and a chosen direction: asc gives
     * oldest first, otherwise newest first, both tie-broken by msgTime. Offset and limit apply
     * after the ordering.
     */
    public List<GroupMessageInfo> queryAllChannelMessageInfoByChannelId(String channelId, int offset, int limit,boolean asc){
        if (offset < 0 || limit <= 0) {
            return null;
        }
        List<GroupMessageInfo> list = null;
        try {
            QueryBuilder<GroupMessageInfo> queryBuilder = queryDao.queryBuilder();
            queryBuilder.where(ChannelMessageInfoDao.Properties.ToId.eq(channelId));
            if (asc){
                queryBuilder.orderAsc(ChannelMessageInfoDao.Properties.SortTime);
                queryBuilder.orderAsc(ChannelMessageInfoDao.Properties.msgTime);
            }else{
                queryBuilder.orderDesc(ChannelMessageInfoDao.Properties.SortTime);
                queryBuilder.orderDesc(ChannelMessageInfoDao.Properties.msgTime);
            }
            queryBuilder.limit(limit);
            queryBuilder.offset(offset);
            list = queryBuilder.list();
        }catch (Exception e){
            Logger.error("queryAllChannelMessageInfoByChannelId:"+e.getMessage());
            list = null;
        }
        return list;
    }

    /**
     * Loads a channel's entire history, newest first, with no paging and no IsCancel filter.
     */
    public List<GroupMessageInfo> queryChannelMessageInfoByChannelId(String channelId){
        List<GroupMessageInfo> list = null;
        try {
            QueryBuilder<GroupMessageInfo> queryBuilder = queryDao.queryBuilder();
            queryBuilder.where(ChannelMessageInfoDao.Properties.ToId.eq(channelId));
            queryBuilder.orderDesc(ChannelMessageInfoDao.Properties.SortTime);
            queryBuilder.orderDesc(ChannelMessageInfoDao.Properties.msgTime);
            list = queryBuilder.list();
        }catch (Exception e){
            Logger.error("queryChannelMessageInfoByChannelId:"+e.getMessage());
            list = null;
        }
        return list;
    }

    /**
     * Runs the paged IsCancel-filtered channel query once per CleanCache id and concatenates the
     * results in argument order. offset and limit apply to each channel separately, so two
     * channels with limit 20 can yield up to 40 rows, and the combined list is not re-sorted.
     */
    public List<GroupMessageInfo> queryChannelMessageInfoByChannelIds(int offset,int limit,CleanCache ...cache){
        if (offset < 0 || limit <= 0) {
            return null;
        }

        QueryBuilder<GroupMessageInfo> queryBuilder = queryDao.queryBuilder();

        try {
            List<GroupMessageInfo> result = new ArrayList<>();
            // A null or empty varargs array gives an empty list, not null; only invalid paging
            // gives null here.
            if (cache != null && cache.length > 0) {
                for (CleanCache c:cache) {
                    result.addAll(queryChannelMessageInfoByChannelId(c.getCleanId(),offset,limit));
                }
            }
            return result;
        }catch (Exception e){
            Logger.error("queryChannelMessageInfoByChannelIds:"+e.getMessage());
        }
        return null;
    }

    /**
     * Builds its result the same way as queryChannelMessageInfoByChannelIds: the paged
     * IsCancel-filtered query per CleanCache id, concatenated in argument order, with offset and
     * limit applied per channel.
     */
    public List<GroupMessageInfo> queryChannelMessageInfoByChannelIdsIgnoreHide(int offset, int limit, CleanCache... cache){
        if (offset < 0 || limit <= 0) {
            return null;
        }

        try {
            List<GroupMessageInfo> result = new ArrayList<>();
            if (cache != null && cache.length > 0) {
                for (CleanCache c:cache) {
                    result.addAll(queryChannelMessageInfoByChannelId(c.getCleanId(),offset,limit));
                }
            }
            return result;
        }catch (Exception e){
            Logger.error("queryChannelMessageInfoByChannelIdsIgnoreHide:"+e.getMessage());
        }
        return null;
    }

    /**
     * Per-channel paging through queryAllChannelMessageInfoByChannelId, so cancelled rows are
     * included and the asc flag sets each channel's order; the per-channel lists are concatenated
     * without a global re-sort.
     */
    public List<GroupMessageInfo> queryChannelMessageInfoByCleanCache(int offset, int limit, boolean asc, CleanCache... cache){
        if (offset < 0 || limit <= 0) {
            return null;
        }

        try {
            List<GroupMessageInfo> result = new ArrayList<>();
            if (cache != null && cache.length > 0) {
                for (CleanCache c:cache) {
                    result.addAll(queryAllChannelMessageInfoByChannelId(c.getCleanId(),offset,limit,asc));
                }
            }
            return result;
        }catch (Exception e){
            Logger.error("queryChannelMessageInfoByChannelIdsIgnoreHide:"+e.getMessage());
        }
        return null;
    }

    /**
     * Paged channel history that leaves out the current user's messages that have not reached the
     * sent status.
     */
    public List<GroupMessageInfo> queryChannelMessageInfoByChannelIdWithSuccess(int offset,int limit,CleanCache cache){
        if (offset < 0 || limit <= 0) {
            return null;
        }
        List<GroupMessageInfo> list = null;
        try {
            QueryBuilder<GroupMessageInfo> queryBuilder = queryDao.queryBuilder();
            queryBuilder.where(ChannelMessageInfoDao.Properties.ToId.eq(cache.getCleanId()));
            // The whereOr group is ANDed with the channel condition: a row is kept if someone else
            // sent it, whatever its status, or if its status equals STATUS_SENDED. The current
            // user's sending or failed messages are therefore dropped.
            queryBuilder.whereOr(ChannelMessageInfoDao.Properties.FromId.notEq(AccountManager.getInstance().getUserId()),
                    ChannelMessageInfoDao.Properties.SendStatus.eq(MessageInfo.SendStatus.STATUS_SENDED));
            queryBuilder.orderDesc(ChannelMessageInfoDao.Properties.SortTime);
            queryBuilder.orderDesc(ChannelMessageInfoDao.Properties.msgTime);
            queryBuilder.limit(limit);
            queryBuilder.offset(offset);
            list = queryBuilder.list();
        }catch (Exception e){
            Logger.error("queryChannelMessageInfoByChannelIdWithSuccess:"+e.getMessage());
            list = null;
        }
        return list;
    }

    /**
     * A null list is ignored; otherwise all given rows are deleted in one transaction.
     */
    public void clearMessages(List<GroupMessageInfo> messageInfo) {
        if (messageInfo == null) {
            return;
        }
        try {
            queryDao.deleteInTx(messageInfo);
        }catch (Exception e){
            Logger.error("clearMessages:"+e.getMessage());
        }
    }

    /**
     * insertOrReplace overwrites any row with the same key; the returned row id must be positive
     * to report success, and any exception also yields false.
     */
    public boolean insertOrUpdateChannelMessageInfo(GroupMessageInfo info){
        if (info == null) {
            return false;
        }
        boolean result = false;
        try {
            if (queryDao.insertOrReplace(info) > 0) {
                result = true;
            }
        }catch (Exception e){
            Logger.error("insertOrUpdateChannelMessageInfo:"+e.getMessage());
        }
        return result;
    }

    /**
     * Upserts the whole list in one transaction; null or empty input returns before opening a
     * transaction.
     */
    public void insertOrUpdateChannelMessageInfoList(List<GroupMessageInfo> infos){
        if (infos == null || infos.isEmpty()){
            return;
        }
        try {
            queryDao.insertOrReplaceInTx(infos);
        }catch (Exception e){
            Logger.error("insertOrUpdateChannelMessageInfoList:"+e.getMessage());
        }
    }

    /**
     * Loads every row of the channel and then deletes them in a single transaction. An empty or
     * null channel id returns early, so it never runs a query with an empty match value.
     */
    public void clearChannelMessageHistory(String channelId) {
        if (TextUtils.isEmpty(channelId)) {
            return;
        }
        Logger.error("清除频道聊天记录：" + channelId);
        try {
            QueryBuilder<GroupMessageInfo> builder = queryDao.queryBuilder();
            builder.where(ChannelMessageInfoDao.Properties.ToId.eq(channelId));
            List<GroupMessageInfo> result = builder.list();
            queryDao.deleteInTx(result);
        } catch (Exception e) {
            Logger.error("clearChannelMessageHistory:" + e.getMessage());
        }
    }

    /**
     * Collects the non-empty clean ids, then deletes every message whose ToId is in that set
     * through one IN query and one transaction. If no usable id remains it returns before building
     * the IN condition.
     */
    public void clearChannelMessageHistory(CleanCache ... channelId) {
        if (channelId == null || channelId.length == 0){
            return;
        }
        try {
            List<GroupMessageInfo> result = null;
            QueryBuilder<GroupMessageInfo> builder = queryDao.queryBuilder();
            List<String> ids = new ArrayList<>();
            for (CleanCache cleanCache:channelId) {
                if (!TextUtils.isEmpty(cleanCache.getCleanId())){
                    Logger.error("清除频道聊天记录：" + cleanCache.getCleanId());
                    ids.add(cleanCache.getCleanId());
                }
            }
            if (ids.isEmpty()) {
                return;
            }
            builder.where(ChannelMessageInfoDao.Properties.ToId.in(ids));
            result = builder.list();
            queryDao.deleteInTx(result);
        }catch (Exception e) {
            Logger.error("clearChannelMessageHistory:" + e.getMessage());
        }
    }

    /**
     * Logs each id and then deletes every row returned by
     * queryChannelMessageInfoByUserIdsIgnoreHide, which uses the unfiltered full-history query, so
     * cancelled messages are deleted too.
     */
    public void clearChannelMessageHistoryIgnoreHideMode(CleanCache... channelId){
        if (channelId == null || channelId.length == 0){
            return;
        }
        try {
            List<GroupMessageInfo> infoList = null;
            for (CleanCache cache:channelId) {
                Logger.error("清除频道聊天记录：" + cache.getCleanId());
            }
            infoList = queryChannelMessageInfoByUserIdsIgnoreHide(channelId);
            queryDao.deleteInTx(infoList);
        }catch (Exception e){
            Logger.error("clearChannelMessageHistoryIgnoreHideMode:"+e.getMessage());
        }
    }


    /**
     * Concatenates each channel's full history, each part newest first, in argument order. Null or
     * empty input gives null; any exception discards what was gathered and returns null.
     */
    public List<GroupMessageInfo> queryChannelMessageInfoByUserIdsIgnoreHide(CleanCache... channelId) {
        if (channelId == null || channelId.length == 0){
            return null;
        }

        List<GroupMessageInfo> infoList = null;
        try {
            infoList = new ArrayList<>();
            for (CleanCache cache:channelId) {
                infoList.addAll(queryChannelMessageInfoByChannelId(cache.getCleanId()));
            }
        }catch (Exception e){
            Logger.error("queryChannelMessageInfoByUserIdsIgnoreHide:"+e.getMessage());
            infoList = null;
        }
        return infoList;
    }


    /**
     * Deletes the given entities in one transaction; null or empty input does nothing.
     */
    public void removeChannelMessage(List<GroupMessageInfo> messages) {
        if (messages == null || messages.isEmpty()) {
            return;
        }
        try {
            queryDao.deleteInTx(messages);
        }catch (Exception e){
            Logger.error("removeChannelMessage:"+e.getMessage());
        }
    }

    /**
     * Deletes by primary key; an empty or null id is skipped before the delete call, and a key
     * with no row deletes nothing.
     */
    public void removeChannelMessageById(String messageId) {
        try {
            if (!TextUtils.isEmpty(messageId)){
                Logger.error("清除群组聊天记录：" + messageId);
                queryDao.deleteByKey(messageId);
            }
        }catch (Exception e){
            Logger.error("removeChannelMessageById:"+e.getMessage());
        }
    }

    /**
     * Logs the ids as JSON before the null check, so a null list is logged as the text null.
     * Deletion of all keys happens in one transaction.
     */
    public void removeMessageByIdList(List<String> msgIds) {
        Logger.error("删除消息，msgIds:"+new Gson().toJson(msgIds));
        if (msgIds == null || msgIds.isEmpty()) {
            return;
        }
        try {
            queryDao.deleteByKeyInTx(msgIds);
        }catch (Exception e){
            Logger.error("removeMessageByIdList:"+e.getMessage());
        }
    }

    /**
     * Image and video messages of one channel: the whereOr group matches either content type and
     * is ANDed with the channel condition. asc chooses oldest or newest first; an empty channel id
     * returns null.
     */
    public List<GroupMessageInfo> queryChannelImageOrVideoMessage(String channelId,boolean asc){
        List<GroupMessageInfo> list = null;
        if (TextUtils.isEmpty(channelId)) {
            return null;
        }
        try {
            QueryBuilder<GroupMessageInfo> queryBuilder = queryDao.queryBuilder();
            queryBuilder.whereOr(ChannelMessageInfoDao.Properties.ContentType.eq(IMContentType.IMAGE),
                    ChannelMessageInfoDao.Properties.ContentType.eq(IMContentType.VIDEO));
            queryBuilder.where(ChannelMessageInfoDao.Properties.ToId.eq(channelId));
            if (asc){
                queryBuilder.orderAsc(ChannelMessageInfoDao.Properties.SortTime);
                queryBuilder.orderAsc(ChannelMessageInfoDao.Properties.msgTime);
            }else{
                queryBuilder.orderDesc(ChannelMessageInfoDao.Properties.SortTime);
                queryBuilder.orderDesc(ChannelMessageInfoDao.Properties.msgTime);
            }
            list = queryBuilder.list();
        }catch (Exception e){
            Logger.error("queryChannelImageOrVideoMessage:"+e.getMessage());
            list = null;
        }
        return list;
    }

    /**
     * Two-stage search over text messages in all channels. The SQL LIKE is a coarse prefilter on
     * the stored body, which must start with a message key in either double- or single-quoted JSON
     * form and contain the keyword somewhere after it. The rows are then filtered in Java on the
     * decoded content, so a keyword that only matches other JSON fields is dropped. For keyword
     * "Hi" and content "oh hi there" the row passes both stages.
     */
    public List<GroupMessageInfo> searchChannelTextMessage(String keyword){
        String like = "{\"message\":\"%";
        String like2 = "{'message':'%";
        List<GroupMessageInfo> resultList = null;
        if (TextUtils.isEmpty(keyword)) {
            return null;
        }
        try {
            QueryBuilder<GroupMessageInfo> queryBuilder = queryDao.queryBuilder();
            // The ContentType condition and the OR of the two LIKE patterns go into one where()
            // call, which ANDs them, so only TXT rows matching either quote style survive.
            queryBuilder.where(ChannelMessageInfoDao.Properties.ContentType.eq(IMContentType.TXT),
                    queryBuilder.or(ChannelMessageInfoDao.Properties.MessageBody.like(like + keyword + "%"),
                            ChannelMessageInfoDao.Properties.MessageBody.like(like2 + keyword + "%")));
            queryBuilder.orderDesc(ChannelMessageInfoDao.Properties.SortTime);
            queryBuilder.orderDesc(ChannelMessageInfoDao.Properties.msgTime);
            resultList = queryBuilder.list();
            // Builds a new filtered list and replaces resultList with it, so the caller gets only
            // rows whose parsed text really contains the keyword.
            if (resultList!=null){
                List<GroupMessageInfo> result = new ArrayList<>();
                for (GroupMessageInfo messageInfo:resultList) {
                    if (messageInfo.getContentType() == IMContentType.TXT){
                        // The cast assumes every TXT row's getMsgBody returns an IMTextMsgBody;
                        // any exception here is caught and makes the whole search return null.
                        IMTextMsgBody lastMsg = (IMTextMsgBody) messageInfo.getMsgBody();
                        // The content and the keyword are both lowercased, so the check ignores
                        // case.
                        if (lastMsg.getContent()!=null&&lastMsg.getContent()
                                .toLowerCase().contains(keyword.toLowerCase())){
                            result.add(messageInfo);
                        }
                    }
                }
                resultList = result;
            }
        }catch (Exception e){
            Logger.error("searchChannelTextMessage:"+e.getMessage());
            resultList = null;
        }
        return resultList;
    }

    /**
     * Same two-stage search as the single-argument version, limited to one channel by an extra
     * ToId condition. An empty keyword or channel id returns null.
     */
    public List<GroupMessageInfo> searchChannelTextMessage(String channelId, String keyword) {
        String like = "{\"message\":\"%";
        String like2 = "{'message':'%";
        List<GroupMessageInfo> resultList = null;
        if (TextUtils.isEmpty(keyword)||TextUtils.isEmpty(channelId)) {
            return null;
        }
        try {
            QueryBuilder<GroupMessageInfo> queryBuilder = queryDao.queryBuilder();
            queryBuilder.where(ChannelMessageInfoDao.Properties.ToId.eq(channelId));
            queryBuilder.where(ChannelMessageInfoDao.Properties.ContentType.eq(IMContentType.TXT),
                    queryBuilder.or(ChannelMessageInfoDao.Properties.MessageBody.like(like + keyword + "%"),
                            ChannelMessageInfoDao.Properties.MessageBody.like(like2 + keyword + "%")));
            queryBuilder.orderDesc(ChannelMessageInfoDao.Properties.SortTime);
            queryBuilder.orderDesc(ChannelMessageInfoDao.Properties.msgTime);
            resultList = queryBuilder.list();
            if (resultList!=null){
                List<GroupMessageInfo> result = new ArrayList<>();
                for (GroupMessageInfo messageInfo:resultList) {
                    if (messageInfo.getContentType() == IMContentType.TXT){
                        IMTextMsgBody lastMsg = (IMTextMsgBody) messageInfo.getMsgBody();
                        // Case is ignored by lowercasing both sides before contains(), the same
                        // rule as in the all-channel search.
                        if (lastMsg.getContent()!=null&&lastMsg.getContent()
                                .toLowerCase().contains(keyword.toLowerCase())){
                            result.add(messageInfo);
                        }
                    }
                }
                resultList = result;
            }
        }catch (Exception e){
            Logger.error("searchChannelTextMessage:"+e.getMessage());
            resultList = null;
        }
        return resultList;
    }

    /**
     * Builds a window around sortTime from two queries: up to size messages strictly after it in
     * ascending order, then up to size at or before it in descending order. The lists are appended
     * as they are, so the result is not in one overall order. With rows at 90, 95, 100, 105 and
     * 110, sortTime 100 and size 2, the result is 105, 110, 100, 95.
     */
    public List<GroupMessageInfo> queryChannelAroundMessageBySortTime(String channelId, long sortTime, int size) {
        List<GroupMessageInfo> messageInfos = null;
        try {
            QueryBuilder<GroupMessageInfo> afterBuilder = queryDao.queryBuilder();
            afterBuilder.where(ChannelMessageInfoDao.Properties.ToId.eq(channelId));
            afterBuilder.where(ChannelMessageInfoDao.Properties.SortTime.gt(sortTime));
            afterBuilder.orderAsc(ChannelMessageInfoDao.Properties.SortTime);
            afterBuilder.orderAsc(ChannelMessageInfoDao.Properties.msgTime);
            afterBuilder.limit(size);

            QueryBuilder<GroupMessageInfo> beforeBuilder = queryDao.queryBuilder();
            beforeBuilder.where(ChannelMessageInfoDao.Properties.ToId.eq(channelId));
            // le rather than lt puts a message stamped exactly sortTime in the before half, and gt
            // above keeps it out of the after half, so it appears only once.
            beforeBuilder.where(ChannelMessageInfoDao.Properties.SortTime.le(sortTime));
            beforeBuilder.orderDesc(ChannelMessageInfoDao.Properties.SortTime);
            beforeBuilder.orderDesc(ChannelMessageInfoDao.Properties.msgTime);
            beforeBuilder.limit(size);

            messageInfos = new ArrayList<>();
            messageInfos.addAll(afterBuilder.list());
            messageInfos.addAll(beforeBuilder.list());
        }catch (Exception e){
            Logger.error("queryChannelAroundMessage:"+e.getMessage());
            messageInfos = null;
        }
        return messageInfos;
    }

    /**
     * One-sided page relative to sortTime, never including sortTime itself: orderAsc gives up to
     * size messages strictly later, oldest first; otherwise up to size strictly earlier, newest
     * first.
     */
    public List<GroupMessageInfo> queryChannelMessageBeyondTime(String channelId, long sortTime, int size,
                                                                  boolean orderAsc){
        List<GroupMessageInfo> list = null;
        try {
            QueryBuilder<GroupMessageInfo> queryBuilder = queryDao.queryBuilder();
            queryBuilder.where(ChannelMessageInfoDao.Properties.ToId.eq(channelId));
            if (orderAsc) {
                queryBuilder.where(ChannelMessageInfoDao.Properties.SortTime.gt(sortTime));
                queryBuilder.orderAsc(ChannelMessageInfoDao.Properties.SortTime);
                queryBuilder.orderAsc(ChannelMessageInfoDao.Properties.msgTime);
            } else {
                queryBuilder.where(ChannelMessageInfoDao.Properties.SortTime.lt(sortTime));
                queryBuilder.orderDesc(ChannelMessageInfoDao.Properties.SortTime);
                queryBuilder.orderDesc(ChannelMessageInfoDao.Properties.msgTime);
            }
            queryBuilder.limit(size);
            list = queryBuilder.list();
        }catch (Exception e){
            Logger.error("queryChannelMessageBeyondTime:"+e.getMessage());
            list = null;
        }
        return list;
    }

    /**
     * Same as the four-argument version, except that isContain widens the bound to include
     * messages stamped exactly sortTime (ge or le instead of gt or lt).
     */
    public List<GroupMessageInfo> queryChannelMessageBeyondTime(String channelId, long sortTime, int size,
                                                                  boolean orderAsc,boolean isContain){
        List<GroupMessageInfo> list = null;
        try {
            QueryBuilder<GroupMessageInfo> queryBuilder = queryDao.queryBuilder();
            queryBuilder.where(ChannelMessageInfoDao.Properties.ToId.eq(channelId));
            if (orderAsc) {
                if (isContain){
                    queryBuilder.where(ChannelMessageInfoDao.Properties.SortTime.ge(sortTime));
                }else{
                    queryBuilder.where(ChannelMessageInfoDao.Properties.SortTime.gt(sortTime));
                }
                queryBuilder.orderAsc(ChannelMessageInfoDao.Properties.SortTime);
                queryBuilder.orderAsc(ChannelMessageInfoDao.Properties.msgTime);
            } else {
                if (isContain){
                    queryBuilder.where(ChannelMessageInfoDao.Properties.SortTime.le(sortTime));
                }else {
                    queryBuilder.where(ChannelMessageInfoDao.Properties.SortTime.lt(sortTime));
                }
                queryBuilder.orderDesc(ChannelMessageInfoDao.Properties.SortTime);
                queryBuilder.orderDesc(ChannelMessageInfoDao.Properties.msgTime);
            }
            queryBuilder.limit(size);
            list = queryBuilder.list();
        }catch (Exception e){
            Logger.error("queryChannelMessageBeyondTime:"+e.getMessage());
            list = null;
        }
        return list;
    }

    /**
     * Finds the single message with this CacheId in the channel. greenDAO's unique() returns null
     * for no match and throws when more than one row matches; the catch turns that case into null
     * as well.
     */
    public GroupMessageInfo queryChannelMessageInfoByCacheId(String channelId, String cacheId) {
        GroupMessageInfo messageInfo = null;
        try {
            QueryBuilder<GroupMessageInfo> queryBuilder = queryDao.queryBuilder();
            queryBuilder.where(ChannelMessageInfoDao.Properties.ToId.eq(channelId));
            queryBuilder.where(ChannelMessageInfoDao.Properties.CacheId.eq(cacheId));
            messageInfo = queryBuilder.unique();
        }catch (Exception e){
            Logger.error("queryMessageByReadIndex:"+e.getMessage());
            messageInfo = null;
        }
        return messageInfo;
    }

    /**
     * Current user's messages in one channel whose SendStatus is below STATUS_SENDED, excluding
     * NOTIFY, with SortTime inside the inclusive range from startTime to endTime, newest first.
     * startTime equal to endTime is allowed and matches that one instant; startTime after endTime
     * returns null.
     */
    public List<GroupMessageInfo> queryUnSuccessMsgByTime(String channelId, long startTime, long endTime) {
        if (startTime > endTime) {
            return null;
        }
        List<GroupMessageInfo> list = null;
        try {
            QueryBuilder<GroupMessageInfo> queryBuilder = queryDao.queryBuilder();
            queryBuilder.where(ChannelMessageInfoDao.Properties.ToId.eq(channelId));
            queryBuilder.where(ChannelMessageInfoDao.Properties.SendStatus.lt(MessageInfo.SendStatus.STATUS_SENDED));
            queryBuilder.where(ChannelMessageInfoDao.Properties.FromId.eq(AccountManager.getInstance().getUserId()));
            queryBuilder.where(ChannelMessageInfoDao.Properties.ContentType.notEq(IMContentType.NOTIFY));
            queryBuilder.where(ChannelMessageInfoDao.Properties.SortTime.ge(startTime));
            queryBuilder.where(ChannelMessageInfoDao.Properties.SortTime.le(endTime));
            queryBuilder.orderDesc(ChannelMessageInfoDao.Properties.SortTime);
            queryBuilder.orderDesc(ChannelMessageInfoDao.Properties.msgTime);
            list = queryBuilder.list();
        }catch (Exception e){
            Logger.error("queryListByStatus:"+e.getMessage());
            list = null;
        }
        return list;
    }

    /**
     * Counts all rows in the table across every channel; an error reads as 0.
     */
    public long queryMessageCount() {
        try{
            QueryBuilder<GroupMessageInfo> queryBuilder = queryDao.queryBuilder();
            return queryBuilder.count();
        }catch (Exception e){
            Logger.error("queryMessageCount:"+e.getMessage());
        }
        return 0L;
    }

    /**
     * Counts one channel's rows with no status or cancel filter; 0 means either an empty channel
     * or an error.
     */
    public long queryMessageCount(String channelId) {
        try{
            QueryBuilder<GroupMessageInfo> queryBuilder = queryDao.queryBuilder();
            queryBuilder.where(ChannelMessageInfoDao.Properties.ToId.eq(channelId));
            return queryBuilder.count();
        }catch (Exception e){
            Logger.error("queryMessageCount:"+e.getMessage());
        }
        return 0L;
    }

    /**
     * Returns up to limit messages of the given conversation whose CacheId sorts above readIndex,
     * largest CacheId first. The comparison follows the column's text ordering. Errors print a
     * stack trace and return null.
     */
    public List<GroupMessageInfo> queryLastSerialMsgByChannelIdAndReadIndexAndLimit(String friendId, String readIndex,
                                                                                     int limit) {
        try{
            QueryBuilder<GroupMessageInfo> builder = queryDao.queryBuilder();
            builder.where(ChannelMessageInfoDao.Properties.ToId.eq(friendId));
            builder.where(ChannelMessageInfoDao.Properties.CacheId.gt(readIndex));
            builder.orderDesc(ChannelMessageInfoDao.Properties.CacheId);
            builder.limit(limit);
            return builder.build().list();
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Moves at most limit messages of the channel from fromVersion to toVersion, taking the newest
     * by SortTime first. The rows are loaded, changed in memory and written back through the list
     * upsert in one transaction, so rows past the limit keep fromVersion.
     */
    public void updateChannelMessageVersion(String channelId, long fromVersion, long toVersion, int limit) {
        try{
            QueryBuilder<GroupMessageInfo> builder = queryDao.queryBuilder();
            builder.where(ChannelMessageInfoDao.Properties.ToId.eq(channelId));
            builder.where(ChannelMessageInfoDao.Properties.MsgVersion.eq(Long.valueOf(fromVersion)));
            builder.orderDesc(ChannelMessageInfoDao.Properties.SortTime);
            builder.limit(limit);
            List<GroupMessageInfo> list = builder.build().list();
            if (list != null){
                for (GroupMessageInfo msg : list){
                    msg.setMsgVersion(Long.valueOf(toVersion));
                }
                insertOrUpdateChannelMessageInfoList(list);
            }
        }catch (Exception e){
            e.printStackTrace();
            Logger.error("updateChannelMessageVersion : " + e.toString());
        }
    }

    /**
     * Earliest message, by SortTime and then msgTime, in the channel that has the given version
     * and a CacheId above mCacheId; null when none matches or on error.
     */
    public GroupMessageInfo queryChannelFirstOnlineMessage(String channelId, String mCacheId, long version){
        try {
            QueryBuilder<GroupMessageInfo> queryBuilder = queryDao.queryBuilder();
            queryBuilder.where(ChannelMessageInfoDao.Properties.ToId.eq(channelId));
            queryBuilder.where(ChannelMessageInfoDao.Properties.MsgVersion.eq(Long.valueOf(version)));
            queryBuilder.where(ChannelMessageInfoDao.Properties.CacheId.gt(mCacheId));
            queryBuilder.orderAsc(ChannelMessageInfoDao.Properties.SortTime);
            queryBuilder.orderAsc(ChannelMessageInfoDao.Properties.msgTime);
            queryBuilder.limit(1);
            List<GroupMessageInfo> list = queryBuilder.build().list();
            if (list != null && !list.isEmpty()){
                return list.get(0);
            }
        }
            catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Moves every message of the channel from fromVersion to toVersion with one UPDATE statement
     * and no row limit, unlike updateChannelMessageVersion. It writes to the database directly
     * rather than through entity objects.
     */
    public void updateMsgVersion(String channelId, long fromVersion, long toVersion){
        try {
            Logger.debug("超级群重构测试:" + " 批量修改消息版本号：fromVersion->" + fromVersion + ";toVersion->" +
                    toVersion);

            // values are bound as parameters instead of being concatenated into the SQL
            StringBuffer sb = new StringBuffer();
            // Table and column names come from the generated DAO metadata, so the statement
            // follows schema renames. The three placeholders are, in order, the new version, the
            // channel id and the old version.
            sb.append("UPDATE ").append(queryDao.getTablename())
                    .append(" SET ").append(ChannelMessageInfoDao.Properties.MsgVersion.columnName).append("=?")
                    .append(" WHERE ").append(ChannelMessageInfoDao.Properties.ToId.columnName).append("=?")
                    .append(" AND ").append(ChannelMessageInfoDao.Properties.MsgVersion.columnName).append("=?");
            // The bind array must keep the placeholder order (toVersion, channelId, fromVersion);
            // swapping the two versions would move rows the other way. For fromVersion 3 and
            // toVersion 4, every row of the channel at version 3 becomes version 4.
            queryDao.getDatabase().execSQL(sb.toString(), new Object[]{toVersion, channelId, fromVersion});
        }catch (Exception e){
            Logger.error("updateMsgVersion:"+e.getMessage());
        }
    }
}
