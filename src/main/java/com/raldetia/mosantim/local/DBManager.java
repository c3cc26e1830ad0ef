/*
 * Keeps one shared database facade for the app and plugs this class into it as both its open
 * listener and its upgrade listener. init(Context) must run before initDatabase, because
 * initDatabase reads the stored context reference, which stays null until init sets it. Once
 * opened for a user, callers reach tables through getDaoSession. The facade gets the list of DAO
 * classes to register from this class, and on release every DAO utility singleton is reset through
 * onRealease. The upgrade and open hooks do nothing.
 */
package com.raldetia.mosantim.local;

import android.content.Context;

import com.raldetia.db.DaoSession;
import com.raldetia.db.DatabaseFacade;
import com.raldetia.db.DatabaseOpenListener;
import com.raldetia.db.DatabaseUpgradeListener;
import com.raldetia.mosantim.local.dbdao.ApplyInfoDao;
import com.raldetia.mosantim.local.dbdao.ChannelInfoDao;
import com.raldetia.mosantim.local.dbdao.ChannelMemberInfoDao;
import com.raldetia.mosantim.local.dbdao.ChannelMessageInfoDao;
import com.raldetia.mosantim.local.dbdao.CollectInfoDao;
import com.raldetia.mosantim.local.dbdao.ContactAddRequestTimeHistoryDao;
import com.raldetia.mosantim.local.dbdao.ContactInfoDao;
import com.raldetia.mosantim.local.dbdao.EmotionCollectDao;
import com.raldetia.mosantim.local.dbdao.GroupInfoDao;
import com.raldetia.mosantim.local.dbdao.GroupMemberDao;
import com.raldetia.mosantim.local.dbdao.GroupMessageInfoDao;
import com.raldetia.mosantim.local.dbdao.MessageInfoDao;
import com.raldetia.mosantim.local.dbdao.PhoneInfoDao;
import com.raldetia.mosantim.local.dbdao.RTCCallInfoDao;
import com.raldetia.mosantim.local.dbdao.SessionInfoDao;
import com.raldetia.mosantim.local.dbdao.UserInfoDao;
import com.raldetia.mosantim.local.utils.ApplyInfoDaoUtils;
import com.raldetia.mosantim.local.utils.ChannelInfoDaoUtils;
import com.raldetia.mosantim.local.utils.ChannelMemberDaoUtils;
import com.raldetia.mosantim.local.utils.ChannelMessageInfoDaoUtils;
import com.raldetia.mosantim.local.utils.CollectInfoDaoUtils;
import com.raldetia.mosantim.local.utils.ContactAddRequestTimeHistoryDaoUtils;
import com.raldetia.mosantim.local.utils.ContactInfoDaoUtils;
import com.raldetia.mosantim.local.utils.EmotionCollectDaoUtils;
import com.raldetia.mosantim.local.utils.GroupInfoDaoUtils;
import com.raldetia.mosantim.local.utils.GroupMemberDaoUtils;
import com.raldetia.mosantim.local.utils.GroupMessageInfoDaoUtils;
import com.raldetia.mosantim.local.utils.MessageInfoDaoUtils;
import com.raldetia.mosantim.local.utils.PhoneInfoDaoUtils;
import com.raldetia.mosantim.local.utils.RTCCallInfoDaoUtils;
import com.raldetia.mosantim.local.utils.SessionInfoDaoUtils;
import com.raldetia.mosantim.local.utils.UserInfoDaoUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;

public class DBManager implements DatabaseOpenListener, DatabaseUpgradeListener {

    /**
     * Created eagerly, and the same object is registered with the facade as both listeners, so
     * getInstance and the callbacks always refer to one object.
     */
    private static DBManager instance = new DBManager();

    /**
     * Only a weak reference to the context is held, so get() in initDatabase can return null if
     * the context has been collected by then.
     */
    private static WeakReference<Context> mWeakContext;

    /**
     * A single static facade is shared by every static and instance method here, so all of them
     * act on the same open database.
     */
    private static DatabaseFacade proxy = new DatabaseFacade();

    public static DBManager getInstance() {
        return instance;
    }

    /**
     * 数据库是否被初始化了
     */
    public static boolean isInit() {
        return proxy.isInitialized();
    }

    /**
     * Stores the context and registers this instance for both open and upgrade events; it does not
     * open any database by itself.
     */
    public static void init(Context context) {
        mWeakContext = new WeakReference<>(context);
        proxy.addOpenListener(instance);
        proxy.addUpgradeListener(instance);
    }

    public static void initDatabase(String userId, String key) {
        // Opens the database for the given user with the given key through the facade, using the
        // context saved by init.
        proxy.init(mWeakContext.get(), userId, key);
    }

    public DaoSession getDaoSession() {
        return proxy.getSession();
    }

    @Override
    public void onOpen() {

    }

    @Override
    public void onRealease() {
        // Resets the cached state of each DAO utility class, one for each DAO in
        // getRegisterDaoClasses. A DAO added there needs its utility class cleared here in the
        // same way.
        ApplyInfoDaoUtils.clearDaoUtils();
        CollectInfoDaoUtils.clearDaoUtils();
        ContactAddRequestTimeHistoryDaoUtils.clearDaoUtils();
        ContactInfoDaoUtils.clearDaoUtils();
        EmotionCollectDaoUtils.clearDaoUtils();
        GroupInfoDaoUtils.clearDaoUtils();
        GroupMemberDaoUtils.clearDaoUtils();
        GroupMessageInfoDaoUtils.clearDaoUtils();
        MessageInfoDaoUtils.clearDaoUtils();
        PhoneInfoDaoUtils.clearDaoUtils();
        RTCCallInfoDaoUtils.clearDaoUtils();
        SessionInfoDaoUtils.clearDaoUtils();
        UserInfoDaoUtils.clearDaoUtils();
        ChannelInfoDaoUtils.clearDaoUtils();
        ChannelMessageInfoDaoUtils.clearDaoUtils();
        ChannelMemberDaoUtils.clearDaoUtils();
    }

    @Override
    public List<Class<? extends AbstractDao<?, ?>>> getRegisterDaoClasses() {
        // Builds a fresh list on every call with the sixteen DAO classes the facade registers. The
        // order matches the clear calls in onRealease.
        List<Class<? extends AbstractDao<?, ?>>> daoClasses = new ArrayList<>();
        daoClasses.add(ApplyInfoDao.class);
        daoClasses.add(CollectInfoDao.class);
        daoClasses.add(ContactAddRequestTimeHistoryDao.class);
        daoClasses.add(ContactInfoDao.class);
        daoClasses.add(EmotionCollectDao.class);
        daoClasses.add(GroupInfoDao.class);
        daoClasses.add(GroupMemberDao.class);
        daoClasses.add(GroupMessageInfoDao.class);
        daoClasses.add(MessageInfoDao.class);
        daoClasses.add(PhoneInfoDao.class);
        daoClasses.add(RTCCallInfoDao.class);
        daoClasses.add(SessionInfoDao.class);
        daoClasses.add(UserInfoDao.class);
        daoClasses.add(ChannelInfoDao.class);
        daoClasses.add(ChannelMessageInfoDao.class);
        daoClasses.add(ChannelMemberInfoDao.class);
        return daoClasses;
    }

    /**
     * 关闭数据库
     */
    public void realease(String userId) {
        // Hands the user id to the facade, which closes that user's database.
        proxy.release(userId);
    }

    /**
     * Empty, so no schema work runs before an upgrade.
     */
    @Override
    public void onPreUpgrade(Database db, int oldVersion, int newVersion) {

    }

    /**
     * Empty, so no data migration runs after an upgrade.
     */
    @Override
    public void onBehindUpgrade(Database db, int oldVersion, int newVersion) {

    }
}
