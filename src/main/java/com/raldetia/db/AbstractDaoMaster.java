/*
 * Holds a database handle, a schema version and a thread-safe map from DAO class to its DaoConfig.
 * Subclasses fill the map through registerDaoConfig, and sessions look configs up there.
 */
package com.raldetia.db;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

public abstract class AbstractDaoMaster {
    protected final Database database;
    protected final int schemaVersion;
    /**
     * Key为Dao的Class，Value为该Dao的DaoConfig
     */
    protected final Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigs;

    public AbstractDaoMaster(Database database, int schemaVersion) {
        this.database = database;
        this.schemaVersion = schemaVersion;
        daoConfigs = new ConcurrentHashMap<>();
    }

    /**
     * Builds a new DaoConfig from the shared database on each call, so registering a class again
     * replaces its earlier config.
     */
    protected void registerDaoConfig(Class<? extends AbstractDao<?, ?>> daoClass) {
        DaoConfig daoConfig = new DaoConfig(database, daoClass);
        this.daoConfigs.put(daoClass, daoConfig);
    }

}
