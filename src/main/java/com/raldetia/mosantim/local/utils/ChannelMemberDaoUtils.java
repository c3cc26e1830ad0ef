/*
 * Stores and reads channel memberships, each found by a channel id and a user id, through one
 * cached helper. Writers merge incoming members into stored rows found with loadDeepCacheFirst and
 * save attached UserInfo objects through UserInfoDaoUtils. Readers build raw WHERE clauses for the
 * DAO's deep queries so related objects come back joined, and the channel list readers leave out
 * members whose delete flag is set. Every method logs and swallows database errors, returning null
 * where it has a result.
 */
package com.raldetia.mosantim.local.utils;

import android.text.TextUtils;

import com.raldetia.json.TaskRunner;
import com.raldetia.log.Logger;
import com.raldetia.mosantim.api.HttpParams;
import com.raldetia.mosantim.api.bean.ChannelMemberInfo;
import com.raldetia.mosantim.bean.greenDao.UserInfo;
import com.raldetia.mosantim.local.dbdao.ChannelMemberInfoDao;
import com.raldetia.mosantim.manager.AccountManager;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import org.greenrobot.greendao.query.QueryBuilder;

public class ChannelMemberDaoUtils extends BaseDaoUtil<ChannelMemberInfo, String>{

    /**
     * Cached instance, volatile so the unlocked null check in getInstance sees a fully built
     * object.
     */
    private static volatile ChannelMemberDaoUtils baseDaoUtil;

    public static ChannelMemberDaoUtils getInstance() {
        if (baseDaoUtil == null) {
            synchronized (ChannelMemberDaoUtils.class) {
                if (baseDaoUtil == null) {
                    ChannelMemberDaoUtils instance = new ChannelMemberDaoUtils();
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
            queryDao = daoSession.findDao(ChannelMemberInfoDao.class);
        }else{
            baseDaoUtil=null;
        }
    }

    /**
     * Removes every stored member row of the channel, whatever its delete flag.
     */
    public void deleteLocalChannelMember(String channelId) {
        if(TextUtils.isEmpty(channelId)){
            return;
        }
        try{
            List<ChannelMemberInfo> channelMemberInfos=queryChannelMemberByChannelId(channelId);
            // The query returns null on error, and that result is passed on unchanged.
            deleteEntityList(channelMemberInfos);
        }catch (Exception e){
            Logger.error("deleteLocalChannelMember:"+e.getMessage());
        }
    }

    public void deleteAdminChannelMember(String channelId) {
        if(TextUtils.isEmpty(channelId)){
            return;
        }
        try{
            //查询所有管理员身份的成员
            List<ChannelMemberInfo> adminChannelMemberInfos=queryAdminChannelMemberByChannelId(channelId);
            // Only members whose role id equals HttpParams.RoleType.ADMIN are removed.
            deleteEntityList(adminChannelMemberInfos);
        }catch (Exception e){
            Logger.error("deleteLocalChannelMember:"+e.getMessage());
        }
    }


    /**
     * Removes the single member row for this channel and user, whatever its role; an empty user id
     * makes the lookup return null, so nothing is deleted.
     */
    public void deleteAdminChannelMemberById(String channelId,String userId) {
        if(TextUtils.isEmpty(channelId)){
            return;
        }
        try{
            ChannelMemberInfo adminChannelMemberInfo= queryMemberInfoByChannelIdAndUserId(channelId,userId);
            if(adminChannelMemberInfo!=null){
                deleteEntity(adminChannelMemberInfo);
            }
        }catch (Exception e){
            Logger.error("deleteLocalChannelMember:"+e.getMessage());
        }
    }

    private List<ChannelMemberInfo> queryChannelMemberByChannelId(String channelId) {
        if(TextUtils.isEmpty(channelId)){
            return null;
        }
        try{
            QueryBuilder<ChannelMemberInfo> queryBuilder=queryDao.queryBuilder();
            queryBuilder.where(ChannelMemberInfoDao.Properties.ChannelId.eq(channelId));
            return queryBuilder.list();
        }catch (Exception e){
            Logger.error("queryChannelMemberByChannelId:"+e.getMessage());
            return null;
        }
    }

    private  List<ChannelMemberInfo> queryAdminChannelMemberByChannelId(String channelId){
        if(TextUtils.isEmpty(channelId)){
            return null;
        }
        try{
            QueryBuilder<ChannelMemberInfo> queryBuilder=queryDao.queryBuilder();
            queryBuilder.where(ChannelMemberInfoDao.Properties.ChannelId.eq(channelId));
            queryBuilder.where(ChannelMemberInfoDao.Properties.RoleId.eq(HttpParams.RoleType.ADMIN));
            return queryBuilder.list();
        }catch (Exception e){
            Logger.error("queryChannelMemberByChannelId:"+e.getMessage());
            return null;
        }
    }

    /**
     * Null or empty lists are dropped before the write is queued on a worker.
     */
    public void insertOrUpdateChannelMember(final List<ChannelMemberInfo> channelMemberInfos) {
        if(channelMemberInfos==null||channelMemberInfos.isEmpty()){
            return;
        }

        TaskRunner.executeOnWorker(new Runnable() {
            @Override
            public void run() {
                insertOrUpdateChannelMemberInCurThread(channelMemberInfos);
            }
        });
    }

    public void insertOrUpdateChannelMemberInCurThread(List<ChannelMemberInfo> channelMemberInfos) {
        if(channelMemberInfos==null||channelMemberInfos.isEmpty()){
            return;
        }

        try {

            List<UserInfo> userInfoList=new ArrayList<>();
            // Only members that carry a UserInfo are merged with a stored row; members without one
            // are written as given. A UserInfo with no id of its own takes the member's user id
            // before it is collected. A merged stored row replaces the incoming element at the
            // same position in the caller's list, which must allow remove and add through its
            // iterator.
            ListIterator<ChannelMemberInfo> listIterator=channelMemberInfos.listIterator();
            while(listIterator.hasNext()){
                ChannelMemberInfo channelMemberInfo=listIterator.next();
                UserInfo userInfo=channelMemberInfo.getUserInfo();
                if(userInfo!=null){
                    if(TextUtils.isEmpty(userInfo.getUserId())){
                        userInfo.setUserId(channelMemberInfo.getUserId());
                    }
                    userInfoList.add(userInfo);
                    ChannelMemberInfo queryMemberInfo=queryMemberInfoByChannelIdAndUserId(channelMemberInfo.getChannelId(),channelMemberInfo.getUserId());
                    if(queryMemberInfo!=null){
                        queryMemberInfo.update(channelMemberInfo);
                        listIterator.remove();
                        listIterator.add(queryMemberInfo);
                    }
                }
            }

            // Members go in one transaction first, then the collected users go to
            // insertOrUpdateUserInfoList; if the member write throws, the user write is skipped.
            queryDao.insertOrReplaceInTx(channelMemberInfos);
            UserInfoDaoUtils.getInstance().insertOrUpdateUserInfoList(userInfoList);
        }catch (Exception e){
            Logger.error("insertOrUpdateChannelMemberInCurThread:"+e.getMessage());
        }

    }


    public void insertOrUpdateChannelMember(ChannelMemberInfo channelMemberInfo) {
        if(channelMemberInfo==null){
            return;
        }
        try{
            // Here the user is saved before the member row, and the stored member is looked up
            // whether or not a UserInfo is attached.
            if(channelMemberInfo.getUserInfo()!=null){
                UserInfoDaoUtils.getInstance().insertOrUpdateUserInfo(channelMemberInfo.getUserInfo());
            }

            ChannelMemberInfo queryMemberInfo=queryMemberInfoByChannelIdAndUserId(channelMemberInfo.getChannelId(),channelMemberInfo.getUserId());
            if(queryMemberInfo!=null){
                queryMemberInfo.update(channelMemberInfo);
                queryDao.insertOrReplace(queryMemberInfo);
            }else{
                queryDao.insertOrReplace(channelMemberInfo);
            }
        }catch (Exception e){
            Logger.error("insertOrUpdateChannelMember:"+e.getMessage());
        }
    }


    /**
     * Both ids are required; the cache-first loader is called with the channel id first and the
     * user id second.
     */
    public ChannelMemberInfo queryMemberInfoByChannelIdAndUserId(String channelId, String targetUserId) {
        if(TextUtils.isEmpty(channelId)||TextUtils.isEmpty(targetUserId)){
            return null;
        }
        try{
            return loadDeepCacheFirst(channelId,targetUserId);
        }catch (Exception e){
            Logger.error("queryMemberInfoByChannelIdAndUserId:"+e.getMessage());
            return null;
        }
    }

    public List<ChannelMemberInfo> loadChannelMemberList(String channelId) {
        if(TextUtils.isEmpty(channelId)){
            return null;
        }
        try{
            List<String> stringList=new ArrayList<>();
            String sqlString="WHERE T.";
            // For channel c1 the clause becomes "WHERE T.<channel column>=? AND T.<delete
            // column>=? ORDER BY <create time column> ASC " with arguments ["c1", "0"], so only
            // undeleted members come back, oldest first.
            sqlString+= ChannelMemberInfoDao.Properties.ChannelId.columnName+"=? AND T.";
            stringList.add(channelId);
            sqlString+= ChannelMemberInfoDao.Properties.IsDelete.columnName+"=?";
            stringList.add(0+"");
            sqlString+=" ORDER BY ";
            sqlString+= ChannelMemberInfoDao.Properties.CreateTime.columnName+" ASC ";
            Logger.debug("where:"+sqlString);
            return ((ChannelMemberInfoDao)queryDao).queryDeep(sqlString,stringList.toArray(new String[stringList.size()]));

        }catch (Exception e){
            Logger.error("loadChannelMemberList:"+e.getMessage());
            return null;
        }
    }

    /**
     * Returns this user's memberships across all channels, deleted ones included.
     */
    public List<ChannelMemberInfo> loadChannelMemberByUserId(String userId) {
        if(TextUtils.isEmpty(userId)){
            return null;
        }

        try{
            List<String> stringList=new ArrayList<>();
            String sqlString="WHERE T.";
            sqlString+= ChannelMemberInfoDao.Properties.UserId.columnName+"=?";
            stringList.add(userId);

            Logger.debug("where:"+sqlString);
            return ((ChannelMemberInfoDao)queryDao).queryDeep(sqlString,stringList.toArray(new String[stringList.size()]));

        }catch (Exception e){
            Logger.error("loadChannelMemberByUserId:"+e.getMessage());
            return null;
        }
    }


    public List<ChannelMemberInfo> loadChannelMemberListFilterSelf(String channelId) {
        if(TextUtils.isEmpty(channelId)){
            return null;
        }
        try{
            List<String> stringList=new ArrayList<>();
            String sqlString="WHERE T.";
            sqlString+= ChannelMemberInfoDao.Properties.ChannelId.columnName+"=? AND T.";
            stringList.add(channelId);
            sqlString+= ChannelMemberInfoDao.Properties.UserId.columnName+"!=? AND T.";
            // The current account's own user id fills the second placeholder, so the caller's own
            // membership is left out.
            stringList.add(AccountManager.getInstance().getUserId());
            sqlString+= ChannelMemberInfoDao.Properties.IsDelete.columnName+"=?";
            stringList.add(0+"");
            sqlString+=" ORDER BY ";
            sqlString+= ChannelMemberInfoDao.Properties.CreateTime.columnName+" ASC ";
            Logger.debug("where:"+sqlString);
            return ((ChannelMemberInfoDao)queryDao).queryDeep(sqlString,stringList.toArray(new String[stringList.size()]));

        }catch (Exception e){
            Logger.error("loadChannelMemberListFilterSelf:"+e.getMessage());
            return null;
        }
    }

    /**
     * Passes userId then channelId to the DAO's loadDeep, the reverse of the order used by
     * loadDeepCacheFirst below.
     */
    public ChannelMemberInfo loadDeep(String userId,String channelId){
        try{
            return  ((ChannelMemberInfoDao)queryDao).loadDeep(userId,channelId);
        }catch (Exception e){
            Logger.error("loadDeep:"+e.getMessage());
            return null;
        }
    }

    /**
     * Goes to the DAO's cache-first loader; its errors are logged under the name "loadDeep".
     */
    public ChannelMemberInfo loadDeepCacheFirst(String channelId,String userId){
        try{
            return  ((ChannelMemberInfoDao)queryDao).loadDeepCacheFirst(channelId,userId);
        }catch (Exception e){
            Logger.error("loadDeep:"+e.getMessage());
            return null;
        }
    }

}
