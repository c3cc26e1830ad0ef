/*
 * Maps PhoneInfo entities to the t_phone_info table and adds join queries that load each phone
 * entry together with its linked UserInfo. bindValues writes the row and recomputes the pinyin
 * column from the display name on every call, while readEntity and setEntity read columns back
 * through the getter helpers from BaseDao. For the joined path, getSelectDeep builds and caches a
 * SELECT with a LEFT JOIN on USER_INFO, and loadDeep and queryDeep append a WHERE clause to it.
 * loadCurrentDeep then splits each result row into its phone part and its user part using this
 * table's column count.
 */
package com.raldetia.mosantim.local.dbdao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.raldetia.db.BaseDao;
import com.raldetia.db.annotation.Asynchronous;
import com.raldetia.db.annotation.Transactional;
import com.raldetia.mosantim.bean.greenDao.PhoneInfo;
import com.raldetia.mosantim.bean.greenDao.UserInfo;
import com.raldetia.mosantim.local.utils.UserInfoDaoUtils;
import com.raldetia.mosantim.manager.PinyinConverter;
import com.raldetia.mosantim.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.internal.SqlUtils;

/**
 * DAO for table "t_phone_info".
 */
public class PhoneInfoDao extends BaseDao<PhoneInfo, String> {

    /**
     * Used in the SQL of createTable, dropTable and getSelectDeep.
     */
    public static final String TABLENAME = "t_phone_info";

    /**
     * Properties of entity PhoneInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the cursor offset and is one less than the bind index. Property names
         * and column names are the same snake_case strings.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "id");
        public final static Property UserId = new Property(1, String.class, "user_id", false, "user_id");
        public final static Property Name = new Property(2, String.class, "name", false, "name");
        public final static Property CountryCode = new Property(3, String.class, "country_code", false, "country_code");
        public final static Property Contact = new Property(4, String.class, "contact", false, "contact");
        public final static Property Status = new Property(5, Integer.class, "status", false, "status");
        public final static Property PhoneNamePinyin = new Property(6, String.class, "phone_name_py", false, "phone_name_py");
        public final static Property UpdateVersion = new Property(7, Integer.class, "update_version", false, "update_version");
    }

    public PhoneInfoDao(DaoConfig config) {
        super(config);
    }

    public PhoneInfoDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    @Transactional
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The table has no index other than the primary key on id.
        db.execSQL("CREATE TABLE " + constraint + "\"" + TABLENAME + "\" (" +
                "\"id\" TEXT PRIMARY KEY," + // 0: id
                "\"user_id\" TEXT," + // 1: userId
                "\"name\" TEXT," + // 2: name
                "\"country_code\" TEXT," + // 3: countryCode
                "\"contact\" TEXT," + // 4: contact
                "\"status\" INTEGER," + // 5: status
                "\"phone_name_py\" TEXT," + // 6: phoneNamePinyin
                "\"update_version\" INTEGER);"); // 7: updateVersion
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
    protected void bindValues(SQLiteStatement stmt, PhoneInfo entity) {
        stmt.clearBindings();
        // The id is bound without a null check, and SQLiteStatement.bindString throws
        // IllegalArgumentException for null, so every saved PhoneInfo needs an id.
        stmt.bindString(1, entity.getId());
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        String countryCode = entity.getCountryCode();
        if (countryCode != null) {
            stmt.bindString(4, countryCode);
        }
        String phone = entity.getContact();
        if (phone != null) {
            stmt.bindString(5, phone);
        }
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(6, status);
        }
        // The pinyin column is derived from the display name on every bind; the entity's
        // phoneNamePinyin field is not used here.
        String displayName = DisplayUtils.getPhoneDisplayName(entity);
        String namePinyin = manager.toPinyinString(displayName);
        // A pinyin value of exactly "#" is stored as "|". In ASCII "#" sorts before letters and
        // "|" sorts after them, so ordering by this column puts those rows after the lettered
        // names. setEntity reads the stored "|" back unchanged.
        stmt.bindString(7, CONTACT_APP_SPEC.equals(namePinyin) ? CONTACT_DB_SPEC : namePinyin);
        Long updateVersion = entity.getUpdateVersion();
        if (updateVersion != null) {
            stmt.bindLong(8, updateVersion);
        }
    }

    /**
     * Same binding as the SQLiteStatement overload, but for greenDAO's DatabaseStatement. The two
     * overloads must be kept in step.
     */
    @Override
    protected void bindValues(DatabaseStatement stmt, PhoneInfo entity) {
        stmt.clearBindings();
        stmt.bindString(1, entity.getId());
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        String countryCode = entity.getCountryCode();
        if (countryCode != null) {
            stmt.bindString(4, countryCode);
        }
        String phone = entity.getContact();
        if (phone != null) {
            stmt.bindString(5, phone);
        }
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(6, status);
        }
        String displayName = DisplayUtils.getPhoneDisplayName(entity);
        String namePinyin = manager.toPinyinString(displayName);
        stmt.bindString(7, CONTACT_APP_SPEC.equals(namePinyin) ? CONTACT_DB_SPEC : namePinyin);
        Long updateVersion = entity.getUpdateVersion();
        if (updateVersion != null) {
            stmt.bindLong(8, updateVersion);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // A NULL id is read as the string "0" rather than null.
        return cursor.isNull(offset + 0) ? "0" : cursor.getString(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public PhoneInfo readEntity(Cursor cursor, int offset) {
        PhoneInfo entity = new PhoneInfo();
        setEntity(cursor, offset, entity);
        return entity;
    }

    private void setEntity(Cursor cursor, int offset, PhoneInfo entity) {
        // getStringValue and the other getters take the base offset and the property ordinal as
        // separate arguments.
        entity.setId(getStringValue(cursor, offset, 0));
        entity.setUserId(getStringValue(cursor, offset, 1));
        entity.setName(getStringValue(cursor, offset, 2));
        entity.setCountryCode(getStringValue(cursor, offset, 3));
        entity.setContact(getStringValue(cursor, offset, 4));
        entity.setStatus(getIntegerValue(cursor, offset, 5));
        entity.setPhoneNamePinyin(getStringValue(cursor, offset, 6));
        entity.setUpdateVersion(getLongValue(cursor, offset, 7));
    }

    @Override
    public String getKey(PhoneInfo entity) {
        // A null entity yields a null key.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, PhoneInfo entity, int offset) {
        setEntity(cursor, offset, entity);
    }

    @Override
    protected boolean hasKey(PhoneInfo entity) {
        // Every entity counts as having a key.
        return true;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Shared pinyin converter used by both bindValues overloads.
     */
    private static final PinyinConverter manager = PinyinConverter.getInstance();
    /**
     * Marker compared against the whole pinyin string; the constant below is what gets stored in
     * the database in its place.
     */
    private static final String CONTACT_APP_SPEC = "#";
    private static final String CONTACT_DB_SPEC = "|";

    /**
     * Cached SELECT prefix for the joined queries, built on the first call to getSelectDeep.
     */
    private String selectDeep;

    protected String getSelectDeep() {
        if (selectDeep == null) {
            // This table's columns come first under the alias T, followed by all USER_INFO columns
            // under T0. That is why loadCurrentDeep finds the user columns at offset
            // getAllColumns().length.
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", UserInfoDaoUtils.getInstance().getUserInfoDao().getAllColumns());
            builder.append(" FROM ").append(TABLENAME).append(" T");
            // The LEFT JOIN keeps phone rows that have no matching user, and their T0 columns come
            // back as NULL. The join column name is taken from ContactInfoDao.Properties.UserId.
            builder.append(" LEFT JOIN USER_INFO T0 ON T." + ContactInfoDao.Properties.UserId.columnName + "=T0." + UserInfoDao.Properties.UserId.columnName);
            // The trailing space lets callers append a WHERE clause directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }

    protected PhoneInfo loadCurrentDeep(Cursor cursor, boolean lock) {
        // The phone fields come from offsets 0 to 7 through greenDAO's loadCurrent, which also
        // checks the identity scope.
        PhoneInfo entity = loadCurrent(cursor, 0, lock);
        // The user columns start right after this table's 8 columns.
        int offset = getAllColumns().length;
        UserInfo user = loadCurrentOther(UserInfoDaoUtils.getInstance().getUserInfoDao(), cursor, offset);
        // A row with no joined user yields a null user or a blank userId, and in that case nothing
        // is attached to the entity.
        if (user != null && !TextUtils.isEmpty(user.getUserId())) {
            entity.setUser(user);
        }
        return entity;
    }

    public PhoneInfo loadDeep(String key, String value) {
        // Throws unless the entity has exactly one primary-key column.
        assertSinglePk();
        // A null value returns null without running a query.
        if (value == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends a T-qualified equality on the given column with one placeholder. For example,
        // key "user_id" with value "u1" selects phone rows whose user_id is "u1".
        SqlUtils.appendColumnsEqValue(builder, "T", new String[]{key});
        String sql = builder.toString();

        String[] keyArray = new String[]{value.toString()};
        Cursor cursor = db.rawQuery(sql, keyArray);
        try {
            // Only the first matching row is returned, and the cursor is closed on every path.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            }
            return loadCurrentDeep(cursor, false);
        } finally {
            cursor.close();
        }
    }

    public List<PhoneInfo> loadAllDeepFromCursor(Cursor cursor) {
        // The list is sized up front to the row count.
        int count = cursor.getCount();
        List<PhoneInfo> list = new ArrayList<PhoneInfo>(count);

        if (cursor.moveToFirst()) {
            // The identity scope stays locked for the whole loop while each row is loaded. The
            // finally block unlocks it even if a row fails.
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
     * Closes the cursor whatever happens, because loadAllDeepFromCursor itself leaves it open.
     */
    protected List<PhoneInfo> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }

    /**
     * where is appended verbatim after the join prefix, so it must begin with WHERE or another
     * clause keyword and name columns through T or T0. For example, queryDeep("WHERE T.status=?",
     * "1") loads the rows whose status is 1; selectionArg fills the ? placeholders in order.
     */
    public List<PhoneInfo> queryDeep(String where, String... selectionArg) {
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
}
