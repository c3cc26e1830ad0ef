/*
 * Keeps a process-wide store of host entries on top of HostDao. init creates the single instance
 * and registers the DAO; after that, the getters read host lists by type, and the move and refresh
 * methods restamp or rewrite rows. Type 1 entries are read newest first by update time, so an
 * entry is moved by changing its stamp and saving it again. Every public method catches exceptions
 * and then returns null or 0, or only logs.
 */
package com.raldetia.common;

import android.content.Context;
import android.text.TextUtils;

import com.raldetia.common.bean.HostInfo;
import com.raldetia.common.dao.HostDao;
import com.raldetia.db.DaoManagerImpl;
import com.raldetia.log.Logger;
import com.raldetia.truetime.TrueTime;

import java.lang.ref.WeakReference;
import java.util.List;

public class HostManager {

    private static volatile HostManager instance;

    private WeakReference<Context> contextRef;

    private HostDao hostDao;

    private HostManager(Context context) {
        this.contextRef = new WeakReference<>(context);
    }

    /**
     * Double-checked creation. The context from the first call is the one kept, and later calls do
     * nothing. The DAO is registered here so that getHostDao can find it later.
     */
    public static void init(Context context) {
        if (instance == null) {
            synchronized (HostManager.class) {
                if (instance == null) {
                    instance = new HostManager(context);
                    registerDao();
                }
            }
        }
    }

    /**
     * Returns null until init has run.
     */
    public static HostManager getInstance() {
        return instance;
    }

    /**
     * Looked up lazily from the shared session on first use, so it relies on registerDao having
     * been called by init.
     */
    private HostDao getHostDao() {
        if (hostDao == null) {
            hostDao = DaoManagerImpl.getInstance().getDaoSession().findDao(HostDao.class);
        }
        return hostDao;
    }

    private static void registerDao() {
        DaoManagerImpl.registerDao(HostDao.class);
    }

    /**
     * Returns null if the query fails, so callers must handle null as well as an empty list.
     */
    public List<HostInfo> getCMHostList() {
        try {
            return getHostDao().queryCMHostByTimeDesc();
        } catch (Exception e) {
            return null;
        }
    }

    public long getCMHostMinTime() {
        try {
            return getHostDao().queryCMHostMinTime();
        } catch (Exception e) {
            return 0;
        }
    }

    public void saveHost(HostInfo hostInfo) {
        try {
            getHostDao().insertOrReplace(hostInfo);
        } catch (Exception e) {
            Logger.error("updateHostInfo fail:" + e.toString());
        }
    }

    /**
     * Stamps the entry one below the smallest stored type 1 update time, so the newest-first query
     * returns it last. For example, a minimum of 1000 gives it 999.
     */
    public void moveCMHostToLast(HostInfo hostInfo) {
        try {
            hostInfo.setUpdateTime(getCMHostMinTime() - 1);
            saveHost(hostInfo);
        } catch (Exception e) {
            Logger.error("moveCMHostToLast fail:" + e.toString());
        }
    }

    /**
     * Restamps the entry with the TrueTime clock, so it leads the newest-first list unless a
     * stored stamp is later.
     */
    public void moveHostToFront(HostInfo hostInfo) {
        try {
            hostInfo.setUpdateTime(TrueTime.now());
            saveHost(hostInfo);
        } catch (Exception e) {
            Logger.error("moveCMHostToLast fail:" + e.toString());
        }
    }

    public List<HostInfo> getHTTPHostList() {
        try {
            return getHostDao().queryHTTPHostList();
        } catch (Exception e) {
            return null;
        }
    }

    public List<HostInfo> getCMHttpHostList() {
        try {
            return getHostDao().queryCMHttpHostList();
        } catch (Exception e) {
            return null;
        }
    }

    public List<HostInfo> getNTPHostList() {
        try {
            return getHostDao().queryNTPHostList();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Replaces the whole table with the given list. An incoming type 1 entry whose primary key
     * matches a stored row first takes that row's update time, so its position survives the
     * refresh. For example, a stored key at 500 stays at 500 even if the incoming entry carries
     * 900.
     */
    public void refreshHostList(List<HostInfo> hostInfoList) {
        try {
            if (hostInfoList != null && !hostInfoList.isEmpty()) {
                List<HostInfo> tmpList = getHostDao().queryBuilder().list();
                if (tmpList != null && !tmpList.isEmpty()) {
                    // CM hosts that are already stored keep their update time
                    for (HostInfo tmp : tmpList) {
                        for (HostInfo hostInfo : hostInfoList) {
                            if (hostInfo.getType().intValue() == 1 && TextUtils.equals(tmp.getPrimaryKey(), hostInfo.getPrimaryKey())) {
                                hostInfo.setUpdateTime(tmp.getUpdateTime());
                            }
                        }
                    }
                }
            }
            // Runs even when the list is null or empty, which leaves the table empty.
            getHostDao().deleteAll();
            if (hostInfoList != null) {
                getHostDao().insertOrReplaceInTx(hostInfoList);
            }
        } catch (Exception e) {
            Logger.error("refreshHostList fail:" + e.toString());
        }
     }
}
