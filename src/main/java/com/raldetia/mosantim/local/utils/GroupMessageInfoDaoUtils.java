/*
 * Reads, writes and deletes group chat messages in a local greenDAO table through a lazily created
 * singleton whose queryDao is set by initDao once a database session exists. Queries by group
 * filter on ToId as the group id and sort newest first by SortTime, then msgTime, with limit and
 * offset for paging. Methods that take several CleanCache ids call the single-group queries once
 * per id, and two of the clear methods use those queries to pick the rows they delete. Keyword
 * search first narrows rows in SQL with a LIKE on the stored body text, then checks the decoded
 * text content again in Java.
 */
package com.raldetia.mosantim.local.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.raldetia.im.common.message.expand.IMContentType;
import com.raldetia.log.Logger;
import com.raldetia.im.common.message.expand.IMTextMsgBody;
import com.raldetia.mosantim.bean.CleanCache;
import com.raldetia.mosantim.bean.greenDao.GroupMessageInfo;
import com.raldetia.mosantim.bean.greenDao.MessageInfo;
import com.raldetia.mosantim.local.dbdao.GroupMessageInfoDao;
import com.raldetia.mosantim.manager.AccountManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Data access for group chat messages stored through greenDAO, keyed by the String message id.
 * Methods catch every exception, log it and return null, false, 0 or nothing instead of throwing
 * (insertOrUpdateGroupMessageInfoListThrowCause rethrows it), so a null result can mean either
 * "nothing found" or "the query failed".
 */
public class GroupMessageInfoDaoUtils extends BaseDaoUtil<GroupMessageInfo, String> {

    /**
     * volatile so that a thread passing the unsynchronized first check sees a fully constructed
     * instance, which double-checked locking needs.
     */
    private static volatile GroupMessageInfoDaoUtils baseDaoUtil;

    /**
     * Double-checked locking: only the first caller to find the field null builds the instance. If
     * queryDao is still null after construction, that instance is returned but not cached, so the
     * next call tries again. Calls on such an instance hit a null queryDao, which the catch blocks
     * log before returning their default.
     */
    public static GroupMessageInfoDaoUtils getInstance() {
        if (baseDaoUtil == null) {
            synchronized (GroupMessageInfoDaoUtils.class) {
                if (baseDaoUtil == null) {
                    GroupMessageInfoDaoUtils instance = new GroupMessageInfoDaoUtils();
                    if (instance.queryDao == null) return instance;
                    baseDaoUtil = instance;
                }
            }
        }
        return baseDaoUtil;
    }

    /**
     * After this, the next getInstance builds a new instance and initDao runs again against
     * whatever session then exists.
     */
    public static void clearDaoUtils() {
        baseDaoUtil = null;
    }

    @Override
    protected void initDao() {
        // Without a session the cached singleton is also cleared, so getInstance does not keep
        // handing out an instance that has no DAO.
        if (daoSession != null) {
            queryDao = daoSession.findDao(GroupMessageInfoDao.class);
        } else {
            baseDaoUtil = null;
        }
    }

    /**
     * 根据消息id查询群聊消息
     */
    public GroupMessageInfo queryGroupMessageInfoByMsgId(String msgId) {
        try {
            // load looks up the row by primary key and gives null when no row has that id.
            return queryDao.load(msgId);
        } catch (Exception e) {
            Logger.error("queryGroupMessageInfoByMsgId:" + e.getMessage());
        }
        return null;
    }

    /**
     * 查询消息条数
     */
    public long queryMessageCount() {
        try {
            // Counts rows in the whole table, across all groups.
            return queryDao.queryBuilder().count();
        } catch (Exception e) {
            Logger.error("queryMessageCount:" + e.getMessage());
        }
        return 0;
    }

    /**
     * 是否包含该消息记录
     */
    public boolean isContainsMessage(String msgId) {
        try {
            QueryBuilder<GroupMessageInfo> qb = queryDao.queryBuilder();
            qb.where(GroupMessageInfoDao.Properties.MsgId.eq(msgId));
            // Only existence matters, so at most one row is fetched.
            qb.limit(1);
            return !qb.list().isEmpty();
        } catch (Exception e) {
            Logger.error("isContainsMessage:" + e.getMessage());
        }
        return false;
    }

    /**
     * 根据群id查询最后一条消息
     */
    public GroupMessageInfo queryLastMessageByGroupId(String groupId) {
        try {
            QueryBuilder<GroupMessageInfo> qb = queryDao.queryBuilder();
            qb.where(GroupMessageInfoDao.Properties.ToId.eq(groupId));

            // SortTime decides the order and msgTime breaks ties, so with limit 1 the single row
            // is the group's newest message.
            qb.orderDesc(GroupMessageInfoDao.Properties.SortTime);
            qb.orderDesc(GroupMessageInfoDao.Properties.msgTime);

            qb.limit(1);
            List<GroupMessageInfo> list = qb.list();

            if (list == null || list.size() == 0) {
                return null;
            }
            return list.get(0);
        } catch (Exception e) {
            Logger.error("queryLastMessageByGroupId:" + e.getMessage());
        }
        return null;
    }

    /**
     * 根据消息id列表查询消息
     */
    public List<GroupMessageInfo> queryGroupMessageInfoByMsgIdList(List<String> msgIds) {
        // Null or empty input gives null, not an empty list.
        if (msgIds == null || msgIds.isEmpty()) {
            return null;
        }

        try {
            List<GroupMessageInfo> resultList = new ArrayList<GroupMessageInfo>();
            GroupMessageInfo messageInfo;
            for (String msgId : msgIds) {
                // One primary-key load per id, in input order. Ids with no stored row are skipped,
                // so three ids with one missing give a list of two.
                messageInfo = queryGroupMessageInfoByMsgId(msgId);
                if (messageInfo != null) {
                    resultList.add(messageInfo);
                }
            }

            return resultList;
        } catch (Exception e) {
            Logger.error("queryGroupMessageInfoByMsgIdList:" + e.getMessage());
        }
        return null;
    }

    /**
     * 查询消息列表
     */
    public List<GroupMessageInfo> queryMessageInfoList(int offset, int limit) {
        // Offset counts rows skipped after sorting. For example, offset 20 with limit 20 returns
        // the 21st to 40th newest messages across every group.
        if (offset < 0 || limit <= 0) {
            return null;
        }
        try {
            QueryBuilder<GroupMessageInfo> qb = queryDao.queryBuilder();

            qb.orderDesc(GroupMessageInfoDao.Properties.SortTime);
            qb.orderDesc(GroupMessageInfoDao.Properties.msgTime);
            qb.limit(limit);
            qb.offset(offset);
            return qb.list();
        } catch (Exception e) {
            Logger.error("queryMessageInfoList:" + e.getMessage());
        }
        return null;
    }

    /**
     * 查询正在发送的消息
     */
    public List<GroupMessageInfo> querySendingList() {
        // Only the newest 100 matching messages are returned; any older ones in the sending state
        // are not.
        return queryListByStatus(MessageInfo.SendStatus.STATUS_SENDING, 0, 100);
    }

    /**
     * 根据状态查询消息列表
     */
    public List<GroupMessageInfo> queryListByStatus(int sendStatus, int offset, int limit) {
        if (offset < 0 || limit <= 0) {
            return null;
        }
        try {
            QueryBuilder<GroupMessageInfo> qb = queryDao.queryBuilder();
            // Separate where calls are ANDed: the row must have this status, be sent by the
            // current AccountManager user id, and have neither NOTIFY nor RTCCALL content type.
            qb.where(GroupMessageInfoDao.Properties.SendStatus.eq(sendStatus));
            qb.where(GroupMessageInfoDao.Properties.FromId.eq(AccountManager.getInstance().getUserId()));

            qb.where(GroupMessageInfoDao.Properties.ContentType.notEq(IMContentType.NOTIFY));
            qb.where(GroupMessageInfoDao.Properties.ContentType.notEq(IMContentType.RTCCALL));

            qb.orderDesc(GroupMessageInfoDao.Properties.SortTime);
            qb.orderDesc(GroupMessageInfoDao.Properties.msgTime);
            qb.limit(limit);
            qb.offset(offset);
            return qb.list();
        } catch (Exception e) {
            Logger.error("queryListByStatus:" + e.getMessage());
        }
        return null;
    }

    /**
     * 根据群聊id查询群聊信息列表
     */
    public List<GroupMessageInfo> queryGroupMessageInfoByGroupId(String groupId, int offset, int limit) {
        if (offset < 0 || limit <= 0) {
            return null;
        }
        try {
            QueryBuilder<GroupMessageInfo> qb = queryDao.queryBuilder();
            // Same paging as queryMessageInfoList, limited to messages whose ToId is this group.
            qb.where(GroupMessageInfoDao.Properties.ToId.eq(groupId));

            qb.orderDesc(GroupMessageInfoDao.Properties.SortTime);
            qb.orderDesc(GroupMessageInfoDao.Properties.msgTime);

            qb.limit(limit);
            qb.offset(offset);
            return qb.list();
        } catch (Exception e) {
            Logger.error("queryGroupMessageInfoByGroupId:" + e.getMessage());
        }
        return null;
    }

    /**
     * 根据群聊id查询群聊信息列表
     */
    public List<GroupMessageInfo> queryGroupMessageInfoByGroupId(String groupId) {
        // No limit or offset, so the group's entire history is loaded in one list.
        try {
            QueryBuilder<GroupMessageInfo> qb = queryDao.queryBuilder();
            qb.where(GroupMessageInfoDao.Properties.ToId.eq(groupId));

            qb.orderDesc(GroupMessageInfoDao.Properties.SortTime);
            qb.orderDesc(GroupMessageInfoDao.Properties.msgTime);

            return qb.list();
        } catch (Exception e) {
            Logger.error("queryGroupMessageInfoByGroupId:" + e.getMessage());
        }

        return null;
    }

    /**
     * 分页查询多个群的消息
     */
    public List<GroupMessageInfo> queryGroupMessageInfoByGroupIdsIgnoreHide(int offset, int limit,
                                                                            CleanCache... groupIds) {
        // Paging applies to each group separately, not to the combined list. With two groups,
        // offset 0 and limit 20 return up to 40 rows, kept in argument order instead of being
        // merged by time. Null or empty groupIds give an empty list.
        if (offset < 0 || limit <= 0) {
            return null;
        }
        try {
            List<GroupMessageInfo> list = new ArrayList<GroupMessageInfo>();
            if (groupIds != null && groupIds.length > 0) {
                for (CleanCache id : groupIds) {
                    // If a per-group query fails it returns null, addAll then throws, and the
                    // whole call returns null through the catch.
                    list.addAll(queryGroupMessageInfoByGroupId(id.getCleanId(), offset, limit));
                }
            }
            return list;
        } catch (Exception e) {
            Logger.error("queryGroupMessageInfoByGroupIdsIgnoreHide:" + e.getMessage());
        }
        return null;
    }

    /**
     * 插入或更新消息
     */
    public boolean insertOrUpdateGroupMessageInfo(GroupMessageInfo groupMessageInfo) {
        if (groupMessageInfo == null) {
            return false;
        }
        boolean result = true;
        try {
            // insertOrReplace returns the row id. A value of zero or below is reported as a
            // failure, as is any exception.
            long id = queryDao.insertOrReplace(groupMessageInfo);
            if (id <= 0) {
                result = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
            Logger.error("insertOrUpdateGroupMessageInfo:" + e.getMessage());
        }
        return result;
    }

    /**
     * 插入或更新消息列表
     */
    public void insertOrUpdateGroupMessageInfoList(List<GroupMessageInfo> groupMessageInfoList) {
        if (groupMessageInfoList == null || groupMessageInfoList.isEmpty()) {
            return;
        }
        try {
            // The whole list is written in one transaction.
            queryDao.insertOrReplaceInTx(groupMessageInfoList);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error("insertOrUpdateGroupMessageInfoList:" + e.getMessage());
        }
    }

    /**
     * 插入或更新消息列表
     */
    public void insertOrUpdateGroupMessageInfoListThrowCause(
            List<GroupMessageInfo> groupMessageInfoList) {
        if (groupMessageInfoList == null || groupMessageInfoList.isEmpty()) {
            return;
        }
        try {
            // Unlike insertOrUpdateGroupMessageInfoList, a failure is logged and rethrown to the
            // caller.
            queryDao.insertOrReplaceInTx(groupMessageInfoList);
        } catch (Exception e) {
            Logger.error("insertOrUpdateGroupMessageInfoListThrowCause:" + e.getMessage());
            // The rethrow needs no throws clause because the try block can only raise unchecked
            // exceptions.
            throw e;
        }
    }

    /**
     * 清除群聊的聊天记录
     */
    public void clearGroupMessageHistory(String groupId) {
        // A null or empty group id deletes nothing.
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        Logger.error("清除群组聊天记录：" + groupId);
        try {
            QueryBuilder<GroupMessageInfo> qb = queryDao.queryBuilder();
            qb.where(GroupMessageInfoDao.Properties.ToId.eq(groupId));
            // Loads every row of the group, then deletes those entities in one transaction.
            queryDao.deleteInTx(qb.list());
        } catch (Exception e) {
            Logger.error("clearGroupMessageHistory:" + e.getMessage());
        }
    }

    /**
     * 清除群聊的聊天记录,多个群id
     */
    public void clearGroupMessageHistory(CleanCache... groupIds) {
        if (groupIds == null || groupIds.length == 0) {
            return;
        }
        try {
            QueryBuilder<GroupMessageInfo> qb = queryDao.queryBuilder();

            List<String> groupIdList = new ArrayList<String>();
            for (CleanCache id : groupIds) {
                // Entries with an empty clean id are skipped. For example, ids "a", "" and "b"
                // clear only groups a and b.
                if (TextUtils.isEmpty(id.getCleanId())) {
                    continue;
                }
                Logger.error("清除群组聊天记录：" + id.getCleanId());
                groupIdList.add(id.getCleanId());
            }
            // 没有有效的群id时不删除任何记录
            if (groupIdList.isEmpty()) {
                return;
            }
            // One IN query covers every remaining group, instead of one query per group.
            qb.where(GroupMessageInfoDao.Properties.ToId.in(groupIdList));

            queryDao.deleteInTx(qb.list());
        } catch (Exception e) {
            Logger.error("clearGroupMessageHistory:" + e.getMessage());
        }
    }

    /**
     * 清除群聊的聊天记录,多个群id,无痕模式
     */
    public void clearGroupMessageHistoryIgnoreHideMode(CleanCache... groupIds) {
        if (groupIds == null || groupIds.length == 0) {
            return;
        }
        try {
            for (CleanCache cache : groupIds) {
                Logger.error("清除群组聊天记录：" + cache.getCleanId());
            }
            // The delete set is each group's full history, gathered by
            // queryGroupMessageInfoByUserIdsIgnoreHide. Entries with empty clean ids are not
            // filtered out here.
            List<GroupMessageInfo> list = queryGroupMessageInfoByUserIdsIgnoreHide(groupIds);
            queryDao.deleteInTx(list);
        } catch (Exception e) {
            Logger.error("clearGroupMessageHistoryIgnoreHideMode:" + e.getMessage());
        }
    }

    /**
     * 查询多个群的全部消息
     */
    public List<GroupMessageInfo> queryGroupMessageInfoByUserIdsIgnoreHide(CleanCache... groupIds) {
        if (groupIds == null || groupIds.length == 0) {
            return null;
        }

        try {
            List<GroupMessageInfo> list = new ArrayList<GroupMessageInfo>();
            for (CleanCache id : groupIds) {
                // Unpaged per-group query. A null result from a failed group makes addAll throw,
                // so the method returns null rather than a partial list.
                list.addAll(queryGroupMessageInfoByGroupId(id.getCleanId()));
            }
            return list;
        } catch (Exception e) {
            Logger.error("queryGroupMessageInfoByUserIdsIgnoreHide:" + e.getMessage());
        }
        return null;
    }

    /**
     * 删除消息
     */
    public void removeGroupMessage(List<GroupMessageInfo> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        try {
            // Rows are deleted by the keys of the given entities, in one transaction.
            queryDao.deleteInTx(list);
        } catch (Exception e) {
            Logger.error("removeGroupMessage:" + e.getMessage());
        }
    }

    /**
     * 根据消息id删除消息
     */
    public void removeGroupMessageById(String msgId) {
        try {
            if (TextUtils.isEmpty(msgId)) {
                return;
            }
            Logger.error("清除群组聊天记录：" + msgId);
            // If no row has this key, nothing is deleted.
            queryDao.deleteByKey(msgId);
        } catch (Exception e) {
            Logger.error("removeGroupMessageById:" + e.getMessage());
        }
    }

    /**
     * 根据消息id列表删除消息列表
     */
    public void removeMessageByIdList(List<String> list) {
        Gson gson = new Gson();
        // Logging happens before the null check. Gson turns a null list into the text "null".
        Logger.error("删除消息，msgIds:" + gson.toJson(list));
        if (list == null || list.isEmpty()) {
            return;
        }
        try {
            // Every id is deleted in one transaction. Ids with no stored row have no effect.
            queryDao.deleteByKeyInTx(list);
        } catch (Exception e) {
            Logger.error("removeMessageByIdList:" + e.getMessage());
        }
    }

    /**
     * 根据群id查询图片和视频的消息列表
     *
     * @param isAsc true asc
     */
    public List<GroupMessageInfo> queryGroupImageOrVideoMessage(String groupId, boolean isAsc) {
        if (TextUtils.isEmpty(groupId)) {
            return null;
        }
        try {
            QueryBuilder<GroupMessageInfo> qb = queryDao.queryBuilder();

            // whereOr and the following where are ANDed together: (IMAGE or VIDEO) and ToId equals
            // the group.
            qb.whereOr(GroupMessageInfoDao.Properties.ContentType.eq(IMContentType.IMAGE),
                    GroupMessageInfoDao.Properties.ContentType.eq(IMContentType.VIDEO));

            qb.where(GroupMessageInfoDao.Properties.ToId.eq(groupId));

            // isAsc true puts the oldest first; false puts the newest first, which matches the
            // other queries.
            if (isAsc) {
                qb.orderAsc(GroupMessageInfoDao.Properties.SortTime);
                qb.orderAsc(GroupMessageInfoDao.Properties.msgTime);
            } else {
                qb.orderDesc(GroupMessageInfoDao.Properties.SortTime);
                qb.orderDesc(GroupMessageInfoDao.Properties.msgTime);
            }

            return qb.list();
        } catch (Exception e) {
            Logger.error("queryGroupImageOrVideoMessage:" + e.getMessage());
        }

        return null;
    }

    /**
     * 搜索指定内容的文本消息
     */
    public List<GroupMessageInfo> searchGroupTextMessage(String keyWord) {
        if (TextUtils.isEmpty(keyWord)) {
            return null;
        }
        try {
            // A raw QueryBuilder, so the result list is raw and is cast below.
            QueryBuilder qb = queryDao.queryBuilder();

            //sqlite中的like不能区分大小写
            qb.where(GroupMessageInfoDao.Properties.ContentType.eq(IMContentType.TXT),
                    qb.or(GroupMessageInfoDao.Properties.MessageBody.like("{\"message\":\"%" + keyWord + "%"),
                    GroupMessageInfoDao.Properties.MessageBody.like("{'message':'%" + keyWord + "%")));

            qb.orderDesc(GroupMessageInfoDao.Properties.SortTime);
            qb.orderDesc(GroupMessageInfoDao.Properties.msgTime);
            List list = qb.list();
            if (list != null) {
                List<GroupMessageInfo> smsModelList = new ArrayList<GroupMessageInfo>();
                for (GroupMessageInfo groupMessageInfo : (List<GroupMessageInfo>) list) {
                    // The SQL match can hit the keyword outside the message text, so each row is
                    // checked again against its decoded content. A body that is not an
                    // IMTextMsgBody would throw, and the catch would return null for the whole
                    // search.
                    if (groupMessageInfo.getContentType() == IMContentType.TXT) {
                        IMTextMsgBody body =
                                (IMTextMsgBody) groupMessageInfo.getMsgBody();
                        // Both sides are lowercased for a case-insensitive substring test. For
                        // example, keyword "Hi" matches content "say hi there".
                        if (body.getContent() != null && body.getContent().toLowerCase().contains(
                                keyWord.toLowerCase())) {
                            smsModelList.add(groupMessageInfo);
                        }
                    }
                }

                return smsModelList;
            }
            // Reached only when qb.list() gave null.
            return list;
        } catch (Exception e) {
            Logger.error("searchGroupTextMessage:" + e.getMessage());
        }
        return null;
    }

    /**
     * 搜索指定群内指定内容的文本消息
     */
    public List<GroupMessageInfo> searchGroupTextMessage(String groupId, String keyWord) {
        if (TextUtils.isEmpty(keyWord) || TextUtils.isEmpty(groupId)) {
            return null;
        }
        try {
            QueryBuilder qb = queryDao.queryBuilder();

            // The group filter is ANDed with the content-type and body conditions below, so only
            // this group's rows are searched.
            qb.where(GroupMessageInfoDao.Properties.ToId.eq(groupId));
            //sqlite中的like不能区分大小写
            qb.where(GroupMessageInfoDao.Properties.ContentType.eq(IMContentType.TXT),
                    qb.or(GroupMessageInfoDao.Properties.MessageBody.like("{\"message\":\"%" + keyWord + "%"),
                    GroupMessageInfoDao.Properties.MessageBody.like("{'message':'%" + keyWord + "%")));

            qb.orderDesc(GroupMessageInfoDao.Properties.SortTime);
            qb.orderDesc(GroupMessageInfoDao.Properties.msgTime);
            List list = qb.list();
            if (list != null) {
                List<GroupMessageInfo> smsModelList = new ArrayList<GroupMessageInfo>();
                // Same second pass as the global search: rows stay only if their decoded text
                // content contains the keyword, ignoring case.
                for (GroupMessageInfo groupMessageInfo : (List<GroupMessageInfo>) list) {
                    if (groupMessageInfo.getContentType() == IMContentType.TXT) {
                        IMTextMsgBody body =
                                (IMTextMsgBody) groupMessageInfo.getMsgBody();
                        if (body.getContent() != null && body.getContent().toLowerCase().contains(
                                keyWord.toLowerCase())) {
                            smsModelList.add(groupMessageInfo);
                        }
                    }
                }

                return smsModelList;
            }
            return list;
        } catch (Exception e) {
            Logger.error("searchGroupTextMessage:" + e.getMessage());
        }
        return null;
    }
}
