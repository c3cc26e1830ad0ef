/*
 * Stores and reads ApplyInfo rows through one cached helper instance. Before an apply is written,
 * its attached user, group and channel objects give their ids to the apply's own id fields and are
 * saved through their own helpers, so deep queries can later join them back. List writes can be
 * queued on a TaskRunner worker, and all three writers share this instance's lock. Reads use the
 * DAO's deep queries and return null when the database call throws; getMinId returns "0" instead.
 */
package com.raldetia.mosantim.local.utils;

import com.raldetia.json.TaskRunner;
import com.raldetia.log.Logger;
import com.raldetia.mosantim.bean.greenDao.ApplyInfo;
import com.raldetia.mosantim.bean.greenDao.ChannelInfo;
import com.raldetia.mosantim.bean.greenDao.GroupInfo;
import com.raldetia.mosantim.bean.greenDao.UserInfo;
import com.raldetia.mosantim.local.dbdao.ApplyInfoDao;

import java.util.ArrayList;
import java.util.List;

public class ApplyInfoDaoUtils extends BaseDaoUtil<ApplyInfo,String>{

    /**
     * Cached instance, volatile so the unlocked null check in getInstance sees a fully built
     * object.
     */
    private static volatile ApplyInfoDaoUtils baseDaoUtil;

    public static ApplyInfoDaoUtils getInstance() {
        if (baseDaoUtil == null) {
            synchronized (ApplyInfoDaoUtils.class) {
                if (baseDaoUtil == null) {
                    ApplyInfoDaoUtils instance = new ApplyInfoDaoUtils();
                    // If no DAO could be found, the fresh instance is returned without being
                    // cached, so a later call tries again once the session exists.
                    if (instance.queryDao == null) return instance;
                    baseDaoUtil = instance;
                }
            }
        }
        return baseDaoUtil;
    }

    private void clearApplyList() {
        if(daoSession!=null){
            daoSession.clearIdentityScope(ApplyInfoDao.class);
        }
    }

    /**
     * Drops the cached instance so the next getInstance builds a new one against the current
     * session.
     */
    public static void clearDaoUtils(){
        baseDaoUtil=null;
    }
    @Override
    protected void initDao() {
        if(daoSession!=null){
            queryDao = daoSession.findDao(ApplyInfoDao.class);
        }else{
            // With no session, any cached instance is dropped so getInstance does not keep handing
            // out a helper that has no DAO.
            baseDaoUtil=null;
        }
    }

    public synchronized void insertOrUpdateApplyInfo(ApplyInfo applyInfo) {
        if(applyInfo==null){
            return;
        }
        try {
            //插入用户 前后关联对应的数据
            if(applyInfo.getUser()!=null){
                applyInfo.setUserId(applyInfo.getUser().getUserId());
                UserInfoDaoUtils.getInstance().insertOrUpdateUserInfo(applyInfo.getUser());
            }
            if(applyInfo.getGroupInfo()!=null){
                applyInfo.setGroupId(applyInfo.getGroupInfo().getGroupId());
                GroupInfoDaoUtils.getInstance().insertOrUpdateGroup(applyInfo.getGroupInfo());
            }
            if(applyInfo.getChannelInfo()!=null){
                applyInfo.setChannelId(applyInfo.getChannelInfo().getChannelId());
                ChannelInfoDaoUtils.getInstance().insertOrUpdateChannel(applyInfo.getChannelInfo());
            }

            // The apply is written last, after its related rows, and insertOrReplace overwrites a
            // stored apply with the same key; any failure along the way is logged and swallowed.
            queryDao.insertOrReplace(applyInfo);
        }catch (Exception e){
            Logger.error("insertOrUpdateApplyInfo:"+e.getMessage());
        }
    }

    public synchronized void insertOrUpdateApplyListInCurrentThread(final List<ApplyInfo> applyInfos, final boolean isClean) {

        if(applyInfos==null||applyInfos.isEmpty()){
            return;
        }
        try {
            if(isClean){
                // Empties the table and then the session's cached ApplyInfo objects, so the
                // incoming list becomes the whole stored set.
                queryDao.deleteAll();
                clearApplyList();
            }

            List<UserInfo> userInfos=new ArrayList<>();
            List<GroupInfo> groupInfos=new ArrayList<>();
            List<ChannelInfo> channelInfos=new ArrayList<>();
            for(ApplyInfo applyInfo:applyInfos){
                //前后关联
                UserInfo userInfo=applyInfo.getUser();
                if(userInfo!=null){
                    userInfos.add(userInfo);
                    applyInfo.setUserId(userInfo.getUserId());
                }

                GroupInfo groupInfo=applyInfo.getGroupInfo();
                if(groupInfo!=null){
                    groupInfos.add(groupInfo);
                    applyInfo.setGroupId(groupInfo.getGroupId());
                }

                ChannelInfo channelInfo=applyInfo.getChannelInfo();
                if(channelInfo!=null){
                    channelInfos.add(channelInfo);
                    applyInfo.setChannelId(channelInfo.getChannelId());
                }

            }
            // Related rows are saved in bulk on this thread before the applies go in one
            // transaction; channels pass isClean false so stored channels are kept.
            UserInfoDaoUtils.getInstance().insertOrUpdateUserInfoListInCurThread(userInfos);
            GroupInfoDaoUtils.getInstance().insertOrUpdateGroupListInCurThread(groupInfos);
            ChannelInfoDaoUtils.getInstance().insertOrUpdateChannelListInCurThread(channelInfos,false);
            queryDao.insertOrReplaceInTx(applyInfos);
        }catch (Exception e){
            Logger.error("insertOrUpdateApplyListInCurrentThread:"+e.getMessage());
        }

    }

    public synchronized void insertOrUpdateApplyList(final List<ApplyInfo> applyInfos, boolean isClean) {
        // The lock is held only while the task is handed to the worker; the worker then takes the
        // same lock inside insertOrUpdateApplyListInCurrentThread.
        TaskRunner.executeOnWorker(new Runnable() {
            @Override
            public void run() {
                insertOrUpdateApplyListInCurrentThread(applyInfos,isClean);
            }
        });
    }

    public List<ApplyInfo> queryApplyList(){
        try{
            // An empty clause loads every apply with its related objects, with no ordering added.
            return ((ApplyInfoDao)queryDao).queryDeep("");
        }catch (Exception e){
            Logger.error("queryApplyList:"+e.getMessage());
            return null;
        }
    }

    public List<ApplyInfo> queryApplyList(int offset,int limit){
        try{
            // For offset 20 and limit 10 this builds "ORDER BY T.<update version column> DESC
            // LIMIT 20 , 10", which returns the 21st to 30th applies by highest update version.
            String sql = "ORDER BY T." + ApplyInfoDao.Properties.UpdateVersion.columnName + " DESC" +
                    " LIMIT " + offset + " , " + limit;
            return ((ApplyInfoDao)queryDao).queryDeep(sql);
        }catch (Exception e){
            Logger.error("queryApplyList:"+e.getMessage());
            return null;
        }
    }

    public ApplyInfo queryApplyInfoById(String applyId) {
        try{
            return ((ApplyInfoDao)queryDao).loadDeep(ApplyInfoDao.Properties.Id.columnName,applyId);
        }catch (Exception e){
            Logger.error("queryApplyInfoById:"+e.getMessage());
            return null;
        }
    }

    public List<ApplyInfo> getUnreadApplyList() {
        try {
            List<String> stringList = new ArrayList<>();
            String sqlString = "WHERE T.";
            sqlString += ApplyInfoDao.Properties.IsRead.columnName + "=?";
            // Unread means the is-read column equals 0, bound as the string "0".
            stringList.add(0+"");
            return ((ApplyInfoDao) queryDao).queryDeep(sqlString, stringList.toArray(new String[0]));
        }catch (Exception e){
            Logger.error("getUnreadApplyList:"+e.getMessage());
            return null;
        }

    }

    public String getMinId() {
        try {
            return ((ApplyInfoDao)queryDao).getMinId();
        }catch (Exception e){
            Logger.error("getMinId:"+e.getMessage());
            // Returns "0" rather than null when the DAO call throws.
            return "0";
        }
    }



}
