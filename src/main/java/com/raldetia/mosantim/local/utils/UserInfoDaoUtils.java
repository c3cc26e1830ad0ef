/*
 * Wraps the greenDAO UserInfoDao behind a lazy singleton, which follows the same
 * not-cached-until-the-DAO-exists rule as SessionInfoDaoUtils. Each write first looks up the
 * stored record by userId. If one exists, the incoming record is passed to that record's update
 * method and the stored object is saved; otherwise the incoming record is saved as is. Lists are
 * saved in one transaction, either on the calling thread or through TaskRunner's worker.
 */
package com.raldetia.mosantim.local.utils;

import android.text.TextUtils;

import com.raldetia.json.TaskRunner;
import com.raldetia.log.Logger;
import com.raldetia.mosantim.bean.greenDao.UserInfo;
import com.raldetia.mosantim.local.dbdao.UserInfoDao;

import java.util.List;
import java.util.ListIterator;

import org.greenrobot.greendao.AbstractDao;

public class UserInfoDaoUtils  extends BaseDaoUtil<UserInfo, String>{
    private static volatile UserInfoDaoUtils baseDaoUtil;
    public static UserInfoDaoUtils getInstance(){
        if(baseDaoUtil == null){
            synchronized (UserInfoDaoUtils.class){
                if(baseDaoUtil == null){
                    UserInfoDaoUtils instance = new UserInfoDaoUtils();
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
        if (daoSession != null)
            queryDao = daoSession.findDao(UserInfoDao.class);
        else {
            baseDaoUtil = null;
        }
    }

    /**
     * Exposes the raw DAO, which is null when no daoSession was available.
     */
    public AbstractDao<UserInfo,String> getUserInfoDao(){
        return queryDao;
    }

    public void insertOrUpdateUserInfo(UserInfo userInfo){
        // Records without a userId are skipped, because the userId is the key passed to load.
        if( userInfo == null || TextUtils.isEmpty(userInfo.getUserId())) return ;
        try{
            UserInfo localInfo = queryUserInfoById(userInfo.getUserId());
            if(null != localInfo ){
                localInfo.update(userInfo);
                queryDao.insertOrReplace(localInfo);
            }else {
                queryDao.insertOrReplace(userInfo);
            }
        }catch (Exception e){
            Logger.error("insertOrUpdateUserInfo:" + e.getMessage());
        }

    }

    /**
     * Runs the merge-and-save later on a worker thread. The list is read there, so the caller must
     * not change it after this call.
     */
    public void insertOrUpdateUserInfoList(final List<UserInfo> userInfoList){
        if( userInfoList == null || userInfoList.isEmpty()) return ;
        TaskRunner.executeOnWorker(new Runnable() {
            @Override
            public void run() {
                try{
                    insertOrUpdateUserInfoListInCurThread(userInfoList);
                }catch (Exception e){
                    Logger.error("insertOrUpdateUserInfoList:" + e.getMessage());
                }
            }
        });
    }

    public void insertOrUpdateUserInfoListInCurThread(List<UserInfo> userInfoList){
        if( userInfoList == null || userInfoList.isEmpty()) return ;

        try{
                // Each element that has a stored match is replaced in place. remove drops the
                // element just returned, and add inserts the merged one before the cursor, which
                // keeps list order and means it is not visited again. This changes the caller's
                // list. A list that does not support remove or add throws; the exception is logged
                // and nothing is saved.
                ListIterator<UserInfo> it = userInfoList.listIterator();
                while(it.hasNext()){
                    UserInfo userInfo = it.next();
                    UserInfo localInfo = queryUserInfoById(userInfo.getUserId());
                    if(null != localInfo ){
                        localInfo.update(userInfo);
                        it.remove();
                        it.add(localInfo);
                    }
                }

            // Writes the whole list in one transaction, so either every row is written or none is.
            queryDao.insertOrReplaceInTx(userInfoList);

        }catch (Exception e){
            Logger.error("insertOrUpdateUserInfoListInCurThread:" + e.getMessage());
        }

    }

    public UserInfo queryUserInfoById(String userId){
        if(TextUtils.isEmpty(userId)){
            return null;
        }
        try {
            return queryDao.load(userId);

        }catch (Exception e){
            Logger.error("queryUserInfoById:"+e.getMessage());
        }

        return null;
    }


}
