/*
 * Maps ContactInfo entities to the t_contact table and back. createTable and dropTable manage the
 * schema. The two bindValues overloads write an entity into statement parameters 1 to 13 in column
 * order, and setEntity reads the same 13 columns from a cursor starting at a given offset. The
 * pinyin sort key is not taken from the entity: it is recomputed from the contact's display name
 * on every write, and "#" is swapped for "|" in storage. The deep-query methods join t_contact
 * with USER_INFO, read the contact columns first and the user columns right after them, and attach
 * the user to the contact. They share a lazily built SELECT prefix and, when present, the base
 * class identity scope.
 */
package com.raldetia.mosantim.local.dbdao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.raldetia.db.BaseDao;
import com.raldetia.db.annotation.Asynchronous;
import com.raldetia.db.annotation.Transactional;
import com.raldetia.mosantim.api.bean.ContactMarkInfo;
import com.raldetia.mosantim.bean.greenDao.ContactInfo;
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
 * 联系人表DAO
 */
public class ContactInfoDao extends BaseDao<ContactInfo, String> {

    /**
     * Pinyin value as the entity sees it. It is stored as CONTACT_DB_SPEC and mapped back on read,
     * so the swap does not show outside this DAO.
     */
    public static final String CONTACT_APP_SPEC = "#";
    /**
     * Stored form of CONTACT_APP_SPEC. In ASCII '#' sorts before all letters and '|' sorts after
     * them, so ordering by contact_name_py places these rows after letter-keyed ones. Any stored
     * "|" reads back as "#", whatever wrote it.
     */
    public static final String CONTACT_DB_SPEC = "|";
    public static final String TABLENAME = "t_contact";

    /**
     * Converts the ext_mobiles list to and from its TEXT column; ext_emails uses its own instance
     * of the same converter type.
     */
    private final ContactInfo.ExtMarkInfoConverter ext_mobilesConverter = new ContactInfo.ExtMarkInfoConverter();
    private final ContactInfo.ExtMarkInfoConverter ext_emailsConverter = new ContactInfo.ExtMarkInfoConverter();

    /**
     * Properties of entity ContactInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal equals the cursor offset read in setEntity and is one less than the bind
         * index in bindValues. A new column must therefore take the same position in createTable,
         * both bindValues overloads and setEntity.
         */
        public final static Property UserId = new Property(0, String.class, "user_id", true, "user_id");
        public final static Property RemarkName = new Property(1, String.class, "remark_name", false, "remark_name");
        public final static Property ContactName = new Property(2, String.class, "contact_name", false, "contact_name");
        public final static Property ContactNamePinyin = new Property(3, String.class, "contact_name_py", false, "contact_name_py");
        public final static Property Status = new Property(4, Integer.class, "status", false, "status");
        public final static Property SourceType = new Property(5, Integer.class, "source_type", false, "source_type");
        public final static Property IsUndisturb = new Property(6, Integer.class, "is_undisturb", false, "is_undisturb");
        public final static Property IsDel = new Property(7, Integer.class, "is_del", false, "is_del");
        public final static Property IsHidden = new Property(8, Integer.class, "is_hidden", false, "is_hidden");
        public final static Property UpdateVersion = new Property(9, Long.class, "update_version", false, "update_version");
        public final static Property ExtMobiles = new Property(10, String.class, "ext_mobiles", false, "ext_mobiles");
        public final static Property ExtEmails = new Property(11, String.class, "ext_emails", false, "ext_emails");
        public final static Property Desc = new Property(12, String.class, "t_desc", false, "t_desc");
    }

    public ContactInfoDao(DaoConfig config) {
        super(config);
    }

    public ContactInfoDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * 创建表SQL
     */
    @Transactional
    public static void createTable(Database db, boolean ifNotExists) {
        // With an empty constraint, CREATE TABLE fails if t_contact already exists; with "IF NOT
        // EXISTS " the statement does nothing in that case.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"t_contact\" ("
                + "\"user_id\" TEXT PRIMARY KEY," // 0: userId
                + "\"remark_name\" TEXT," // 1: remarkName
                + "\"contact_name\" TEXT," // 2: contactName
                + "\"contact_name_py\" TEXT," // 3: contactNamePy
                + "\"status\" INTEGER," // 4: status
                + "\"source_type\" INTEGER," // 5: sourceType
                + "\"is_undisturb\" INTEGER," // 6: isUndisturb
                + "\"is_del\" INTEGER," // 7: isDel
                + "\"is_hidden\" INTEGER," // 8: isHidden
                + "\"update_version\" INTEGER," // 9: updateVersion
                + "\"ext_mobiles\" TEXT," // 10: extMobiles
                + "\"ext_emails\" TEXT," // 11: extEmails
                + "\"t_desc\" TEXT);"); // 12: desc
        // Builds a named index on user_id. The CREATE INDEX uses the same IF NOT EXISTS constraint
        // as the table, so it is skipped when ifNotExists is true and the index already exists.
        db.execSQL("CREATE INDEX " + constraint + "t_contact_INDEX" + " ON " + " " + "t_contact" + "(" + Properties.UserId.columnName + ")");
    }

    /**
     * 销毁表SQL
     */
    @Asynchronous
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + TABLENAME + "\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ContactInfo entity) {
        // The statement is reused across entities, so the previous values are cleared first. Any
        // parameter skipped below because its field is null is then bound as NULL instead of
        // keeping the old value.
        stmt.clearBindings();

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(1, userId);
        }

        String remarkName = entity.getRemarkName();
        if (remarkName != null) {
            stmt.bindString(2, remarkName);
        }

        String contactName = entity.getContactName();
        if (contactName != null) {
            stmt.bindString(3, contactName);
        }

        // contact_name_py is derived from the display name on each write, and any pinyin already
        // set on the entity is not read. Unlike the other columns it is bound without a null
        // check. For example, a contact whose display name converts to "#" is stored as "|".
        String pinyin = PinyinConverter.getInstance().toPinyinString(DisplayUtils.getContactDisplayName(entity));
        stmt.bindString(4, CONTACT_APP_SPEC.equals(pinyin) ? CONTACT_DB_SPEC : pinyin);

        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(5, status);
        }

        Integer sourceType = entity.getSourceType();
        if (sourceType != null) {
            stmt.bindLong(6, sourceType);
        }

        Integer isUndisturb = entity.getIsUndisturb();
        if (isUndisturb != null) {
            stmt.bindLong(7, isUndisturb);
        }

        Integer isDel = entity.getIsDel();
        if (isDel != null) {
            stmt.bindLong(8, isDel);
        }

        Integer isClosed = entity.getIsHidden();
        if (isClosed != null) {
            stmt.bindLong(9, isClosed);
        }

        Long updateVersion = entity.getUpdateVersion();
        if (updateVersion != null) {
            stmt.bindLong(10, updateVersion);
        }

        // A non-null list, even an empty one, is stored as the converter's string; only a null
        // list leaves the column NULL.
        List<ContactMarkInfo> extMobiles = entity.getExtMobiles();
        if (extMobiles != null) {
            stmt.bindString(11, ext_mobilesConverter.convertToDatabaseValue(extMobiles));
        }

        List<ContactMarkInfo> extEmails = entity.getExtEmails();
        if (extEmails != null) {
            stmt.bindString(12, ext_emailsConverter.convertToDatabaseValue(extEmails));
        }

        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(13, desc);
        }
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, ContactInfo entity) {
        // Binds exactly as the SQLiteStatement overload does, but through greenDAO's statement
        // wrapper; the two overloads must stay in step.
        stmt.clearBindings();

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(1, userId);
        }

        String remarkName = entity.getRemarkName();
        if (remarkName != null) {
            stmt.bindString(2, remarkName);
        }

        String contactName = entity.getContactName();
        if (contactName != null) {
            stmt.bindString(3, contactName);
        }

        // Same pinyin derivation and "#" to "|" swap as in the other overload.
        String pinyin = PinyinConverter.getInstance().toPinyinString(DisplayUtils.getContactDisplayName(entity));
        stmt.bindString(4, CONTACT_APP_SPEC.equals(pinyin) ? CONTACT_DB_SPEC : pinyin);

        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(5, status);
        }

        Integer sourceType = entity.getSourceType();
        if (sourceType != null) {
            stmt.bindLong(6, sourceType);
        }

        Integer isUndisturb = entity.getIsUndisturb();
        if (isUndisturb != null) {
            stmt.bindLong(7, isUndisturb);
        }

        Integer isDel = entity.getIsDel();
        if (isDel != null) {
            stmt.bindLong(8, isDel);
        }

        Integer isClosed = entity.getIsHidden();
        if (isClosed != null) {
            stmt.bindLong(9, isClosed);
        }

        Long updateVersion = entity.getUpdateVersion();
        if (updateVersion != null) {
            stmt.bindLong(10, updateVersion);
        }

        List<ContactMarkInfo> extMobiles = entity.getExtMobiles();
        if (extMobiles != null) {
            stmt.bindString(11, ext_mobilesConverter.convertToDatabaseValue(extMobiles));
        }

        List<ContactMarkInfo> extEmails = entity.getExtEmails();
        if (extEmails != null) {
            stmt.bindString(12, ext_emailsConverter.convertToDatabaseValue(extEmails));
        }

        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(13, desc);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // A NULL user_id yields the string "0" rather than null, so every such row reads with the
        // same key value.
        return cursor.isNull(offset + 0) ? "0" : cursor.getString(offset + 0);
    }

    @Override
    public ContactInfo readEntity(Cursor cursor, int offset) {
        ContactInfo entity = new ContactInfo();
        setEntity(cursor, offset, entity);
        return entity;
    }

    /**
     * Fills a new or existing entity from 13 consecutive columns starting at offset. Plain reads
     * use offset 0; joined reads pass an offset with other columns following.
     */
    private void setEntity(Cursor cursor, int offset, ContactInfo entity) {
        entity.setUserId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setRemarkName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setContactName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));

        String pinyin = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        // Reverses the write-side swap: "|" becomes "#", and any other value, including null,
        // passes through unchanged.
        entity.setContactNamePinyin(CONTACT_DB_SPEC.equals(pinyin) ? CONTACT_APP_SPEC : pinyin);

        entity.setStatus(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setSourceType(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setIsUndisturb(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setIsDel(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setIsHidden(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setUpdateVersion(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        // A NULL column gives a null list; otherwise the converter rebuilds the list from the
        // stored string.
        entity.setExtMobiles(cursor.isNull(offset + 10) ? null : ext_mobilesConverter.convertToEntityProperty(cursor.getString(offset + 10)));
        entity.setExtEmails(cursor.isNull(offset + 11) ? null : ext_emailsConverter.convertToEntityProperty(cursor.getString(offset + 11)));
        entity.setDesc(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
    }

    @Override
    public void readEntity(Cursor cursor, ContactInfo entity, int offset) {
        setEntity(cursor, offset, entity);
    }

    @Override
    public String getKey(ContactInfo entity) {
        return entity != null ? entity.getUserId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected boolean hasKey(ContactInfo entity) {
        // Every entity counts as keyed, even one whose userId is null.
        return true;
    }

    /************************** 深度查询start **************************/
    private String selectDeep;

    /**
     * Built once and cached in selectDeep, giving "SELECT T.<13 contact columns>,T0.<user columns>
     * FROM t_contact T LEFT JOIN USER_INFO T0 ON T.user_id=T0.<user id column> ". The trailing
     * space lets callers append a WHERE clause directly.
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

    /**
     * Reads the contact from columns 0 to 12, then the user starting at offset 13, the length of
     * this DAO's column list. When the LEFT JOIN finds no user row, the user columns are NULL, so
     * the user is attached only if loadCurrentOther returns one with a non-empty userId.
     */
    protected ContactInfo loadCurrentDeep(Cursor cursor, boolean lock) {
        ContactInfo entity = loadCurrent(cursor, 0, lock);
        int offset = getAllColumns().length;

        UserInfo user = loadCurrentOther(UserInfoDaoUtils.getInstance().getUserInfoDao(), cursor, offset);
        if (user != null && !TextUtils.isEmpty(user.getUserId())) {
            entity.setUser(user);
        }
        return entity;
    }

    /**
     * Loads one contact by comparing the T-aliased userIdColumn with id as a bound argument, e.g.
     * "... WHERE T."user_id"=?". A null id or an empty result returns null. Only the first row is
     * read, and the cursor is closed on every path.
     */
    public ContactInfo loadDeep(String userIdColumn, String id) {
        assertSinglePk();
        if (id == null) {
            return null;
        }
        String[] cols = {userIdColumn};
        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        SqlUtils.appendColumnsEqValue(builder, "T", cols);
        String sql = builder.toString();
        String[] idArray = {id.toString()};
        Cursor cursor = db.rawQuery(sql, idArray);
        try {
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else {
                return loadCurrentDeep(cursor, false);
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Looks up the identity scope by id first and returns a hit as it is, without running the
     * join. That lookup treats id as the primary key whatever userIdColumn names. On a miss, or
     * when there is no identity scope, it falls back to loadDeep.
     */
    public ContactInfo loadDeepCacheFirst(String userIdColumn, String id) {
        if (id == null) {
            return null;
        } else {
            if (identityScope != null) {
                ContactInfo entity = identityScope.getNoLock(id);
                if (entity != null) {
                    return entity;
                }
            }
            return loadDeep(userIdColumn, id);
        }
    }

    /**
     * Locks the identity scope once for the whole batch and reserves room for count entries; that
     * is why loadCurrentDeep is called with lock false. The finally block unlocks even if a row
     * fails to load. An empty cursor returns an empty list without touching the scope. The cursor
     * is not closed here.
     */
    public List<ContactInfo> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        List<ContactInfo> list = new ArrayList<>(count);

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
     * Takes ownership of the cursor and closes it even if reading throws.
     */
    protected List<ContactInfo> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }

    /**
     * A raw-style query where you can pass any WHERE clause and arguments.
     */
    public List<ContactInfo> queryDeep(String where, String... selectionArg) {
        // where is appended verbatim after the SELECT prefix, so it must include its own WHERE
        // keyword and use the T or T0 aliases, e.g. queryDeep("WHERE T.is_del=?", "0").
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
    /************************** 深度查询end **************************/

}
