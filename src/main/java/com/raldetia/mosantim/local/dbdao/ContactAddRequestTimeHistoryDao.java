/*
 * Maps ContactAddRequestTimeHistory entities to the CONTACT_REQUEST_TIME table, which keeps one
 * row per user id with a request count and a first-request time. createTable and dropTable manage
 * the schema. The two bindValues overloads write the three fields at parameters 1–3, and the
 * readEntity overloads read them back from cursor columns offset to offset + 2. USER_ID at
 * position 0 is the primary key that readKey and getKey return.
 */
package com.raldetia.mosantim.local.dbdao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.raldetia.db.BaseDao;
import com.raldetia.db.annotation.Asynchronous;
import com.raldetia.db.annotation.Transactional;
import com.raldetia.mosantim.bean.greenDao.ContactAddRequestTimeHistory;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "CONTACT_REQUEST_TIME". Entity: {@link ContactAddRequestTimeHistory}.
*/
public class ContactAddRequestTimeHistoryDao extends BaseDao<ContactAddRequestTimeHistory, String> {

    public static final String TABLENAME = "CONTACT_REQUEST_TIME";

    /** Properties of entity ContactAddRequestTimeHistory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Positions 0–2 match the column order in createTable; only UserId is flagged as primary
         * key.
         */
        public final static Property UserId = new Property(0, String.class, "userId", true, "USER_ID");
        public final static Property RequestNum = new Property(1, Integer.class, "requestNum", false, "REQUEST_NUM");
        public final static Property FirstRequestTime = new Property(2, Long.class, "firstRequestTime", false, "FIRST_REQUEST_TIME");
    }


    public ContactAddRequestTimeHistoryDao(DaoConfig config) {
        super(config);
    }
    
    public ContactAddRequestTimeHistoryDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /** 
     * Creates the table "CONTACT_REQUEST_TIME".
     */
    @Transactional
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // REQUEST_NUM is declared NOT NULL DEFAULT 0, while FIRST_REQUEST_TIME has no constraint
        // and may hold NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"CONTACT_REQUEST_TIME\" (" + //
                "\"USER_ID\" TEXT PRIMARY KEY," + // 0: userId
                "\"REQUEST_NUM\" INTEGER NOT NULL DEFAULT 0," + // 1: requestNum
                "\"FIRST_REQUEST_TIME\" DOUBLE);"); // 2: firstRequestTime
    }

    /** Drops the table "CONTACT_REQUEST_TIME".*/
    @Asynchronous
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists the statement becomes DROP TABLE IF EXISTS, so an absent table does not
        // raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONTACT_REQUEST_TIME\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ContactAddRequestTimeHistory entity) {
        // After clearBindings, a null field leaves its parameter NULL. userId binds at 1,
        // requestNum at 2 and firstRequestTime at 3.
        stmt.clearBindings();
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(1, userId);
        }
 
        Integer requestNum = entity.getRequestNum();
        if (requestNum != null) {
            stmt.bindLong(2, requestNum);
        }
 
        Long firstRequestTime = entity.getFirstRequestTime();
        if (firstRequestTime != null) {
            stmt.bindLong(3, firstRequestTime);
        }
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, ContactAddRequestTimeHistory entity) {
        // Repeats the SQLiteStatement overload for greenDAO's DatabaseStatement; both must keep
        // the same indexes.
        stmt.clearBindings();
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(1, userId);
        }
 
        Integer requestNum = entity.getRequestNum();
        if (requestNum != null) {
            stmt.bindLong(2, requestNum);
        }
 
        Long firstRequestTime = entity.getFirstRequestTime();
        if (firstRequestTime != null) {
            stmt.bindLong(3, firstRequestTime);
        }
    }
     
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Here a NULL key is returned as null, whereas CollectInfoDao.readKey returns an empty
        // string.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    
     
    @Override
    public ContactAddRequestTimeHistory readEntity(Cursor cursor, int offset) {
        // Each column is read at offset plus its position, and a NULL becomes a null field. For
        // example, with offset 3 the count comes from cursor column 4.
        ContactAddRequestTimeHistory entity = new ContactAddRequestTimeHistory();
        entity.setUserId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setRequestNum(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setFirstRequestTime(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ContactAddRequestTimeHistory entity, int offset) {
        // Overwrites all three fields of the passed entity, so nothing from an earlier row
        // survives.
        entity.setUserId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setRequestNum(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setFirstRequestTime(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
     }
    
    @Override
    public String getKey(ContactAddRequestTimeHistory entity) {
        // A null entity yields a null key instead of a NullPointerException.
        if(entity != null) {
            return entity.getUserId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean hasKey(ContactAddRequestTimeHistory entity) {
        // Reports a key for every entity, even one whose userId is null.
        return true;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
