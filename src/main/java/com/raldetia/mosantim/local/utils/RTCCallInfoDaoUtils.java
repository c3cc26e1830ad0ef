/*
 * Stores call records (RTCCallInfo) with string keys through greenDAO behind a lazily cached
 * singleton. Records that share a CallId are read or removed together, ordered by AddTime.
 * Failures are logged and swallowed, and queries return null.
 */
package com.raldetia.mosantim.local.utils;

import android.text.TextUtils;

import com.raldetia.im.common.bean.RTCCallInfo;
import com.raldetia.log.Logger;
import com.raldetia.mosantim.local.dbdao.RTCCallInfoDao;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class RTCCallInfoDaoUtils extends BaseDaoUtil<RTCCallInfo, String> {
    private static volatile RTCCallInfoDaoUtils rtcCallInfoDaoUtils = null;

    public static RTCCallInfoDaoUtils getInstance() {
        if (rtcCallInfoDaoUtils == null) {
            synchronized (RTCCallInfoDaoUtils.class) {
                if (rtcCallInfoDaoUtils == null) {
                    RTCCallInfoDaoUtils instance = new RTCCallInfoDaoUtils();
                    // Not cached when queryDao is null, so a later call retries.
                    if (instance.queryDao == null) return instance;
                    rtcCallInfoDaoUtils = instance;
                }
            }
        }
        return rtcCallInfoDaoUtils;
    }

    public static void clearDaoUtils() {
        rtcCallInfoDaoUtils = null;
    }

    @Override
    protected void initDao() {
        if (daoSession != null) {
            // Without a session the cache is cleared and queryDao stays unset.
            queryDao = daoSession.findDao(RTCCallInfoDao.class);
        } else {
            rtcCallInfoDaoUtils = null;
        }
    }

    public void insertOrUpdate(RTCCallInfo rtcCallInfo) {
        if (rtcCallInfo == null) return;
        try {
            queryDao.insertOrReplace(rtcCallInfo);
        } catch (Exception e) {
            Logger.error("insertOrUpdate:" + e.getMessage());
        }
    }


    /**
     * With ascOrder false no ORDER BY is added, so rows come back in database order, not newest
     * first.
     */
    public List<RTCCallInfo> queryAllRTCCall(boolean ascOrder) {
        try {
            QueryBuilder<RTCCallInfo> builder = queryDao.queryBuilder();
            if (ascOrder) {
                builder.orderAsc(RTCCallInfoDao.Properties.AddTime);
            }
            return builder.list();
        } catch (Exception e) {
            Logger.error("queryAllRTCCall :" + e.getMessage());
        }
        return null;
    }

    public List<RTCCallInfo> queryRTCCallByCallId(String callId) {
        if (TextUtils.isEmpty(callId)) return null;
        try {
            QueryBuilder<RTCCallInfo> builder = queryDao.queryBuilder();
            builder.where(RTCCallInfoDao.Properties.CallId.eq(callId));
            // Records of one call come back oldest first.
            builder.orderAsc(RTCCallInfoDao.Properties.AddTime);
            return builder.list();
        } catch (Exception e) {
            Logger.error("queryRTCCallByCallId :" + e.getMessage());
        }
        return null;
    }

    public void removeRTCCallByMsgId(String msgId) {
        if (TextUtils.isEmpty(msgId)) return;
        try {
            // Deletes by primary key; an empty id is ignored above.
            queryDao.deleteByKey(msgId);
        } catch (Exception e) {
            Logger.error("removeRTCCallByMsgId :" + e.getMessage());
        }
    }

    public void removeRTCCallByCallId(String callId) {
        if (TextUtils.isEmpty(callId)) return;
        try {
            // Each row is deleted by its own call with no surrounding transaction; a null list
            // from the query throws, and the catch leaves everything in place.
            List<RTCCallInfo> rtcCallInfoList = queryRTCCallByCallId(callId);
            for (RTCCallInfo rtcCallInfo : rtcCallInfoList) {
                queryDao.delete(rtcCallInfo);
            }
        } catch (Exception e) {
            Logger.error("removeRTCCallByCallId :" + e.getMessage());
        }
    }

}
