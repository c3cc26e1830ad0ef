/*
 * Lazily created singleton that gives synchronized writes and environment-filtered reads over the
 * StatiUploadEntity greenDAO table. initDaoSession takes the session from DaoManagerImpl, and
 * initDao looks up the entity DAO in it. If no session is present, initDao drops the singleton
 * reference, so the next getInstance builds a new instance. The read methods catch every
 * exception, logging it and returning 0 or null.
 */
package com.raldetia.statistics.db;

import com.raldetia.db.AbstractEntityManager;
import com.raldetia.db.DaoManagerImpl;
import com.raldetia.db.DaoSession;
import com.raldetia.log.Logger;
import com.raldetia.statistics.bean.StatiUploadEntity;
import com.raldetia.statistics.db.dao.StatiUploadEntityDao;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;

public class StatiUploadEntityDaoUtils extends AbstractEntityManager<StatiUploadEntity, Long> {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile StatiUploadEntityDaoUtils baseDaoUtil;

    /**
     * 获取单例
     */
    public static StatiUploadEntityDaoUtils getInstance() {
        // The unlocked check keeps the common path free of locking; the second check inside the
        // lock stops two threads that both saw null from creating two instances.
        if (baseDaoUtil == null) {
            synchronized (StatiUploadEntityDaoUtils.class) {
                if (baseDaoUtil == null) {
                    baseDaoUtil = new StatiUploadEntityDaoUtils();
                }
            }
        }
        return baseDaoUtil;
    }

    /**
     * 清除单例
     */
    public static void clearDaoUtils() {
        // The next getInstance then builds a fresh instance, while callers that already hold the
        // old one keep using it.
        baseDaoUtil = null;
    }

    /**
     * 初始化DAO
     */
    @Override
    protected void initDao() {
        if (daoSession != null) {
            queryDao = daoSession.findDao(StatiUploadEntityDao.class);
        } else {
            baseDaoUtil = null;
        }
    }

    @Override
    protected DaoSession initDaoSession() {
        return DaoManagerImpl.getInstance().getDaoSession();
    }

    public AbstractDao<StatiUploadEntity, Long> getStatiUploadEntityDao() {
        return queryDao;
    }

    /**
     * 插入或者更新埋点数据
     */
    public synchronized void insertOrUpdateStatiUploadEntity(StatiUploadEntity entity) {
        if (entity == null) {
            return;
        }
        try {
            // insertOrReplace overwrites a row with the same primary key; errors are printed, not
            // rethrown.
            queryDao.insertOrReplace(entity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 表中插入或更新多条数据
     */
    public synchronized void insertOrUpdateList(List<StatiUploadEntity> datas) {
        if (datas == null || datas.isEmpty()) {
            return;
        }
        try {
            // Writes every row in one transaction.
            queryDao.insertOrReplaceInTx(datas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public int getUplodEntityCount(int environment) {
        try {
            QueryBuilder<StatiUploadEntity> builder = queryDao.queryBuilder();
            builder.where(StatiUploadEntityDao.Properties.Environment.eq(environment));
            long count = builder.count();
            // The long count is narrowed to int; any exception, a null queryDao included, yields
            // 0.
            return (int) count;
        } catch (Exception e) {
            Logger.error("getUplodEntityCount:" + e.getMessage());
            return 0;
        }
    }

    /**
     * 按环境查询记录，按LogId升序，最多取limitCount条
     */
    public List<StatiUploadEntity> queryStatiListLimitCount(int limitCount, int environment) {
        try {
            QueryBuilder<StatiUploadEntity> builder = queryDao.queryBuilder();
            builder.orderAsc(StatiUploadEntityDao.Properties.LogId);
            builder.where(StatiUploadEntityDao.Properties.Environment.eq(environment));
            builder.limit(limitCount);
            return builder.list();
        } catch (Exception e) {
            Logger.error("queryStatiListLimitCount:" + e.getMessage());
            // Callers get null rather than an empty list on failure, so they must check for null.
            return null;
        }
    }
}
