/*
 * Stores and reads GroupInfo rows, keyed by group id, through a greenDAO DAO held by a lazily
 * created singleton. Two of the list queries build ANDed conditions and drop the hidden filter
 * while hide mode is on; the hidden-group query ignores that setting. Writes merge incoming groups
 * into the stored record loaded by key, save with insert-or-replace, and pass the groups to the
 * hidden-flag and do-not-disturb managers; the list write can be scheduled on a worker thread.
 * Errors are logged and turn into null or no effect.
 */
package com.raldetia.mosantim.local.utils;

import android.text.TextUtils;

import com.raldetia.json.TaskRunner;
import com.raldetia.log.Logger;
import com.raldetia.mosantim.AndroidApplication;
import com.raldetia.mosantim.bean.greenDao.GroupInfo;
import com.raldetia.mosantim.local.dbdao.GroupInfoDao;
import com.raldetia.mosantim.manager.UndisturbManager;
import com.raldetia.mosantim.manager.HiddenFlagManager;

import java.util.List;
import java.util.ListIterator;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

public class GroupInfoDaoUtils extends BaseDaoUtil<GroupInfo, String> {
    
    private static volatile GroupInfoDaoUtils baseDaoUtil = null;

    public static GroupInfoDaoUtils getInstance() {
        if (baseDaoUtil == null) {
            synchronized (GroupInfoDaoUtils.class) {
                if (baseDaoUtil == null) {
                    GroupInfoDaoUtils instance = new GroupInfoDaoUtils();
                    // Left uncached when the DAO is missing, so the next getInstance retries.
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
            queryDao = daoSession.findDao(GroupInfoDao.class);
        } else {
            baseDaoUtil = null;
        }
    }

    public AbstractDao<GroupInfo, String> getGroupInfoDao() {
        // Hands out the shared DAO itself, so callers using it skip the checks and flag updates in
        // this class.
        return queryDao;
    }

    /**
     * Lists groups with IN_GROUP 1 and a non-empty id. Hidden groups are filtered out only while
     * hide mode is off. Returns null on failure.
     */
    public List<GroupInfo> queryGroupInfoList() {
        try {
            boolean isEnable = AndroidApplication.settingsManager.isHideMode();
            QueryBuilder<GroupInfo> builder = queryDao.queryBuilder();
            if (!isEnable) {
                builder.where(GroupInfoDao.Properties.IS_HIDDEN.eq(0));
            }
            builder.where(GroupInfoDao.Properties.IN_GROUP.eq(1));
            // notEq("") drops groups with an empty id; by SQL rules a NULL id also fails the
            // comparison.
            builder.where(GroupInfoDao.Properties.GROUP_ID.notEq(""));
            Query<GroupInfo> query = builder.build();
            return query.forCurrentThread().list();
        }catch (Exception e) {
            Logger.error("queryGroupInfoList:" + e.getMessage());
            return null;
        }
    }
    
    public List<GroupInfo> queryHideGroupInfoList() {
        try {
            QueryBuilder<GroupInfo> builder = queryDao.queryBuilder();
            // Only the hidden flag is tested here: membership and empty ids are not filtered, and
            // hide mode is not consulted.
            builder.where(GroupInfoDao.Properties.IS_HIDDEN.eq(1));
            Query<GroupInfo> query = builder.build();
            return query.forCurrentThread().list();
        }catch (Exception e) {
            Logger.error("queryHideGroupInfoList:" + e.getMessage());
            return null;
        }
    }

    public List<GroupInfo> queryLocalUnDeleteGroupList() {
        try {
            // Same filters as queryGroupInfoList, with results ordered by group creation time,
            // oldest first.
            boolean isEnable = AndroidApplication.settingsManager.isHideMode();
            QueryBuilder<GroupInfo> builder = queryDao.queryBuilder();
            if (!isEnable) {
                builder.where(GroupInfoDao.Properties.IS_HIDDEN.eq(0));
            }
            builder.where(GroupInfoDao.Properties.IN_GROUP.eq(1));
            builder.where(GroupInfoDao.Properties.GROUP_ID.notEq(""));
            builder.orderAsc(GroupInfoDao.Properties.GROUP_CREATETIME);
            Query<GroupInfo> query = builder.build();
            return query.forCurrentThread().list();
        }catch (Exception e) {
            Logger.error("queryLocalUnDeleteGroupList:" + e.getMessage());
            return null;
        }
    }

    public void insertOrUpdateGroup(GroupInfo groupInfo) {
        if (groupInfo == null) {
            return;
        }
        try {
            // The stored group, loaded by its group id key, absorbs the incoming fields and is
            // what gets written; the flag managers receive the incoming object after the write,
            // not the merged one.
            GroupInfo tmp = queryGroupByGroupId(groupInfo.getGroupId());
            if (tmp != null) {
                tmp.update(groupInfo);
                queryDao.insertOrReplace(tmp);
            } else {
                queryDao.insertOrReplace(groupInfo);
            }
            HiddenFlagManager.getInstance().setGroupHidden(groupInfo);
            UndisturbManager.getInstance().setGroupUndisturb(groupInfo);
        } catch (Exception e) {
            Logger.error("insertOrUpdateGroup:" + e.getMessage());
        }
    }

    public void insertOrUpdateGroupList(final List<GroupInfo> groupInfos) {
        // Null or empty input schedules nothing; otherwise this returns before the worker thread
        // writes.
        if (groupInfos == null || groupInfos.isEmpty()) {
            return;
        }
        TaskRunner.executeOnWorker(new Runnable() {
            @Override
            public void run() {
                try {
                    insertOrUpdateGroupListInCurThread(groupInfos);
                } catch (Exception e) {
                    Logger.error("insertOrUpdateGroupList:" + e.getMessage());
                }
            }
        });
    }

    public void insertOrUpdateGroupListInCurThread(List<GroupInfo> groupInfos) {
        if (groupInfos == null || groupInfos.isEmpty()) {
            return;
        }
        try {
            // Groups already stored are replaced in place by their merged stored entity, keeping
            // list order; for example [X, Y] with Y stored as Y' becomes [X, Y']. The caller's
            // list is changed and must support remove and add whenever a match is found.
            ListIterator<GroupInfo> iterator = groupInfos.listIterator();
            while (iterator.hasNext()) {
                GroupInfo groupInfo = iterator.next();
                GroupInfo tmp = queryGroupByGroupId(groupInfo.getGroupId());
                if (tmp != null) {
                    tmp.update(groupInfo);
                    iterator.remove();
                    iterator.add(tmp);
                }
            }
            // One transaction writes the whole list, then both managers get the merged list.
            queryDao.insertOrReplaceInTx(groupInfos);
            HiddenFlagManager.getInstance().setGroupsHidden(groupInfos);
            UndisturbManager.getInstance().setGroupUndisturbList(groupInfos);
        }catch (Exception e) {
            Logger.error("insertOrUpdateGroupListInCurThread:" + e.getMessage());
        }
    }

    public GroupInfo queryGroupByGroupId(String groupId) {
        if (TextUtils.isEmpty(groupId)) {
            return null;
        }
        try {
            // Loads by primary key, which is the group id.
            return queryDao.load(groupId);
        }catch (Exception e) {
            Logger.error("queryGroupByGroupId:" + e.getMessage());
            return null;
        }
    }

    public void removeGroupByGroupId(String groupId) {
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        try {
            // Flags are cleared before the row is deleted by its group id key.
            HiddenFlagManager.getInstance().removeGroupFlag(groupId);
            UndisturbManager.getInstance().clearGroupFlag(groupId);
            queryDao.deleteByKey(groupId);
        } catch (Exception e) {
            Logger.error("removeGroupByGroupId:" + e.getMessage());
        }
    }
    
}
