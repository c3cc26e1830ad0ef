/*
 * Stores key pairs per group and user in group_key. It encrypts the private and public key strings
 * with NativeCrypto on each bind and decrypts them on each read, using the key EncryptLib caches
 * at that moment. Two static caches keyed by "groupId|userId" sit in front of the table:
 * firstKeyCache holds weak references to the row that query returned, and groupKeyBufferCache
 * holds the pair's key list. Another user's key goes through saveOrUpdateLastKey, which drops rows
 * with the same private key, trims the pair to at most getMostRow() rows and then refills the
 * buffer. delete and both save paths clear the pair's cache entries first.
 */
package com.raldetia.im.sdk.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;
import android.util.LruCache;

import com.raldetia.db.annotation.Asynchronous;
import com.raldetia.db.annotation.Transactional;
import com.raldetia.encrypt.EncryptLib;
import com.raldetia.encrypt.NativeCrypto;
import com.raldetia.im.common.bean.GroupKey;
import com.raldetia.im.db.BaseDao;
import com.raldetia.log.Logger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 群组密钥数据库
 */

public class GroupKeyDao extends BaseDao<GroupKey, Long> {

    public static final String TABLENAME = "group_key";
    /**
     * LruCache counts one unit per entry here, so at most 1000 group and user pairs keep a
     * buffered key list; past that, the least recently used pair is evicted.
     */
    private final static int GROUP_KEY_BUFFER_SIZE = 1000;
    private final static int MOST_ROW = 3;//每个群组的公-私钥要保存的条数

    @Override
    protected String getTableName() {
        return TABLENAME;
    }

    /**
     * Properties of entity GroupKey.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 5 follow the column order in createTable and the cursor columns read in
         * generateEntity; bind slots are the ordinal plus one.
         */
        public final static Property Id = new Property(0, Integer.class, "id", true, COLUMN_ID);
        public final static Property GroupId = new Property(1, String.class, "groupId", false, COLUMN_GID);
        public final static Property UserId = new Property(2, String.class, "userId", false, COLUMN_UID);
        public final static Property PriKey = new Property(3, String.class, "priKey", false, COLUMN_PRI_KEY);
        public final static Property PubKey = new Property(4, String.class, "pubKey", false, COLUMN_PUB_KEY);
        public final static Property UpdateTime = new Property(5, Double.class, "updateTime", false, COLUMN_UPDATETIME);

    }

    static final String COLUMN_ID = "_id";
    static final String COLUMN_UID = "u_id";
    static final String COLUMN_GID = "g_id";
    static final String COLUMN_PRI_KEY = "pri_key";
    static final String COLUMN_PUB_KEY = "pub_key";
    static final String COLUMN_UPDATETIME = "update_time";

    public GroupKeyDao(DaoConfig config) {
        super(config);
    }

    public GroupKeyDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }


    /**
     * Creates the underlying database table.
     */
    @Transactional
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"group_key\" (" + //
                COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +   //0: id
                COLUMN_GID + " TEXT NOT NULL," + //1: groupId
                COLUMN_UID + " TEXT NOT NULL," + //2: userId
                COLUMN_PRI_KEY + " CHAR(300) NOT NULL," + //3: priKey
                COLUMN_PUB_KEY + " CHAR(300) ," + //4: pubKey
                COLUMN_UPDATETIME + " DOUBLE NOT NULL);"); //5: updateTime
        // The composite index on g_id and u_id serves the group-and-user filters in where and
        // queryEntity.
        db.execSQL("CREATE INDEX " + constraint + TABLENAME + "_INDEX ON  " + TABLENAME + "(" + COLUMN_GID + "," + COLUMN_UID + ")");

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
    protected void bindValues(DatabaseStatement stmt, GroupKey bulkGroupKey) {
        // Slot 1 for _id is never bound, so after clearing it stays NULL, and an insert with a
        // NULL INTEGER PRIMARY KEY gets a fresh id from SQLite.
        stmt.clearBindings();
        String groupId = bulkGroupKey.getGroupId();

        if (groupId != null) {
            stmt.bindString(2, groupId);
        }

        String userId = bulkGroupKey.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }

        String priKey = bulkGroupKey.getPrivateKey();
        if (priKey != null) {
            // The stored value is the encrypted form of the private key; generateEntity reverses
            // it with decrypt.
            stmt.bindString(4, encrypt(priKey));
        }

        String pubKey = bulkGroupKey.getPublicKey();
        if (pubKey != null) {
            // The public key is optional: its column allows NULL, and a null value skips
            // encryption and leaves the slot unbound.
            stmt.bindString(5, encrypt(pubKey));
        }

        Long updateTime = bulkGroupKey.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(6, updateTime);
        }

    }

    @Override
    protected void readEntity(Cursor cursor, GroupKey entity, int offset) {
        generateEntity(cursor, entity, offset);
    }

    @Override
    protected GroupKey readEntity(Cursor cursor, int offset) {
        GroupKey bulkGroupKey = new GroupKey();
        return generateEntity(cursor, bulkGroupKey, offset);
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        return getLongValue(cursor, offset, 0);
    }

    @Override
    protected Long getKey(GroupKey entity) {
        return entity.getId();
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, GroupKey bulkGroupKey) {
        // Uses the same slots and encryption as the DatabaseStatement overload above; keep both in
        // step.
        stmt.clearBindings();
        String groupId = bulkGroupKey.getGroupId();

        if (groupId != null) {
            stmt.bindString(2, groupId);
        }

        String userId = bulkGroupKey.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }

        String priKey = bulkGroupKey.getPrivateKey();
        if (priKey != null) {
            stmt.bindString(4, encrypt(priKey));
        }

        String pubKey = bulkGroupKey.getPublicKey();
        if (pubKey != null) {
            stmt.bindString(5, encrypt(pubKey));
        }

        Long updateTime = bulkGroupKey.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(6, updateTime);
        }

    }

    private GroupKey generateEntity(Cursor cursor, GroupKey bulkGroupKey, int offset) {

        // Columns are read at offset plus 0 to 5 in table order. Both key columns pass through
        // decrypt, so entities read here hold the plain key text that saveOrUpdateLastKey
        // compares.
        bulkGroupKey.setId(getIntegerValue(cursor, offset, 0));
        bulkGroupKey.setGroupId(getStringValue(cursor, offset, 1));
        bulkGroupKey.setUserId(getStringValue(cursor, offset, 2));

        bulkGroupKey.setPrivateKey(decrypt(getStringValue(cursor, offset, 3)));
        bulkGroupKey.setPublicKey(decrypt(getStringValue(cursor, offset, 4)));

        bulkGroupKey.setUpdateTime(getLongValue(cursor, offset, 5));
        return bulkGroupKey;
    }

    @Override
    public void delete(GroupKey entity) {
        // The first-key cache entry and the buffered list for the pair are dropped here.
        try {
            removeGroupKeyCache(entity);
            // A positive id deletes that one row. Otherwise every row for the group and user pair
            // is deleted, and nothing is deleted when either id is empty. Exceptions are logged
            // and not rethrown.
            if (entity.getId() > 0) {
                super.deleteByKey(entity.getId());
            } else if (!TextUtils.isEmpty(entity.getGroupId()) && !TextUtils.isEmpty(entity.getUserId())) {
                List<GroupKey> list = queryEntity(entity.getGroupId(), entity.getUserId());
                if (list != null) {
                    for (GroupKey temp : list) {
                        deleteByKey(temp.getId());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error("delete GroupKey error:" + e.getMessage());
        }
    }

    /**
     * 查询指定群组和用户的所有行
     */
    private List<GroupKey> queryEntity(String groupId, String userId) {
        try {
            QueryBuilder<GroupKey> qb = queryBuilder();
            qb.where(Properties.GroupId.eq(groupId), Properties.UserId.eq(userId));
            Query<GroupKey> query = qb.build();
            // Returns the pair's rows through the calling thread's query instance, or null after
            // an error, which delete treats as no rows.
            return query.forCurrentThread().list();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error("queryEntity error:" + e.getMessage());
        }
        return null;
    }

    @Override
    protected QueryBuilder<GroupKey> orderByTime(QueryBuilder<GroupKey> builder, boolean asc) {
        // With asc false, the latest update time comes first.
        if (asc) {
            builder.orderAsc(Properties.UpdateTime);
        } else {
            builder.orderDesc(Properties.UpdateTime);
        }
        return builder;
    }

    @Override
    protected QueryBuilder<GroupKey> where(QueryBuilder<GroupKey> builder, GroupKey entity) {
        // Makes the same choice as delete: a positive id selects one row; otherwise the filter is
        // the group and user pair.
        if (entity.getId() > 0) {
            builder.where(Properties.Id.eq(entity.getId()));
        } else {
            builder.where(Properties.GroupId.eq(entity.getGroupId()), Properties.UserId.eq(entity.getUserId()));
        }
        return builder;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected boolean hasKey(GroupKey entity) {
        return true;
    }

    public ContentValues getQueryValues(GroupKey bulkGroupKey) {
        ContentValues values = new ContentValues();
        // Mirrors where: either the id alone, or the group and user ids.
        if (bulkGroupKey.getId() > 0) {
            values.put(COLUMN_ID, bulkGroupKey.getId());
        } else {
            values.put(COLUMN_GID, bulkGroupKey.getGroupId());
            values.put(COLUMN_UID, bulkGroupKey.getUserId());
        }
        return values;
    }

    private String decrypt(String str) {

        // Both directions use whatever key EncryptLib has cached at call time, so the text stored
        // in a row depends on that key.
        return NativeCrypto.decryptString(EncryptLib.getInstance().getCachedKey(), str);
    }

    private String encrypt(String str) {
        return NativeCrypto.encryptString(EncryptLib.getInstance().getCachedKey(), str);
    }

    /**
     * Static, so it is shared by every GroupKeyDao instance. Weak references let the collector
     * drop a cached row, in which case query treats the entry as missing and reloads.
     */
    private static final Map<String, WeakReference<GroupKey>> firstKeyCache = new ConcurrentHashMap<>();
    /**
     * Also static. Each value is the pair's key list in the order it was stored or queried, and
     * queryAllCauseOrder copies it out.
     */
    private static final LruCache<String, CopyOnWriteArrayList<GroupKey>> groupKeyBufferCache
            = new LruCache<String, CopyOnWriteArrayList<GroupKey>>(GROUP_KEY_BUFFER_SIZE);


    /**
     * 保存密钥对
     */
    public synchronized boolean saveOrUpdateKey(String bulkGroupId, String targetId, String priKey, long updateTime) {

        // Treats priKey as another user's key with no public key, so it goes through the trimming
        // path.
        return saveOrUpdateKey(bulkGroupId, targetId, priKey, null, updateTime, false);
    }

    /**
     * 保存密钥对
     *
     * @param isSaveOwnKey 是否保存自己的密钥。
     *                     true:保存自己的密钥对
     *                     false:保存对方的密钥
     */
    public synchronized boolean saveOrUpdateKey(String bulkGroupId, String targetId, String priKey, String pubKey, long updateTime, boolean isSaveOwnKey) {

        if (!isSaveOwnKey) {
            Logger.debug("群组秘钥测试，收到对方的私钥:userId->" + targetId);
        }
        GroupKey bulkGroupKey = new GroupKey();
        bulkGroupKey.setGroupId(bulkGroupId);
        bulkGroupKey.setUserId(targetId);
        bulkGroupKey.setPrivateKey(priKey);
        bulkGroupKey.setPublicKey(pubKey);
        bulkGroupKey.setUpdateTime(updateTime);
        boolean result;
        // An own key pair skips duplicate removal and row trimming. The caches are cleared so the
        // next query reads the saved row from the table.
        if (isSaveOwnKey) {
            removeGroupKeyCache(bulkGroupKey);
            result = super.saveOrUpdateKey(bulkGroupKey);
        } else {
            result = saveOrUpdateLastKey(bulkGroupKey);
        }

        return result;
    }

    /**
     * 保存密钥，并删除较老的密钥
     */
    public synchronized boolean saveOrUpdateLastKey(GroupKey entity) {
        boolean result = false;
        try {
            // Drops the pair's cache entries first, so a later query reloads from the database.
            removeGroupKeyCache(entity);
            // Calls the base class directly rather than the buffered override below, so the list
            // comes from the table.
            List<GroupKey> keyList = super.queryAllCauseOrder(entity, false);
            int keyCount = keyList == null ? 0 : keyList.size();
            Logger.error("群组秘钥测试，添加前的秘钥数量是：" + keyCount);
            boolean isToDel = false;
            List<GroupKey> delSameList = new ArrayList<>();
            if (keyCount != 0) {
                //判断添加进去的一对密钥是否存在以前的数据库中了，方式是看收到的密钥里面的私钥是否存在以前的数据库中
                for (GroupKey temKey : keyList) {
                    // Rows are compared by their decrypted private key text. A null private key on
                    // the new entity throws here, and the catch below then returns false.
                    if (entity.getPrivateKey().equals(temKey.getPrivateKey())) {
                        delSameList.add(temKey);
                        isToDel = true;
                    }
                }
            }

            if (isToDel && delSameList.size() > 0) {

                for (GroupKey temp : delSameList) {
                    if (temp.getId() > 0) {
                        // delete takes the single-row branch for these rows and clears the pair's
                        // caches again.
                        delete(temp);
                    }
                }
            }
            //添加某些条数据的时候，会看现在存在的密钥对是否存在重复，如果有，则会先删除
            keyList.removeAll(delSameList);

            long flag;
            // With fewer than getMostRow() rows left, the new key is simply added. Otherwise, rows
            // from index getMostRow() - 1 onward are deleted. With the default of 3 and four
            // remaining rows a, b, c and d, rows c and d are deleted, and the pair ends with a, b
            // and the new key, three rows in all.
            if (keyList.size() < getMostRow()) {
                Logger.debug("条数：" + keyCount + ";添加 " + entity);
                flag = insertOrReplace(entity);
            } else {
                List<GroupKey> temDelList = new ArrayList<>();
                for (int i = 0; i < keyList.size(); i++) {
                    //根据必须保留的条数，删除多余的老密钥
                    if (i >= (getMostRow() - 1)) {
                        GroupKey temp = keyList.get(i);
                        if (temp.getId() > 0) {
                            delete(temp);
                            temDelList.add(temp);
                        }
                    }
                }
                keyList.removeAll(temDelList);
                flag = insertOrReplace(entity);
            }
            result = true;
            // The new key goes to the front of the list that becomes the pair's buffer.
            keyList.add(0, entity);
            // insertOrReplace returns the new row id. Zero or less counts as failure and leaves
            // the buffer dropped.
            if (flag <= 0) {
                result = false;
            }
            if (result) {
                String keyCache = getCacheKey(entity);
                if (!TextUtils.isEmpty(keyCache)) {
                    // An existing buffered list is reused and refilled; otherwise a new one is
                    // made. Either way, the pair's buffer ends up holding exactly keyList.
                    CopyOnWriteArrayList<GroupKey> bufferList = groupKeyBufferCache.get(keyCache);
                    if (bufferList == null) {
                        bufferList = new CopyOnWriteArrayList<GroupKey>();
                    }
                    bufferList.clear();
                    bufferList.addAll(keyList);
                    groupKeyBufferCache.put(keyCache, bufferList);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error("saveOrUpdateLastKey error:" + e.getMessage());
            result = false;
        }

        return result;
    }

    /**
     * Protected so a subclass can change how many rows saveOrUpdateLastKey keeps per pair; the
     * default is MOST_ROW.
     */
    protected int getMostRow() {
        return MOST_ROW;
    }

    @Override
    public List<GroupKey> queryAllCauseOrder(GroupKey entity, boolean asc) {
        String keyCache = getCacheKey(entity);
        CopyOnWriteArrayList<GroupKey> bufferList = groupKeyBufferCache.get(keyCache);
        // A non-empty buffered list is returned as a fresh ArrayList copy, so callers may change
        // the result without touching the cache. The cached list is returned whatever asc is asked
        // for.
        if (bufferList != null && bufferList.size() > 0) {
            List<GroupKey> keyList = new ArrayList<>();
            keyList.addAll(bufferList);
            return keyList;
        }
        // An empty or missing buffer falls through to the table, and the result is cached for the
        // pair, replacing any empty list.
        List<GroupKey> keyList = super.queryAllCauseOrder(entity, asc);
        bufferList = new CopyOnWriteArrayList<>();
        bufferList.addAll(keyList);
        groupKeyBufferCache.put(keyCache, bufferList);
        return keyList;
    }


    public String getPriKey(String bulkGroupId, String targetId) {
        GroupKey bulkGroupKey = new GroupKey();
        bulkGroupKey.setGroupId(bulkGroupId);
        bulkGroupKey.setUserId(targetId);

        // Uses queryFirst with asc false and returns that row's private key, or null when the pair
        // has no row.
        GroupKey temp = queryFirst(bulkGroupKey, false);

        Logger.debug(" 和对方交换密钥时使用对方的公钥加密 密钥对-> " + temp);

        return temp != null ? temp.getPrivateKey() : null;
    }

    public String getPubKey(String bulkGroupId, String targetId) {
        GroupKey bulkGroupKey = new GroupKey();
        bulkGroupKey.setGroupId(bulkGroupId);
        bulkGroupKey.setUserId(targetId);

        // Does the same lookup as getPriKey but returns the public key, which may be null for keys
        // saved without one.
        GroupKey temp = queryFirst(bulkGroupKey, false);

        Logger.debug(" 和对方交换密钥时使用对方的公钥加密 密钥对-> " + temp);

        return temp != null ? temp.getPublicKey() : null;
    }

    @Override
    public GroupKey query(GroupKey entity) {

        if (firstKeyCache != null) {
            // Only a live reference counts as a hit. A missing entry, or one the collector has
            // cleared, falls through to the table.
            WeakReference<GroupKey> temp = firstKeyCache.get(getCacheKey(entity));
            if (temp != null && temp.get() != null) {
                return temp.get();
            }
        }
        GroupKey keyGroup = super.queryFirst(entity, false);
        // A miss is always cached, even when queryFirst returns null. WeakReference.get() then
        // gives null, so the next call reads the table again.
        firstKeyCache.put(getCacheKey(entity), new WeakReference<>(keyGroup));
        return keyGroup;
    }

    private void removeGroupKeyCache(GroupKey key) {

        // Both caches are keyed the same way, so one key clears the pair from each.
        firstKeyCache.remove(getCacheKey(key));
        groupKeyBufferCache.remove(getCacheKey(key));
    }

    private String getCacheKey(GroupKey key) {
        // For group g1 and user u1 the key is "g1|u1". A null id appears as the text null, so it
        // still yields a key.
        return key.getGroupId() + "|" + key.getUserId();
    }

}
