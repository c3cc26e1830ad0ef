/*
 * Base for entity managers. The constructor asks the subclass for a session and then for its DAO,
 * and the delete helpers go through that DAO, logging and swallowing any failure instead of
 * throwing.
 */
package com.raldetia.db;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;

import com.raldetia.log.Logger;

public abstract class AbstractEntityManager<T, K> {
    protected AbstractDao<T, K> queryDao;
    protected DaoSession daoSession;

    protected abstract void initDao();

    protected abstract DaoSession initDaoSession();

    /**
     * initDaoSession runs before initDao, so initDao can read daoSession to set queryDao. Both run
     * before subclass field initializers, so neither may rely on subclass instance fields.
     */
    public AbstractEntityManager() {
        daoSession = initDaoSession();
        initDao();
    }

    /**
     * Deletes the given entities in one transaction.
     */
    public void deleteEntityList(List<T> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        try {
            queryDao.deleteInTx(list);
        } catch (Exception e) {
            Logger.error("deleteEntityList error:" + e.toString());
        }
    }

    public void deleteEntity(T entity) {
        if (entity == null) {
            return;
        }
        try {
            queryDao.delete(entity);
        } catch (Exception e) {
            Logger.error("deleteEntity error:" + e.toString());
        }
    }
}
