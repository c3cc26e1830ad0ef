/*
 * Reads and deletes chat session rows through a greenDAO SessionInfoDao. Each row's primary key
 * joins an id and a numeric message type with a pipe. Every lookup first tries a primary-key load
 * with that key and, on a miss, falls back to a query on the UserId and MsgType columns limited to
 * one row. The clear methods reuse those lookups and delete whatever row they return, so they
 * match exactly the rows the lookups can find. Errors are logged and turned into null or a no-op
 * rather than thrown.
 */
package com.raldetia.mosantim.local.utils;

import android.text.TextUtils;

import com.raldetia.log.Logger;
import com.raldetia.mosantim.bean.greenDao.SessionInfo;
import com.raldetia.mosantim.local.dbdao.SessionInfoDao;
import com.raldetia.mosantim.manager.AccountManager;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class SessionInfoDaoUtils extends BaseDaoUtil<SessionInfo, String> {
    private static volatile SessionInfoDaoUtils baseDaoUtil;


    /**
     * Lazy singleton with double-checked locking. An instance whose queryDao is still null is
     * returned but not cached, so the next call builds a fresh one and tries again to find the
     * DAO.
     */
    public static SessionInfoDaoUtils getInstance() {
        if (baseDaoUtil == null) {
            synchronized (SessionInfoDaoUtils.class) {
                if (baseDaoUtil == null) {
                    SessionInfoDaoUtils instance = new SessionInfoDaoUtils();
                    if (instance.queryDao == null) return instance;
                    baseDaoUtil = instance;
                }
            }
        }
        return baseDaoUtil;
    }

    /**
     * Drops the cached instance so the next getInstance builds a new one against whatever
     * daoSession is current then.
     */
    public static void clearDaoUtils() {
        baseDaoUtil = null;
    }

    @Override
    protected void initDao() {
        // With no daoSession the cached singleton is cleared too, and queryDao stays null, so
        // getInstance will not cache this instance.
        if (daoSession != null)
            queryDao = daoSession.findDao(SessionInfoDao.class);
        else {
            baseDaoUtil = null;
        }
    }

    /**
     * Empties greenDAO's identity scope for SessionInfo, so later loads read rows from the
     * database instead of reusing entity objects held in memory.
     */
    private void clearSessionInfo() {
        if (daoSession != null) {
            daoSession.clearIdentityScope(SessionInfoDao.class);
        }
    }

    /**
     * Returns every session whose UserId is neither the current account's id nor "0". A null
     * result, not an empty list, means the DAO is missing or the query failed.
     */
    public List<SessionInfo> querySessionInfoList() {
        if (queryDao == null) {
            return null;
        }
        try {
            QueryBuilder<SessionInfo> queryBuilder = queryDao.queryBuilder();
            queryBuilder.where(SessionInfoDao.Properties.UserId.notEq(AccountManager.getInstance().getUserId()));
            queryBuilder.where(SessionInfoDao.Properties.UserId.notEq("0"));

            // greenDAO queries are tied to a thread, and forCurrentThread returns the query
            // instance for the calling thread.
            return queryBuilder.build().forCurrentThread().list();
        } catch (Exception e) {
            Logger.error("querySessionInfoList :" + e.getMessage());
            return null;
        }

    }

    public SessionInfo querySessionInfoByUserId(String userId) {
        // An empty id or "0" never has a session here, which matches the "0" exclusion in
        // querySessionInfoList.
        if (TextUtils.isEmpty(userId) || userId.equals("0")) {
            return null;
        }

        try {

            // Fast path: a primary-key load with key userId|1, e.g. "42|1". A miss falls through
            // to the column query, which matches on the UserId and MsgType columns instead of the
            // key.
            SessionInfo sessionInfo = load(userId, 1);
            if (sessionInfo != null) {
                return sessionInfo;
            }

            QueryBuilder<SessionInfo> queryBuilder = queryDao.queryBuilder();
            queryBuilder.where(SessionInfoDao.Properties.UserId.eq(userId)
                    , SessionInfoDao.Properties.MsgType.eq(1));
            queryBuilder.limit(1);

            List<SessionInfo> list = queryBuilder.build().forCurrentThread().list();
            if (null != list && list.size() > 0) {
                return list.get(0);
            }
        } catch (Exception e) {
            Logger.error("querySessionInfoByUserId :" + e.getMessage());
            return null;
        }

        return null;
    }

    public SessionInfo queryGroupSessionByGroupId(String groupId) {
        if (TextUtils.isEmpty(groupId)) {
            return null;
        }
        try {

            SessionInfo sessionInfo = load(groupId, 5);
            if (sessionInfo != null) {
                return sessionInfo;
            }

            QueryBuilder<SessionInfo> queryBuilder = queryDao.queryBuilder();
            queryBuilder.where(SessionInfoDao.Properties.UserId.eq(groupId)
                    , SessionInfoDao.Properties.MsgType.eq(5));
            queryBuilder.limit(1);

            List<SessionInfo> list = queryBuilder.build().forCurrentThread().list();
            if (null != list && list.size() > 0) {
                return list.get(0);
            }
        } catch (Exception e) {
            Logger.error("queryGroupSessionByGroupId :" + e.getMessage());
            return null;
        }

        return null;
    }

    public SessionInfo queryChannelSessionByChannelId(String channelId) {
        if (TextUtils.isEmpty(channelId)) {
            return null;
        }
        try {

            SessionInfo sessionInfo = load(channelId, 9);
            if (sessionInfo != null) {
                return sessionInfo;
            }

            QueryBuilder<SessionInfo> queryBuilder = queryDao.queryBuilder();
            queryBuilder.where(SessionInfoDao.Properties.UserId.eq(channelId)
                    , SessionInfoDao.Properties.MsgType.eq(9));
            queryBuilder.limit(1);

            List<SessionInfo> list = queryBuilder.build().forCurrentThread().list();
            if (null != list && list.size() > 0) {
                return list.get(0);
            }
        } catch (Exception e) {
            Logger.error("queryChannelSessionByChannelId :" + e.getMessage());
            return null;
        }
        return null;
    }

    /**
     * Any failure here, including a null queryDao, is logged and read as a miss. The caller then
     * reaches its own query, whose catch returns null.
     */
    private SessionInfo load(String userId, int msgType) {
        try {
            return queryDao.load(getKey(userId, msgType));
        } catch (Exception e) {
            Logger.error("load :" + e.getMessage());
            return null;
        }
    }

    /**
     * Builds the composite primary key from the id, a pipe and the type, so "9" with type 5
     * becomes "9|5". This is the same shape as the UndisturbManager keys.
     */
    private String getKey(String userId, int msgType) {
        return userId + "|" + msgType;
    }


    /**
     * insertOrReplace overwrites any row with the same primary key, so one call covers both the
     * insert case and the update case.
     */
    public void insertOrUpdateSession(SessionInfo sessionInfo) {

        try {
            queryDao.insertOrReplace(sessionInfo);
        } catch (Exception e) {
            Logger.error("insertOrUpdateSession :" + e.getMessage());
        }

    }

    /**
     * Finds the row with the same rules as querySessionInfoByUserId, so an id of "0" deletes
     * nothing.
     */
    public void clearUserSession(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return;
        }

        try {
            SessionInfo sessionInfo = querySessionInfoByUserId(userId);
            if (null != sessionInfo) {
                queryDao.delete(sessionInfo);
            }
        } catch (Exception e) {
            Logger.error("clearUserSession :" + e.getMessage());
        }
    }

    /**
     * Deletes the row that queryGroupSessionByGroupId returns, if there is one; failures are only
     * logged.
     */
    public void clearGroupSession(String groupId) {
        if (TextUtils.isEmpty(groupId)) {
            return;
        }

        try {
            SessionInfo sessionInfo = queryGroupSessionByGroupId(groupId);
            if (null != sessionInfo) {
                queryDao.delete(sessionInfo);
            }
        } catch (Exception e) {
            Logger.error("clearGroupSession :" + e.getMessage());
        }
    }

    /**
     * Deletes the row that queryChannelSessionByChannelId returns, if there is one; failures are
     * only logged.
     */
    public void clearChannelSession(String channelId) {
        if (TextUtils.isEmpty(channelId)) {
            return;
        }

        try {
            SessionInfo sessionInfo = queryChannelSessionByChannelId(channelId);
            if (null != sessionInfo) {
                queryDao.delete(sessionInfo);
            }
        } catch (Exception e) {
            Logger.error("clearChannelSession :" + e.getMessage());
        }
    }

}
