/*
 * Maps GroupMember entities to GROUP_MENBER rows and loads members together with their UserInfo
 * rows. The primary key is built rather than stored on the entity: bindValues writes groupId + '|'
 * + userId into PRIMARY_KEY, and readKey, both getKey overloads and loadDeep build the same
 * string, so all of them must stay in step. The deep loaders reuse one cached SELECT that
 * left-joins USER_INFO. They decode the member columns first and the user columns after them,
 * starting at an offset equal to this DAO's column count, and attach the user only when it has a
 * non-empty id. loadDeepCacheFirst checks the identity scope before falling back to loadDeep.
 */
package com.raldetia.mosantim.local.dbdao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.raldetia.db.BaseDao;
import com.raldetia.db.annotation.Asynchronous;
import com.raldetia.db.annotation.Transactional;
import com.raldetia.mosantim.bean.greenDao.GroupMember;
import com.raldetia.mosantim.bean.greenDao.UserInfo;
import com.raldetia.mosantim.local.utils.UserInfoDaoUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.internal.SqlUtils;

/**
 * DAO for table "GROUP_MENBER".
*/
public class GroupMemberDao extends BaseDao<GroupMember, String> {

    /**
     * The table name "GROUP_MENBER" is repeated literally in createTable, the index statement and
     * the join SQL, so all of them must match this constant.
     */
    public static final String TABLENAME = "GROUP_MENBER";

    /**
     * Properties of entity GroupMember.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 7 follow the column order in createTable; only PrimaryKey (ordinal 7) is
         * the key, and bindValues composes its value from the group and user ids.
         */
        public final static Property GroupId = new Property(0, String.class, "groupId", false, "GROUP_ID");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property CreateTime = new Property(2, String.class, "createTime", false, "CREATE_TIME");
        /**
         * The entity property updateTimeStamp maps to the UPDATE_TIME column.
         */
        public final static Property UpdateTimeStamp = new Property(3, Long.class, "updateTimeStamp", false, "UPDATE_TIME");
        public final static Property JoinType = new Property(4, Integer.class, "joinType", false, "JOIN_TYPE");
        /**
         * Held as a boolean on the entity and stored as integer 1 or 0.
         */
        public final static Property DeleteFlag = new Property(5, Integer.class, "deleteFlag", false, "DELETE_FLAG");
        public final static Property GroupNickname = new Property(6, String.class, "groupNickname", false, "GROUP_NICKNAME");
        public final static Property PrimaryKey = new Property(7, String.class, "primaryKey", true, "PRIMARY_KEY");
    };

    public GroupMemberDao(DaoConfig config) {
        super(config);
    }
    
    public GroupMemberDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    @Transactional
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix goes on both the table and the index statement.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // GROUP_ID and USER_ID are NOT NULL, so a member missing either id leaves that slot
        // unbound and cannot be inserted.
        db.execSQL("CREATE TABLE " + constraint + "\"GROUP_MENBER\" (" + //
                "\"GROUP_ID\" TEXT NOT NULL," + // 0: groupId
                "\"USER_ID\" TEXT NOT NULL," + // 1: userId
                "\"CREATE_TIME\" TEXT," + // 2: createTime
                "\"UPDATE_TIME\" DOUBLE," + // 3: updateTimeStamp
                "\"JOIN_TYPE\" INTEGER," + // 4: joinType
                "\"DELETE_FLAG\" INTEGER NOT NULL DEFAULT 0," + // 5: deleteFlag
                "\"GROUP_NICKNAME\" TEXT," + // 6: groupNickname
                "\"PRIMARY_KEY\" TEXT PRIMARY KEY);"); // 7: primaryKey
        // The composite index on (GROUP_ID, USER_ID) serves lookups by group alone or by group and
        // user together.
        db.execSQL("CREATE INDEX " + constraint + "GROUP_MENBER_INDEX ON GROUP_MENBER(GROUP_ID,USER_ID)");
    }

    /** Drops the underlying database table. */
    @Asynchronous
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + TABLENAME + "\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, GroupMember entity) {
        // Clears the previous entity's values so that skipped null fields are written as NULL.
        stmt.clearBindings();
 
        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(1, groupId);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(3, createTime);
        }
 
        Long updateTimeStamp = entity.getUpdateTimeStamp();
        if (updateTimeStamp != null) {
            stmt.bindLong(4, updateTimeStamp);
        }
 
        Integer joinType = entity.getJoinType();
        if (joinType != null) {
            stmt.bindLong(5, joinType);
        }
        // deleteFlag is always bound, as 1 for true and 0 otherwise, which satisfies the NOT NULL
        // column.
        stmt.bindLong(6, entity.isDeleteFlag() ? 1L: 0L);
 
        String groupNickname = entity.getGroupNickname();
        if (groupNickname != null) {
            stmt.bindString(7, groupNickname);
        }
        // Composite key, for example group "g1" and user "u7" give "g1|u7"; Java string
        // concatenation turns a null id into the text "null".
        stmt.bindString(8, groupId + '|' + userId);
    }

    /**
     * Same binding as the SQLiteStatement overload, for greenDAO's DatabaseStatement; any change
     * must be made in both.
     */
    @Override
    protected void bindValues(DatabaseStatement stmt, GroupMember entity) {
        stmt.clearBindings();
 
        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(1, groupId);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(3, createTime);
        }
 
        Long updateTimeStamp = entity.getUpdateTimeStamp();
        if (updateTimeStamp != null) {
            stmt.bindLong(4, updateTimeStamp);
        }
 
        Integer joinType = entity.getJoinType();
        if (joinType != null) {
            stmt.bindLong(5, joinType);
        }
        stmt.bindLong(6, entity.isDeleteFlag() ? 1L: 0L);
 
        String groupNickname = entity.getGroupNickname();
        if (groupNickname != null) {
            stmt.bindString(7, groupNickname);
        }
        stmt.bindString(8, groupId + '|' + userId);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Rebuilds the key from GROUP_ID and USER_ID rather than reading PRIMARY_KEY, which gives
        // the same "group|user" string that bindValues stored.
        return getStringValue(cursor, offset, 0) + '|' +
                getStringValue(cursor, offset, 1);
    }    

    /** @inheritdoc */
    @Override
    public GroupMember readEntity(Cursor cursor, int offset) {
        // Column positions after offset follow the Properties ordinals; PRIMARY_KEY (7) is not
        // read because the key is rebuilt from the two ids.
        GroupMember entity = new GroupMember();
        entity.setGroupId(getStringValue(cursor, offset, 0));
        entity.setUserId(getStringValue(cursor, offset, 1));
        entity.setCreateTime(getStringValue(cursor, offset, 2));
        entity.setUpdateTimeStamp(getLongValue(cursor, offset, 3));
        entity.setJoinType(getIntegerValue(cursor, offset, 4));
        // deleteFlag is true only when the stored integer is exactly 1.
        entity.setDeleteFlag(cursor.getInt(5) == 1);
        entity.setGroupNickname(getStringValue(cursor, offset, 6));
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, GroupMember entity, int offset) {
        // Refreshes an existing instance in place from the same columns as the overload above.
        entity.setGroupId(getStringValue(cursor, offset, 0));
        entity.setUserId(getStringValue(cursor, offset, 1));
        entity.setCreateTime(getStringValue(cursor, offset, 2));
        entity.setUpdateTimeStamp(getLongValue(cursor, offset, 3));
        entity.setJoinType(getIntegerValue(cursor, offset, 4));
        entity.setGroupNickname(getStringValue(cursor, offset, 6));
        entity.setDeleteFlag(cursor.getInt(5) == 1);
     }
    
    /** @inheritdoc */
    @Override
    public String getKey(GroupMember entity) {
        // A null entity yields a null key instead of a composite string.
        if(entity != null) {
            return entity.getGroupId()+ '|' + entity.getUserId();
        } else {
            return null;
        }
    }
    /**
     * Builds the key from raw ids for loadDeep and the identity-scope lookup; it must produce the
     * same string as the entity overload, e.g. ("g1", "u7") gives "g1|u7".
     */
    public String getKey(String groupId,String userId){
        return groupId+'|'+userId;
    }

    /** @inheritdoc */
    @Override    
    protected boolean hasKey(GroupMember entity) {
        return true;
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
    

    /**
     * The join SQL is built lazily on first use and then reused by every deep query.
     */
    private String selectDeep;

    protected String getSelectDeep() {
        if (selectDeep == null) {
            // The result ends with a space, so callers can append "WHERE ..." or another clause
            // directly.
            StringBuilder builder = new StringBuilder("SELECT ");
            // Member columns under alias T come first and fill cursor positions 0 to n-1; the
            // UserInfo columns under alias T0 follow, which is why loadCurrentDeep reads them at
            // offset n.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", UserInfoDaoUtils.getInstance().getUserInfoDao().getAllColumns());
            builder.append(" FROM ").append(TABLENAME).append(" T");
            // The LEFT JOIN keeps members that have no matching USER_INFO row; their T0 columns
            // come back NULL.
            builder.append(" LEFT JOIN USER_INFO T0 ON T.USER_ID=T0.USER_ID");
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }

    protected GroupMember loadCurrentDeep(Cursor cursor, boolean lock) {
        // Decodes the member from position 0; lock is passed through to BaseDao's loadCurrent.
        GroupMember entity = loadCurrent(cursor, 0, lock);
        // This table has 8 columns, so the user columns start at cursor index 8.
        int offset = getAllColumns().length;

        UserInfo user = loadCurrentOther(UserInfoDaoUtils.getInstance().getUserInfoDao(), cursor, offset);
        // The user is attached only when the join actually matched; with a null or empty user id,
        // setUser is skipped and the entity's user is left as it was.
        if(user != null&& !TextUtils.isEmpty(user.getUserId())) {
            entity.setUser(user);
        }

        return entity;    
    }

    public GroupMember loadDeep(String groupId,String userId) {
        // Checks that the DAO has exactly one primary-key column; here that is PrimaryKey.
        assertSinglePk();
        // A null id returns null without running a query.
        if (groupId == null|| userId == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Filters on PRIMARY_KEY using the composite key, not on the separate id columns.
        builder.append("T.").append(Properties.PrimaryKey.columnName).append("=?");

        String sql = builder.toString();
        String[] keyArray = new String[] { getKey(groupId, userId) };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // With no matching row the method returns null, and the finally block still closes the
            // cursor.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            }
            // Passes lock false, since only a single row is decoded here.
            return loadCurrentDeep(cursor, false);
        } finally {
            cursor.close();
        }
    }
    

    public GroupMember loadDeepCacheFirst(String groupId,String userId) {
        assertSinglePk();
        if (groupId == null|| userId == null) {
            return null;
        }

        // A member already held in the identity scope under the composite key is returned without
        // any database access.
        if (identityScope != null) {
            GroupMember entity =  identityScope.getNoLock(getKey(groupId,userId));
            if(entity != null) {
                return entity;
            }
        }
        // On a cache miss, or when there is no identity scope, the method queries through
        // loadDeep.
        return loadDeep(groupId, userId);
    }

    
    public List<GroupMember> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        // The list is pre-sized to the cursor's row count.
        List<GroupMember> list = new ArrayList<GroupMember>(count);
        
        // An empty cursor returns an empty list without locking the identity scope.
        if (cursor.moveToFirst()) {
            if (identityScope != null) {
                // The scope is locked once for the whole loop, which is why each row below is
                // loaded with lock false; the finally block unlocks it even if decoding throws.
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    protected List<GroupMember> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            // The cursor is always closed, even when decoding fails.
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<GroupMember> queryDeep(String where, String... selectionArg) {
        // where is appended as-is after the join SQL, so it must start with a clause keyword and
        // qualify member columns with T. and user columns with T0., e.g. queryDeep("WHERE
        // T.GROUP_ID=?", groupId).
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 

}
