/*
 * Keeps channel rows in step with incoming data and answers channel lookups through one cached
 * helper. Each write first loads the stored row by channel id and, when one exists, merges the
 * incoming data into it so the stored object is what gets saved. After a write, HiddenFlagManager
 * and UndisturbManager are told about the channels, and removal clears their flags before deleting
 * the row. Reads leave out rows with an empty channel id and return null on error.
 */
package com.raldetia.mosantim.local.utils;

import android.text.TextUtils;

import com.raldetia.json.TaskRunner;
import com.raldetia.log.Logger;
import com.raldetia.mosantim.AndroidApplication;
import com.raldetia.mosantim.bean.greenDao.ChannelInfo;
import com.raldetia.mosantim.local.dbdao.ChannelInfoDao;
import com.raldetia.mosantim.manager.HiddenFlagManager;
import com.raldetia.mosantim.manager.UndisturbManager;

import java.util.List;
import java.util.ListIterator;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;

public class ChannelInfoDaoUtils extends BaseDaoUtil<ChannelInfo,String> {
    /**
     * Cached instance, volatile so the unlocked null check in getInstance sees a fully built
     * object.
     */
    private static volatile ChannelInfoDaoUtils baseDaoUtil;

    public static ChannelInfoDaoUtils getInstance() {
        if (baseDaoUtil == null) {
            synchronized (ChannelInfoDaoUtils.class) {
                if (baseDaoUtil == null) {
                    ChannelInfoDaoUtils instance = new ChannelInfoDaoUtils();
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
            queryDao = daoSession.findDao(ChannelInfoDao.class);
        }else{
            baseDaoUtil=null;
        }
    }

    /**
     * Gives callers the raw DAO for queries not offered here.
     */
    public AbstractDao<ChannelInfo, String> getChannelInfoDao() {
        return queryDao;
    }

    public List<ChannelInfo> queryAllChannelInfoList() {
        try {
            QueryBuilder<ChannelInfo> builder = queryDao.queryBuilder();
            // Rows with an empty channel id are left out.
            builder.where(ChannelInfoDao.Properties.CHANNEL_ID.notEq(""));
            return builder.build().forCurrentThread().list();
        }catch (Exception e){

            Logger.error("queryChannelInfoList:"+e.getMessage());
            return null;
        }
    }


    /**
     * Channels still joined: IS_DEL 0, IS_IN 1, STATUS not 3, and a non-empty id. Hidden channels
     * are included only while settingsManager reports hidden mode.
     */
    public List<ChannelInfo> queryLocalUnDeleteChannelList() {
        try {
            boolean isHidden= AndroidApplication.settingsManager.isHideMode();
            QueryBuilder<ChannelInfo> builder = queryDao.queryBuilder();
            if(!isHidden){
                builder.where(ChannelInfoDao.Properties.IS_HIDDEN.eq(0));
            }
            builder.where(ChannelInfoDao.Properties.IS_DEL.eq(0));
            builder.where(ChannelInfoDao.Properties.IS_IN.eq(1));
            builder.where(ChannelInfoDao.Properties.STATUS.notEq(3));
            builder.where(ChannelInfoDao.Properties.CHANNEL_ID.notEq(""));
            return builder.build().forCurrentThread().list();
        }catch (Exception e){
            Logger.error("queryLocalUnDeleteChannelList:"+e.getMessage());
            return null;
        }
    }

    public void insertOrUpdateChannel(ChannelInfo channelInfo) {
        if(channelInfo==null){
            return;
        }
        try {
            // The lookup returns null for an empty or null id, so such a channel is inserted as
            // given.
            ChannelInfo queryGroupInfo=queryChannelByChannelId(channelInfo.getChannelId());
            if(queryGroupInfo!=null){
                // The stored object takes the incoming values through its own update method and
                // that stored object is what gets written.
                queryGroupInfo.update(channelInfo);
                queryDao.insertOrReplace(queryGroupInfo);
            }else{
                queryDao.insertOrReplace(channelInfo);
            }

            //处理隐藏的频道数据
            HiddenFlagManager.getInstance().setChannelHidden(channelInfo);
            // Both managers get the incoming object, not the merged stored one.
            UndisturbManager.getInstance().setChannelUndisturb(channelInfo);
        }catch (Exception e){
            // The error is logged and printed; callers get no signal that the write failed.
            Logger.error("insertOrUpdateChannel:"+e.getMessage());
            e.printStackTrace();
        }
    }

    public void insertOrUpdateChannelList(final List<ChannelInfo> channelInfos, final boolean isClean) {
        if(channelInfos==null||channelInfos.isEmpty()){
            return;
        }
        // Null or empty lists are dropped before a task is queued; failures on the worker are only
        // logged.
        TaskRunner.executeOnWorker(new Runnable() {
            @Override
            public void run() {
                try {
                    insertOrUpdateChannelListInCurThread(channelInfos,isClean);
                }catch (Exception e){
                    Logger.error("insertOrUpdateChannelList:"+e.getMessage());
                }
            }
        });
    }

    /**
     * Merges the channels with stored rows and writes them on the calling thread.
     */
    public void insertOrUpdateChannelListInCurThread(List<ChannelInfo> channelInfos, boolean isClean) {
        if(channelInfos==null||channelInfos.isEmpty()){
            return;
        }
        try {
            if(isClean){
                // After this clear every lookup below misses, so all incoming channels are written
                // as given.
                queryDao.deleteAll();
                clearChannelList();
            }

            // Each incoming element that has a stored row is swapped in place for that row after
            // merging: remove drops the element just returned and add puts the merged row at the
            // same spot before the cursor, so order is kept and the next call to next moves on to
            // the following element. This changes the caller's list, which must support remove and
            // add; otherwise the exception is logged and nothing is written.
            ListIterator<ChannelInfo> listIterator = channelInfos.listIterator();
            while(listIterator.hasNext()){
                ChannelInfo channelInfo = listIterator.next();
                ChannelInfo queryChannelInfo=queryChannelByChannelId(channelInfo.getChannelId());
                if(queryChannelInfo!=null){
                    queryChannelInfo.update(channelInfo);
                    listIterator.remove();
                    listIterator.add(queryChannelInfo);
                }
            }

            // All channels are written in one transaction, and the managers then see the merged
            // objects.
            queryDao.insertOrReplaceInTx(channelInfos);

            HiddenFlagManager.getInstance().setChannelsHidden(channelInfos);
            UndisturbManager.getInstance().setChannelUndisturbList(channelInfos);
        }catch (Exception e){
            Logger.error("insertOrUpdateChannelListInCurThread:"+e.getMessage());
        }
    }

    private void clearChannelList() {
        if(daoSession!=null){
            daoSession.clearIdentityScope(ChannelInfoDao.class);
        }
    }

    public ChannelInfo queryChannelByChannelId(String channelId) {
        // Null or empty ids never reach the DAO.
        if(TextUtils.isEmpty(channelId)){
            return null;
        }
        try {
           return queryDao.load(channelId);
        } catch (Exception e) {
            Logger.error("queryChannelByChannelId:"+e.getMessage());
        }
        return null;
    }

    public void removeChannelByChannelId(String channelId) {
        if(TextUtils.isEmpty(channelId)){
            return;
        }
        try {
            //同时可以删除频道中存在的隐藏通知标识
            HiddenFlagManager.getInstance().removeChannelFlag(channelId);
            UndisturbManager.getInstance().clearChannelFlag(channelId);
            queryDao.deleteByKey(channelId);
        } catch (Exception e) {
            Logger.error("removeChannelByChannelId:"+e.getMessage());
        }
    }
}
