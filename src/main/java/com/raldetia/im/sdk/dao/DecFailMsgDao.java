/*
 * Persists DecFailMsgInfo records, each a message id with its group id, user id, raw message bytes
 * and a fail count, in the dec_fail_msg table through the greenDAO-based BaseDao. bindValues
 * writes an entity into statement slots 1 to 5, and generateEntity reads the same five columns
 * back from a cursor starting at an offset, so both must follow the column order set in
 * createTable. The message id is the primary key. When it is empty, where and delete fall back to
 * matching rows by group and user. deleteFailMsg and deleteFailMsgList are the public entry points
 * for removing records by id.
 */
package com.raldetia.im.sdk.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.raldetia.db.annotation.Asynchronous;
import com.raldetia.db.annotation.Transactional;
import com.raldetia.im.common.bean.DecFailMsgInfo;
import com.raldetia.im.db.BaseDao;
import com.raldetia.log.Logger;

import java.util.List;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

public class DecFailMsgDao extends BaseDao<DecFailMsgInfo, String> {

    public static final String TABLENAME = "dec_fail_msg";

    @Override
    protected String getTableName() {
        return TABLENAME;
    }

    /**
     * Properties of entity DecFailMsgInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal matches the column position in createTable and the cursor column read in
         * generateEntity; the bind slot is the ordinal plus one, so MsgId at 0 binds to slot 1 and
         * FailTimes at 4 binds to slot 5.
         */
        public final static Property MsgId = new Property(0, String.class, "msgId", true, COLUMN_MSGID);
        public final static Property GroupId = new Property(1, String.class, "groupId", false, COLUMN_GID);
        public final static Property UserId = new Property(2, String.class, "userId", false, COLUMN_UID);
        public final static Property MsgData = new Property(3, Byte[].class, "msgData", false, COLUMN_DATA);
        public final static Property FailTimes = new Property(4, Integer.class, "failTimes", false, COLUMN_FAIL_TIMES);

    }

    static final String COLUMN_MSGID = "msg_id";
    static final String COLUMN_GID = "g_id";
    static final String COLUMN_UID = "u_id";
    static final String COLUMN_DATA = "msg_data";
    static final String COLUMN_FAIL_TIMES = "fail_times";

    public DecFailMsgDao(DaoConfig config) {
        super(config);
    }

    public DecFailMsgDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }


    /**
     * Creates the underlying database table.
     */
    @Transactional
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the same prefix goes on both the table and the index statement,
        // so calling this on an existing schema does not fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"dec_fail_msg\" (" + //
                COLUMN_MSGID + " TEXT PRIMARY KEY," +   //0: msgId
                COLUMN_GID + " TEXT NOT NULL," + //1: groupId
                COLUMN_UID + " TEXT NOT NULL," + //2: userId
                COLUMN_DATA + " BLOB NOT NULL," + //3: msgData
                COLUMN_FAIL_TIMES + " INTEGER  NOT NULL DEFAULT 0);"); //4: failTimes
        db.execSQL("CREATE INDEX " + constraint + TABLENAME + "_INDEX ON  " + TABLENAME + "(" + COLUMN_MSGID + ")");
    }

    /**
     * Drops the underlying database table.
     */
    @Asynchronous
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + TABLENAME + "\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, DecFailMsgInfo entity) {
        // After clearing, a null field leaves its slot NULL instead of keeping a value from an
        // earlier binding, so a null group id, user id or message body meets the NOT NULL columns
        // as NULL.
        stmt.clearBindings();

        String msgId = entity.getMsgId();
        if (msgId != null) {
            stmt.bindString(1, msgId);
        }

        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(2, groupId);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }

        byte[] msg = entity.getMsgData();
        if (msg != null) {
            stmt.bindBlob(4, msg);
        }

        Integer failTimes = entity.getFailTimes();
        if (failTimes != null) {
            stmt.bindLong(5, failTimes);
        }

    }

    @Override
    protected void bindValues(SQLiteStatement stmt, DecFailMsgInfo entity) {
        // Uses the same slot layout as the DatabaseStatement overload above; the two must be
        // changed together.
        stmt.clearBindings();

        String msgId = entity.getMsgId();
        if (msgId != null) {
            stmt.bindString(1, msgId);
        }

        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(2, groupId);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }

        byte[] msg = entity.getMsgData();
        if (msg != null) {
            stmt.bindBlob(4, msg);
        }

        Integer failTimes = entity.getFailTimes();
        if (failTimes != null) {
            stmt.bindLong(5, failTimes);
        }

    }

    @Override
    protected void readEntity(Cursor cursor, DecFailMsgInfo entity, int offset) {
        // Fills an existing entity in place, while the overload below builds a new one; both go
        // through generateEntity.
        generateEntity(cursor,entity,offset);
    }

    @Override
    protected DecFailMsgInfo readEntity(Cursor cursor, int offset) {
        DecFailMsgInfo dml = new DecFailMsgInfo();
        return generateEntity(cursor, dml, offset);
    }

    private  DecFailMsgInfo generateEntity(Cursor cursor,DecFailMsgInfo dml,int offset){
        // The blob column is read straight from the cursor at offset plus 3, so index is advanced
        // by 3 from the offset; the other columns go through helpers that take the offset and
        // column number separately. With offset 2, for example, msg_data is read from cursor
        // column 5.
        int index = offset;
        dml.setMsgId(getStringValue(cursor, offset, 0));
        dml.setGroupId(getStringValue(cursor, offset, 1));
        dml.setUserId(getStringValue(cursor, offset, 2));
        index = index + 3;
        // A NULL blob becomes a null array rather than an empty one.
        dml.setMsgData(cursor.isNull(index) ? null : cursor
                .getBlob(index));
        dml.setFailTimes(getIntegerValue(cursor, offset, 4));
        return dml;
    }

    @Override
    protected String readKey(Cursor cursor, int offset) {
        return getStringValue(cursor, offset, 0);
    }

    @Override
    protected String getKey(DecFailMsgInfo entity) {
        return entity.getMsgId();
    }

    @Override
    protected boolean hasKey(DecFailMsgInfo entity) {
        // Reports a key for every entity, even one whose msg id is null.
        return true;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected QueryBuilder<DecFailMsgInfo> orderByTime(QueryBuilder<DecFailMsgInfo> builder, boolean asc) {
        // The table has no time column, so no ordering is added and rows come back in the
        // builder's own order.
        return builder;
    }

    @Override
    protected QueryBuilder<DecFailMsgInfo> where(QueryBuilder<DecFailMsgInfo> builder, DecFailMsgInfo entity) {
        // A null or empty msg id falls back to matching on the group and user pair, or on the
        // group alone when no user is set, which can select several rows.
        if (!TextUtils.isEmpty(entity.getMsgId())) {
            builder.where(Properties.MsgId.eq(entity.getMsgId()));
        } else if (TextUtils.isEmpty(entity.getUserId())) {
            builder.where(Properties.GroupId.eq(entity.getGroupId()));
        } else {
            builder.where(Properties.GroupId.eq(entity.getGroupId()), Properties.UserId.eq(entity.getUserId()));
        }
        return builder;
    }

    @Override
    public void delete(DecFailMsgInfo dml) {
        // Any exception from the lookup or the deletion is logged here and not rethrown.
        try {
            // A non-empty msg id deletes through the base class by key. Without one, both group
            // and user id must be non-empty, and every row of that pair is then deleted one key at
            // a time. If either id is empty, nothing is deleted.
            if (!TextUtils.isEmpty(dml.getMsgId())) {
                super.delete(dml);
            } else if (!TextUtils.isEmpty(dml.getGroupId()) && !TextUtils.isEmpty(dml.getUserId())) {
                List<DecFailMsgInfo> list = queryEntity(dml.getGroupId(), dml.getUserId());
                // queryEntity returns null after a query error, which is treated here as no rows.
                if (list != null) {
                    for (DecFailMsgInfo temp : list) {
                        deleteByKey(temp.getMsgId());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error("delete DecFailMsgInfo fail:" + e.getMessage());
        }
    }

    /**
     * 查询指定群组和用户的所有行
     */
    private List<DecFailMsgInfo> queryEntity(String groupId, String userId) {
        try {
            QueryBuilder<DecFailMsgInfo> qb = queryBuilder();
            qb.where(Properties.GroupId.eq(groupId), Properties.UserId.eq(userId));
            Query<DecFailMsgInfo> query = qb.build();
            // forCurrentThread returns the query instance for the calling thread, which greenDAO
            // requires before list() runs.
            return query.forCurrentThread().list();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error("queryEntity error:" + e.getMessage());
        }
        return null;
    }

    public boolean deleteFailMsg(String msgId) {
        // An empty or null id is reported as success without touching the table.
        if (TextUtils.isEmpty(msgId)) {
            return true;
        }

        boolean result = false;
        try {
            // Only the msg id is set, so delete takes the primary-key branch.
            DecFailMsgInfo dmlTemp = new DecFailMsgInfo();
            dmlTemp.setMsgId(msgId);
            delete(dmlTemp);
            result = true;
        } catch (Exception e) {
        }

        return result;
    }

    public int deleteFailMsgList(List<String> decFailMsgInfoList) {
        // A null or empty list returns 0 without a database call.
        if (decFailMsgInfoList == null || decFailMsgInfoList.isEmpty()) {
            return 0;
        }
        try {

            // All ids are deleted in one transaction; an exception makes the method return 0.
            deleteByKeyInTx(decFailMsgInfoList);

        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        // The count is the size of the id list passed in, not the number of rows that matched.
        // With ids a and b and only a stored, the result is still 2.
        return decFailMsgInfoList.size();
    }
}
