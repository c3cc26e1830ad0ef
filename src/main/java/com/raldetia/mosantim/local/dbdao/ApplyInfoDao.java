/*
 * Maps application records in the t_apply_info table to ApplyInfo objects and back, and also loads
 * each record together with its joined user, group and channel rows. Writes go through the two
 * bindValues overloads, which place fields at one-based positions matching the Properties
 * ordinals; plain reads go through setEntity. The deep-read path builds one cached SELECT with
 * three LEFT JOINs, and loadCurrentDeep walks the joined columns in that same order. loadDeep,
 * queryDeep and loadDeepAllAndCloseCursor all close their cursor, while loadAllDeepFromCursor
 * leaves closing to its caller.
 */
package com.raldetia.mosantim.local.dbdao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.raldetia.db.annotation.Asynchronous;
import com.raldetia.db.annotation.Transactional;
import com.raldetia.db.BaseDao;
import com.raldetia.mosantim.api.HttpParams;
import com.raldetia.mosantim.bean.greenDao.ApplyInfo;
import com.raldetia.mosantim.bean.greenDao.ChannelInfo;
import com.raldetia.mosantim.bean.greenDao.GroupInfo;
import com.raldetia.mosantim.bean.greenDao.UserInfo;
import com.raldetia.mosantim.local.utils.ChannelInfoDaoUtils;
import com.raldetia.mosantim.local.utils.GroupInfoDaoUtils;
import com.raldetia.mosantim.local.utils.UserInfoDaoUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.internal.SqlUtils;

public class ApplyInfoDao extends BaseDao<ApplyInfo, String> {

    public static final String TABLENAME = "t_apply_info";

    /**
     * Each ordinal equals the column's zero-based position in createTable and setEntity, and
     * ordinal plus one is its bind position in bindValues, so adding or reordering a property
     * means changing all four together.
     */
    public static class Properties {
        public final static Property Id = new Property(0, String.class, "id", true, "id");
        public final static Property UserId = new Property(1, String.class, "user_id", false, "user_id");
        public final static Property GroupId = new Property(2, String.class, "group_id", false, "group_id");
        public final static Property Status = new Property(3, Integer.class, "status", false, "status");
        public final static Property Type = new Property(4, Integer.class, "type", false, "type");
        public final static Property SelfIntroduce = new Property(5, String.class, "self_introduce", false, "self_introduce");
        public final static Property IsRead = new Property(6, String.class, "is_read", false, "is_read");
        public final static Property UpdateVersion = new Property(7, Integer.class, "update_version", false, "update_version");
        public final static Property ChannelId = new Property(8,String.class,"channelId",false,"channel_id");
    }

    public ApplyInfoDao(DaoConfig config) {
        super(config);
    }

    public ApplyInfoDao(DaoConfig config,AbstractDaoSession daoSession) {
        super(config, daoSession);
    }
    /** Creates the underlying database table. */
    @Transactional
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, the table is created only if absent, so repeated calls on an
        // existing schema do not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"t_apply_info\" (" +
                "\"id\" TEXT PRIMARY KEY," + // 0: id
                "\"user_id\" TEXT," + // 1: user_id
                "\"group_id\" TEXT," + // 2: group_id
                "\"status\" INTEGER," + // 3: status
                "\"type\" INTEGER," + // 4: type
                "\"self_introduce\" TEXT," + // 5: self_introduce
                "\"is_read\" INTEGER," + // 6: is_read
                "\"update_version\" INTEGER," + // 7: update_version
                "\"channel_id\" TEXT" + // 8: channel_id
                ");");
    }

    /** Drops the underlying database table. */
    @Asynchronous
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + TABLENAME + "\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(final SQLiteStatement stmt, final ApplyInfo entity) {
        // Bindings are cleared first because the statement is reused, and a null field is simply
        // skipped below, which leaves that parameter unbound and stores NULL instead of the
        // previous entity's value.
        stmt.clearBindings();
 
        // The id is the only value bound without a null check; it fills parameter 1 for the TEXT
        // PRIMARY KEY.
        stmt.bindString(1, entity.getId());
 
        String UserId = entity.getUserId();
        if (UserId != null) {
            stmt.bindString(2, UserId);
        }
 
        String GroupId = entity.getGroupId();
        if (GroupId != null) {
            stmt.bindString(3, GroupId);
        }
 
        Integer Status = entity.getStatus();
        if (Status != null) {
            stmt.bindLong(4, Status);
        }
 
        Integer Type = entity.getType();
        if (Type != null) {
            stmt.bindLong(5, Type);
        }
 
        String SelfIntroduce = entity.getSelfIntroduce();
        if (SelfIntroduce != null) {
            stmt.bindString(6, SelfIntroduce);
        }

        // The read flag is always bound, converted from a boolean by HttpParams.boolean2Int, so
        // is_read is never left unbound on write.
        stmt.bindLong(7, HttpParams.boolean2Int(entity.isRead()));
 
        Long UpdateVersion = entity.getUpdateVersion();
        if (UpdateVersion != null) {
            stmt.bindLong(8, UpdateVersion);
        }
        String channelId = entity.getChannelId();
        if(channelId != null){
            stmt.bindString(9,channelId);
        }
    }

    /**
     * Same binding order as the SQLiteStatement overload, but through greenDAO's DatabaseStatement
     * wrapper; any change to one must be repeated in the other.
     */
    @Override
    protected void bindValues(DatabaseStatement stmt, ApplyInfo entity) {
        stmt.clearBindings();
 
        stmt.bindString(1, entity.getId());
 
        String UserId = entity.getUserId();
        if (UserId != null) {
            stmt.bindString(2, UserId);
        }
 
        String GroupId = entity.getGroupId();
        if (GroupId != null) {
            stmt.bindString(3, GroupId);
        }
 
        Integer Status = entity.getStatus();
        if (Status != null) {
            stmt.bindLong(4, Status);
        }
 
        Integer Type = entity.getType();
        if (Type != null) {
            stmt.bindLong(5, Type);
        }
 
        String SelfIntroduce = entity.getSelfIntroduce();
        if (SelfIntroduce != null) {
            stmt.bindString(6, SelfIntroduce);
        }

        stmt.bindLong(7, HttpParams.boolean2Int(entity.isRead()));
        Long UpdateVersion = entity.getUpdateVersion();
        if (UpdateVersion != null) {
            stmt.bindLong(8, UpdateVersion);
        }

        String channelId = entity.getChannelId();
        if(channelId != null){
            stmt.bindString(9,channelId);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // A NULL id reads back as the string "0" here, while setEntity sets a NULL id to null.
        return cursor.isNull(offset + 0) ? "0" : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ApplyInfo readEntity(Cursor cursor, int offset) {
        ApplyInfo entity = new ApplyInfo();
        setEntity(cursor, offset, entity);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ApplyInfo entity, int offset) {
        setEntity(cursor, offset, entity);
    }

    /**
     * Columns are read at offset plus ordinal, so the same method works for a plain row (offset 0)
     * and for this table's slice of a joined row.
     */
    private void setEntity(Cursor cursor, int offset, ApplyInfo entity){
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGroupId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStatus(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setType(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setSelfIntroduce(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        // A NULL is_read column reads back as true, not false.
        entity.setRead(cursor.isNull(offset + 6) ? true : HttpParams.int2Boolean(cursor.getInt(offset + 6)));
        entity.setUpdateVersion(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setChannelId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
    }

    /** @inheritdoc */
    @Override
    public String getKey(ApplyInfo entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected boolean hasKey(ApplyInfo entity) {
        // Reports a key for every entity, whether or not its id is set.
        return true;
    }


    /**
     * Built on first use by getSelectDeep and reused after that.
     */
    private String selectDeep;

    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // The column order here (this table, then user, group, channel) is the order in which
            // loadCurrentDeep advances its offset, so both must change together.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", UserInfoDaoUtils.getInstance().getUserInfoDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", GroupInfoDaoUtils.getInstance().getGroupInfoDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T2", ChannelInfoDaoUtils.getInstance().getChannelInfoDao().getAllColumns());
            builder.append(" FROM ").append(TABLENAME).append(" T");
            // LEFT JOIN keeps an application that has no matching user, group or channel; the
            // joined columns then come back NULL.
            builder.append(" LEFT JOIN ").append("USER_INFO").append(" T0" + " ON T."+ApplyInfoDao.Properties.UserId.columnName+"=T0."+UserInfoDao.Properties.UserId.columnName).append(' ');
            builder.append(" LEFT JOIN ").append("GROUP_LIST").append(" T1" + " ON T."+ApplyInfoDao.Properties.GroupId.columnName+"=T1."+GroupInfoDao.Properties.GROUP_ID.columnName).append(' ');
            // The trailing space lets callers append "WHERE ..." directly.
            builder.append(" LEFT JOIN ").append("CHANNEL_INFO").append(" T2" + " ON T."+ApplyInfoDao.Properties.ChannelId.columnName+"=T2."+ChannelInfoDao.Properties.CHANNEL_ID.columnName).append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }

    protected ApplyInfo loadCurrentDeep(Cursor cursor, boolean lock) {
        // Worked offsets: if this table has 9 columns and the user table has U, user columns start
        // at 9, group columns at 9+U, and channel columns at 9+U plus the group column count.
        ApplyInfo entity = loadCurrent(cursor, 0, lock);

        int offset = getAllColumns().length;

        UserInfo userInfo = loadCurrentOther(UserInfoDaoUtils.getInstance().getUserInfoDao(), cursor, offset);
        // A user whose id is empty, as after a LEFT JOIN with no match, is not attached.
        if(userInfo != null && !TextUtils.isEmpty(userInfo.getUserId())){
            entity.setUser(userInfo);
        }

        offset += UserInfoDaoUtils.getInstance().getUserInfoDao().getAllColumns().length;

        // Group and channel are exclusive: a group invite or request gets only group data, a
        // channel invite or request gets only channel data, and any other type gets neither.
        if(entity.isGroupInvite()
                || entity.isGroupRequest()){
            if(!TextUtils.isEmpty(entity.getGroupId())){
                // Group columns come directly after user columns, so offset is not advanced in
                // this branch.
                GroupInfo groupInfo = loadCurrentOther(GroupInfoDaoUtils.getInstance().getGroupInfoDao(), cursor, offset);
                if (groupInfo != null && !TextUtils.isEmpty(groupInfo.getGroupId())) {
                    entity.setGroupInfo(groupInfo);
                }
            }
        }else if(entity.isChannelInvite()
                || entity.isChannelRequest()){
            // The channel branch must skip past the group columns to reach T2's columns.
            offset += GroupInfoDaoUtils.getInstance().getGroupInfoDao().getAllColumns().length;
            if(!TextUtils.isEmpty(entity.getChannelId())){
                ChannelInfo channelInfo = loadCurrentOther(ChannelInfoDaoUtils.getInstance().getChannelInfoDao(), cursor, offset);
                if(channelInfo != null && !TextUtils.isEmpty(channelInfo.getChannelId())){
                    entity.setChannelInfo(channelInfo);
                }
            }
        }

        return entity;
    }

    /**
     * Reads a single entity by its key, together with its related user, group or channel.
     *
     * */
    public ApplyInfo loadDeep(String keyColumn, String keyValue) {
        // keyColumn is a column of this table chosen by the caller; the result is null for a null
        // key or no matching row, and only the first matching row is read.
        assertSinglePk();
        if (keyValue == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends a condition on T's keyColumn with a ? placeholder, filled from keyArray.
        SqlUtils.appendColumnsEqValue(builder, "T", new String[] { keyColumn });
        String sql = builder.toString();

        String[] keyArray = new String[] { keyValue.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            }
            return loadCurrentDeep(cursor, false);
        } finally {
            // Closing in finally releases the cursor even when loadCurrentDeep throws.
            cursor.close();
        }
    }

    /**
     * An empty cursor returns an empty list without touching the identity scope; the cursor is not
     * closed here.
     */
    public List<ApplyInfo> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        List<ApplyInfo> list = new ArrayList<ApplyInfo>(count);
        
        if (cursor.moveToFirst()) {
            if (identityScope != null) {
                // The scope is locked once for the whole loop and sized for count entries, which
                // is why loadCurrentDeep is passed false for lock.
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

    protected List<ApplyInfo> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<ApplyInfo> queryDeep(String where, String... selectionArg) {
        // The where text is appended right after the joined SELECT, so it must start with its own
        // WHERE keyword (or another clause) and may refer to the aliases T, T0, T1 and T2; ?
        // placeholders are bound from selectionArg.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
     
    public String getMinId(){
        // id is a TEXT column, so min compares strings, not numbers: "10" sorts before "9".
        String sql = "select min("+Properties.Id.columnName+") from "+ TABLENAME;
        Cursor cursor = db.rawQuery(sql,null);
        cursor.moveToFirst();
        // On an empty table MIN returns one row holding NULL, so this returns null.
        String mindId = cursor.getString(0);
        cursor.close();
        return mindId;
    }
}
