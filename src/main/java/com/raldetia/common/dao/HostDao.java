/*
 * Maps HostInfo entities to the "host" SQLite table for greenDAO. The column name constants feed
 * both the Properties descriptors and the CREATE TABLE text. bindValues writes an entity into
 * statement slots 1 to 7 in column order, and generateEntity reads it back from a cursor by the
 * same positions. The query methods filter on the type column, with one list method each for types
 * 1, 2, 3 and 4; only the type 1 list is ordered, newest update time first. Failures inside the
 * queries are caught and become null or 0.
 */
package com.raldetia.common.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.raldetia.common.bean.HostInfo;
import com.raldetia.db.BaseDao;
import com.raldetia.db.annotation.Asynchronous;
import com.raldetia.db.annotation.Transactional;
import com.raldetia.log.Logger;

import java.util.List;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "host".
 */
public class HostDao extends BaseDao<HostInfo, String> {

    public static final String TABLENAME = "host";

    /**
     * The entity key is the primary_key field; a null entity gives a null key.
     */
    @Override
    protected String getKey(HostInfo hostInfo) {
        if (hostInfo != null) {
            return hostInfo.getPrimaryKey();
        }
        return null;
    }

    /**
     * Always answers true, so the base class treats every entity as already keyed.
     */
    @Override
    protected boolean hasKey(HostInfo hostInfo) {
        return true;
    }

    /**
     * 数据库字段（对象字段）
     * name 名称
     * host IP
     * port 端口
     * type 接入类型
     */
    static final String name = "name";
    static final String host = "host";
    static final String port = "port";
    static final String type = "type";
    static final String update_time = "update_time";
    static final String primary_key = "primary_key";
    static final String ecryption_type = "ecryption_type";

    /**
     * Adds update_time ordering to the builder in place and returns the same builder for chaining.
     */
    protected QueryBuilder<HostInfo> orderByTime(QueryBuilder<HostInfo> builder, boolean asc) {
        if (asc) {
            builder.orderAsc(Properties.UpdateTime);
        } else {
            builder.orderDesc(Properties.UpdateTime);
        }
        return builder;
    }

    /**
     * Properties of entity HostInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Name = new Property(0, String.class, name, false, name);
        public final static Property Host = new Property(1, String.class, host, false, host);
        public final static Property Port = new Property(2, Integer.class, port, false, port);
        public final static Property Type = new Property(3, Integer.class, type, false, type);
        public final static Property UpdateTime = new Property(4, Long.class, update_time, false, update_time);

        public final static Property PrimaryKey = new Property(5, String.class, primary_key, true, primary_key);

        public final static Property EncryptType = new Property(6, Integer.class, ecryption_type, false, ecryption_type);
    }

    public HostDao(DaoConfig config) {
        super(config);
    }

    public HostDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    @Transactional
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, both statements do nothing when the table or index already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // update_time falls back to 0 when no value is bound. Rows are unique on host and port, so
        // an insertOrReplace with an existing host and port pair replaces that row.
        db.execSQL("CREATE TABLE " + constraint + "\"host\" (" +
                name + " TEXT," +
                host + " TEXT," +
                port + " INTEGER," +
                type + " INTEGER," +
                update_time + " INTEGER  NOT NULL  DEFAULT 0," +
                primary_key + " TEXT NOT NULL," +
                ecryption_type + " INTEGER," +
                "CONSTRAINT pk_t2 PRIMARY KEY (" + host + "," + port + "));");
        // The index name is built from the table name, giving host_INDEX.
        db.execSQL("CREATE INDEX " + constraint + TABLENAME + "_INDEX ON " +
                " " + TABLENAME + " (" + host + "," + port + ")");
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
    protected void bindValues(DatabaseStatement stmt, HostInfo entity) {
        // Bindings are cleared first so that a null field leaves its slot NULL rather than the
        // previous entity's value. The slot numbers follow the column order in createTable.
        stmt.clearBindings();

        String userName = entity.getName();
        if (userName != null) {
            stmt.bindString(1, userName);
        }

        String host = entity.getHost();
        if (host != null) {
            stmt.bindString(2, host);
        }

        Integer port = entity.getPort();
        if (port != null) {
            stmt.bindLong(3, port);
        }

        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(4, type);
        }

        Long state = entity.getUpdateTime();
        if (state != null) {
            stmt.bindLong(5, state);
        }

        String primary_key = entity.getPrimaryKey();
        if (primary_key != null) {
            stmt.bindString(6, primary_key);
        }

        Integer encrypt_type = entity.getEncryptType();
        if (encrypt_type != null) {
            stmt.bindLong(7, encrypt_type);
        }
    }


    /**
     * Binds the same slots as the DatabaseStatement variant, but for the Android statement type,
     * so the two must be kept in step.
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, HostInfo entity) {
        stmt.clearBindings();
        String userName = entity.getName();
        if (userName != null) {
            stmt.bindString(1, userName);
        }

        String host = entity.getHost();
        if (host != null) {
            stmt.bindString(2, host);
        }

        Integer port = entity.getPort();
        if (port != null) {
            stmt.bindLong(3, port);
        }

        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(4, type);
        }

        Long state = entity.getUpdateTime();
        if (state != null) {
            stmt.bindLong(5, state);
        }

        String primary_key = entity.getPrimaryKey();
        if (primary_key != null) {
            stmt.bindString(6, primary_key);
        }

        Integer encrypt_type = entity.getEncryptType();
        if (encrypt_type != null) {
            stmt.bindLong(7, encrypt_type);
        }
    }

    @Override
    protected String updateKeyAfterInsert(HostInfo hostInfo, long rowId) {
        // The key comes from the entity's primary_key field, so the SQLite row id is not used.
        return getKey(hostInfo);
    }

    @Override
    protected HostInfo readEntity(Cursor cursor, int offset) {
        HostInfo entity = new HostInfo();
        entity = generateEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, HostInfo entity, int offset) {
        entity = generateEntity(cursor, entity, offset);
    }

    /**
     * Fills the fields from cursor positions offset+0 to offset+6 in Properties ordinal order,
     * skipping position 5.
     */
    private HostInfo generateEntity(Cursor cursor, HostInfo entity, int offset) {
        entity.setName(getStringValue(cursor, offset, 0));
        entity.setHost(getStringValue(cursor, offset, 1));
        entity.setPort(getIntegerValue(cursor, offset, 2));
        entity.setType(getIntegerValue(cursor, offset, 3));
        entity.setUpdateTime(getLongValue(cursor, offset, 4));
        entity.setEncryptType(getIntegerValue(cursor, offset, 6));
        return entity;
    }

    @Override
    protected String readKey(Cursor cursor, int offset) {
        // Builds the cursor key from positions 1 and 2, host and port, joined by a bar. For
        // example, host "h1" and port 443 give "h1|443".
        return getStringValue(cursor, offset, 1) + "|" + getStringValue(cursor, offset, 2);
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    // 按主键添加查询条件
    protected QueryBuilder<HostInfo> where(QueryBuilder<HostInfo> queryBuilder, HostInfo hostInfo) {
        if (!TextUtils.isEmpty(getKey(hostInfo))) {
            queryBuilder.where(Properties.PrimaryKey.eq(getKey(hostInfo)));
        }
        return queryBuilder;
    }

    @Override
    public void delete(HostInfo hostInfo) {
        try {
            if (!TextUtils.isEmpty(getKey(hostInfo))) {
                super.delete(hostInfo);
            }
        } catch (Exception e) {
            Logger.error("delete hostInfo fail:" + e.getMessage());
        }
    }

    /**
     * Returns type 1 rows sorted by update_time, newest first. Errors are logged and give null.
     */
    public List<HostInfo> queryCMHostByTimeDesc() {
        List<HostInfo> hostInfoList;
        try {
            QueryBuilder<HostInfo> queryBuilder = queryBuilder();
            queryBuilder.where(Properties.Type.eq(1));
            orderByTime(queryBuilder, false);
            hostInfoList = queryBuilder.list();
        } catch (Exception e) {
            Logger.error("queryCMHostByTimeDesc error:" + e.toString());
            return null;
        }
        return hostInfoList;
    }

    /**
     * An aggregate without GROUP BY always returns exactly one row, so moveToFirst lands on it.
     * Any exception gives 0.
     */
    public long queryCMHostMinTime() {
        try {
            String sql  = "select min(" + Properties.UpdateTime.columnName +  ") from " + TABLENAME + " where " + Properties.Type.columnName  + " = ?";
            Cursor cursor = db.rawQuery(sql, new String[]{"1"});
            cursor.moveToFirst();
            long min_time  = cursor.getLong(0);
            cursor.close();
            return min_time;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Same minimum query as queryCMHostMinTime, bound to type 2.
     */
    public long queryHTTPHostMinTime() {
        try {
            String sql  = "select min(" + Properties.UpdateTime.columnName +  ") from " + TABLENAME + " where " + Properties.Type.columnName  + " = ?";
            Cursor cursor = db.rawQuery(sql, new String[]{"2"});
            cursor.moveToFirst();
            long min_time  = cursor.getLong(0);
            cursor.close();
            return min_time;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Same minimum query, bound to type 3.
     */
    public long queryNTPHostMinTime() {
        try {
            String sql  = "select min(" + Properties.UpdateTime.columnName +  ") from " + TABLENAME + " where " + Properties.Type.columnName  + " = ?";
            Cursor cursor = db.rawQuery(sql, new String[]{"3"});
            cursor.moveToFirst();
            long min_time  = cursor.getLong(0);
            cursor.close();
            return min_time;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Returns type 2 rows in database order. Errors give null without logging.
     */
    public List<HostInfo> queryHTTPHostList() {
        List<HostInfo> hostInfoList;
        try {
            QueryBuilder<HostInfo> queryBuilder = queryBuilder();
            queryBuilder.where(Properties.Type.eq(2));
            hostInfoList = queryBuilder.list();
        } catch (Exception e) {
            return null;
        }
        return hostInfoList;
    }

    /**
     * Returns type 4 rows in database order, or null on error.
     */
    public List<HostInfo> queryCMHttpHostList() {
        List<HostInfo> hostInfoList;
        try {
            QueryBuilder<HostInfo> queryBuilder = queryBuilder();
            queryBuilder.where(Properties.Type.eq(4));
            hostInfoList = queryBuilder.list();
        } catch (Exception e) {
            return null;
        }
        return hostInfoList;
    }

    /**
     * Returns type 3 rows in database order, or null on error.
     */
    public List<HostInfo> queryNTPHostList() {
        List<HostInfo> hostInfoList;
        try {
            QueryBuilder<HostInfo> queryBuilder = queryBuilder();
            queryBuilder.where(Properties.Type.eq(3));
            hostInfoList = queryBuilder.list();
        } catch (Exception e) {
            return null;
        }
        return hostInfoList;
    }
}
