/*
 * Wraps the greenDAO MessageInfo DAO in a lazily cached singleton and offers chat-message lookups,
 * paged listings, text search, inserts and deletes. Most conversation queries match rows where the
 * given user and the current account's user id from AccountManager are sender and receiver in
 * either direction. Ordered queries sort by SortTime and then msgTime, newest first unless a flag
 * asks otherwise. Nearly every method catches exceptions, logs or prints them and returns null,
 * false, 0 or nothing, so callers must handle null lists. insertOrUpdateMessageInfoListThrowCause
 * is the one method that lets a failure reach the caller.
 */
package com.raldetia.mosantim.local.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.raldetia.im.common.message.expand.IMContentType;
import com.raldetia.im.common.message.expand.IMTextMsgBody;
import com.raldetia.log.Logger;
import com.raldetia.mosantim.bean.CleanCache;
import com.raldetia.mosantim.bean.greenDao.MessageInfo;
import com.raldetia.mosantim.local.dbdao.MessageInfoDao;
import com.raldetia.mosantim.manager.AccountManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class MessageInfoDaoUtils extends BaseDaoUtil<MessageInfo, String> {
    /**
     * Cached singleton, volatile so the double-checked read in getInstance sees a fully built
     * instance.
     */
    private static volatile MessageInfoDaoUtils baseDaoUtil = null;

    /**
     * Double-checked locking: the unsynchronized null test keeps the common path lock-free, and
     * the second test inside the lock stops two threads from both caching a new instance.
     */
    public static MessageInfoDaoUtils getInstance() {
        if (baseDaoUtil == null) {
            synchronized (MessageInfoDaoUtils.class) {
                if (baseDaoUtil == null) {
                    MessageInfoDaoUtils instance = new MessageInfoDaoUtils();
                    // When construction leaves queryDao null, the instance is handed back without
                    // caching it, so a later call tries again.
                    if (instance.queryDao == null) return instance;
                    baseDaoUtil = instance;
                }
            }
        }
        return baseDaoUtil;
    }

    /**
     * Drops the cached instance so the next getInstance call constructs a fresh one.
     */
    public static void clearDaoUtils() {
        baseDaoUtil = null;
    }

    @Override
    protected void initDao() {
        // With no session there is nothing to query, so the static cache is cleared and stays
        // empty.
        if (daoSession != null) {
            queryDao = daoSession.findDao(MessageInfoDao.class);
        } else {
            baseDaoUtil = null;
        }
    }

    public MessageInfo queryMessageInfoByMsgId(String msgId) {
        try {
            // Loads by primary key; a missing row and a failure both give null, since the
            // exception is only printed.
            return queryDao.load(msgId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public long queryMessageCount() {
        try {
            // Counts every stored message; a failure also yields 0, so 0 does not prove the table
            // is empty.
            return queryDao.queryBuilder().count();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public boolean isContainsMessage(String msgId) {
        boolean isContains;
        try {
            QueryBuilder<MessageInfo> queryBuilder = queryDao.queryBuilder();
            queryBuilder.where(MessageInfoDao.Properties.MsgId.eq(msgId));
            // Only existence matters, so the query stops at the first match; any exception reads
            // as not found.
            queryBuilder.limit(1);
            isContains = !queryBuilder.list().isEmpty();
        } catch (Exception e) {
            Logger.error("isContainsMessage:" + e.getMessage());
            return false;
        }
        return isContains;
    }

    public List<MessageInfo> queryMessageInfoByMsgIdList(List<String> msgIds) {
        // Null or empty input gives null, while ids with no row are skipped, so the result follows
        // input order and can be shorter: ["a","b"] with only "a" stored gives [a].
        if (msgIds == null || msgIds.isEmpty()) return null;
        try {
            List<MessageInfo> messageInfoList = new ArrayList<>();
            for (String msgId : msgIds) {
                MessageInfo message = queryMessageInfoByMsgId(msgId);
                if (message != null) {
                    messageInfoList.add(message);
                }
            }
            return messageInfoList;
        } catch (Exception e) {
            Logger.error("queryMessageInfoByMsgIdList:" + e.getMessage());
        }
        return null;
    }

    public List<MessageInfo> queryMessageInfoByUserId(String userId, int offset, int pageSize) {
        // Negative offset or non-positive page size returns null rather than an empty list.
        if (offset < 0 || pageSize <= 0) return null;
        try {
            // The self-message filter uses a raw SQL condition because it compares two columns;
            // eq() would compare FromId against a literal value.
            QueryBuilder<MessageInfo> queryBuilder = queryDao.queryBuilder();
            //过滤自己发自己
            queryBuilder.where(new WhereCondition.StringCondition(MessageInfoDao.Properties.FromId.columnName + " != " + MessageInfoDao.Properties.ToId.columnName));
            // An empty userId skips the conversation filter, so the page spans all conversations,
            // still without self-sent rows.
            if (!TextUtils.isEmpty(userId)) {
                // Matches both directions: (FromId = userId AND ToId = me) OR (ToId = userId AND
                // FromId = me).
                queryBuilder.whereOr(
                        queryBuilder.and(MessageInfoDao.Properties.FromId.eq(userId),
                                MessageInfoDao.Properties.ToId.eq(AccountManager.getInstance().getUserId())),
                        queryBuilder.and(MessageInfoDao.Properties.ToId.eq(userId),
                                MessageInfoDao.Properties.FromId.eq(AccountManager.getInstance().getUserId())));
            }
            // SortTime orders first; msgTime only breaks ties between equal SortTime values.
            queryBuilder.orderDesc(MessageInfoDao.Properties.SortTime);
            queryBuilder.orderDesc(MessageInfoDao.Properties.msgTime);
            queryBuilder.limit(pageSize);
            // offset 20 with pageSize 20 returns the 21st through 40th newest rows.
            queryBuilder.offset(offset);
            // greenDAO queries are bound to the thread that built them; forCurrentThread gives an
            // instance usable on the calling thread.
            return queryBuilder.build().forCurrentThread().list();
        } catch (Exception e) {
            Logger.error("queryMessageInfoByUserId:" + e.getMessage());
        }
        return null;
    }

    /**
     * Same paging as queryMessageInfoByUserId but across every stored message with no filter.
     */
    public List<MessageInfo> queryMessageInfoList(int offset, int pageSize) {
        if (offset < 0 || pageSize <= 0) return null;
        try {
            QueryBuilder<MessageInfo> queryBuilder = queryDao.queryBuilder();
            queryBuilder.orderDesc(MessageInfoDao.Properties.SortTime);
            queryBuilder.orderDesc(MessageInfoDao.Properties.msgTime);
            queryBuilder.limit(pageSize);
            queryBuilder.offset(offset);
            return queryBuilder.build().forCurrentThread().list();
        } catch (Exception e) {
            Logger.error("queryMessageInfoList:" + e.getMessage());
        }
        return null;
    }

    public List<MessageInfo> querySendingList() {
        // Only the first 100 sending messages are returned; any beyond that are not seen by this
        // call.
        return queryListByStatus(MessageInfo.SendStatus.STATUS_SENDING, 0, 100);
    }

    public List<MessageInfo> queryListByStatus(int status, int offset, int pageSize) {
        if (offset < 0 || pageSize <= 0) return null;
        try {
            QueryBuilder<MessageInfo> queryBuilder = queryDao.queryBuilder();
            // The where conditions are ANDed: given status, sent by the current user, and content
            // type neither NOTIFY nor RTCCALL.
            queryBuilder.where(MessageInfoDao.Properties.SendStatus.eq(status));
            queryBuilder.where(MessageInfoDao.Properties.FromId.eq(AccountManager.getInstance().getUserId()));
            queryBuilder.where(MessageInfoDao.Properties.ContentType.notEq(IMContentType.NOTIFY));
            queryBuilder.where(MessageInfoDao.Properties.ContentType.notEq(IMContentType.RTCCALL));
            queryBuilder.orderDesc(MessageInfoDao.Properties.SortTime);
            queryBuilder.orderDesc(MessageInfoDao.Properties.msgTime);
            queryBuilder.limit(pageSize);
            queryBuilder.offset(offset);
            return queryBuilder.build().forCurrentThread().list();
        } catch (Exception e) {
            Logger.error("queryListByStatus:" + e.getMessage());
        }
        return null;
    }

    /**
     * Returns the whole conversation unpaged and without ORDER BY, so row order is whatever the
     * database yields.
     */
    public List<MessageInfo> queryAllMessageInfoByUserId(String userId) {
        try {
            QueryBuilder<MessageInfo> queryBuilder = queryDao.queryBuilder();
            queryBuilder.where(MessageInfoDao.Properties.FromId.notEq(MessageInfoDao.Properties.ToId));
            queryBuilder.whereOr(
                    queryBuilder.and(MessageInfoDao.Properties.FromId.eq(userId),
                            MessageInfoDao.Properties.ToId.eq(AccountManager.getInstance().getUserId())),
                    queryBuilder.and(MessageInfoDao.Properties.ToId.eq(userId),
                    MessageInfoDao.Properties.FromId.eq(AccountManager.getInstance().getUserId())));
            return queryBuilder.build().forCurrentThread().list();
        } catch (Exception e) {
            Logger.error("queryAllMessageInfoByUserId:" + e.getMessage());
        }
        return null;
    }

    /**
     * Concatenates each CleanCache's conversation, keyed by getCleanId; null or empty input gives
     * null.
     */
    public List<MessageInfo> queryMessageInfoByUserIdsIgnoreHide(CleanCache... cleanCaches) {
        if (cleanCaches == null || cleanCaches.length == 0) return null;
        try {
            List<MessageInfo> cleanMessageInfoList = new ArrayList<>();
            for (CleanCache cleanCache : cleanCaches) {
                // If any per-id lookup returns null, addAll throws and the catch below turns the
                // whole result into null.
                cleanMessageInfoList.addAll(queryAllMessageInfoByUserId(cleanCache.getCleanId()));
            }
            return cleanMessageInfoList;
        } catch (Exception e) {
            Logger.error("queryMessageInfoByUserIdsIgnoreHide:" + e.getMessage());
        }
        return null;
    }

    public boolean insertOrUpdateMessageInfo(MessageInfo chatMessage) {
        if (chatMessage == null) return false;
        try {
           // insertOrReplace returns the row id, and a positive id is taken as success.
           return queryDao.insertOrReplace(chatMessage) > 0;
        } catch (Exception e) {
            Logger.error("insertOrUpdateMessageInfo:" + e.getMessage());
        }
        return false;
    }

    public void insertOrUpdateMessageInfoList(List<MessageInfo> messageInfoList) {
        if (messageInfoList == null || messageInfoList.isEmpty()) return;
        try {
            // All rows are written in one transaction; a failure is logged and swallowed.
            queryDao.insertOrReplaceInTx(messageInfoList);
        } catch (Exception e) {
            Logger.error("insertOrUpdateMessageInfoList:" + e.getMessage());
        }
    }

    /**
     * Same as insertOrUpdateMessageInfoList, but a failure is thrown to the caller.
     */
    public void insertOrUpdateMessageInfoListThrowCause(List<MessageInfo> messageInfoList) {
        // An empty or null list is a no-op; the call below has no try, so database errors
        // propagate.
        if (messageInfoList == null || messageInfoList.isEmpty()) return;
        queryDao.insertOrReplaceInTx(messageInfoList);
    }

    /**
     * 删除指定用户的全部聊天记录
     * @param cleanCaches 用户条目信息
     */
    public void clearUserMessageHistory(CleanCache... cleanCaches) {
        if (cleanCaches == null || cleanCaches.length == 0) return;
        try {
            // Messages are collected first and then removed together in one transaction.
            List<MessageInfo> cleanMessageInfoList = queryMessageInfoByUserIdsIgnoreHide(cleanCaches);
            queryDao.deleteInTx(cleanMessageInfoList);
        } catch (Exception e) {
            Logger.error("removeList:" + e.getMessage());
        }
    }

    public void removeMessageById(String messageId) {
        // Logged at error level on every call, including calls with an empty id.
        Logger.error("删除消息，msgId:" + messageId);
        try {
            if (!TextUtils.isEmpty(messageId)) {
                // An empty id is skipped silently.
                queryDao.deleteByKey(messageId);
            }
        } catch (Exception e) {
            Logger.error("removeMessageById:" + e.getMessage());
        }
    }

    public void removeMessageByIdList(List<String> messageIdList) {
        // The id list is serialized for the log before the null check, so a null list logs as
        // "null".
        Logger.error("删除消息，msgIds:" + new Gson().toJson(messageIdList));
        if (messageIdList == null || messageIdList.isEmpty()) return;
        try {
            // All keys are deleted in one transaction.
            queryDao.deleteByKeyInTx(messageIdList);
        } catch (Exception e) {
            Logger.error("removeMessageByIdList:" + e.getMessage());
        }
    }


    /**
     * 查询所有的图片或视频消息
     * @param ascOrder 升序
     */
    public List<MessageInfo> queryAllImageOrVideoMessage(String otherUserId, boolean ascOrder) {
        // An empty partner id returns null without querying.
        if (TextUtils.isEmpty(otherUserId)) return null;
        try {
            QueryBuilder<MessageInfo> queryBuilder = queryDao.queryBuilder();
            // The two whereOr groups are ANDed: content is IMAGE or VIDEO, and the row belongs to
            // this conversation.
            queryBuilder.whereOr(MessageInfoDao.Properties.ContentType.eq(IMContentType.IMAGE),
                    MessageInfoDao.Properties.ContentType.eq(IMContentType.VIDEO));
            queryBuilder.whereOr(
                    queryBuilder.and(MessageInfoDao.Properties.FromId.eq(otherUserId),
                            MessageInfoDao.Properties.ToId.eq(AccountManager.getInstance().getUserId())),
                    queryBuilder.and(MessageInfoDao.Properties.ToId.eq(otherUserId),
                            MessageInfoDao.Properties.FromId.eq(AccountManager.getInstance().getUserId())));
            // ascOrder gives oldest first on both sort columns; otherwise newest first.
            if (ascOrder) {
                queryBuilder.orderAsc(MessageInfoDao.Properties.SortTime);
                queryBuilder.orderAsc(MessageInfoDao.Properties.msgTime);
            } else {
                queryBuilder.orderDesc(MessageInfoDao.Properties.SortTime);
                queryBuilder.orderDesc(MessageInfoDao.Properties.msgTime);
            }
            return queryBuilder.list();
        } catch (Exception e) {
            Logger.error("queryAllImageOrVideoMessage:" + e.getMessage());
        }
        return null;
    }


    /**
     * all search
     * @param searchContent search key word
     */
    public List<MessageInfo> searchTextMessage(String searchContent) {
        // An empty keyword returns null rather than matching everything.
        if (TextUtils.isEmpty(searchContent)) return null;
        try {
            QueryBuilder<MessageInfo> queryBuilder = queryDao.queryBuilder();
            // SQL prefilter: the stored body must start with {"message":" in either quote style
            // and contain the keyword somewhere after that prefix.
            queryBuilder.where(MessageInfoDao.Properties.ContentType.eq(IMContentType.TXT),
                    queryBuilder.or(MessageInfoDao.Properties.MessageBody.like("{\"message\":\"%" + searchContent + "%"),
                            MessageInfoDao.Properties.MessageBody.like("{'message':'%" + searchContent + "%")));
            queryBuilder.orderDesc(MessageInfoDao.Properties.SortTime);
            queryBuilder.orderDesc(MessageInfoDao.Properties.msgTime);
            // The LIKE can match the keyword in any later JSON field, so rows are checked again
            // against the decoded text. Searching "ab" lets {"message":"xyz","extra":"ab"} through
            // SQL, but the loop below drops it.
            List<MessageInfo> messageInfoList = queryBuilder.list();
            if (messageInfoList == null) return null;
            List<MessageInfo> resultList = new ArrayList<>();
            for (MessageInfo messageInfo : messageInfoList) {
                // Repeats the TXT check so the cast to IMTextMsgBody only runs on text messages.
                if (messageInfo.getContentType() == IMContentType.TXT) {
                    IMTextMsgBody chatMsgText = (IMTextMsgBody) messageInfo.getMsgBody();
                    // Both sides are lowercased, so matching ignores case; a null content never
                    // matches.
                    if (chatMsgText.getContent() != null && chatMsgText.getContent().toLowerCase().contains(searchContent.toLowerCase())) {
                        resultList.add(messageInfo);
                    }
                }
            }
            return resultList;
        } catch (Exception e) {
            Logger.error("searchTextMessage:" + e.getMessage());
        }
        return null;
    }

    /**
     * 单聊内搜索
     * @param searchContent search key word
     */
    public List<MessageInfo> searchTextMessage(String otherUserId, String searchContent) {
        // Same as the global search, limited to one conversation; either empty argument returns
        // null.
        if (TextUtils.isEmpty(searchContent) || TextUtils.isEmpty(otherUserId)) return null;
        try {
            QueryBuilder<MessageInfo> queryBuilder = queryDao.queryBuilder();
            // This conversation filter is ANDed with the text filter added next.
            queryBuilder.whereOr(
                    queryBuilder.and(MessageInfoDao.Properties.FromId.eq(otherUserId),
                            MessageInfoDao.Properties.ToId.eq(AccountManager.getInstance().getUserId())),
                    queryBuilder.and(MessageInfoDao.Properties.ToId.eq(otherUserId),
                            MessageInfoDao.Properties.FromId.eq(AccountManager.getInstance().getUserId())));
            queryBuilder.where(MessageInfoDao.Properties.ContentType.eq(IMContentType.TXT),
                    queryBuilder.or(MessageInfoDao.Properties.MessageBody.like("{\"message\":\"%" + searchContent + "%"),
                            MessageInfoDao.Properties.MessageBody.like("{'message':'%" + searchContent + "%")));
            queryBuilder.orderDesc(MessageInfoDao.Properties.SortTime);
            queryBuilder.orderDesc(MessageInfoDao.Properties.msgTime);
            List<MessageInfo> messageInfoList = queryBuilder.list();
            if (messageInfoList == null) return null;
            List<MessageInfo> resultList = new ArrayList<>();
            // Same decoded-text recheck as the global search.
            for (MessageInfo messageInfo : messageInfoList) {
                if (messageInfo.getContentType() == IMContentType.TXT) {
                    IMTextMsgBody chatMsgText = (IMTextMsgBody) messageInfo.getMsgBody();
                    if (chatMsgText.getContent() != null && chatMsgText.getContent().toLowerCase().contains(searchContent.toLowerCase())) {
                        resultList.add(messageInfo);
                    }
                }
            }
            return resultList;
        } catch (Exception e) {
            Logger.error("searchTextMessage:" + e.getMessage());
        }
        return null;
    }

    /**
     * 查询单条聊天列表中最后的条目数据
     * @param userId 用户id
     */
    public MessageInfo queryLastMessageByUserId(String userId) {
        // An empty userId returns null.
        if (TextUtils.isEmpty(userId)) return null;
        try {
            QueryBuilder<MessageInfo> queryBuilder = queryDao.queryBuilder();
            queryBuilder.orderDesc(MessageInfoDao.Properties.SortTime);
            queryBuilder.orderDesc(MessageInfoDao.Properties.msgTime);
            queryBuilder.whereOr(
                    queryBuilder.and(MessageInfoDao.Properties.FromId.eq(userId),
                            MessageInfoDao.Properties.ToId.eq(AccountManager.getInstance().getUserId())),
                    queryBuilder.and(MessageInfoDao.Properties.ToId.eq(userId),
                            MessageInfoDao.Properties.FromId.eq(AccountManager.getInstance().getUserId())));
            // limit(1) returns the newest row by SortTime then msgTime, keeps unique() from seeing
            // more than one row, and gives null for an empty conversation.
            queryBuilder.limit(1);
            return queryBuilder.unique();
        } catch (Exception e) {
            Logger.error("queryLastMessageByUserId:" + e.getMessage());
        }
        return null;
    }

}
