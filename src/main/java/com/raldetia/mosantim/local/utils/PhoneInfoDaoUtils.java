/*
 * Stores phone contact rows (PhoneInfo) through greenDAO behind a lazily cached singleton, saving
 * any attached UserInfo through UserInfoDaoUtils before the phone rows themselves. Lists are read
 * with queryDeep, which loads linked entities in the same query, filtered on the Status column.
 * Errors are logged and swallowed, and queries return null on failure.
 */
package com.raldetia.mosantim.local.utils;

import com.raldetia.log.Logger;
import com.raldetia.mosantim.bean.greenDao.PhoneInfo;
import com.raldetia.mosantim.bean.greenDao.UserInfo;
import com.raldetia.mosantim.local.dbdao.PhoneInfoDao;

import java.util.ArrayList;
import java.util.List;

public class PhoneInfoDaoUtils extends BaseDaoUtil<PhoneInfo, String> {
    private static volatile PhoneInfoDaoUtils baseDaoUtil = null;

    public static PhoneInfoDaoUtils getInstance() {
        if (baseDaoUtil == null) {
            synchronized (PhoneInfoDaoUtils.class) {
                if (baseDaoUtil == null) {
                    PhoneInfoDaoUtils instance = new PhoneInfoDaoUtils();
                    // Not cached when queryDao is null, so a later call retries.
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
            queryDao = daoSession.findDao(PhoneInfoDao.class);
        } else {
            baseDaoUtil = null;
        }
    }

    /**
     * Drops PhoneInfo objects cached in the session's identity scope, so later loads read rows
     * from the database instead of reusing stale objects.
     */
    private void clearPhoneList() {
        if (daoSession != null) {
            daoSession.clearIdentityScope(PhoneInfoDao.class);
        }
    }

    public void insertOrUpdatePhoneInfo(PhoneInfo phoneInfo) {
        if (phoneInfo == null) return;
        try {
            // The linked user is saved before the phone row.
            if (phoneInfo.getUser() != null) {
                UserInfoDaoUtils.getInstance().insertOrUpdateUserInfo(phoneInfo.getUser());
            }
            queryDao.insertOrReplace(phoneInfo);
        } catch (Exception e) {
            Logger.error("insertOrUpdatePhoneInfo:" + e.getMessage());
        }
    }

    public void insertOrUpdatePhoneList(List<PhoneInfo> phoneInfoList, boolean isClear) {
        if (phoneInfoList == null || phoneInfoList.isEmpty()) return;
        try {
            // isClear replaces the table contents; because of the empty check above, an empty list
            // never clears anything.
            if (isClear) {
                queryDao.deleteAll();
                clearPhoneList();
            }
            List<UserInfo> userInfoList = new ArrayList<>();
            for (PhoneInfo phoneInfo : phoneInfoList) {
                UserInfo userInfo  = phoneInfo.getUser();
                if (userInfo != null) {
                    userInfoList.add(userInfo);
                }
            }
            // Users are written before phones, in a separate call from the phone transaction
            // below.
            UserInfoDaoUtils.getInstance().insertOrUpdateUserInfoList(userInfoList);
            queryDao.insertOrReplaceInTx(phoneInfoList);
        } catch (Exception e) {
            Logger.error("insertOrUpdatePhoneList:" + e.getMessage());
        }
    }




    public List<PhoneInfo> queryPhoneList() {
        try {
            List<String> args = new ArrayList<>();
            // Matches Status 2 or Status 1, passed as bound parameters; "T." is the alias
            // queryDeep uses for the PhoneInfo table.
            String phoneRegisteredCondition = PhoneInfoDao.Properties.Status.columnName + "=?";
            args.add("2");
            String phoneAddSucCondition = PhoneInfoDao.Properties.Status.columnName + "=?";
            args.add("1");
            return ((PhoneInfoDao) queryDao).queryDeep("WHERE T." + phoneRegisteredCondition + " OR T." + phoneAddSucCondition, args.toArray(new String[args.size()]));
        } catch (Exception e) {
            Logger.error("queryPhoneList:" + e.getMessage());
        }
        return null;
    }

    /**
     * Same deep query as queryPhoneList, but only rows with Status 1.
     */
    public List<PhoneInfo> queryAddPhoneList() {
        try {
            List<String> args = new ArrayList<>();
            String phoneAddSucCondition = PhoneInfoDao.Properties.Status.columnName + "=?";
            args.add("1");
            return ((PhoneInfoDao) queryDao).queryDeep("WHERE T." + phoneAddSucCondition, args.toArray(new String[args.size()]));
        } catch (Exception e) {
            Logger.error("queryAddPhoneList:" + e.getMessage());
        }
        return null;
    }

}
