package com.raldetia.mosantim.local.dbdao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.raldetia.db.BaseDao;
import com.raldetia.db.annotation.Asynchronous;
import com.raldetia.db.annotation.Transactional;
import com.raldetia.mosantim.api.bean.ChannelMemberInfo;
import com.raldetia.mosantim.bean.greenDao.UserInfo;
import com.raldetia.mosantim.local.utils.UserInfoDaoUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.internal.SqlUtils;

/**
 * DAO for table "CHANNEL_MEMBER". The key is "channelId|userId", built the same way as the group
 * member key. Deep queries join USER_INFO to fill the member's userInfo.
 */
public class ChannelMemberInfoDao extends BaseDao<ChannelMemberInfo, String> {

    public static final String TABLENAME = "CHANNEL_MEMBER";

    /**
     * Properties of entity ChannelMemberInfo.<br/>
     * Ordinals follow the column order in createTable; binding uses ordinal + 1.
     */
    public static class Properties {
        public final static Property ChannelId = new Property(0, String.class, "channelId", false, "CHANNEL_ID");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property GroupNickname = new Property(2, String.class, "groupNickname", false, "NICK_NAME");
        public final static Property RoleId = new Property(3, Integer.class, "roleId", false, "ROLE_ID");
        public final static Property IsMaster = new Property(4, Integer.class, "isMaster", false, "IS_MASTER");
        public final static Property IsUndisturb = new Property(5, Integer.class, "isUndisturb", false, "IS_UNDISTURB");
        public final static Property IsHidden = new Property(6, Integer.class, "isHidden", false, "IS_HIDDEN");
        public final static Property IsDelete = new Property(7, Integer.class, "isDelete", false, "IS_DELETE");
        public final static Property JoinType = new Property(8, Integer.class, "joinType", false, "JOIN_TYPE");
        public final static Property UpdateVersion = new Property(9, Long.class, "updateVersion", false, "UPDATE_VERSION");
        public final static Property CreateTime = new Property(10, String.class, "createTime", false, "CREATE_TIME");
        public final static Property UpdateTime = new Property(11, String.class, "updateTime", false, "UPDATE_TIME");
        public final static Property PrimaryKey = new Property(12, String.class, "primaryKey", true, "PRIMARY_KEY");
    }

    public ChannelMemberInfoDao(DaoConfig config) {
        super(config);
    }

    public ChannelMemberInfoDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    @Transactional
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"CHANNEL_MEMBER\" (" +
                "\"CHANNEL_ID\" TEXT NOT NULL," + // 0: channelId
                "\"USER_ID\" TEXT NOT NULL," + // 1: userId
                "\"NICK_NAME\" TEXT," + // 2: groupNickname
                "\"ROLE_ID\" INTEGER," + // 3: roleId
                "\"IS_MASTER\" INTEGER," + // 4: isMaster
                "\"IS_UNDISTURB\" INTEGER," + // 5: isUndisturb
                "\"IS_HIDDEN\" INTEGER," + // 6: isHidden
                "\"IS_DELETE\" INTEGER," + // 7: isDelete
                "\"JOIN_TYPE\" INTEGER," + // 8: joinType
                "\"UPDATE_VERSION\" INTEGER," + // 9: updateVersion
                "\"CREATE_TIME\" TEXT," + // 10: createTime
                "\"UPDATE_TIME\" TEXT," + // 11: updateTime
                "\"PRIMARY_KEY\" TEXT PRIMARY KEY);"); // 12: channelId|userId
        db.execSQL("CREATE INDEX " + (ifNotExists ? "IF NOT EXISTS " : "")
                + "CHANNEL_MEMBER_INDEX ON CHANNEL_MEMBER(CHANNEL_ID,USER_ID)");
    }

    /** Drops the underlying database table. */
    @Asynchronous
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + TABLENAME + "\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ChannelMemberInfo entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, ChannelMemberInfo entity) {
        stmt.clearBindings();
        bindString(stmt, 1, entity.getChannelId());
        bindString(stmt, 2, entity.getUserId());
        bindString(stmt, 3, entity.getGroupNickname());
        bindLong(stmt, 4, entity.getRoleId());
        bindLong(stmt, 5, entity.getIsMaster());
        bindLong(stmt, 6, entity.getIsUndisturb());
        bindLong(stmt, 7, entity.getIsHidden());
        bindLong(stmt, 8, entity.getIsDelete());
        bindLong(stmt, 9, entity.getJoinType());
        bindLong(stmt, 10, entity.getUpdateVersion());
        bindString(stmt, 11, entity.getCreateTime());
        bindString(stmt, 12, entity.getUpdateTime());
        stmt.bindString(13, getKey(entity));
    }

    private static void bindString(DatabaseStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    private static void bindLong(DatabaseStatement stmt, int index, Number value) {
        if (value != null) {
            stmt.bindLong(index, value.longValue());
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return getStringValue(cursor, offset, 12);
    }

    @Override
    public ChannelMemberInfo readEntity(Cursor cursor, int offset) {
        ChannelMemberInfo entity = new ChannelMemberInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ChannelMemberInfo entity, int offset) {
        entity.setChannelId(getStringValue(cursor, offset, 0));
        entity.setUserId(getStringValue(cursor, offset, 1));
        entity.setGroupNickname(getStringValue(cursor, offset, 2));
        entity.setRoleId(getNullableInt(cursor, offset, 3));
        entity.setIsMaster(getNullableInt(cursor, offset, 4));
        entity.setIsUndisturb(getNullableInt(cursor, offset, 5));
        entity.setIsHidden(getNullableInt(cursor, offset, 6));
        entity.setIsDelete(getNullableInt(cursor, offset, 7));
        entity.setJoinType(getNullableInt(cursor, offset, 8));
        entity.setUpdateVersion(getLongValue(cursor, offset, 9));
        entity.setCreateTime(getStringValue(cursor, offset, 10));
        entity.setUpdateTime(getStringValue(cursor, offset, 11));
    }

    private static Integer getNullableInt(Cursor cursor, int offset, int columnIndex) {
        return cursor.isNull(offset + columnIndex) ? null : cursor.getInt(offset + columnIndex);
    }

    @Override
    public String getKey(ChannelMemberInfo entity) {
        return entity != null ? getKey(entity.getChannelId(), entity.getUserId()) : null;
    }

    public String getKey(String channelId, String userId) {
        return channelId + '|' + userId;
    }

    @Override
    protected boolean hasKey(ChannelMemberInfo entity) {
        return true;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    private String selectDeep;

    /**
     * Member columns (alias T) come first, then USER_INFO columns (alias T0). The trailing space
     * lets callers append a clause directly.
     */
    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", UserInfoDaoUtils.getInstance().getUserInfoDao().getAllColumns());
            builder.append(" FROM ").append(TABLENAME).append(" T");
            builder.append(" LEFT JOIN USER_INFO T0 ON T.").append(Properties.UserId.columnName)
                    .append("=T0.").append(UserInfoDao.Properties.UserId.columnName);
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }

    protected ChannelMemberInfo loadCurrentDeep(Cursor cursor, boolean lock) {
        ChannelMemberInfo entity = loadCurrent(cursor, 0, lock);
        UserInfo user = loadCurrentOther(UserInfoDaoUtils.getInstance().getUserInfoDao(), cursor, getAllColumns().length);
        if (user != null && !TextUtils.isEmpty(user.getUserId())) {
            entity.setUserInfo(user);
        }
        return entity;
    }

    public ChannelMemberInfo loadDeep(String userId, String channelId) {
        assertSinglePk();
        if (channelId == null || userId == null) {
            return null;
        }
        String sql = getSelectDeep() + "WHERE T." + Properties.PrimaryKey.columnName + "=?";
        Cursor cursor = db.rawQuery(sql, new String[]{getKey(channelId, userId)});
        try {
            return cursor.moveToFirst() ? loadCurrentDeep(cursor, false) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * A cached member is returned as it is; only a cache miss runs the joined query.
     */
    public ChannelMemberInfo loadDeepCacheFirst(String channelId, String userId) {
        if (channelId == null || userId == null) {
            return null;
        }
        if (identityScope != null) {
            ChannelMemberInfo entity = identityScope.getNoLock(getKey(channelId, userId));
            if (entity != null) {
                return entity;
            }
        }
        return loadDeep(userId, channelId);
    }

    public List<ChannelMemberInfo> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        List<ChannelMemberInfo> list = new ArrayList<>(count);
        if (cursor.moveToFirst()) {
            if (identityScope != null) {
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

    /**
     * where is appended after the join and must carry its own keyword, with columns qualified by
     * T or T0, e.g. "WHERE T.CHANNEL_ID=?".
     */
    public List<ChannelMemberInfo> queryDeep(String where, String... selectionArg) {
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
}
