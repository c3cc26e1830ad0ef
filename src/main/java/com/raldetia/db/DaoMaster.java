/*
 * Registers DAO classes on demand and hands out sessions with a session-scoped identity cache. The
 * static helpers create or drop tables by reflection: for each DAO class they call every declared
 * method that carries a marker annotation, passing the database and a flag. OpenHelper does
 * nothing on create.
 */
package com.raldetia.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.raldetia.db.annotation.Asynchronous;
import com.raldetia.db.annotation.Transactional;
import com.raldetia.log.Logger;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoMaster extends AbstractDaoMaster {
    public DaoMaster(int schemaVersion, Database database) {
        super(database, schemaVersion);
    }

    public void registerDaoClass(Class<? extends AbstractDao<?, ?>> daoClass) {
        registerDaoConfig(daoClass);
    }

    /**
     * Returns the live map, not a copy, so callers see later registrations and can change it.
     */
    public Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> getDaoConfigMap(){
        return this.daoConfigs;
    }

    /**
     * Each call returns a new session with its own DAO cache, sharing this master's database and
     * config map.
     */
    public DaoSession newSession() {
        return new DaoSession(database, IdentityScopeType.Session, this);
    }


    /**
     * Creates underlying database table using DAOs.
     */
    public static void createAllTables(Database db, List<Class<? extends AbstractDao<?, ?>>> classes,
                                       boolean ifNotExists) {
        if (classes == null) {
            return;
        }
        // A failure in one class is logged and the loop moves on to the next class. Marked methods
        // of that class after the failing one are skipped.
        for (Class clazz : classes) {
            Method[] methods = clazz.getDeclaredMethods();
            try {
                for (Method method : methods) {
                    Transactional glDao = method.getAnnotation(Transactional.class);
                    if (glDao != null) {
                        // The marked method must take (Database, boolean). The receiver passed is
                        // a Class object, so this only works for static methods, where the
                        // receiver is ignored.
                        method.invoke(clazz.getClass(), db, ifNotExists);
                        Logger.error(clazz.getName() + "数据表创建成功!");
                    }
                }
            } catch (Exception e) {
                Logger.error(clazz.getName() + "数据表创建失败:" + e.getMessage());
            }
        }
    }

    /**
     * Drops underlying database table using DAOs.
     */
    public static void dropAllTables(Database db,  List<Class<? extends AbstractDao<?, ?>>> classes,
                                     boolean ifExists) {
        if (classes == null) {
            return;
        }
        for (Class clazz : classes) {
            Method[] methods = clazz.getDeclaredMethods();
            try {
                for (Method method : methods) {
                    // Same pattern as table creation, but it looks for the Asynchronous annotation
                    // and passes ifExists.
                    Asynchronous glDao = method.getAnnotation(Asynchronous.class);
                    if (glDao != null) {
                        method.invoke(clazz.getClass(), db, ifExists);
                        Logger.error(clazz.getName() + "数据表删除成功!");
                    }
                }
            } catch (Exception e) {
                Logger.error(clazz.getName() + "数据表删除失败:" + e.getMessage());
            }
        }
    }

    public abstract static class OpenHelper extends DatabaseOpenHelper {
        /**
         * The superclass takes factory before version, so the two arguments swap places when
         * passed on.
         */
        public OpenHelper(Context context, String name, int version, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, version);
        }

        @Override
        public void onCreate(Database db) {
        }
    }

}
