/*
 * Base for the entity helpers here, taking their DaoSession from DBManager's shared instance.
 */
package com.raldetia.mosantim.local.utils;

import com.raldetia.db.AbstractEntityManager;
import com.raldetia.db.DaoSession;
import com.raldetia.mosantim.local.DBManager;

public abstract class BaseDaoUtil<T,K> extends AbstractEntityManager<T,K> {

    @Override
    protected DaoSession initDaoSession() {
        return DBManager.getInstance().getDaoSession();
    }
}
