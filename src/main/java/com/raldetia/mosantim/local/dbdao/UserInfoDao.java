package com.raldetia.mosantim.local.dbdao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.raldetia.db.BaseDao;
import com.raldetia.db.annotation.Asynchronous;
import com.raldetia.db.annotation.Transactional;
import com.raldetia.mosantim.api.bean.LocationInfo;
import com.raldetia.mosantim.bean.greenDao.UserInfo;

import java.util.List;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER_INFO". The contact, phone, group member and channel member DAOs join this
 * table on USER_ID for their deep queries.
 */
public class UserInfoDao extends BaseDao<UserInfo, String> {

    public static final String TABLENAME = "USER_INFO";

    /**
     * Properties of entity UserInfo.<br/>
     * Ordinals follow the column order in createTable; binding uses ordinal + 1.
     */
    public static class Properties {
        public final static Property UserId = new Property(0, String.class, "userId", true, "USER_ID");
        public final static Property NickName = new Property(1, String.class, "nickName", false, "NICK_NAME");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Avatar = new Property(3, String.class, "avatar", false, "AVATAR");
        public final static Property Mid = new Property(4, String.class, "mid", false, "MID");
        public final static Property Gender = new Property(5, Integer.class, "gender", false, "GENDER");
        public final static Property Birthday = new Property(6, String.class, "birthday", false, "BIRTHDAY");
        public final static Property Job = new Property(7, String.class, "job", false, "JOB");
        public final static Property Signature = new Property(8, String.class, "signature", false, "SIGNATURE");
        public final static Property Locations = new Property(9, String.class, "locations", false, "LOCATIONS");
        public final static Property CountryCode = new Property(10, String.class, "countryCode", false, "COUNTRY_CODE");
        public final static Property Mobile = new Property(11, String.class, "mobile", false, "MOBILE");
        public final static Property Email = new Property(12, String.class, "email", false, "EMAIL");
        public final static Property PublicKey = new Property(13, String.class, "publicKey", false, "PUBLIC_KEY");
        public final static Property FriendStatus = new Property(14, Integer.class, "friendStatus", false, "FRIEND_STATUS");
        public final static Property RegisterType = new Property(15, Integer.class, "registerType", false, "REGISTER_TYPE");
        public final static Property CreatedAt = new Property(16, String.class, "createdAt", false, "CREATED_AT");
        public final static Property MidChangeNum = new Property(17, Integer.class, "midChangeNum", false, "MID_CHANGE_NUM");
        public final static Property UpdateVersion = new Property(18, Long.class, "updateVersion", false, "UPDATE_VERSION");
    }

    private final Gson gson = new Gson();

    public UserInfoDao(DaoConfig config) {
        super(config);
    }

    public UserInfoDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    @Transactional
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"USER_INFO\" (" +
                "\"USER_ID\" TEXT PRIMARY KEY," + // 0: userId
                "\"NICK_NAME\" TEXT," + // 1: nickName
                "\"NAME\" TEXT," + // 2: name
                "\"AVATAR\" TEXT," + // 3: avatar
                "\"MID\" TEXT," + // 4: mid
                "\"GENDER\" INTEGER," + // 5: gender
                "\"BIRTHDAY\" TEXT," + // 6: birthday
                "\"JOB\" TEXT," + // 7: job
                "\"SIGNATURE\" TEXT," + // 8: signature
                "\"LOCATIONS\" TEXT," + // 9: locations (JSON)
                "\"COUNTRY_CODE\" TEXT," + // 10: countryCode
                "\"MOBILE\" TEXT," + // 11: mobile
                "\"EMAIL\" TEXT," + // 12: email
                "\"PUBLIC_KEY\" TEXT," + // 13: publicKey
                "\"FRIEND_STATUS\" INTEGER," + // 14: friendStatus
                "\"REGISTER_TYPE\" INTEGER," + // 15: registerType
                "\"CREATED_AT\" TEXT," + // 16: createdAt
                "\"MID_CHANGE_NUM\" INTEGER," + // 17: midChangeNum
                "\"UPDATE_VERSION\" INTEGER);"); // 18: updateVersion
    }

    /** Drops the underlying database table. */
    @Asynchronous
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + TABLENAME + "\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, UserInfo entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    /**
     * Null fields stay unbound, so they are stored as NULL.
     */
    @Override
    protected void bindValues(DatabaseStatement stmt, UserInfo entity) {
        stmt.clearBindings();
        bindString(stmt, 1, entity.getUserId());
        bindString(stmt, 2, entity.getNickName());
        bindString(stmt, 3, entity.getName());
        bindString(stmt, 4, entity.getAvatar());
        bindString(stmt, 5, entity.getMid());
        bindLong(stmt, 6, entity.getGender());
        bindString(stmt, 7, entity.getBirthday());
        bindString(stmt, 8, entity.getJob());
        bindString(stmt, 9, entity.getSignature());
        List<LocationInfo> locations = entity.getLocations();
        bindString(stmt, 10, locations == null ? null : gson.toJson(locations));
        bindString(stmt, 11, entity.getCountryCode());
        bindString(stmt, 12, entity.getMobile());
        bindString(stmt, 13, entity.getEmail());
        bindString(stmt, 14, entity.getPublicKey());
        bindLong(stmt, 15, entity.getFriendStatus());
        bindLong(stmt, 16, entity.getRegisterType());
        bindString(stmt, 17, entity.getCreatedAt());
        bindLong(stmt, 18, entity.getMidChangeNum());
        bindLong(stmt, 19, entity.getUpdateVersion());
    }

    private static void bindString(DatabaseStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    private static void bindLong(DatabaseStatement stmt, int index, Number value) {
        if (value != null) {
            stmt.bindLong(index, value.longValue());
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return getStringValue(cursor, offset, 0);
    }

    @Override
    public UserInfo readEntity(Cursor cursor, int offset) {
        UserInfo entity = new UserInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    /**
     * Reads the 19 columns from offset on, so a joined row can be read after another table's
     * columns.
     */
    @Override
    public void readEntity(Cursor cursor, UserInfo entity, int offset) {
        entity.setUserId(getStringValue(cursor, offset, 0));
        entity.setNickName(getStringValue(cursor, offset, 1));
        entity.setName(getStringValue(cursor, offset, 2));
        entity.setAvatar(getStringValue(cursor, offset, 3));
        entity.setMid(getStringValue(cursor, offset, 4));
        entity.setGender(getNullableInt(cursor, offset, 5));
        entity.setBirthday(getStringValue(cursor, offset, 6));
        entity.setJob(getStringValue(cursor, offset, 7));
        entity.setSignature(getStringValue(cursor, offset, 8));
        String locations = getStringValue(cursor, offset, 9);
        entity.setLocations(locations == null ? null
                : gson.<List<LocationInfo>>fromJson(locations, new TypeToken<List<LocationInfo>>() {
        }.getType()));
        entity.setCountryCode(getStringValue(cursor, offset, 10));
        entity.setMobile(getStringValue(cursor, offset, 11));
        entity.setEmail(getStringValue(cursor, offset, 12));
        entity.setPublicKey(getStringValue(cursor, offset, 13));
        entity.setFriendStatus(getNullableInt(cursor, offset, 14));
        entity.setRegisterType(getNullableInt(cursor, offset, 15));
        entity.setCreatedAt(getStringValue(cursor, offset, 16));
        entity.setMidChangeNum(getNullableInt(cursor, offset, 17));
        entity.setUpdateVersion(getLongValue(cursor, offset, 18));
    }

    private static Integer getNullableInt(Cursor cursor, int offset, int columnIndex) {
        return cursor.isNull(offset + columnIndex) ? null : cursor.getInt(offset + columnIndex);
    }

    @Override
    public String getKey(UserInfo entity) {
        return entity != null ? entity.getUserId() : null;
    }

    @Override
    protected boolean hasKey(UserInfo entity) {
        return entity.getUserId() != null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
