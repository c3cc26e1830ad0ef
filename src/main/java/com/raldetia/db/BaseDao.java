/*
 * Extends greenDAO's AbstractDao with cursor readers that map SQL NULL to a default, and keeps the
 * entity's own key after insert instead of the SQLite row id.
 */
package com.raldetia.db;

import android.database.Cursor;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.internal.DaoConfig;

public abstract class BaseDao<T, K> extends AbstractDao<T, K> {

    public BaseDao(DaoConfig config) {
        super(config);
    }

    public BaseDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Reads column offset + columnIndex: offset 2 and columnIndex 3 read column 5. SQL NULL
     * becomes 0, not null, unlike the String and Long readers below.
     */
    protected Integer getIntegerValue(Cursor cursor, int offset, int columnIndex) {
        int columnIndexTemp = offset + columnIndex;
        return cursor.isNull(columnIndexTemp) ? 0 : cursor.getInt(columnIndexTemp);
    }

    protected String getStringValue(Cursor cursor, int offset, int columnIndex) {
        int columnIndexTemp = offset + columnIndex;
        return cursor.isNull(columnIndexTemp) ? null : cursor.getString(columnIndexTemp);
    }

    protected Long getLongValue(Cursor cursor, int offset, int columnIndex) {
        int columnIndexTemp = offset + columnIndex;
        return cursor.isNull(columnIndexTemp) ? null : cursor.getLong(columnIndexTemp);
    }

    // 不采用greendao自带的插入后主键更新，直接返回实体的主键
    @Override
    protected K updateKeyAfterInsert(T entity, long rowId) {
        // rowId is ignored, so the key returned is the one the entity already carries; greenDAO
        // attaches the inserted entity to the identity scope under this key when it is non-null.
        return getKey(entity);
    }
}
