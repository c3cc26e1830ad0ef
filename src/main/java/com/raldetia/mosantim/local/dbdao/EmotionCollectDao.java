/*
 * Maps EmotionCollect entities to the seven-column EMOTION_COLLECT table. createTable and
 * dropTable manage the schema, both bindValues overloads write the fields to parameters 1 to 7 in
 * column order, and setEntity reads them back from a cursor offset. The key is the Long id, and
 * hasKey reports whether it has been set yet. Null width, height and image type are written as
 * NULL but read back as 0.
 */
package com.raldetia.mosantim.local.dbdao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.raldetia.db.BaseDao;
import com.raldetia.db.annotation.Asynchronous;
import com.raldetia.db.annotation.Transactional;
import com.raldetia.mosantim.bean.greenDao.EmotionCollect;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * 表情收藏DAO
 */
public class EmotionCollectDao extends BaseDao<EmotionCollect, Long> {

    public static final String TABLENAME = "EMOTION_COLLECT";

    /**
     * Properties of entity EmotionCollect.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals match the cursor offsets in setEntity and are one less than the bind indexes.
         * The column names (e.g. CREATE_TIME, WIDTH) differ from the property names, so queries
         * must use columnName.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property Url = new Property(2, String.class, "url", false, "URL");
        public final static Property CreateTime = new Property(3, String.class, "created_time", false, "CREATE_TIME");
        public final static Property ImageWidth = new Property(4, Integer.class, "width", false, "WIDTH");
        public final static Property ImageHeight = new Property(5, Integer.class, "height", false, "HEIGHT");
        public final static Property ImageType = new Property(6, Integer.class, "imageType", false, "IMAGE_TYPE");
    }

    public EmotionCollectDao(DaoConfig config) {
        super(config);
    }

    public EmotionCollectDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * 创建表SQL
     */
    @Transactional
    public static void createTable(Database db, boolean ifNotExists) {
        // With an empty constraint, CREATE TABLE fails if EMOTION_COLLECT already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"EMOTION_COLLECT\" (" +
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USER_ID\" INTEGER," + // 1: userId
                "\"URL\" TEXT," + // 2: url
                "\"CREATE_TIME\" TEXT," + // 3: createTime
                "\"WIDTH\" INTEGER," + // 4: width
                "\"HEIGHT\" INTEGER," + // 5: height
                "\"IMAGE_TYPE\" INTEGER);"); // 6: imageType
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
    protected void bindValues(SQLiteStatement stmt, EmotionCollect entity) {
        // Clears the previous entity's values so that null fields skipped below are stored as
        // NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id is left unbound, so the INTEGER PRIMARY KEY column receives NULL and
            // SQLite assigns a rowid on insert.
            stmt.bindLong(1, id);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(3, url);
        }

        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(4, createTime);
        }

        Integer width = entity.getWidth();
        if (width != null) {
            stmt.bindLong(5, width);
        }

        Integer height = entity.getHeight();
        if (height != null) {
            stmt.bindLong(6, height);
        }

        Integer imageType = entity.getImageType();
        if (imageType != null) {
            stmt.bindLong(7, imageType);
        }
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, EmotionCollect entity) {
        // Mirrors the SQLiteStatement overload for greenDAO's statement wrapper; both must bind
        // the same indexes.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(3, url);
        }

        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(4, createTime);
        }

        Integer width = entity.getWidth();
        if (width != null) {
            stmt.bindLong(5, width);
        }

        Integer height = entity.getHeight();
        if (height != null) {
            stmt.bindLong(6, height);
        }

        Integer imageType = entity.getImageType();
        if (imageType != null) {
            stmt.bindLong(7, imageType);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL id reads as null, matching the null check in hasKey.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public EmotionCollect readEntity(Cursor cursor, int offset) {
        EmotionCollect entity = new EmotionCollect();
        setEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, EmotionCollect entity, int offset) {
        setEntity(cursor, entity, offset);
    }

    /**
     * Reads seven consecutive columns starting at offset; both readEntity overloads share it.
     */
    private void setEntity(Cursor cursor, EmotionCollect entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCreateTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // NULL width, height and image type become 0 rather than null. For example, an entity
        // saved with width null is stored as NULL and loads back with width 0, so it no longer
        // equals the entity that was saved.
        entity.setWidth(cursor.isNull(offset + 4) ? 0 : cursor.getInt(offset + 4));
        entity.setHeight(cursor.isNull(offset + 5) ? 0 : cursor.getInt(offset + 5));
        entity.setImageType(cursor.isNull(offset + 6) ? 0 : cursor.getInt(offset + 6));
    }

    @Override
    public Long getKey(EmotionCollect entity) {
        if (entity != null) {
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
    protected boolean hasKey(EmotionCollect entity) {
        // False while the id is still null before insert.
        return entity.getId() != null;
    }

}
