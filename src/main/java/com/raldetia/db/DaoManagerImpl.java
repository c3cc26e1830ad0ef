/*
 * Keeps one shared instance that init registers with the database layer as both open listener and
 * upgrade listener, plus a static list of DAO classes. registerDao appends to that list, and
 * DbOpenHelper reads the same list when tables are created or migrated, so classes must be
 * registered before that happens.
 */
package com.raldetia.db;

import android.content.Context;

import com.raldetia.log.Logger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;

public class DaoManagerImpl implements DatabaseOpenListener, DatabaseUpgradeListener {

    private static WeakReference<Context> contextRef;

    private static DaoManagerImpl INSTANCE = new DaoManagerImpl();

    private static DaoProvider daoProvider = new DaoProvider();

    public static DaoManagerImpl getInstance(){
        return INSTANCE;
    }

    public static void init(Context context) {

        // Only a weak reference is kept here; the provider gets the context read back at once,
        // while the caller still holds it strongly.
        contextRef = new WeakReference<>(context);

        daoProvider.initContext(contextRef.get());

        daoProvider.registerListener(INSTANCE);
        daoProvider.registerUpgradeListener(INSTANCE);
    }

    public DaoSession getDaoSession() {
        return daoProvider.getDaoSession();
    }

    @Override
    public void onOpen() {

    }

    @Override
    public void onRealease() {

    }


    private static List<Class<? extends AbstractDao<?, ?>>> daoClasses = new ArrayList<>();

    @Override
    public List<Class<? extends AbstractDao<?, ?>>> getRegisterDaoClasses() {

        // Returns the live list, not a copy, so later registerDao calls show up in it.
        return daoClasses;
    }


    public static void registerDao(Class<? extends AbstractDao<?, ?>> daoClazz) {
        Logger.error("注册数据表："+daoClazz.getName());
        daoClasses.add(daoClazz);
    }

    @Override
    public void onBehindUpgrade(Database db, int oldVersion, int newVersion) {

    }

    @Override
    public void onPreUpgrade(Database db, int oldVersion, int newVersion) {

    }
}
