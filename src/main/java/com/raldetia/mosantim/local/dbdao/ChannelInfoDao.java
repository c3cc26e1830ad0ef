/*
 * Maps ChannelInfo entities to and from the CHANNEL_INFO SQLite table through the project's
 * BaseDao on top of greenDAO. createTable and dropTable manage the schema. The two bindValues
 * overloads write an entity into statement parameters 1 to 26 in column order, and setEntity reads
 * a cursor row back into an entity by 0-based column position from a given offset. The pinyin
 * column is never taken from the entity on write: it is recomputed from the name through the
 * shared PinyinConverter, and its "#" bucket is stored as "|" and turned back into "#" on read.
 * The column order in Properties, the CREATE TABLE statement, both bind methods and setEntity must
 * stay aligned, so adding or moving a column means editing all five places.
 */
package com.raldetia.mosantim.local.dbdao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.raldetia.db.BaseDao;
import com.raldetia.db.annotation.Asynchronous;
import com.raldetia.db.annotation.Transactional;
import com.raldetia.mosantim.bean.greenDao.ChannelInfo;
import com.raldetia.mosantim.manager.PinyinConverter;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO keyed by the String channel id, which is the table's TEXT primary key, with ChannelInfo as
 * the row type.
 */
public class ChannelInfoDao extends BaseDao<ChannelInfo, String> {

    /**
     * Used by dropTable; createTable spells the same name literally in its SQL, so renaming the
     * table means changing both.
     */
    public static final String TABLENAME = "CHANNEL_INFO";
    
    // Pinyin sort letter: "#" in the app, stored as "|" in the database
    public static final String CONTACT_DB_SPEC = "|";
    public static final String CONTACT_APP_SPEC = "#";

    /**
     * One converter instance shared by all ChannelInfoDao instances; both bindValues overloads
     * call it for every row they bind.
     */
    static final PinyinConverter manager = PinyinConverter.getInstance();

    /**
     * Properties of entity ChannelInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column's 0-based position, which is also the index setEntity
         * reads. The matching bind parameter is that position plus one. Only CHANNEL_ID is flagged
         * as the primary key.
         */
        public final static Property CHANNEL_ID = new Property(0, String.class, "channelId", true, "CHANNEL_ID");
        public final static Property MASTER_ID = new Property(1, String.class, "masterId", false, "MASTER_ID");
        public final static Property NAME = new Property(2, String.class, "name", false, "NAME");
        public final static Property STATUS = new Property(3, Integer.class, "status", false, "STATUS");
        public final static Property CHANNEL_AVATAR = new Property(4, String.class, "channelAvatar", false, "CHANNEL_AVATAR");
        public final static Property DESC = new Property(5, String.class, "desc", false, "DESC");
        public final static Property TYPE = new Property(6, Integer.class, "type", false, "TYPE");
        public final static Property TOTAL_USERS = new Property(7, Integer.class, "totalUsers", false, "TOTAL_USERS");
        public final static Property VERIFY_WAY = new Property(8, Integer.class, "verifyWay", false, "VERIFY_WAY");
        public final static Property SECRET_KEY = new Property(9, String.class, "secretKey", false, "SECRET_KEY");
        public final static Property IS_IN = new Property(10, Integer.class, "isIn", false, "IS_IN");
        public final static Property CREATE_TIME = new Property(11, String.class, "createTime", false, "CREATE_TIME");
        public final static Property UPDATE_VERSION = new Property(12, Long.class, "updateVersion", false, "UPDATE_VERSION");
        public final static Property USER_ID = new Property(13, String.class, "userId", false, "USER_ID");
        public final static Property NICK_NAME = new Property(14, String.class, "nickName", false, "NICK_NAME");
        public final static Property IS_UNDISTURB = new Property(15, Integer.class, "isUndisturb", false, "IS_UNDISTURB");
        public final static Property IS_DEL = new Property(16, Integer.class, "isDel", false, "IS_DEL");
        public final static Property IS_HIDDEN = new Property(17, Integer.class, "isHidden", false, "IS_HIDDEN");
        public final static Property ROLE_ID = new Property(18, Integer.class, "roleId", false, "ROLE_ID");
        public final static Property JOIN_TYPE = new Property(19, Integer.class, "joinType", false, "JOIN_TYPE");
        public final static Property USER_CREATE_TIME = new Property(20, String.class, "userCreateTime", false, "USER_CREATE_TIME");
        public final static Property USER_UPDATE_VERSION = new Property(21, Long.class, "userUpdateVersion", false, "USER_UPDATE_VERSION");
        public final static Property IS_UNSPEEKING_ALL = new Property(22, Integer.class, "isUnspeekingAll", false, "IS_UNSPEEKING_ALL");
        /**
         * Not bound from the entity's own field: bindValues derives this column from NAME on every
         * write.
         */
        public final static Property CHANNEL_NAME_PINYIN = new Property(23, String.class, "channelNamePinyin", false, "CHANNEL_NAME_PINYIN");
        public final static Property IS_BLACK = new Property(24, Integer.class, "isBlack", false, "IS_BLACK");
        public final static Property IS_UNVISIT_OTHER = new Property(25, Integer.class, "isUnvisitOther", false, "IS_UNVISIT_OTHER");
    }


    public ChannelInfoDao(DaoConfig config) {
        super(config);
    }

    /**
     * Variant taking a session, passed through to BaseDao unchanged.
     */
    public ChannelInfoDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    @Transactional
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is applied to both the table and the index statement. createTable(db,
        // true) on an existing schema therefore leaves both untouched, while createTable(db,
        // false) fails once the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The column order here fixes each column's position, and the trailing numbers match the
        // Property positions. Several flag columns are NOT NULL with a default of 0 or 1.
        db.execSQL("CREATE TABLE " + constraint + "\"CHANNEL_INFO\" (" +
                "\"CHANNEL_ID\" TEXT PRIMARY KEY," + // 0: channelId
                "\"MASTER_ID\" TEXT," + // 1: masterId
                "\"NAME\" TEXT," + // 2: name
                "\"STATUS\" INTEGER ," + // 3: status
                "\"CHANNEL_AVATAR\" TEXT," + // 4: channelAvatar
                "\"DESC\" TEXT," + // 5: desc
                "\"TYPE\" INTEGER," + // 6: type
                "\"TOTAL_USERS\" INTEGER NOT NULL DEFAULT 0," + // 7: totalUsers
                "\"VERIFY_WAY\" INTEGER NOT NULL DEFAULT 1," + // 8: verifyWay
                "\"SECRET_KEY\" TEXT," + // 9: secretKey
                "\"IS_IN\" INTEGER," + // 10: isIn
                "\"CREATE_TIME\" TEXT," + // 11: createTime
                "\"UPDATE_VERSION\" INTEGER," + // 12: updateVersion
                "\"USER_ID\" TEXT," + // 13: userId
                "\"NICK_NAME\" TEXT," + // 14: nickName
                "\"IS_UNDISTURB\" INTEGER NOT NULL DEFAULT 0," + // 15: isUndisturb
                "\"IS_DEL\" INTEGER NOT NULL DEFAULT 0," + // 16: isDel
                "\"IS_HIDDEN\" INTEGER NOT NULL DEFAULT 0," + // 17: isHidden
                "\"ROLE_ID\" INTEGER," + // 18: roleId
                "\"JOIN_TYPE\" INTEGER," + // 19: joinType
                "\"USER_CREATE_TIME\" TEXT," + // 20: userCreateTime
                "\"USER_UPDATE_VERSION\" INTEGER," + // 21: userUpdateVersion
                "\"IS_UNSPEEKING_ALL\" INTEGER NOT NULL DEFAULT 1 ," + // 22: isUnspeekingAll
                "\"CHANNEL_NAME_PINYIN\" TEXT," + // 23: channelNamePinyin
                "\"IS_BLACK\" INTEGER," + // 24: isBlack
                "\"IS_UNVISIT_OTHER\" INTEGER NOT NULL DEFAULT 0);"); // 25: isUnvisitOther
        // Index on the key column, created under the same IF NOT EXISTS choice as the table so
        // that repeated creation behaves consistently.
        db.execSQL("CREATE INDEX " + constraint + "CHANNEL_INFO_INDEX ON CHANNEL_INFO(CHANNEL_ID)");
    }

    /** Drops the underlying database table. */
    @Asynchronous
    public static void dropTable(Database db, boolean ifExists) {
        // dropTable(db, true) produces DROP TABLE IF EXISTS "CHANNEL_INFO". SQLite removes
        // CHANNEL_INFO_INDEX along with the table, so no separate DROP INDEX is issued.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + TABLENAME + "\"";
        db.execSQL(sql);
    }

    /**
     * Binds parameters by 1-based index, one above each Property position; for example STATUS at
     * position 3 goes to parameter 4.
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, ChannelInfo entity) {
        // Compiled statements are reused across entities. Clearing first means a null field leaves
        // its parameter unbound, which SQLite treats as NULL, instead of carrying over the
        // previous entity's value.
        stmt.clearBindings();
 
        String channelId = entity.getChannelId();
        if (channelId != null) {
            stmt.bindString(1, channelId);
        }
 
        String masterId = entity.getMasterId();
        if (masterId != null) {
            stmt.bindString(2, masterId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            // Integer and Long fields are bound through bindLong, so each Integer is unboxed and
            // widened to long.
            stmt.bindLong(4, status);
        }
 
        String channelAvatar = entity.getChannelAvatar();
        if (channelAvatar != null) {
            stmt.bindString(5, channelAvatar);
        }
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(6, desc);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(7, type);
        }
 
        Integer totalUsers = entity.getTotalUsers();
        if (totalUsers != null) {
            stmt.bindLong(8, totalUsers);
        }
 
        Integer verifyWay = entity.getVerifyWay();
        if (verifyWay != null) {
            stmt.bindLong(9, verifyWay);
        }
 
        String secretKey = entity.getSecretKey();
        if (secretKey != null) {
            stmt.bindString(10, secretKey);
        }
 
        Integer isIn = entity.getIsIn();
        if (isIn != null) {
            stmt.bindLong(11, isIn);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(12, createTime);
        }
 
        Long updateVersion = entity.getUpdateVersion();
        if (updateVersion != null) {
            stmt.bindLong(13, updateVersion);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(14, userId);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(15, nickName);
        }
 
        Integer isUndisturb = entity.getIsUndisturb();
        if (isUndisturb != null) {
            stmt.bindLong(16, isUndisturb);
        }
 
        Integer isDel = entity.getIsDel();
        if (isDel != null) {
            stmt.bindLong(17, isDel);
        }
 
        Integer isHidden = entity.getIsHidden();
        if (isHidden != null) {
            stmt.bindLong(18, isHidden);
        }
 
        Integer roleId = entity.getRoleId();
        if (roleId != null) {
            stmt.bindLong(19, roleId);
        }
 
        Integer joinType = entity.getJoinType();
        if (joinType != null) {
            stmt.bindLong(20, joinType);
        }
 
        String userCreateTime = entity.getUserCreateTime();
        if (userCreateTime != null) {
            stmt.bindString(21, userCreateTime);
        }
 
        Long userUpdateVersion = entity.getUserUpdateVersion();
        if (userUpdateVersion != null) {
            stmt.bindLong(22, userUpdateVersion);
        }
 
        Integer isUnspeekingAll = entity.getIsUnspeekingAll();
        if (isUnspeekingAll != null) {
            stmt.bindLong(23, isUnspeekingAll);
        }

        // The pinyin is recomputed from the name here, so whatever channelNamePinyin the caller
        // set is never written. If the converter returns "#", parameter 24 receives "|"; any other
        // result is bound as returned.
        String channelNamePinyin = manager.toPinyinString(entity.getName());
        // Unlike every other column, this parameter is bound without a null check.
        stmt.bindString(24, CONTACT_APP_SPEC.equals(channelNamePinyin) ? CONTACT_DB_SPEC : channelNamePinyin);
 
        Integer isBlack = entity.getIsBlack();
        if (isBlack != null) {
            stmt.bindLong(25, isBlack);
        }
 
        Integer isUnvisitOther = entity.getIsUnvisitOther();
        if (isUnvisitOther != null) {
            stmt.bindLong(26, isUnvisitOther);
        }
    }

    /**
     * Same mapping as the SQLiteStatement overload, written against greenDAO's Database
     * abstraction. Any change to one overload must be mirrored in the other, or rows will differ
     * depending on which statement type the base class uses.
     */
    @Override
    protected void bindValues(DatabaseStatement stmt, ChannelInfo entity) {
        stmt.clearBindings();
 
        String channelId = entity.getChannelId();
        if (channelId != null) {
            stmt.bindString(1, channelId);
        }
 
        String masterId = entity.getMasterId();
        if (masterId != null) {
            stmt.bindString(2, masterId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(4, status);
        }
 
        String channelAvatar = entity.getChannelAvatar();
        if (channelAvatar != null) {
            stmt.bindString(5, channelAvatar);
        }
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(6, desc);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(7, type);
        }
 
        Integer totalUsers = entity.getTotalUsers();
        if (totalUsers != null) {
            stmt.bindLong(8, totalUsers);
        }
 
        Integer verifyWay = entity.getVerifyWay();
        if (verifyWay != null) {
            stmt.bindLong(9, verifyWay);
        }
 
        String secretKey = entity.getSecretKey();
        if (secretKey != null) {
            stmt.bindString(10, secretKey);
        }
 
        Integer isIn = entity.getIsIn();
        if (isIn != null) {
            stmt.bindLong(11, isIn);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(12, createTime);
        }
 
        Long updateVersion = entity.getUpdateVersion();
        if (updateVersion != null) {
            stmt.bindLong(13, updateVersion);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(14, userId);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(15, nickName);
        }
 
        Integer isUndisturb = entity.getIsUndisturb();
        if (isUndisturb != null) {
            stmt.bindLong(16, isUndisturb);
        }
 
        Integer isDel = entity.getIsDel();
        if (isDel != null) {
            stmt.bindLong(17, isDel);
        }
 
        Integer isHidden = entity.getIsHidden();
        if (isHidden != null) {
            stmt.bindLong(18, isHidden);
        }
 
        Integer roleId = entity.getRoleId();
        if (roleId != null) {
            stmt.bindLong(19, roleId);
        }
 
        Integer joinType = entity.getJoinType();
        if (joinType != null) {
            stmt.bindLong(20, joinType);
        }
 
        String userCreateTime = entity.getUserCreateTime();
        if (userCreateTime != null) {
            stmt.bindString(21, userCreateTime);
        }
 
        Long userUpdateVersion = entity.getUserUpdateVersion();
        if (userUpdateVersion != null) {
            stmt.bindLong(22, userUpdateVersion);
        }
 
        Integer isUnspeekingAll = entity.getIsUnspeekingAll();
        if (isUnspeekingAll != null) {
            stmt.bindLong(23, isUnspeekingAll);
        }

        // Same derivation and "#" to "|" swap as the other overload, so both paths store identical
        // pinyin for the same name.
        String channelNamePinyin = manager.toPinyinString(entity.getName());
        stmt.bindString(24, CONTACT_APP_SPEC.equals(channelNamePinyin) ? CONTACT_DB_SPEC : channelNamePinyin);
 
        Integer isBlack = entity.getIsBlack();
        if (isBlack != null) {
            stmt.bindLong(25, isBlack);
        }
 
        Integer isUnvisitOther = entity.getIsUnvisitOther();
        if (isUnvisitOther != null) {
            stmt.bindLong(26, isUnvisitOther);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's span, at the same offset setEntity starts
        // from.
        return getStringValue(cursor, offset, 0);
    }
    
    @Override
    public ChannelInfo readEntity(Cursor cursor, int offset) {
        // Builds a fresh entity and fills every field from the current cursor row.
        ChannelInfo entity = new ChannelInfo();
        setEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ChannelInfo entity, int offset) {
        // Overwrites all fields of an existing instance in place from the cursor row, without
        // allocating a new entity.
        setEntity(cursor, entity, offset);
    }

    /**
     * Reads the 26 columns in table order, passing the caller's offset and each column's 0-based
     * position to the BaseDao typed getters. The two version columns use getLongValue to match
     * their Long fields, and the other numeric columns use getIntegerValue.
     */
    private void setEntity(Cursor cursor, ChannelInfo entity, int offset) {
        entity.setChannelId(getStringValue(cursor, offset, 0));
        entity.setMasterId(getStringValue(cursor, offset, 1));
        entity.setName(getStringValue(cursor, offset, 2));
        entity.setStatus(getIntegerValue(cursor, offset, 3));
        entity.setChannelAvatar(getStringValue(cursor, offset, 4));
        entity.setDesc(getStringValue(cursor, offset, 5));
        entity.setType(getIntegerValue(cursor, offset, 6));
        entity.setTotalUsers(getIntegerValue(cursor, offset, 7));
        entity.setVerifyWay(getIntegerValue(cursor, offset, 8));
        entity.setSecretKey(getStringValue(cursor, offset, 9));
        entity.setIsIn(getIntegerValue(cursor, offset, 10));
        entity.setCreateTime(getStringValue(cursor, offset, 11));
        entity.setUpdateVersion(getLongValue(cursor, offset, 12));
        entity.setUserId(getStringValue(cursor, offset, 13));
        entity.setNickName(getStringValue(cursor, offset, 14));
        entity.setIsUndisturb(getIntegerValue(cursor, offset, 15));
        entity.setIsDel(getIntegerValue(cursor, offset, 16));
        entity.setIsHidden(getIntegerValue(cursor, offset, 17));
        entity.setRoleId(getIntegerValue(cursor, offset, 18));
        entity.setJoinType(getIntegerValue(cursor, offset, 19));
        entity.setUserCreateTime(getStringValue(cursor, offset, 20));
        entity.setUserUpdateVersion(getLongValue(cursor, offset, 21));
        entity.setIsUnspeekingAll(getIntegerValue(cursor, offset, 22));
        
        // Unlike the write path, reading takes the stored pinyin as-is and does not recompute it
        // from the name. Only the exact value "|" becomes "#"; for example, a row stored with "|"
        // loads as "#", and any other stored string loads unchanged.
        String channelNamePinyin = getStringValue(cursor, offset, 23);
        entity.setChannelNamePinyin(CONTACT_DB_SPEC.equals(channelNamePinyin) ? CONTACT_APP_SPEC : channelNamePinyin);
        
        entity.setIsBlack(getIntegerValue(cursor, offset, 24));
        entity.setIsUnvisitOther(getIntegerValue(cursor, offset, 25));
     }
    
    @Override
    public String getKey(ChannelInfo entity) {
        // The same channel id that bindValues puts in parameter 1 and readKey reads from column 0.
        return entity.getChannelId();
    }
    
    @Override  
    protected boolean hasKey(ChannelInfo entity) {
        // Returns true for every entity without looking at the channel id, including one whose id
        // is null.
        return true;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }


}
