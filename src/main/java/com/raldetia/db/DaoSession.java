/*
 * Builds DAOs lazily. findDao registers the class with the master, clones the config so this
 * session has its own identity scope, constructs the DAO reflectively and caches it.
 * clearIdentityScope later empties that cloned config's cache.
 */
package com.raldetia.db;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.raldetia.log.Logger;

public class DaoSession extends AbstractDaoSession {
    /**
     * Static, so this one lock is shared by every session and serializes DAO creation across
     * sessions, which all write to their master's config map.
     */
    private static final Object lock = new Object();
    private DaoMaster daoMaster;
    private IdentityScopeType identityScopeType;

    Map<Class<? extends AbstractDao<?, ?>>, AbstractDao> daoCache
            = new ConcurrentHashMap<Class<? extends AbstractDao<?, ?>>, AbstractDao>();
    Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigs
            = new ConcurrentHashMap<Class<? extends AbstractDao<?, ?>>, DaoConfig>();

    public DaoSession(Database db, IdentityScopeType type, DaoMaster daoMaster) {
        super(db);
        this.daoMaster = daoMaster;
        this.identityScopeType = type;
    }

    // 线程安全，可以一直持有
    @SuppressWarnings("unchecked")
    public synchronized <T extends AbstractDao<?, ?>> T findDao(Class<T> clazz) {
        // On a cache miss the class is registered again, replacing the master's config for it. On
        // failure nothing is cached, so the method returns null and the next call tries again.
        if (daoCache.get(clazz) == null) {
            synchronized (lock) {
                daoMaster.registerDaoClass(clazz);
                Logger.error("注册DaoClass->" + clazz.getName());
                try {
                    DaoConfig config = (DaoConfig) daoMaster.getDaoConfigMap().get(clazz);
                    config = config.clone();
                    daoConfigs.put(clazz, config);
                    config.initIdentityScope(identityScopeType);
                    // The DAO class must be a BaseDao with a public (DaoConfig,
                    // AbstractDaoSession) constructor; otherwise the lookup or cast throws into
                    // the catch.
                    BaseDao dao = (BaseDao) clazz.getConstructor(DaoConfig.class, AbstractDaoSession.class).newInstance(config, this);
                    daoCache.put(clazz, dao);
                    registerDao(clazz, dao);
                } catch (Exception e) {
                    Logger.error(clazz.getName() + "数据表注册失败V1：" + e.toString());
                }
            }
        }
        return (T)daoCache.get(clazz);
    }

    // 清除指定Dao的标识作用域缓存
    public void clearIdentityScope(Class<? extends AbstractDao<?, ?>> clazz) {
        // Does nothing for a class not yet obtained through findDao in this session.
        DaoConfig config = daoConfigs.get(clazz);
        if (config != null)
            config.getIdentityScope().clear();
    }
}
