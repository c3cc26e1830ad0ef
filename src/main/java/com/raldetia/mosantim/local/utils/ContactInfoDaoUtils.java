/*
 * Stores and reads ContactInfo rows through a greenDAO DAO held by a lazily created singleton, and
 * keeps the hidden-flag and do-not-disturb managers, and the user table for contacts carrying an
 * embedded user, in step with inserts and updates. Writes merge each incoming contact into the
 * stored record found by user id with a cache-first deep load, then write the merged entity with
 * insert-or-replace. The list write can first wipe the table and the session's identity scope, and
 * has an async entry point that hands the work to a worker thread. Errors are caught and logged or
 * printed, and lookups then return null.
 */
package com.raldetia.mosantim.local.utils;

import android.text.TextUtils;

import com.raldetia.json.TaskRunner;
import com.raldetia.log.Logger;
import com.raldetia.mosantim.AndroidApplication;
import com.raldetia.mosantim.bean.greenDao.ContactInfo;
import com.raldetia.mosantim.bean.greenDao.UserInfo;
import com.raldetia.mosantim.local.dbdao.ContactInfoDao;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.mosantim.manager.UndisturbManager;
import com.raldetia.mosantim.manager.HiddenFlagManager;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

public class ContactInfoDaoUtils extends BaseDaoUtil<ContactInfo, String> {
    
    private static volatile ContactInfoDaoUtils baseDaoUtil = null;

    public static ContactInfoDaoUtils getInstance() {
        if (baseDaoUtil == null) {
            synchronized (ContactInfoDaoUtils.class) {
                if (baseDaoUtil == null) {
                    ContactInfoDaoUtils instance = new ContactInfoDaoUtils();
                    // As in the other DAO helpers, an instance without a DAO is returned uncached
                    // so a later call can retry.
                    if (instance.queryDao == null) return instance;
                    baseDaoUtil = instance;
                }
            }
        }
        return baseDaoUtil;
    }

    private void clearContactList() {
        if (daoSession != null) {
            // Drops the session's cached ContactInfo entities so that later cache-first loads read
            // from the database.
            daoSession.clearIdentityScope(ContactInfoDao.class);
        }
    }
    
    public static void clearDaoUtils() {
        baseDaoUtil = null;
    }

    @Override
    protected void initDao() {
        if (daoSession != null) {
            queryDao = daoSession.findDao(ContactInfoDao.class);
        } else {
            // Without a session the cached singleton is dropped.
            baseDaoUtil = null;
        }
    }

    /**
     * Lists visible contacts: it excludes the current account and empty ids, and requires Status 1
     * and IsDel 0. Hidden contacts are filtered out only while hide mode is off. Returns null
     * on failure.
     */
    public List<ContactInfo> queryContactInfoList() {
        try {
            boolean isEnable = AndroidApplication.settingsManager.isHideMode();
            List<String> args = new ArrayList<>(); //参数
            final StringBuilder where = new StringBuilder(""); // 条件
            where.append("WHERE ");
            // Placeholders and args are appended in the same order because values bind to each ?
            // by position; with hide mode off the args are "0", the current user id, "", "1", "0",
            // and with it on the leading IsHidden clause and its "0" are left out, giving four.
            if (!isEnable) {
                where.append("T." + ContactInfoDao.Properties.IsHidden.columnName).append("=").append("?");
                args.add("0");
                where.append(" AND ");
            }
            where.append("T." + ContactInfoDao.Properties.UserId.columnName).append("!=").append("?");
            args.add(AccountManager.getInstance().getUserId());
            where.append(" AND ");
            where.append("T." + ContactInfoDao.Properties.UserId.columnName).append("!=").append("?");
            // The != "" test drops rows with an empty user id; by SQL comparison rules a NULL user
            // id also fails it.
            args.add("");
            where.append(" AND ");
            where.append("T." + ContactInfoDao.Properties.Status.columnName).append("=").append("?");
            args.add(""+1);
            where.append(" AND ");
            where.append("T." + ContactInfoDao.Properties.IsDel.columnName).append("=").append("?");
            args.add(""+0);
            return ((ContactInfoDao) queryDao).queryDeep(where.toString(), args.toArray(new String[]{}));
        }catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
    /**
     * Lists hidden contacts (IsHidden 1), other than the current account, with Status 1 and IsDel
     * 0. The result does not depend on the hide mode state. Returns null on failure.
     */
    public List<ContactInfo> queryHideContactInfoList() {
        try {
            List<String> args = new ArrayList<>(); //参数
            String hiddenColumn = "" + ContactInfoDao.Properties.IsHidden.columnName;
            args.add("1");
            
            String userIdColumn = "" + ContactInfoDao.Properties.UserId.columnName;
            args.add(AccountManager.getInstance().getUserId());
            
            String statusColumn = "" + ContactInfoDao.Properties.Status.columnName;
            args.add("1");
            
            String isDelColumn = "" + ContactInfoDao.Properties.IsDel.columnName;
            args.add(""+0);
            
            // The four values bind in the order they were added: "1" for hidden, the current user
            // id, "1" for status and "0" for IsDel.
            return ((ContactInfoDao) queryDao).queryDeep("WHERE T." + hiddenColumn + "=? AND T." + userIdColumn + "!=? AND T." + statusColumn + "=? AND T." + isDelColumn + "=?", args.toArray(new String[args.size()]));
            
        }catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void insertOrUpdateContact(ContactInfo contactInfo) {
        if (contactInfo == null) {
            return;
        }
        try {
            // An embedded user supplies the contact's user id and is saved to the user table
            // before the lookup, so the lookup below uses that id.
            if (contactInfo.getUser() != null) {
                contactInfo.setUserId(contactInfo.getUser().getUserId());
                UserInfoDaoUtils.getInstance().insertOrUpdateUserInfo(contactInfo.getUser());
            }
            // A stored contact absorbs the incoming fields through update and is written in place
            // of the incoming object; the hidden and undisturb managers receive the entity before
            // it is written.
            ContactInfo tmp = queryContactByUserId(contactInfo.getUserId());
            if (tmp != null) {
                tmp.update(contactInfo);
                HiddenFlagManager.getInstance().setContactHidden(tmp);
                UndisturbManager.getInstance().setContactUndisturb(tmp);
                queryDao.insertOrReplace(tmp);
            } else {
                HiddenFlagManager.getInstance().setContactHidden(contactInfo);
                UndisturbManager.getInstance().setContactUndisturb(contactInfo);
                queryDao.insertOrReplace(contactInfo);
            }
        } catch (Exception e) {
            Logger.error("insertOrUpdateContact:" + e.getMessage());
        }
    }

    public void insertOrUpdateContactList(final List<ContactInfo> contactInfos, final boolean clear) {
        // Null or empty input returns without scheduling anything; otherwise this returns before
        // the write, which runs on a worker thread.
        if (contactInfos == null || contactInfos.isEmpty()) {
            return;
        }
        TaskRunner.executeOnWorker(new Runnable() {
            @Override
            public void run() {
                try {
                    insertOrUpdateContactListInCurThread(contactInfos, clear);
                } catch (Exception e) {
                    Logger.error("insertOrUpdateContactList:" + e.getMessage());
                }
            }
        });
    }

    public void insertOrUpdateContactListInCurThread(List<ContactInfo> contactInfos, boolean clear) {
        if (contactInfos == null || contactInfos.isEmpty()) {
            return;
        }
        try {
            // The identity scope is cleared after deleteAll so the cache-first lookups below do
            // not hand back entities cached before the delete.
            if (clear) {
                queryDao.deleteAll();
                clearContactList();
            }
            List<UserInfo> userInfos = new ArrayList<>();
            // Each contact whose user id is already stored is swapped in place for the merged
            // stored entity: remove then add puts it at the same position and leaves the cursor
            // after it. For [A, B] where B's id is stored as B', the list ends as [A, B'] with B'
            // updated from B. The caller's list is modified, and it must support remove and add
            // whenever a match is found.
            ListIterator<ContactInfo> iterator = contactInfos.listIterator();
            while (iterator.hasNext()) {
                ContactInfo contactInfo = iterator.next();
                UserInfo userInfo = contactInfo.getUser();
                if (userInfo != null) {
                    userInfos.add(userInfo);
                    contactInfo.setUserId(userInfo.getUserId());
                }
                ContactInfo tmp = queryContactByUserId(contactInfo.getUserId());
                if (tmp != null) {
                    tmp.update(contactInfo);
                    iterator.remove();
                    iterator.add(tmp);
                }
            }
            // All rows go in one transaction; unlike the single-contact path, the hidden and
            // undisturb managers get the list only after the write, and the collected users are
            // saved last.
            queryDao.insertOrReplaceInTx(contactInfos);
            HiddenFlagManager.getInstance().setContactsHidden(contactInfos);
            UndisturbManager.getInstance().setContactUndisturbList(contactInfos);
            UserInfoDaoUtils.getInstance().insertOrUpdateUserInfoListInCurThread(userInfos);
        }catch (Exception e) {
            Logger.error("insertOrUpdateContactListInCurThread:" + e.getMessage());
        }
    }

    public ContactInfo queryContactByUserId(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return null;
        }
        try {
            // Delegates to loadDeepCacheFirst below, which also logs its own errors and gives
            // null.
            return loadDeepCacheFirst(userId);
        }catch (Exception e) {
            Logger.error("queryContactByUserId:" + e.getMessage());
            return null;
        }
    }

    public List<ContactInfo> queryContactListByUserId(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return null;
        }
        try {
            // Returns every row with this user id, through a query instance bound to the calling
            // thread.
            QueryBuilder<ContactInfo> queryBuilder = queryDao.queryBuilder();
            queryBuilder.where(ContactInfoDao.Properties.UserId.eq(userId));
            Query<ContactInfo> query = queryBuilder.build();
            return query.forCurrentThread().list();
        }catch (Exception e) {
            Logger.error("queryContactByUserId:" + e.getMessage());
            return null;
        }
    }

    public void removeContactByUserId(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        try {
            // Flag entries are cleared before the row is deleted by its user id key.
            HiddenFlagManager.getInstance().removeContactFlag(userId);
            UndisturbManager.getInstance().clearContactFlag(userId);
            queryDao.deleteByKey(userId);
        } catch (Exception e) {
            Logger.error("removeContactByUserId:" + e.getMessage());
        }
    }

    public ContactInfo loadDeepByUserId(String userId) {
        try {
            // Unlike queryContactByUserId there is no empty-id check; the user id column name and
            // value go straight to the DAO's deep load, and any exception yields null.
            return ((ContactInfoDao) queryDao).loadDeep(ContactInfoDao.Properties.UserId.columnName, userId);
        }catch (Exception e) {
            Logger.error("loadDeepByUserId:" + e.getMessage());
        }
        return null;
    }

    public ContactInfo loadDeepCacheFirst(String userId) {
        try {
            // Same as loadDeepByUserId but through the DAO's cache-first variant; both insert
            // paths rely on it for their merge lookups.
            return ((ContactInfoDao) queryDao).loadDeepCacheFirst(ContactInfoDao.Properties.UserId.columnName, userId);
        }catch (Exception e) {
            Logger.error("loadDeepByUserId:" + e.getMessage());
        }
        return null;
    }
    
}
