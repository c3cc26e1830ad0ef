/*
 * Maps GroupInfo entities to and from rows of the GROUP_LIST table through a greenDAO-based
 * BaseDao. Properties lists the 17 columns in table order: each ordinal is the zero-based cursor
 * index, and the ordinal plus one is the bind index in both bindValues overloads. On write, each
 * non-null field is bound, and the last column is always derived from the group name through the
 * shared PinyinConverter, with "#" swapped for "|". On read, setEntity reverses that swap. The
 * group id alone is the key for readKey, getKey and column 0, and hasKey reports true for every
 * entity.
 */
package com.raldetia.mosantim.local.dbdao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.raldetia.db.BaseDao;
import com.raldetia.db.annotation.Asynchronous;
import com.raldetia.db.annotation.Transactional;
import com.raldetia.mosantim.bean.greenDao.GroupInfo;
import com.raldetia.mosantim.manager.PinyinConverter;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "GROUP_LIST".
*/
public class GroupInfoDao extends BaseDao<GroupInfo, String> {

    /**
     * dropTable uses this constant, but createTable spells the name literally, so renaming the
     * table means changing both places.
     */
    public static final String TABLENAME = "GROUP_LIST";

    /**
     * A converter result equal to this value is stored as CONTACT_DB_SPEC and turned back into
     * this value when read.
     */
    public static final String CONTACT_APP_SPEC = "#";
    /**
     * Stored form of CONTACT_APP_SPEC; setEntity maps any stored "|" back to "#", so a converter
     * result that is itself "|" also reads back as "#".
     */
    public static final String CONTACT_DB_SPEC = "|";

    /**
     * Properties of entity GroupInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 16 must line up with the column order in createTable, the bind indexes
         * (ordinal + 1) in bindValues and the read indexes in setEntity; only GROUP_ID is flagged
         * as the primary key.
         */
        public final static Property GROUP_ID = new Property(0, String.class, "groupId", true, "GROUP_ID");
        public final static Property MASTER_ID = new Property(1, String.class, "masterId", false, "MASTER_ID");
        public final static Property CREATOR_ID = new Property(2, String.class, "creatorId", false, "CREATOR_ID");
        public final static Property GROUP_STATUS = new Property(3, Integer.class, "groupStatus", false, "GROUP_STATUS");
        public final static Property GROUP_AVATAR = new Property(4, String.class, "groupAvatar", false, "GROUP_AVATAR");
        public final static Property GROUP_NAME = new Property(5, String.class, "groupName", false, "GROUP_NAME");
        /**
         * The GROUP_TYPE column is exposed under the entity property name createType, so query
         * code should use this constant instead of inferring the column from the field name.
         */
        public final static Property GROUP_TYPE = new Property(6, Integer.class, "createType", false, "GROUP_TYPE");
        public final static Property GROUP_COUNT = new Property(7, Integer.class, "userCount", false, "GROUP_COUNT");
        public final static Property IS_HIDDEN = new Property(8, Integer.class, "isHiddenGroup", false, "IS_HIDDEN");
        public final static Property IS_UNDISTURB = new Property(9, Integer.class, "isUndisturb", false, "IS_UNDISTURB");
        public final static Property VERIFY_WAY = new Property(10, Integer.class, "verifyWay", false, "VERIFY_WAY");
        public final static Property IN_GROUP = new Property(11, Integer.class, "inGroup", false, "IN_GROUP");
        public final static Property ROLE_ID = new Property(12, Integer.class, "roleId", false, "ROLE_ID");
        public final static Property GROUP_CREATETIME = new Property(13, String.class, "createTime", false, "GROUP_CREATETIME");
        public final static Property GROUP_UPDATETIME = new Property(14, String.class, "updateTime", false, "GROUP_UPDATETIME");
        /**
         * Filled from getUpdateVersion on bind (index 16) and read back with getLongValue into
         * setUpdateVersion.
         */
        public final static Property UPDATE_TIMESTAMP = new Property(15, Long.class, "updateTimestamp", false, "UPDATE_TIMESTAMP");
        /**
         * The entity's own groupNamePinyin value is never bound; bindValues recomputes this column
         * from getGroupName on every write.
         */
        public final static Property GroupNamePinyin = new Property(16, String.class, "groupNamePinyin",false,"GROUP_NAME_PY");
    };

    /**
     * Fetched once when the class loads and shared by both bindValues overloads.
     */
    static final PinyinConverter manager = PinyinConverter.getInstance();

    public GroupInfoDao(DaoConfig config) {
        super(config);
    }
    
    public GroupInfoDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    @Transactional
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix goes on both the table and the index statement, so a repeated call with
        // ifNotExists true succeeds for both.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order in this statement defines the cursor indexes that setEntity reads;
        // adding a column means updating Properties and both bindValues overloads in the same
        // order.
        db.execSQL("CREATE TABLE " + constraint + "\"GROUP_LIST\" (" + //
                "\"GROUP_ID\" TEXT PRIMARY KEY," + // 0: groupId
                "\"MASTER_ID\" TEXT," + // 1: masterId
                "\"CREATOR_ID\" TEXT," + // 2: creatorId
                "\"GROUP_STATUS\" INTEGER ," + // 3: groupStatus
                "\"GROUP_AVATAR\" TEXT," + // 4: groupAvatar
                "\"GROUP_NAME\" TEXT," + // 5: groupName
                "\"GROUP_TYPE\" INTEGER NOT NULL DEFAULT 1," + // 6: createType
                "\"GROUP_COUNT\" INTEGER NOT NULL DEFAULT 0," + // 7: userCount
                "\"IS_HIDDEN\" INTEGER NOT NULL DEFAULT 0," + // 8: isHiddenGroup
                "\"IS_UNDISTURB\" INTEGER NOT NULL DEFAULT 0," + // 9: isUndisturb
                "\"VERIFY_WAY\" INTEGER NOT NULL DEFAULT 1," + // 10: verifyWay
                "\"IN_GROUP\" INTEGER NOT NULL DEFAULT 0," + // 11: inGroup
                "\"ROLE_ID\" INTEGER NOT NULL DEFAULT 1," + // 12: roleId
                "\"GROUP_CREATETIME\" TEXT," + // 13: createTime
                "\"GROUP_UPDATETIME\" TEXT," + // 14: updateTime
                "\"UPDATE_TIMESTAMP\" DOUBLE," + // 15: updateVersion
                "\"GROUP_NAME_PY\" TEXT);"); // 16: groupNamePinyin
        // With ifNotExists false, a second call fails here as well, because GROUP_LIST_INDEX
        // already exists.
        db.execSQL("CREATE INDEX " + constraint + "GROUP_LIST_INDEX ON GROUP_LIST(GROUP_ID)");
    }

    /** Drops the underlying database table. */
    @Asynchronous
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + TABLENAME + "\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, GroupInfo entity) {
        // Statements are reused across entities, and a null field skips its bind; clearing first
        // makes that slot NULL instead of leaving the previous entity's value.
        stmt.clearBindings();
 
        // Bind index = Properties ordinal + 1, because statement parameters are one-based; every
        // bind below follows this mapping.
        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(1, groupId);
        }
 
        String masterId = entity.getMasterId();
        if (masterId != null) {
            stmt.bindString(2, masterId);
        }
 
        String creatorId = entity.getCreatorId();
        if (creatorId != null) {
            stmt.bindString(3, creatorId);
        }
 
        Integer groupStatus = entity.getGroupStatus();
        if (groupStatus != null) {
            stmt.bindLong(4, groupStatus);
        }
 
        String groupAvatar = entity.getGroupAvatar();
        if (groupAvatar != null) {
            stmt.bindString(5, groupAvatar);
        }
 
        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(6, groupName);
        }
 
        Integer createType = entity.getCreateType();
        if (createType != null) {
            stmt.bindLong(7, createType);
        }
 
        Integer userCount = entity.getUserCount();
        if (userCount != null) {
            stmt.bindLong(8, userCount);
        }
 
        Integer isHiddenGroup = entity.getIsHiddenGroup();
        if (isHiddenGroup != null) {
            stmt.bindLong(9, isHiddenGroup);
        }
 
        Integer isUndisturb = entity.getIsUndisturb();
        if (isUndisturb != null) {
            stmt.bindLong(10, isUndisturb);
        }
 
        Integer verifyWay = entity.getVerifyWay();
        if (verifyWay != null) {
            stmt.bindLong(11, verifyWay);
        }
 
        Integer inGroup = entity.getInGroup();
        if (inGroup != null) {
            stmt.bindLong(12, inGroup);
        }
 
        Integer roleId = entity.getRoleId();
        if (roleId != null) {
            stmt.bindLong(13, roleId);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(14, createTime);
        }
 
        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(15, updateTime);
        }
 
        // getUpdateVersion feeds the UPDATE_TIMESTAMP column (ordinal 15, bind 16).
        Long updateVersion = entity.getUpdateVersion();
        if (updateVersion != null) {
            stmt.bindLong(16, updateVersion);
        }

        // The pinyin is recomputed from the current group name on every insert or update, so it
        // follows renames without callers setting it.
        String spellG = manager.toPinyinString(entity.getGroupName());
        // Unlike the other columns, this one is bound without a null check; for example, a
        // converter result of "#" is stored as "|", and any other result is stored as-is.
        stmt.bindString(17, CONTACT_APP_SPEC.equals(spellG) ? CONTACT_DB_SPEC : spellG);
    }

    /**
     * Same binding as the SQLiteStatement overload, but for greenDAO's DatabaseStatement; any
     * column change must be made in both overloads.
     */
    @Override
    protected void bindValues(DatabaseStatement stmt, GroupInfo entity) {
        // Clears the previous entity's values, for the same reason as in the other overload.
        stmt.clearBindings();
 
        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(1, groupId);
        }
 
        String masterId = entity.getMasterId();
        if (masterId != null) {
            stmt.bindString(2, masterId);
        }
 
        String creatorId = entity.getCreatorId();
        if (creatorId != null) {
            stmt.bindString(3, creatorId);
        }
 
        Integer groupStatus = entity.getGroupStatus();
        if (groupStatus != null) {
            stmt.bindLong(4, groupStatus);
        }
 
        String groupAvatar = entity.getGroupAvatar();
        if (groupAvatar != null) {
            stmt.bindString(5, groupAvatar);
        }
 
        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(6, groupName);
        }
 
        Integer createType = entity.getCreateType();
        if (createType != null) {
            stmt.bindLong(7, createType);
        }
 
        Integer userCount = entity.getUserCount();
        if (userCount != null) {
            stmt.bindLong(8, userCount);
        }
 
        Integer isHiddenGroup = entity.getIsHiddenGroup();
        if (isHiddenGroup != null) {
            stmt.bindLong(9, isHiddenGroup);
        }
 
        Integer isUndisturb = entity.getIsUndisturb();
        if (isUndisturb != null) {
            stmt.bindLong(10, isUndisturb);
        }
 
        Integer verifyWay = entity.getVerifyWay();
        if (verifyWay != null) {
            stmt.bindLong(11, verifyWay);
        }
 
        Integer inGroup = entity.getInGroup();
        if (inGroup != null) {
            stmt.bindLong(12, inGroup);
        }
 
        Integer roleId = entity.getRoleId();
        if (roleId != null) {
            stmt.bindLong(13, roleId);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(14, createTime);
        }
 
        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(15, updateTime);
        }
 
        Long updateVersion = entity.getUpdateVersion();
        if (updateVersion != null) {
            stmt.bindLong(16, updateVersion);
        }

        // Same "#" to "|" swap as the other overload, so both write paths store identical pinyin
        // values.
        String spellG = manager.toPinyinString(entity.getGroupName());
        stmt.bindString(17, CONTACT_APP_SPEC.equals(spellG) ? CONTACT_DB_SPEC : spellG);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the GROUP_ID string at column offset + 0 of the current row.
        return getStringValue(cursor, offset, 0);
    }    

    /** @inheritdoc */
    @Override
    public GroupInfo readEntity(Cursor cursor, int offset) {
        // Fills a new entity through the shared setEntity, so both readEntity overloads decode a
        // row the same way.
        GroupInfo entity = new GroupInfo();
        setEntity(cursor, entity, offset);
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, GroupInfo entity, int offset) {
        // Overwrites every field of an existing instance in place, including the pinyin.
        setEntity(cursor, entity, offset);
    }

    /**
     * Reads columns offset+0 through offset+16 in Properties order; offset lets the row start
     * partway through a wider cursor.
     */
    private void setEntity(Cursor cursor, GroupInfo entity, int offset) {
        entity.setGroupId(getStringValue(cursor, offset, 0));
        entity.setMasterId(getStringValue(cursor, offset, 1));
        entity.setCreatorId(getStringValue(cursor, offset, 2));
        entity.setGroupStatus(getIntegerValue(cursor, offset, 3));
        entity.setGroupAvatar(getStringValue(cursor, offset, 4));
        entity.setGroupName(getStringValue(cursor, offset, 5));
        entity.setCreateType(getIntegerValue(cursor, offset, 6));
        entity.setUserCount(getIntegerValue(cursor, offset, 7));
        entity.setIsHiddenGroup(getIntegerValue(cursor, offset, 8));
        entity.setIsUndisturb(getIntegerValue(cursor, offset, 9));
        entity.setVerifyWay(getIntegerValue(cursor, offset, 10));
        entity.setInGroup(getIntegerValue(cursor, offset, 11));
        entity.setRoleId(getIntegerValue(cursor, offset, 12));
        entity.setCreateTime(getStringValue(cursor, offset, 13));
        entity.setUpdateTime(getStringValue(cursor, offset, 14));
        // Column 15 is read as a Long into updateVersion, mirroring bind index 16.
        entity.setUpdateVersion(getLongValue(cursor, offset, 15));

        // Reverses the write-side swap: a stored "|" becomes "#", and any other stored value
        // passes through unchanged.
        String groupNamePinyin = getStringValue(cursor, offset, 16);
        entity.setGroupNamePinyin(CONTACT_DB_SPEC.equals(groupNamePinyin) ? CONTACT_APP_SPEC : groupNamePinyin);
     }
    
    /** @inheritdoc */
    @Override
    public String getKey(GroupInfo entity) {
        // The key is the group id alone and is returned as the entity holds it, including null.
        return entity.getGroupId();
    }

    /** @inheritdoc */
    @Override    
    protected boolean hasKey(GroupInfo entity) {
        // Every entity is reported as having a key, whatever its group id holds.
        return true;
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // Allows BaseDao's update paths to write back to these entities.
        return true;
    }
    

}
