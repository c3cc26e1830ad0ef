/*
 * Keeps collected emoticons in greenDAO behind a lazily created singleton whose DAO comes from the
 * session in initDao. Callers can list them newest first, insert or replace one, or replace the
 * whole table with a new list; failures are logged and swallowed.
 */
package com.raldetia.mosantim.local.utils;

import android.text.TextUtils;

import com.raldetia.log.Logger;
import com.raldetia.mosantim.bean.greenDao.EmotionCollect;
import com.raldetia.mosantim.local.dbdao.EmotionCollectDao;
import com.raldetia.mosantim.manager.AccountManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class EmotionCollectDaoUtils extends BaseDaoUtil<EmotionCollect, Long> {

	private static volatile EmotionCollectDaoUtils baseDaoUtil = null;

    public static EmotionCollectDaoUtils getInstance() {
		if (baseDaoUtil == null) {
			synchronized (EmotionCollectDaoUtils.class) {
				if (baseDaoUtil == null) {
					EmotionCollectDaoUtils instance = new EmotionCollectDaoUtils();
					// An instance with no DAO is returned without being cached, so the next call
					// retries.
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
			queryDao = daoSession.findDao(EmotionCollectDao.class);
		} else {
			baseDaoUtil = null;
		}
	}
	
	/**
     * 获取收藏的表情列表
     */
    public List<EmotionCollect> queryEmotionCollectionList() {
        try {
            // The current user id only gates the query: with none an empty list comes back,
            // otherwise all rows are returned by CreateTime descending without filtering on that
            // id; a failure gives null, not an empty list.
            String userId = AccountManager.getInstance().getUserId();
            if (TextUtils.isEmpty(userId)) {
                return new ArrayList<EmotionCollect>();
            }
            QueryBuilder<EmotionCollect> builder = queryDao.queryBuilder();
            builder.orderDesc(EmotionCollectDao.Properties.CreateTime);
            return builder.list();
        } catch (Exception e) {
            Logger.error("queryEmotionCollectionList:" + e.getMessage());
            return null;
        }
    }
    
    
    /**
     * 始终返回 false
     */
    public boolean isEmotionExist(EmotionCollect emoticon) {
        // The argument is not read.
        return false;
    }

    /**
     * 插入表情收藏
     */
    public void insertOrUpdateEmotion(EmotionCollect emoticon) {
        if (emoticon == null) {
            return;
        }
        try {
            queryDao.insertOrReplace(emoticon);
        } catch (Exception e) {
            Logger.error("insertOrUpdateEmotion:" + e.getMessage());
        }
    }

    /**
     * 删除所有并插入新的
     */
    public void clearAndUpdateEmotion(List<EmotionCollect> emoticon) {
        // A null or empty list is ignored, so this call never empties the table on its own.
        if (emoticon == null || emoticon.isEmpty()) {
            return;
        }
        try {
            // The delete and the batch insert are separate steps, so if the insert throws, the
            // table is left empty.
            queryDao.deleteAll();
            queryDao.insertOrReplaceInTx(emoticon);
        } catch (Exception e) {
            Logger.error("clearAndUpdateEmotion:" + e.getMessage());
        }
    }
}
