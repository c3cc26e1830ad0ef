/*
 * Process-wide holder for two encrypted greenDAO databases, one per user and one shared public
 * one. init records the current user and context. getUserSession or getPublicSession then opens
 * its database lazily on first use, caching helper, handle and master, and notifies open listeners
 * once per open. release closes only the user database, clears the user and marks the manager
 * closed until the next init. Register upgrade listeners before the first open, since the list is
 * handed to the helper when the helper is created.
 */
package com.raldetia.db;

import android.content.Context;
import android.text.TextUtils;

import com.raldetia.encrypt.EncryptLib;
import com.raldetia.encrypt.Md5Util;
import com.raldetia.json.SpHelper;
import com.raldetia.log.Logger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.database.Database;

public class DatabaseManager {
    private static DatabaseManager instance;
    private static String currentUserId;
    private static WeakReference<Context> appContext;
    /**
     * Set by release and cleared only by init. While it is set, getUserSession returns null.
     */
    private static boolean closed = false;
    private static boolean releaseInstanceOnClose = false;

    /**
     * Stays true until the first successful user open after startup or after a release, so open
     * listeners fire once per open, not on every session request.
     */
    private static boolean userOpenPending = true;
    private static boolean publicOpenPending = true;

    private DbOpenHelper userHelper;
    private Database userDb;
    private DaoMaster userDaoMaster;
    private DaoSession userSession;

    private DbOpenHelper publicHelper;
    private Database publicDb;
    private DaoMaster publicDaoMaster;
    private DaoSession publicSession;

    // 连接生命周期监听
    private static List<DatabaseOpenListener> userOpenListeners;
    private static List<DatabaseOpenListener> publicOpenListeners;

    // 数据库更新监听
    private static List<DatabaseUpgradeListener> userUpgradeListeners;
    private static List<DatabaseUpgradeListener> publicUpgradeListeners;


    static DatabaseManager getInstance() {
        if (instance == null) {
            synchronized (DatabaseManager.class) {
                if (instance == null) {
                    instance = new DatabaseManager();
                }
            }
        }

        return instance;
    }

    /**
     * True only between init and release, since release clears currentUserId.
     */
    public static boolean isInitialized() {
        return !TextUtils.isEmpty(currentUserId);
    }

    /**
     * Releases another user's database, then records the user and context and clears closed.
     * Nothing opens until getUserSession. The context is held weakly, so it must stay alive until
     * the first open.
     */
    public static void init(Context context, String userId, String key) {
        if (context == null
                || TextUtils.isEmpty(userId)
                || TextUtils.isEmpty(key)) {
            Logger.error("初始化数据有误, userId->" + userId + ",userKey为空->" + TextUtils.isEmpty(key));
            throw new IllegalArgumentException("初始化数据有误！");
        }
        Logger.error("进行数据库初始化，userId->" + userId);
        // Switching to another user closes the previous user's database first. A re-init with the
        // same user leaves an open database as it is.
        if (instance != null && currentUserId != null && !currentUserId.equals(userId)) {
            instance.release("init");
        }
        currentUserId = userId;
        appContext = new WeakReference<>(context);
        // Clearing closed after a release lets getUserSession open again. For example, init("a"),
        // release, init("a") makes the next getUserSession reopen user a's file.
        DatabaseManager.closed = false;
    }

    public static void setContext(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("初始化数据有误！");
        }
        appContext = new WeakReference<>(context);
    }

    /**
     * Adding a listener already in the list (by equals) has no effect. The four add methods behave
     * the same way.
     */
    public void addUserOpenListener(DatabaseOpenListener listener) {
        if (userOpenListeners == null) {
            userOpenListeners = new ArrayList<>();
        }
        if (!userOpenListeners.contains(listener)) {
            userOpenListeners.add(listener);
        }
    }

    public void addPublicOpenListener(DatabaseOpenListener listener) {
        if (publicOpenListeners == null) {
            publicOpenListeners = new ArrayList<>();
        }
        if (!publicOpenListeners.contains(listener)) {
            publicOpenListeners.add(listener);
        }
    }

    public void addUserUpgradeListener(DatabaseUpgradeListener listener) {
        if (userUpgradeListeners == null) {
            userUpgradeListeners = new ArrayList<>();
        }
        if (!userUpgradeListeners.contains(listener)) {
            userUpgradeListeners.add(listener);
        }
    }

    public void addPublicUpgradeListener(DatabaseUpgradeListener listener) {
        if (publicUpgradeListeners == null) {
            publicUpgradeListeners = new ArrayList<>();
        }
        if (!publicUpgradeListeners.contains(listener)) {
            publicUpgradeListeners.add(listener);
        }
    }

    /**
     * Returns null after release, before init or on a failed open. Each call creates a new
     * session, and DAOs are cached per session, so keep the returned session to reuse its DAOs.
     */
    public synchronized DaoSession getUserSession() {
        if (closed) {
            Logger.error("数据库已注销，请重新初始化！");
            return null;
        }

        if (TextUtils.isEmpty(currentUserId)) {
            Logger.error("请先进行初始化，currentUserId =" + currentUserId);
            return null;
        }

        // Each level is cached on its own, so a helper created before a failed open is reused by
        // the next attempt instead of being rebuilt.
        if (userDaoMaster == null) {
            if (userDb == null) {
                if (userHelper == null) {
                    String dbName = getUserDbName(currentUserId);
                    Logger.error("当前的");
                    // The same version value goes to the helper here and to the master below, so
                    // the two must stay in step. The upgrade listener list in place now is the one
                    // the helper receives.
                    userHelper = new DbOpenHelper(appContext.get(), dbName, 85, userUpgradeListeners, null);
                }
                try {
                    // The database key is the MD5 hex of the AES key. With an empty key or a
                    // failed open, userDb stays null and no master is cached, so a later call retries.
                    String aesKey = EncryptLib.getInstance().getAesKey();
                    if (!TextUtils.isEmpty(aesKey)) {
                        userDb = userHelper.getEncryptedWritableDb(Md5Util.md5Hex(aesKey));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.error("数据库打开失败:" + e.getMessage());
                }
            }
            if (userDb == null) {
                return null;
            }
            userDaoMaster = new DaoMaster(85, userDb);
        }
        // Makes a new session on every call even when the master is cached, replacing userSession.
        userSession = userDaoMaster.newSession();

        // The flag is cleared before notifying. Java locks are reentrant, so an onOpen that calls
        // getUserSession gets a fresh session without a second notification.
        if (userOpenPending) {
            userOpenPending = false;
            notifyUserOpened();
        }

        return userSession;
    }

    /**
     * Unlike the user session, this ignores closed and currentUserId. release never closes the
     * public database, so it stays open across user switches.
     */
    public synchronized DaoSession getPublicSession() {
        if (publicDaoMaster == null) {
            if (publicDb == null) {
                if (publicHelper == null) {
                    String dbName = getPublicDbName();
                    publicHelper = new DbOpenHelper(appContext.get(), dbName, 85, publicUpgradeListeners, null);
                }
                try {

                    // The raw key is read from SpHelper under "public_db_key". The database key is
                    // its MD5 hex, as for the user database.
                    String key = SpHelper.getStringWithDefault("public_db_key", "");
                    if (!TextUtils.isEmpty(key)) {
                        publicDb = publicHelper.getEncryptedWritableDb(Md5Util.md5Hex(key));
                    } else {
                        Logger.error("publicDBKey 为空，重新生成key");
                        String newKey = EncryptLib.generateRandomKey();
                        publicDb = publicHelper.getEncryptedWritableDb(Md5Util.md5Hex(newKey));
                        // The new key is saved only after the open succeeds. If the open throws,
                        // nothing is stored and the next call generates another key.
                        SpHelper.putString("public_db_key", newKey);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.error("公共数据库打开失败:" + e.getMessage());
                }
            }
            if (publicDb == null) {
                return null;
            }
            publicDaoMaster = new DaoMaster(85, publicDb);
        }
        publicSession = publicDaoMaster.newSession();

        if (publicOpenPending) {
            publicOpenPending = false;
            notifyPublicOpened();
        }

        return publicSession;
    }

    private void notifyUserOpened() {
        if (userOpenListeners != null) {
            for (DatabaseOpenListener userOpenListener : userOpenListeners) {
                userOpenListener.onOpen();
            }
        }
    }

    private void notifyPublicOpened() {
        if (publicOpenListeners != null) {
            for (DatabaseOpenListener publicOpenListener : publicOpenListeners) {
                publicOpenListener.onOpen();
            }
        }
    }

    public void release(final String requestThread) {
        Logger.error("数据库注销，userId->" + currentUserId + ";tag->" + requestThread);
        // closeDatabases is synchronized, so it waits for any session request in progress. The
        // listeners below then run outside that lock.
        closeDatabases();

        if (userOpenListeners != null) {
            for (DatabaseOpenListener userOpenListener : userOpenListeners) {
                // Every user open listener is told on each release, even if the user database was
                // never opened.
                userOpenListener.onRealease();
            }
        }
    }

    private synchronized void closeDatabases() {
        try {
            if (userDb != null) {
                userDb.close();
                userDb = null;
            }

            if (userHelper != null) {
                userHelper.close();
                userHelper = null;
            }
        } catch (Exception e) {
            Logger.error("db privateClose error");
        } finally {
            // These run even if closing throws, so the manager always ends closed, with no user,
            // master or session.
            userDaoMaster = null;
            currentUserId = null;
            userSession = null;
            closed = true;
            userOpenPending = true;
            if (releaseInstanceOnClose) {
                instance = null;
            }
        }
    }

    /**
     * The file name is the MD5 hex of "user_" plus the id, followed by ".db", so each user id maps
     * to its own file; "42" uses md5Hex("user_42") + ".db".
     */
    private static String getUserDbName(String userId) {
        String dbName = Md5Util.md5Hex("user_" + userId) + ".db";
        Logger.debug("打开的UserDBName:" + dbName);
        return dbName;
    }

    private static String getPublicDbName() {
        // The input is fixed, so every user shares this one public file.
        String dbName = Md5Util.md5Hex("morse_db_public") + ".db";
        Logger.debug("打开的PublicDBName:" + dbName);
        return dbName;
    }
}
