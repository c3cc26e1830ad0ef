/*
 * Keeps ContactAddRequestTimeHistory rows in greenDAO behind a lazily created singleton.
 * getInstance builds the instance but caches it only once its DAO exists, and initDao either looks
 * up the DAO from the session or drops the cached instance when there is no session. Each read,
 * write and delete catches its own exceptions, so callers get null or no effect instead of an
 * error.
 */
package com.raldetia.mosantim.local.utils;

import android.text.TextUtils;

import com.raldetia.log.Logger;
import com.raldetia.mosantim.bean.greenDao.ContactAddRequestTimeHistory;
import com.raldetia.mosantim.local.dbdao.ContactAddRequestTimeHistoryDao;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class ContactAddRequestTimeHistoryDaoUtils extends BaseDaoUtil<ContactAddRequestTimeHistory, String> {
	
	private static volatile ContactAddRequestTimeHistoryDaoUtils baseDaoUtil = null;

    public static ContactAddRequestTimeHistoryDaoUtils getInstance() {
		if (baseDaoUtil == null) {
			synchronized (ContactAddRequestTimeHistoryDaoUtils.class) {
				if (baseDaoUtil == null) {
					ContactAddRequestTimeHistoryDaoUtils instance = new ContactAddRequestTimeHistoryDaoUtils();
					// An instance without a DAO is handed back but not cached, so the next call
					// tries again.
					if (instance.queryDao == null) return instance;
					baseDaoUtil = instance;
				}
			}
		}
		return baseDaoUtil;
	}
    
    public static void clearDaoUtils() {
        baseDaoUtil = null;
    }
	
	@Override
	protected void initDao() {
		if (daoSession != null) {
			queryDao = daoSession.findDao(ContactAddRequestTimeHistoryDao.class);
		} else {
			baseDaoUtil = null;
		}
	}

	public ContactAddRequestTimeHistory getLastByUserId(String userId) {
		if (TextUtils.isEmpty(userId)) {
			return null;
		}
		try {
			// No ordering is set, so the row returned is simply the first one the query yields
			// among those with this user id.
			QueryBuilder<ContactAddRequestTimeHistory> queryBuilder = queryDao.queryBuilder();
			queryBuilder.where(ContactAddRequestTimeHistoryDao.Properties.UserId.eq(userId));
			List<ContactAddRequestTimeHistory> list = queryBuilder.list();
			if (list != null && list.size() > 0) {
				return list.get(0);
			} else {
				return null;
			}
		} catch (Exception e) {
			Logger.error("getLastByUserId:" + e.getMessage());
			return null;
		}
	}
	
	public void insertOrUpdateHistory(ContactAddRequestTimeHistory history) {
		if (history == null) {
			return;
		}
		try {
			queryDao.insertOrReplace(history);
		} catch (Exception e) {
			Logger.error("insertOrUpdateHistory:" + e.getMessage());
		}
	}
	
	public void deleteByUserId(String userId) {
		if (TextUtils.isEmpty(userId)) {
			return;
		}
		try {
			// Deletes by primary key, with the user id passed as the String key; errors are
			// printed rather than logged.
			queryDao.deleteByKey(userId);
		} catch (Exception e) {
            e.printStackTrace();
		}
	}
	
}
