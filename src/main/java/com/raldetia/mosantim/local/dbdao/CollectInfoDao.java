/*
 * Maps CollectInfo entities to rows of the COLLECT_INFO SQLite table. The Properties positions,
 * the column order in createTable and the cursor reads all follow one 0–13 layout, and statement
 * parameters are that position plus one. Writes go through the two bindValues overloads. Both
 * readEntity overloads delegate to generateEntity, so a new entity and a reused one are filled the
 * same way. MSG_ID is the primary key, returned by readKey and getKey. On read, fromUser is not
 * taken from its own column but rebuilt from the FROM_ID value by the UserInfoConverter this DAO
 * holds.
 */
package com.raldetia.mosantim.local.dbdao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.raldetia.db.BaseDao;
import com.raldetia.db.annotation.Asynchronous;
import com.raldetia.db.annotation.Transactional;
import com.raldetia.mosantim.api.bean.CollectInfo;
import com.raldetia.mosantim.local.utils.UserInfoConverter;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "COLLECT_INFO". Entity: {@link CollectInfo}.
*/
public class CollectInfoDao extends BaseDao<CollectInfo, String> {

    public static final String TABLENAME = "COLLECT_INFO";
   /**
    * One converter per DAO instance, used by generateEntity for every row to turn the FROM_ID
    * string into the entity's fromUser value.
    */
   private final UserInfoConverter userConverter = new UserInfoConverter();

    /** Properties of entity CollectInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the column's position in a row and must match the order in
         * createTable and the offsets in generateEntity. The fourth argument marks the primary
         * key.
         */
        public final static Property Id = new Property(0, String.class, "id", false, "ID");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        /**
         * msgId is the only property flagged as primary key, so readKey reads position 2 and
         * getKey returns msgId.
         */
        public final static Property MsgId = new Property(2, String.class, "msgId", true, "MSG_ID");
        public final static Property ContentType = new Property(3, Integer.class, "contentType", false, "CONTENT_TYPE");
        public final static Property MsgType = new Property(4, Integer.class, "msgType", false, "MSG_TYPE");
        public final static Property MsgTime = new Property(5, String.class, "msgTime", false, "MSG_TIME");
        public final static Property FromId = new Property(6, String.class, "fromId", false, "FROM_ID");
        public final static Property ToId = new Property(7, String.class, "toId", false, "TO_ID");
        public final static Property MsgBody = new Property(8, String.class, "msgBody", false, "MSG_BODY");
        public final static Property UpdatedTime = new Property(9, String.class, "updatedTime", false, "UPDATED_TIME");
        public final static Property CreateTime = new Property(10, String.class, "createTime", false, "CREATE_TIME");
        /**
         * On read, generateEntity never reads this column; it sets fromUser by converting the
         * FROM_ID value instead.
         */
        public final static Property FromUser = new Property(11, String.class, "fromUser", false, "FROM_USER");
        public final static Property IsHide = new Property(12, Integer.class, "isHide", false, "IS_HIDE");
        public final static Property Status = new Property(13, Integer.class, "status", false, "STATUS");
    }


    public CollectInfoDao(DaoConfig config) {
        super(config);
    }
    
    public CollectInfoDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /** 
     * Creates the table "COLLECT_INFO".
     */
    @Transactional
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing schema does nothing instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // This column order fixes the Properties positions, the bind indexes (position + 1) and
        // the cursor offsets, so changing one without the others shifts values into the wrong
        // columns.
        db.execSQL("CREATE TABLE " + constraint + "\"COLLECT_INFO\" (" + //
                "\"ID\" TEXT," + // 0: id
                "\"USER_ID\" TEXT," + // 1: userId
                "\"MSG_ID\" TEXT PRIMARY KEY," + // 2: msgId
                "\"CONTENT_TYPE\" INTEGER," + // 3: contentType
                "\"MSG_TYPE\" INTEGER," + // 4: msgType
                "\"MSG_TIME\" TEXT," + // 5: msgTime
                "\"FROM_ID\" TEXT," + // 6: fromId
                "\"TO_ID\" TEXT," + // 7: toId
                "\"MSG_BODY\" TEXT," + // 8: msgBody
                "\"UPDATED_TIME\" TEXT," + // 9: updatedTime
                "\"CREATE_TIME\" TEXT," + // 10: createTime
                "\"FROM_USER\" TEXT," + // 11: fromUser
                "\"IS_HIDE\" INTEGER," + // 12: isHide
                "\"STATUS\" INTEGER);"); // 13: status
    }

    /** Drops the table "COLLECT_INFO".*/
    @Asynchronous
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, dropping a table that is absent makes execSQL raise an error; with it
        // the statement does nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COLLECT_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, CollectInfo entity) {
        // Clearing first treats every parameter as NULL, so a null field leaves its column NULL
        // rather than keeping a value bound for an earlier entity on a reused statement.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            // Parameters are 1-based: position 0 (ID) binds at 1, position 2 (MSG_ID) at 3, and so
            // on up to STATUS at 14.
            stmt.bindString(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String msgId = entity.getMsgId();
        if (msgId != null) {
            stmt.bindString(3, msgId);
        }
 
        Integer contentType = entity.getContentType();
        if (contentType != null) {
            // Integer fields are unboxed and widened to long for bindLong, which suits the INTEGER
            // columns.
            stmt.bindLong(4, contentType);
        }
 
        Integer msgType = entity.getMsgType();
        if (msgType != null) {
            stmt.bindLong(5, msgType);
        }
 
        String msgTime = entity.getMsgTime();
        if (msgTime != null) {
            stmt.bindString(6, msgTime);
        }
 
        String fromId = entity.getFromId();
        if (fromId != null) {
            stmt.bindString(7, fromId);
        }
 
        String toId = entity.getToId();
        if (toId != null) {
            stmt.bindString(8, toId);
        }
 
        String msgBody = entity.getMsgBody();
        if (msgBody != null) {
            stmt.bindString(9, msgBody);
        }
 
        String updatedTime = entity.getUpdatedTime();
        if (updatedTime != null) {
            stmt.bindString(10, updatedTime);
        }
 
        String createTime = entity.getCreatedTime();
        if (createTime != null) {
            stmt.bindString(11, createTime);
        }
         
        Integer isHide = entity.getIsHide();
        if (isHide != null) {
            // isHide sits at position 12 and so binds at parameter 13. Parameter 12 (FROM_USER) is
            // not bound in this method and stays NULL after clearBindings.
            stmt.bindLong(13, isHide);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(14, status);
        }
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, CollectInfo entity) {
        // Repeats the DatabaseStatement overload for Android's SQLiteStatement type, so the two
        // must be changed together whenever a column or index changes.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String msgId = entity.getMsgId();
        if (msgId != null) {
            stmt.bindString(3, msgId);
        }
 
        Integer contentType = entity.getContentType();
        if (contentType != null) {
            stmt.bindLong(4, contentType);
        }
 
        Integer msgType = entity.getMsgType();
        if (msgType != null) {
            stmt.bindLong(5, msgType);
        }
 
        String msgTime = entity.getMsgTime();
        if (msgTime != null) {
            stmt.bindString(6, msgTime);
        }
 
        String fromId = entity.getFromId();
        if (fromId != null) {
            stmt.bindString(7, fromId);
        }
 
        String toId = entity.getToId();
        if (toId != null) {
            stmt.bindString(8, toId);
        }
 
        String msgBody = entity.getMsgBody();
        if (msgBody != null) {
            stmt.bindString(9, msgBody);
        }
 
        String updatedTime = entity.getUpdatedTime();
        if (updatedTime != null) {
            stmt.bindString(10, updatedTime);
        }
 
        String createTime = entity.getCreatedTime();
        if (createTime != null) {
            stmt.bindString(11, createTime);
        }
         
        Integer isHide = entity.getIsHide();
        if (isHide != null) {
            stmt.bindLong(13, isHide);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(14, status);
        }
    }

    /**
     * offset is added to every column position, so the same code reads a row whose COLLECT_INFO
     * columns start further along the cursor.
     */
    @Override
    protected CollectInfo readEntity(Cursor cursor, int offset) {
        CollectInfo entity = new CollectInfo();
        return generateEntity(cursor, entity, offset);
    }

    @Override
    protected void readEntity(Cursor cursor, CollectInfo entity, int offset) {
        // Every field setter runs in generateEntity, including fromUser on both its success and
        // failure paths. As a result, no field of the passed entity keeps a value from an earlier
        // row.
        generateEntity(cursor, entity, offset);
    }
     
    /**
     * Reads each column at offset plus its position. For example, with offset 5, MSG_ID comes from
     * cursor column 7 and STATUS from column 18.
     */
    private CollectInfo generateEntity(Cursor cursor, CollectInfo entity, int offset) {
        entity.setId(getStringValue(cursor, offset, 0));
        entity.setUserId(getStringValue(cursor, offset, 1));
        entity.setMsgId(getStringValue(cursor, offset, 2));
        entity.setContentType(getIntegerValue(cursor, offset, 3));
        entity.setMsgType(getIntegerValue(cursor, offset, 4));
        entity.setMsgTime(getStringValue(cursor, offset, 5));
         // Kept in a local because it feeds both the fromId field and the fromUser conversion
         // further down.
         String fromId = getStringValue(cursor, offset, 6);
        entity.setFromId(fromId);
        entity.setToId(getStringValue(cursor, offset, 7));
        entity.setMsgBody(getStringValue(cursor, offset, 8));
        entity.setUpdatedTime(getStringValue(cursor, offset, 9));
        entity.setCreatedTime(getStringValue(cursor, offset, 10));
        // A conversion failure is only logged and the row still loads. fromUser is then set to
        // null, so a reused entity does not keep the previous row's value.
        try {
            entity.setFromUser(userConverter.convertToEntityProperty(fromId));
        } catch (Exception e) {
            e.printStackTrace();
            entity.setFromUser(null);
        }
        // Position 11 (FROM_USER) is never read from the cursor; isHide and status come from
        // positions 12 and 13.
        entity.setIsHide(getIntegerValue(cursor, offset, 12));
        entity.setStatus(getIntegerValue(cursor, offset, 13));
     return entity;
    }
    
     
    @Override
    protected  String readKey(Cursor cursor, int offset) {
        // The key is MSG_ID at offset + 2. A NULL key comes back as an empty string rather than
        // null.
        return cursor.isNull(offset + 2) ? "" : cursor.getString(offset + 2);
    }
     
    @Override
    protected String getKey(CollectInfo entity) {
        // Returns msgId as stored on the entity, which is null if it was never set.
        return entity.getMsgId();
    }

    @Override 
    protected boolean hasKey(CollectInfo entity) {
        // Reports a key for every entity without looking at msgId.
        return true;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
    
     
}
