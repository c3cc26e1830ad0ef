/*
 * Extends com.raldetia.db.BaseDao with queries driven by an example entity. Subclasses supply the
 * table name, a where step that turns the entity into conditions, and a time ordering. Each query
 * method chains queryBuilder(), where, optionally orderByTime, then
 * build().forCurrentThread().list(). The save methods wrap insertOrReplace. Query failures are
 * caught and logged, so callers get null instead of an exception.
 */
package com.raldetia.im.db;

import android.database.sqlite.SQLiteDatabase;

import com.raldetia.log.Logger;

import java.util.List;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.QueryBuilder;

public abstract class BaseDao<T, K> extends com.raldetia.db.BaseDao<T, K> {
    public BaseDao(DaoConfig config) {
        super(config);
    }

    public BaseDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }


    /**
     * 获得当时数据库的表名
     *
     * @return
     */
    protected abstract String getTableName();

    /**
     * 获得条件排序方法
     *
     * @param queryBuilder
     * @param reverse
     * @return
     */
    protected abstract QueryBuilder<T> orderByTime(QueryBuilder<T> queryBuilder, boolean reverse);

    /**
     * 获得不同条件下的queryBuilder
     *
     * @param queryBuilder
     * @param t
     * @return
     */
    protected abstract QueryBuilder<T> where(QueryBuilder<T> queryBuilder, T t);

    /**
     * 保存新的记录或者更新
     *
     * @param entity
     */
    public boolean saveOrUpdateKey(T entity) {
        // True when insertOrReplace returns a row id above zero; saveEntity does exactly the same.
        return insertOrReplace(entity) > 0;
    }

    /**
     * 保存一个数据实体
     *
     * @param entity
     * @return
     */
    public boolean saveEntity(T entity) {
        return insertOrReplace(entity) > 0;
    }

    /**
     * 删除一个数据实体
     *
     * @param entity
     */
    @Override
    public void delete(T entity) {
        super.delete(entity);
    }

    /**
     * 删除表--危险操作
     *
     * @param db
     */
    public void deleteTable(SQLiteDatabase db) {
        String tableName = getTableName();
        // A DELETE with no WHERE clause removes every row but keeps the table. It runs on
        // whichever db the caller passes.
        String sql = "DELETE FROM " + tableName;
        db.execSQL(sql);
    }


    /**
     * 根据列查询
     * args
     *
     * @return
     */
    public T query(T t) {
        List<T> list;
        try {
            QueryBuilder<T> queryBuilder = queryBuilder();
            // The example entity must be applied before build. A where step that adds no condition
            // matches every row.
            queryBuilder = where(queryBuilder, t);
            list = queryBuilder.build().forCurrentThread().list();
            if (null != list && list.size() > 0) {
                // Only the first row is returned. Without orderByTime, its position follows the
                // database's default order.
                return list.get(0);
            }
        } catch (Exception e) {
            // Null comes back both for no match and for an error, so callers cannot tell them
            // apart.
            Logger.error("query error:" + e.getMessage());
        }
        return null;
    }

    /**
     * 根据列查询并排序
     * args
     *
     * @return
     */
    public T queryFirst(T t, boolean reverse) {
        List<T> list;
        try {
            QueryBuilder<T> queryBuilder = queryBuilder();
            queryBuilder = where(queryBuilder, t);
            // Ordering is applied after the conditions. reverse is handed to the subclass, which
            // decides the direction.
            queryBuilder = orderByTime(queryBuilder, reverse);
            list = queryBuilder.build().forCurrentThread().list();
            if (null != list && list.size() > 0) {
                return list.get(0);
            }
        } catch (Exception e) {
            Logger.error("queryFirst error:" + e.getMessage());
        }
        return null;
    }


    /**
     * 根据列查询所有
     * args
     *
     * @return
     */
    public List<T> queryAll(T t) {
        List<T> list = null;
        try {
            QueryBuilder<T> queryBuilder = queryBuilder();
            queryBuilder = where(queryBuilder, t);
            list = queryBuilder.build().forCurrentThread().list();
        } catch (Exception e) {
            Logger.error("queryAll error:" + e.getMessage());
        }
        // Null on error, but an empty list when the query succeeds with no match.
        return list;
    }


    /**
     * 根据列查询所有
     * args
     *
     * @return
     */
    public List<T> queryAllCauseOrder(T t, boolean reverse) {
        List<T> list;
        try {
            QueryBuilder<T> queryBuilder = queryBuilder();
            queryBuilder = where(queryBuilder, t);
            queryBuilder = orderByTime(queryBuilder, reverse);
            list = queryBuilder.build().forCurrentThread().list();
        } catch (Exception e) {
            Logger.error("queryAllCauseOrder error:" + e.getMessage());
            // This assignment is required because list has no initial value and must be definitely
            // assigned before the return.
            list = null;
        }
        return list;
    }


}
