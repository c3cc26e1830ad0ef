/*
 * Keeps the local greenDAO store of group membership rows, reached through the GroupMemberDao held
 * in queryDao, and offers lookups by group, counts, deep-joined list queries and upserts. A single
 * shared instance is kept, but only once its queryDao has been found; initDao drops the shared
 * instance when there is no session, and clearDaoUtils drops it so the next getInstance builds a
 * fresh one. Upserts look up any stored row by group id and user id through the cache-first deep
 * load, merge the incoming data into it, and write the result. Any UserInfo attached to a member
 * is then passed on to UserInfoDaoUtils. The query and write methods catch any exception, log it
 * and return null, zero or nothing.
 */
package com.raldetia.mosantim.local.utils;

import android.text.TextUtils;

import com.raldetia.json.TaskRunner;
import com.raldetia.log.Logger;
import com.raldetia.mosantim.bean.greenDao.GroupMember;
import com.raldetia.mosantim.bean.greenDao.UserInfo;
import com.raldetia.mosantim.local.dbdao.GroupMemberDao;
import com.raldetia.mosantim.manager.AccountManager;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import org.greenrobot.greendao.query.QueryBuilder;

public class GroupMemberDaoUtils extends BaseDaoUtil<GroupMember, String> {
    /**
     * Volatile so that the double-checked locking in getInstance never lets another thread see a
     * half-built instance.
     */
    private static volatile GroupMemberDaoUtils baseDaoUtil;

    public static GroupMemberDaoUtils getInstance() {
        if (baseDaoUtil == null) {
            synchronized (GroupMemberDaoUtils.class) {
                if (baseDaoUtil == null) {
                    GroupMemberDaoUtils instance = new GroupMemberDaoUtils();
                    // An instance whose queryDao is still null is returned to this caller but not
                    // stored, so a later call tries to build one again.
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
            queryDao = daoSession.findDao(GroupMemberDao.class);
        } else {
            // With no session there is nothing to query, so no shared instance is kept.
            baseDaoUtil = null;
        }
    }


    public void deleteLocalGroupMember(String groupId) {
        if (TextUtils.isEmpty(groupId)) return;
        try {
            List<GroupMember> groupMembers = queryGroupMemberByGroupId(groupId);
            // Removes every row of the group, including rows whose DeleteFlag is set, because the
            // lookup below does not filter on that flag.
            deleteEntityList(groupMembers);
        } catch (Exception ex) {
            Logger.error("deleteLocalGroupMember:" + ex.getMessage());
        }
    }

    /**
     * Returns all rows of the group whatever their DeleteFlag, or null for a blank id or a failed
     * query.
     */
    private List<GroupMember> queryGroupMemberByGroupId(String groupId) {
        if (TextUtils.isEmpty(groupId)) return null;
        try {
            QueryBuilder<GroupMember> queryBuilder = queryDao.queryBuilder();
            queryBuilder.where(GroupMemberDao.Properties.GroupId.eq(groupId));
            return queryBuilder.list();
        } catch (Exception ex) {
            Logger.error("queryGroupMemberByGroupId:" + ex.getMessage());
        }
        return null;
    }

    /**
     * 查询当前群组的人数
     *
     * @param groupId
     * @return int
     */
    public int queryLocalGroupNumberNum(String groupId) {
        if (TextUtils.isEmpty(groupId)) return 0;
        try {
            QueryBuilder<GroupMember> queryBuilder = queryDao.queryBuilder();
            // Counts only rows with DeleteFlag 0; a group with 5 rows, 2 of them flagged, gives 3.
            queryBuilder.where(GroupMemberDao.Properties.GroupId.eq(groupId), GroupMemberDao.Properties.DeleteFlag.eq(0));
            return (int) queryBuilder.count();
        } catch (Exception ex) {
            Logger.error("queryLocalGroupNumberNum:" + ex.getMessage());
        }

        return 0;
    }

    /**
     * Counts every row in the table, across all groups and flag values.
     */
    public int queryLocalGroupNumberNum() {
        try {
            QueryBuilder<GroupMember> queryBuilder = queryDao.queryBuilder();
            return (int) queryBuilder.count();
        } catch (Exception ex) {
            Logger.error("queryLocalGroupNumberNum:" + ex.getMessage());
        }

        return 0;
    }

    public void insertOrUpdateGroupMember(final List<GroupMember> groupMembers) {
        if (groupMembers == null || groupMembers.isEmpty()) return;
        // The caller returns at once; the worker later replaces elements of this same list in
        // place, so the caller's list changes after this call.
        TaskRunner.executeOnWorker(new Runnable() {
            @Override
            public void run() {
                try {
                    insertOrUpdateGroupMemberInCurThread(groupMembers);
                } catch (Exception ex) {
                    Logger.error("insertOrUpdateGroupMember:" + ex.getMessage());
                }
            }
        });
    }


    /**
     * Writes on the calling thread and edits the given list in place, so the list must support
     * ListIterator remove and add; a fixed-size list throws, and the error is only logged.
     */
    public void insertOrUpdateGroupMemberInCurThread(List<GroupMember> groupMembers) {
        if (groupMembers == null || groupMembers.isEmpty()) return;
        try {
            List<UserInfo> userInfoList = new ArrayList<UserInfo>();
            for (ListIterator<GroupMember> iter = groupMembers.listIterator(); iter.hasNext(); ) {
                GroupMember _groupMember = iter.next();
                UserInfo userInfo = _groupMember.getUser();
                if (userInfo != null) {
                    // A nested user without its own id takes the member's user id before it is
                    // saved.
                    if (TextUtils.isEmpty(userInfo.getUserId())) {
                        userInfo.setUserId(_groupMember.getUserId());
                    }
                    userInfoList.add(userInfo);
                }
                // Cache-first lookup, so a row already held in the DAO's identity scope is reused
                // instead of being loaded again.
                GroupMember oldInfo = queryMemberInfoByGroupIdAndUserId(_groupMember.getGroupId(), _groupMember.getUserId());
                if (oldInfo != null) {
                    oldInfo.update(_groupMember);
                    // remove drops the element just returned and add puts oldInfo at the cursor,
                    // so the list keeps its size and order: for [a, b, c] at b the list becomes
                    // [a, b', c] and the loop goes on with c.
                    iter.remove();
                    iter.add(oldInfo);
                }
            }
            // All members go in one transaction; the users are written after it in a separate
            // call, so a failure there does not undo the members.
            queryDao.insertOrReplaceInTx(groupMembers);
            UserInfoDaoUtils.getInstance().insertOrUpdateUserInfoListInCurThread(userInfoList);
        } catch (Exception ex) {
            Logger.error("insertOrUpdateGroupMemberInCurThread:" + ex.getMessage());
        }
    }

    public void insertOrUpdateGroupMember(GroupMember groupMember) {
        if (groupMember == null) return;

        try {
            // Unlike the list version, the user is saved first and its user id is not filled in
            // from the member.
            if (groupMember.getUser() != null) {
                UserInfoDaoUtils.getInstance().insertOrUpdateUserInfo(groupMember.getUser());
            }
            GroupMember oldInfo = queryMemberInfoByGroupIdAndUserId(groupMember.getGroupId(), groupMember.getUserId());
            if (oldInfo != null) {
                // The new data is merged into the stored row, and that row is what gets written.
                oldInfo.update(groupMember);
                queryDao.insertOrReplace(oldInfo);
            } else {
                queryDao.insertOrReplace(groupMember);
            }
        } catch (Exception ex) {
            Logger.error("insertOrUpdateGroupMember:" + ex.getMessage());
        }
    }


    public GroupMember queryMemberInfoByGroupIdAndUserId(String groupId, String userId) {
        // Both ids must be non-empty, otherwise null is returned without touching the database.
        if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(userId)) return null;
        try {
            return loadDeepCacheFirst(groupId, userId);
        } catch (Exception ex) {
            Logger.error("queryMemberInfoByGroupIdAndUserId:" + ex.getMessage());
        }
        return null;
    }

    public List<com.raldetia.mosantim.bean.greenDao.GroupMember> loadGroupMemberList(String groupId) {
        if (TextUtils.isEmpty(groupId)) {
            return null;
        } else {
            try {
                List<String> selectionArgs = new ArrayList<String>();
                selectionArgs.add(groupId);
                String fileName = GroupMemberDao.Properties.GroupId.columnName;
                selectionArgs.add("0");
                String fileDeleteName = GroupMemberDao.Properties.DeleteFlag.columnName;
                String orderBy = "ORDER BY " + GroupMemberDao.Properties.CreateTime.columnName + " ASC ";
                // queryDeep takes raw SQL after the join, with T as the alias of the member table;
                // the placeholders are bound in order, so the group id comes first and then the
                // string "0" for DeleteFlag.
                String where = "WHERE T." + fileName + "=?" + " AND T." + fileDeleteName + "=? " + orderBy;
                com.raldetia.log.Logger.debug("where:" + where);
                // Times the deep query and logs the elapsed milliseconds.
                long start = System.currentTimeMillis();
                List<GroupMember> groupMemberList = ((GroupMemberDao) queryDao).queryDeep(where, selectionArgs.toArray(new String[]{}));
                android.util.Log.d("query", "GroupMemberList::" + (System.currentTimeMillis() - start));
                return groupMemberList;
            } catch (Exception ex) {
                Logger.error("loadGroupMemberList:" + ex.getMessage());
            }
            return null;
        }

    }

    public List<com.raldetia.mosantim.bean.greenDao.GroupMember> loadGroupMemberListFilterSelf(String groupId) {
        if (TextUtils.isEmpty(groupId)) {
            return null;
        } else {
            try {
                List<String> selectionArgs = new ArrayList<String>();
                // Same filters as loadGroupMemberList, but it also leaves out the row whose user
                // id is the signed-in account's, bound as the second argument.
                String where = "WHERE T." + GroupMemberDao.Properties.GroupId.columnName + "=?" +
                        " AND T." + GroupMemberDao.Properties.UserId.columnName + "!=?" +
                        " AND T." + GroupMemberDao.Properties.DeleteFlag.columnName + "=?" +
                        " ORDER BY " + GroupMemberDao.Properties.CreateTime.columnName +
                        " ASC ";

                selectionArgs.add(groupId);
                selectionArgs.add(AccountManager.getInstance().getUserId());
                selectionArgs.add("0");
                com.raldetia.log.Logger.debug("where:" + where);
                return ((GroupMemberDao) queryDao).queryDeep(where, selectionArgs.toArray(new String[]{}));
            } catch (Exception ex) {
                Logger.error("loadGroupMemberListFilterSelf:" + ex.getMessage());
            }
            return null;
        }

    }


    public List<com.raldetia.mosantim.bean.greenDao.GroupMember> queryGroupDefaultNameMember(String groupId) {
        if (TextUtils.isEmpty(groupId)) {
            return null;
        } else {
            try {
                List<String> selectionArgs = new ArrayList<String>();
                // Returns at most five live members of the group, those with the oldest
                // UpdateTimeStamp first.
                String where = "WHERE T." + GroupMemberDao.Properties.GroupId.columnName + "=?" +
                        " AND T." + GroupMemberDao.Properties.DeleteFlag.columnName + "=?" +
                        " ORDER BY " + GroupMemberDao.Properties.UpdateTimeStamp.columnName +
                        " ASC LIMIT 5";

                selectionArgs.add(groupId);
                selectionArgs.add("0");
                com.raldetia.log.Logger.debug("where:" + where);
                return ((GroupMemberDao) queryDao).queryDeep(where, selectionArgs.toArray(new String[]{}));
            } catch (Exception ex) {
                Logger.error("queryGroupDefaultNameMember:" + ex.getMessage());
            }
            return null;
        }

    }

    public com.raldetia.mosantim.bean.greenDao.GroupMember loadDeep(String groupId, String userId) {
        try {
            // No check for blank ids here, unlike queryMemberInfoByGroupIdAndUserId; the key is
            // the pair of group id and user id.
            return ((GroupMemberDao) queryDao).loadDeep(groupId, userId);
        } catch (Exception ex) {
            Logger.error("loadDeep:" + ex.getMessage());
        }
        return null;
    }

    public com.raldetia.mosantim.bean.greenDao.GroupMember loadDeepCacheFirst(String groupId, String userId) {
        try {
            // Cache-first variant of loadDeep; failures are logged under the same tag as loadDeep.
            return ((GroupMemberDao) queryDao).loadDeepCacheFirst(groupId, userId);
        } catch (Exception ex) {
            Logger.error("loadDeep:" + ex.getMessage());
        }
        return null;
    }

}
