/*
 * Maps StatiUploadEntity objects to rows of the STATI_UPLOAD SQLite table through greenDAO, on top
 * of BaseDao with a Long key. Properties fixes the 27 columns by ordinal, and every other step
 * depends on that ordinal: createTable declares the columns in that order, both readEntity forms
 * read cursor column offset plus ordinal, and both bindValues forms bind statement parameter
 * ordinal plus one. The _id column holds logId, which is the key handled by readKey, getKey and
 * hasKey. Adding, removing or reordering a column therefore means editing the Properties list, the
 * CREATE TABLE text, both readers and both binders together.
 */
package com.raldetia.statistics.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.raldetia.db.BaseDao;
import com.raldetia.db.annotation.Asynchronous;
import com.raldetia.db.annotation.Transactional;
import com.raldetia.statistics.bean.StatiUploadEntity;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The Long type argument is the key type, matching logId and the Long values returned by readKey
 * and getKey.
 */
public class StatiUploadEntityDao extends BaseDao<StatiUploadEntity, Long> {

    /**
     * dropTable builds its SQL from this constant, but createTable writes the same name out
     * literally, so renaming the table means changing both places.
     */
    public static final String TABLENAME = "STATI_UPLOAD";

    /**
     * Each Property gives the ordinal, Java type, field name, whether it is the primary key, and
     * the column name. The ordinal is the cursor column offset used by readEntity, and ordinal
     * plus one is the bind index used by bindValues. For example, Platform has ordinal 7, so it is
     * read at offset + 7 and bound at index 8.
     */
    public static class Properties {
        /**
         * LogId is the only property flagged as primary key, and it is stored in SQLite's
         * conventional _id column rather than a column named after the field.
         */
        public final static Property LogId = new Property(0, Long.class, "logId", true, "_id");
        public final static Property UniqueId = new Property(1, String.class, "uniqueId", false, "UNIQUE_ID");
        public final static Property UserId = new Property(2, String.class, "userId", false, "USER_ID");
        public final static Property DeviceId = new Property(3, String.class, "deviceId", false, "DEVICE_ID");
        public final static Property AppVersion = new Property(4, String.class, "appVersion", false, "APP_VERSION");
        public final static Property DeviceBrand = new Property(5, String.class, "deviceBrand", false, "DEVICE_BRAND");
        public final static Property DeviceModel = new Property(6, String.class, "deviceModel", false, "DEVICE_MODEL");
        /**
         * Integer-typed properties such as this one map to INTEGER columns; readers fetch them
         * with getInt and binders widen them to long for bindLong.
         */
        public final static Property Platform = new Property(7, Integer.class, "platform", false, "PLATFORM");
        public final static Property OsVersion = new Property(8, String.class, "osVersion", false, "OS_VERSION");
        public final static Property SysLang = new Property(9, String.class, "sysLang", false, "SYS_LANG");
        public final static Property AppChannel = new Property(10, Integer.class, "appChannel", false, "APP_CHANNEL");
        public final static Property Country = new Property(11, String.class, "country", false, "COUNTRY");
        public final static Property Province = new Property(12, String.class, "province", false, "PROVINCE");
        public final static Property City = new Property(13, String.class, "city", false, "CITY");
        public final static Property AppIp = new Property(14, String.class, "appIp", false, "APP_IP");
        public final static Property NetState = new Property(15, Integer.class, "netState", false, "NET_STATE");
        public final static Property BehaviorTypeId = new Property(16, String.class, "behaviorTypeId", false, "BEHAVIOR_TYPE_ID");
        public final static Property UserMobile = new Property(17, String.class, "userMobile", false, "USER_MOBILE");
        public final static Property UserEmail = new Property(18, String.class, "userEmail", false, "USER_EMAIL");
        /**
         * The action time is kept as a String in a TEXT column, so any ordering or comparison on
         * it in SQL is textual, not numeric.
         */
        public final static Property ActionTime = new Property(19, String.class, "actionTime", false, "ACTION_TIME");
        public final static Property GroupId = new Property(20, String.class, "groupId", false, "GROUP_ID");
        public final static Property ToUserId = new Property(21, String.class, "toUserId", false, "TO_USER_ID");
        public final static Property ChannelId = new Property(22, String.class, "channelId", false, "CHANNEL_ID");
        public final static Property Environment = new Property(23, Integer.class, "environment", false, "ENVIRONMENT");
        public final static Property Debug = new Property(24, Integer.class, "debug", false, "DEBUG");
        public final static Property EventType = new Property(25, Integer.class, "eventType", false, "EVENT_TYPE");
        public final static Property Duration = new Property(26, Integer.class, "duration", false, "DURATION");
    }


    /**
     * Builds the DAO from its config alone, with no owning session passed to BaseDao.
     */
    public StatiUploadEntityDao(DaoConfig config) {
        super(config);
    }

    /**
     * Builds the DAO with both its config and the session that owns it, passing both to BaseDao.
     */
    public StatiUploadEntityDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    @Transactional
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement begins CREATE TABLE IF NOT EXISTS "STATI_UPLOAD",
        // so a table that already exists is left as it is. With false, an existing table makes
        // execSQL fail.
        String constraint = ifNotExists? "IF NOT EXISTS " : "";
        // The column order follows the Properties ordinals given in the trailing comments.
        // PLATFORM, APP_CHANNEL, NET_STATE, ENVIRONMENT and DEBUG are declared NOT NULL with
        // default 0. EVENT_TYPE and DURATION, though also integers, carry no such constraint, and
        // _id is an autoincrementing integer key.
        db.execSQL("CREATE TABLE " + constraint + "\"STATI_UPLOAD\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: logId
                "\"UNIQUE_ID\" TEXT ," + // 1: uniqueId
                "\"USER_ID\"  TEXT  ," + // 2: userId
                "\"DEVICE_ID\" TEXT ," + // 3: deviceId
                "\"APP_VERSION\" TEXT ," + // 4: appVersion
                "\"DEVICE_BRAND\" TEXT  ," + // 5: deviceBrand
                "\"DEVICE_MODEL\" TEXT ," + // 6: deviceModel
                "\"PLATFORM\" INTEGER NOT NULL DEFAULT 0," + // 7: platform
                "\"OS_VERSION\" TEXT ," + // 8: osVersion
                "\"SYS_LANG\" TEXT ," + // 9: sysLang
                "\"APP_CHANNEL\" INTEGER NOT NULL DEFAULT 0," + // 10: appChannel
                "\"COUNTRY\" TEXT ," + // 11: country
                "\"PROVINCE\" TEXT ," + // 12: province
                "\"CITY\" TEXT ," + // 13: city
                "\"APP_IP\" TEXT ," + // 14: appIp
                "\"NET_STATE\" INTEGER NOT NULL DEFAULT 0," + // 15: netState
                "\"BEHAVIOR_TYPE_ID\" TEXT ," + // 16: behaviorTypeId
                "\"USER_MOBILE\" TEXT ," + // 17: userMobile
                "\"USER_EMAIL\" TEXT  ," + // 18: userEmail
                "\"ACTION_TIME\" TEXT," + // 19: actionTime
                "\"GROUP_ID\" TEXT ," + // 20: groupId
                "\"TO_USER_ID\"  TEXT ," + // 21: toUserId
                "\"CHANNEL_ID\"  TEXT ," + // 22: channelId
                "\"ENVIRONMENT\" INTEGER NOT NULL DEFAULT 0," + // 23: environment
                "\"DEBUG\" INTEGER NOT NULL DEFAULT 0," + // 24: debug
                "\"EVENT_TYPE\" INTEGER ," + // 25: eventType
                "\"DURATION\" INTEGER);"); // 26: duration
    }

    /** Drops the underlying database table. */
    @Asynchronous
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, a missing table is not an error; with false, dropping a table that
        // is not there makes execSQL fail. The name comes from TABLENAME, wrapped in double quotes
        // as in createTable.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + TABLENAME + "\"";
        db.execSQL(sql);
    }

    @Override
    protected StatiUploadEntity readEntity(Cursor cursor, int offset) {
        // Builds a new entity from one row, reading column offset + ordinal for each property. The
        // offset lets the entity's columns start later in a wider cursor; for example, with offset
        // 5, logId comes from column 5 and duration from column 31. Each column is checked with
        // isNull first, so SQL NULL becomes a Java null instead of the 0 that getInt or getLong
        // would return. The constructor arguments must stay in Properties order.
        StatiUploadEntity entity = new StatiUploadEntity(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // logId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uniqueId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userId
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // deviceId
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // appVersion
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // deviceBrand
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // deviceModel
                cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // platform
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // osVersion
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // sysLang
                cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // appChannel
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // country
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // province
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // city
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // appIp
                cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // netState
                cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // behaviorTypeId
                cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // userMobile
                cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // userEmail
                cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // actionTime
                cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // groupId
                cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // toUserId
                cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // channelId
                cursor.isNull(offset + 23) ? null : cursor.getInt(offset + 23), // environment
                cursor.isNull(offset + 24) ? null : cursor.getInt(offset + 24), // debug
                cursor.isNull(offset + 25) ? null : cursor.getInt(offset + 25), // eventType
                cursor.isNull(offset + 26) ? null : cursor.getInt(offset + 26) // duration
        );
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, StatiUploadEntity entity, int offset) {
        // Refills an existing entity from the row, using the same offsets and NULL checks as the
        // constructing form. Every field is overwritten, so a field whose column is NULL is set to
        // null rather than keeping its previous value.
        entity.setLogId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUniqueId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDeviceId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAppVersion(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDeviceBrand(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDeviceModel(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPlatform(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setOsVersion(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSysLang(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setAppChannel(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setCountry(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setProvince(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setCity(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setAppIp(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setNetState(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setBehaviorTypeId(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setUserMobile(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setUserEmail(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setActionTime(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setGroupId(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setToUserId(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setChannelId(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        // ENVIRONMENT and DEBUG are NOT NULL in the schema, so a NULL here could only come from a
        // table created some other way or from a query that yields NULL in that position.
        entity.setEnvironment(cursor.isNull(offset + 23) ? null : cursor.getInt(offset + 23));
        entity.setDebug(cursor.isNull(offset + 24) ? null : cursor.getInt(offset + 24));
        entity.setEventType(cursor.isNull(offset + 25) ? null : cursor.getInt(offset + 25));
        entity.setDuration(cursor.isNull(offset + 26) ? null : cursor.getInt(offset + 26));
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, StatiUploadEntity entity) {
        // Statements can be reused across entities, and SQLite keeps bound values until they are
        // cleared. Clearing first makes every slot skipped below because its property is null read
        // as NULL, not as a value left over from the previous entity.
        stmt.clearBindings();
 
        Long logId = entity.getLogId();
        // Slot 1 is _id. When logId is null the slot stays NULL, and SQLite assigns a fresh key
        // when a NULL goes into an INTEGER PRIMARY KEY column on insert.
        if (logId != null) {
            stmt.bindLong(1, logId);
        }
 
        // String properties follow the same pattern from here on: bind only when non-null, at
        // index ordinal + 1, so uniqueId with ordinal 1 goes to slot 2.
        String uniqueId = entity.getUniqueId();
        if (uniqueId != null) {
            stmt.bindString(2, uniqueId);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }
 
        String deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindString(4, deviceId);
        }
 
        String appVersion = entity.getAppVersion();
        if (appVersion != null) {
            stmt.bindString(5, appVersion);
        }
 
        String deviceBrand = entity.getDeviceBrand();
        if (deviceBrand != null) {
            stmt.bindString(6, deviceBrand);
        }
 
        String deviceModel = entity.getDeviceModel();
        if (deviceModel != null) {
            stmt.bindString(7, deviceModel);
        }
 
        // Integer properties are unboxed and widened to long for bindLong, since the statement has
        // no int binder; platform, ordinal 7, lands in slot 8.
        Integer platform = entity.getPlatform();
        if (platform != null) {
            stmt.bindLong(8, platform);
        }
 
        String osVersion = entity.getOsVersion();
        if (osVersion != null) {
            stmt.bindString(9, osVersion);
        }
 
        String sysLang = entity.getSysLang();
        if (sysLang != null) {
            stmt.bindString(10, sysLang);
        }
 
        Integer appChannel = entity.getAppChannel();
        if (appChannel != null) {
            stmt.bindLong(11, appChannel);
        }
 
        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(12, country);
        }
 
        String province = entity.getProvince();
        if (province != null) {
            stmt.bindString(13, province);
        }
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(14, city);
        }
 
        String appIp = entity.getAppIp();
        if (appIp != null) {
            stmt.bindString(15, appIp);
        }
 
        Integer netState = entity.getNetState();
        if (netState != null) {
            stmt.bindLong(16, netState);
        }
 
        String behaviorTypeId = entity.getBehaviorTypeId();
        if (behaviorTypeId != null) {
            stmt.bindString(17, behaviorTypeId);
        }
 
        String userMobile = entity.getUserMobile();
        if (userMobile != null) {
            stmt.bindString(18, userMobile);
        }
 
        String userEmail = entity.getUserEmail();
        if (userEmail != null) {
            stmt.bindString(19, userEmail);
        }
 
        String actionTime = entity.getActionTime();
        if (actionTime != null) {
            stmt.bindString(20, actionTime);
        }
 
        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(21, groupId);
        }
 
        String toUserId = entity.getToUserId();
        if (toUserId != null) {
            stmt.bindString(22, toUserId);
        }
 
        String channelId = entity.getChannelId();
        if (channelId != null) {
            stmt.bindString(23, channelId);
        }
 
        Integer environment = entity.getEnvironment();
        if (environment != null) {
            stmt.bindLong(24, environment);
        }
 
        Integer debug = entity.getDebug();
        if (debug != null) {
            stmt.bindLong(25, debug);
        }
 
        Integer eventType = entity.getEventType();
        if (eventType != null) {
            stmt.bindLong(26, eventType);
        }
 
        // duration is the last property, with ordinal 26, so it takes bind index 27, the highest
        // parameter this method binds.
        Integer duration = entity.getDuration();
        if (duration != null) {
            stmt.bindLong(27, duration);
        }
    }

    /**
     * Does the same bindings as the DatabaseStatement form, but for Android's SQLiteStatement. The
     * two bodies must be edited together, so that both statement types see the same
     * index-to-column mapping.
     */
    @Override
    protected void bindValues( SQLiteStatement stmt, StatiUploadEntity entity) {
        // Cleared for the same reason as in the other form: slots skipped for null properties must
        // not carry values bound for an earlier entity.
        stmt.clearBindings();
 
        Long logId = entity.getLogId();
        // As above, an unbound slot 1 leaves _id NULL so that SQLite chooses the key on insert.
        if (logId != null) {
            stmt.bindLong(1, logId);
        }
 
        String uniqueId = entity.getUniqueId();
        if (uniqueId != null) {
            stmt.bindString(2, uniqueId);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }
 
        String deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindString(4, deviceId);
        }
 
        String appVersion = entity.getAppVersion();
        if (appVersion != null) {
            stmt.bindString(5, appVersion);
        }
 
        String deviceBrand = entity.getDeviceBrand();
        if (deviceBrand != null) {
            stmt.bindString(6, deviceBrand);
        }
 
        String deviceModel = entity.getDeviceModel();
        if (deviceModel != null) {
            stmt.bindString(7, deviceModel);
        }
 
        Integer platform = entity.getPlatform();
        if (platform != null) {
            stmt.bindLong(8, platform);
        }
 
        String osVersion = entity.getOsVersion();
        if (osVersion != null) {
            stmt.bindString(9, osVersion);
        }
 
        String sysLang = entity.getSysLang();
        if (sysLang != null) {
            stmt.bindString(10, sysLang);
        }
 
        Integer appChannel = entity.getAppChannel();
        if (appChannel != null) {
            stmt.bindLong(11, appChannel);
        }
 
        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(12, country);
        }
 
        String province = entity.getProvince();
        if (province != null) {
            stmt.bindString(13, province);
        }
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(14, city);
        }
 
        String appIp = entity.getAppIp();
        if (appIp != null) {
            stmt.bindString(15, appIp);
        }
 
        Integer netState = entity.getNetState();
        if (netState != null) {
            stmt.bindLong(16, netState);
        }
 
        String behaviorTypeId = entity.getBehaviorTypeId();
        if (behaviorTypeId != null) {
            stmt.bindString(17, behaviorTypeId);
        }
 
        String userMobile = entity.getUserMobile();
        if (userMobile != null) {
            stmt.bindString(18, userMobile);
        }
 
        String userEmail = entity.getUserEmail();
        if (userEmail != null) {
            stmt.bindString(19, userEmail);
        }
 
        String actionTime = entity.getActionTime();
        if (actionTime != null) {
            stmt.bindString(20, actionTime);
        }
 
        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(21, groupId);
        }
 
        String toUserId = entity.getToUserId();
        if (toUserId != null) {
            stmt.bindString(22, toUserId);
        }
 
        String channelId = entity.getChannelId();
        if (channelId != null) {
            stmt.bindString(23, channelId);
        }
 
        Integer environment = entity.getEnvironment();
        if (environment != null) {
            stmt.bindLong(24, environment);
        }
 
        Integer debug = entity.getDebug();
        if (debug != null) {
            stmt.bindLong(25, debug);
        }
 
        Integer eventType = entity.getEventType();
        if (eventType != null) {
            stmt.bindLong(26, eventType);
        }
 
        // duration again takes the final index, 27; any property added after it would need index
        // 28 here, in the other bindValues form and in the schema.
        Integer duration = entity.getDuration();
        if (duration != null) {
            stmt.bindLong(27, duration);
        }
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // The key is the entity's first column, so column 0 relative to offset is passed to
        // BaseDao's getLongValue helper; with offset 5, the key comes from cursor column 5.
        return getLongValue(cursor, offset, 0);
    }    

    /** @inheritdoc */
    @Override
    protected Long getKey(StatiUploadEntity entity) {
        // A null entity gives a null key instead of throwing. Otherwise the result is logId, which
        // is itself null for an entity that has no key yet.
        if(entity != null) {
            return entity.getLogId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean hasKey(StatiUploadEntity entity) {
        // Unlike getKey, this dereferences entity directly, so a null entity throws
        // NullPointerException. An entity whose logId is null reports that it has no key.
        return entity.getLogId() != null;
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // Always returns true, so the base class treats entities handled by this DAO as
        // updateable.
        return true;
    }
}
