/*
 * Saves, reads and removes collected messages, keyed by message id, through one cached helper.
 * Single writes and deletes run on the calling thread, while list writes are queued on a
 * TaskRunner worker. Errors are logged and swallowed, and reads return null when they fail.
 */
package com.raldetia.mosantim.local.utils;

import android.text.TextUtils;

import com.raldetia.json.TaskRunner;
import com.raldetia.log.Logger;
import com.raldetia.mosantim.api.bean.CollectInfo;
import com.raldetia.mosantim.local.dbdao.CollectInfoDao;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class CollectInfoDaoUtils extends BaseDaoUtil<CollectInfo,String> {

    private static volatile CollectInfoDaoUtils baseDaoUtil;


    public static CollectInfoDaoUtils getInstance() {
        if (baseDaoUtil == null) {
            synchronized (CollectInfoDaoUtils.class) {
                if (baseDaoUtil == null) {
                    CollectInfoDaoUtils instance = new CollectInfoDaoUtils();
                    // A helper without a DAO is returned uncached, so the next call tries again.
                    if (instance.queryDao == null) return instance;
                    baseDaoUtil = instance;
                }
            }
        }
        return baseDaoUtil;
    }

    public static void clearDaoUtils(){
        baseDaoUtil=null;
    }

    @Override
    protected void initDao() {
        if(daoSession!=null){
            queryDao = daoSession.findDao(CollectInfoDao.class);
        }else{
            baseDaoUtil=null;
        }
    }

    public void insertOrUpdateCollectInfo(CollectInfo collectInfo) {
        if(collectInfo==null){
            return;
        }
        try {
            // insertOrReplace overwrites any stored entry with the same message id.
            queryDao.insertOrReplace(collectInfo);
        }catch (Exception e){
            Logger.error("insertOrUpdateCollectInfo:"+e.getMessage());
        }
    }

    public void insertOrUpdateCollectList(final List<CollectInfo> collectInfos) {
        if(collectInfos==null||collectInfos.isEmpty()){
            return;
        }

        // The whole list is written in one transaction on the worker; a failure there is only
        // logged.
        TaskRunner.executeOnWorker(new Runnable() {
            @Override
            public void run() {
                try {
                    queryDao.insertOrReplaceInTx(collectInfos);
                }catch (Exception e){
                    Logger.error("insertOrUpdateCollectList:"+e.getMessage());
                }
            }
        });
    }

    public CollectInfo queryCollectInfo(String msgId) {
        if(TextUtils.isEmpty(msgId)){
            return null;
        }
        try{
            return queryDao.load(msgId);
        }catch (Exception e){
            Logger.error("queryCollectInfo:"+e.getMessage());
            return null;
        }
    }

    public List<CollectInfo> queryCollectList() {
        try{
            QueryBuilder<CollectInfo> queryBuilder=queryDao.queryBuilder();
            // Newest entries come first, by create time.
            queryBuilder.orderDesc(CollectInfoDao.Properties.CreateTime);
            return queryBuilder.build().forCurrentThread().list();
        }catch (Exception e){
            Logger.error("queryCollectList:"+e.getMessage());
            return null;
        }
    }

    public void removeCollect(String msgId) {
        if(TextUtils.isEmpty(msgId)){
            return;
        }
        try{
            queryDao.deleteByKey(msgId);
        }catch (Exception e){
            Logger.error("removeCollect:"+e.getMessage());
        }
    }

    public void removeCollect(CollectInfo collectInfo) {
        if(collectInfo==null){
            return;
        }
        try{
            // Deletes the row matching this object's key.
            queryDao.delete(collectInfo);
        }catch (Exception e){
            Logger.error("removeCollect:"+e.getMessage());
        }
    }


    public void deleteAllHideCollect() {
        try {
            QueryBuilder<CollectInfo> queryBuilder=queryDao.queryBuilder();
            // Loads all entries with IsHide 1, then deletes each by its message id one call at a
            // time, not in one transaction, so a failure midway keeps the deletes already done.
            queryBuilder.where(CollectInfoDao.Properties.IsHide.eq(1));
            List<CollectInfo> collectInfos=queryBuilder.list();
            for (CollectInfo collectInfo:collectInfos){
                queryDao.deleteByKey(collectInfo.getMsgId());
            }
        }catch (Exception e){
            Logger.error("deleteAllHideCollect:"+e.getMessage());
        }
    }
}
