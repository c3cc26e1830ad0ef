/*
 * Keeps the IM database state in static fields around one singleton. init stores a weak reference
 * to the context. On the first call only, it creates the instance, registers GroupKeyDao and
 * DecFailMsgDao, and adds the instance to the DatabaseFacade as open and upgrade listener.
 * openDatabase hands the context, name and password to the facade. onOpen then caches the facade's
 * DaoSession, and onRealease drops it. getDao serves DAOs from that session, so init must run
 * before openDatabase.
 */
package com.raldetia.im.db;

import android.content.Context;

import com.raldetia.db.DaoSession;
import com.raldetia.db.DatabaseOpenListener;
import com.raldetia.db.DatabaseUpgradeListener;
import com.raldetia.db.DatabaseFacade;
import com.raldetia.im.sdk.dao.DecFailMsgDao;
import com.raldetia.im.sdk.dao.GroupKeyDao;
import com.raldetia.log.Logger;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;

public class ImDbManager implements DatabaseOpenListener, DatabaseUpgradeListener {

    private static WeakReference<Context> contextRef;
    private static ImDbManager instance;
    private static DaoSession session;
    private static DatabaseFacade facade = new DatabaseFacade();
    /**
     * The facade reads this list through getRegisterDaoClasses.
     */
    private static List<Class<? extends AbstractDao<?, ?>>> registeredDaos = new CopyOnWriteArrayList<Class<? extends AbstractDao<?, ?>>>();

    private static String userId;

    private static String account;

    public static void registerComponents() {
        registerDao(GroupKeyDao.class);
        registerDao(DecFailMsgDao.class);
        // instance is already set here because init calls this right after creating it.
        facade.addOpenListener(instance);
        facade.addUpgradeListener(instance);
    }


    //初始化工作
    public static void init(Context context) {
        // Every init call replaces the stored context, even after the singleton exists.
        contextRef = new WeakReference<>(context);
        if (instance == null) {
            synchronized (ImDbManager.class) {
                if (instance == null) {
                    instance = new ImDbManager();
                    registerComponents();
                }
            }
        }
    }

    public static void openDatabase(String dbName, String dbPassword) {
        facade.init(contextRef.get(), dbName, dbPassword);
    }

    public static void setCredentials(String userId, String account) {
        ImDbManager.userId = userId;
        ImDbManager.account = account;
    }

    @Override
    public void onBehindUpgrade(Database db, int oldVersion, int newVersion) {

    }

    @Override
    public void onPreUpgrade(Database db, int oldVersion, int newVersion) {

    }

    @Override
    public void onOpen() {
        try {
            ensureSession();
        } catch (Exception e) {
            // On failure, session stays null and getDao tries to fetch it again.
            e.printStackTrace();
        }
    }

    @Override
    public void onRealease() {
        // The next getDao call fetches a new session from the facade.
        session = null;
    }

    @Override
    public List<Class<? extends AbstractDao<?, ?>>> getRegisterDaoClasses() {
        return registeredDaos;
    }

    private static void ensureSession() {
        if (session == null) {
            session = facade.getSession();
        }
    }

    private static void registerDao(Class<? extends AbstractDao<?, ?>> daoClass) {
        Logger.error("注册数据表：" + daoClass.getName());
        registeredDaos.add(daoClass);
    }

    /**
     * 根据dao的class获取dao对象！
     *
     * @param paramClass
     * @return
     */
    public <T extends AbstractDao<?, ?>> T getDao(Class<T> paramClass) {
        ensureSession();
        if (session == null) {
            // Callers must handle null when no session could be obtained.
            return null;
        }
        return session.findDao(paramClass);
    }

    public static void logRelease(String tag) {
        Logger.error("IMDBManager release tag->" + tag);
    }

    public static ImDbManager getInstance() {
        return instance;
    }
}
