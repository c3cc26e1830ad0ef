package com.raldetia.mosantim.local.dbdao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.raldetia.db.BaseDao;
import com.raldetia.db.annotation.Asynchronous;
import com.raldetia.db.annotation.Transactional;
import com.raldetia.mosantim.bean.greenDao.SessionInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SESSION_INFO". A session is keyed by "userId|msgType" (SessionInfoDaoUtils builds
 * the same key for load), so one id can hold a single chat and a group or channel session apart.
 * atEntityList is not stored: the app keeps its JSON form in atList.
 */
public class SessionInfoDao extends BaseDao<SessionInfo, String> {

    public static final String TABLENAME = "SESSION_INFO";

    /**
     * Properties of entity SessionInfo.<br/>
     * Ordinals follow the column order in createTable; binding uses ordinal + 1.
     */
    public static class Properties {
        public final static Property UserId = new Property(0, String.class, "userId", false, "USER_ID");
        public final static Property MsgType = new Property(1, Integer.class, "msgType", false, "MSG_TYPE");
        public final static Property NewAddMessageNum = new Property(2, Integer.class, "newAddMessageNum", false, "NEW_ADD_MESSAGE_NUM");
        public final static Property Content = new Property(3, String.class, "content", false, "CONTENT");
        public final static Property Time = new Property(4, Long.class, "time", false, "TIME");
        public final static Property SortTime = new Property(5, long.class, "sortTime", false, "SORT_TIME");
        public final static Property DraftTime = new Property(6, long.class, "draftTime", false, "DRAFT_TIME");
        public final static Property DecryptError = new Property(7, Integer.class, "decryptError", false, "DECRYPT_ERROR");
        public final static Property OnTop = new Property(8, Integer.class, "onTop", false, "ON_TOP");
        public final static Property TopTime = new Property(9, Long.class, "topTime", false, "TOP_TIME");
        public final static Property SendStatus = new Property(10, int.class, "sendStatus", false, "SEND_STATUS");
        public final static Property FromId = new Property(11, String.class, "fromId", false, "FROM_ID");
        public final static Property IsNotifyMe = new Property(12, boolean.class, "isNotifyMe", false, "IS_NOTIFY_ME");
        public final static Property IsNotifyAll = new Property(13, boolean.class, "isNotifyAll", false, "IS_NOTIFY_ALL");
        public final static Property IsSystemNotify = new Property(14, boolean.class, "isSystemNotify", false, "IS_SYSTEM_NOTIFY");
        public final static Property InputType = new Property(15, int.class, "inputType", false, "INPUT_TYPE");
        public final static Property IsMarkUnReadHand = new Property(16, boolean.class, "isMarkUnReadHand", false, "IS_MARK_UN_READ_HAND");
        public final static Property LastMessageId = new Property(17, String.class, "lastMessageId", false, "LAST_MESSAGE_ID");
        public final static Property ReadIndex = new Property(18, String.class, "readIndex", false, "READ_INDEX");
        public final static Property ExistAt = new Property(19, int.class, "existAt", false, "EXIST_AT");
        public final static Property ContentType = new Property(20, int.class, "contentType", false, "CONTENT_TYPE");
        public final static Property RtcCallType = new Property(21, int.class, "rtcCallType", false, "RTC_CALL_TYPE");
        public final static Property AtList = new Property(22, String.class, "atList", false, "AT_LIST");
        public final static Property AtReadIndex = new Property(23, String.class, "atReadIndex", false, "AT_READ_INDEX");
        public final static Property AtAllList = new Property(24, String.class, "atAllList", false, "AT_ALL_LIST");
        public final static Property AtLoadedList = new Property(25, String.class, "atLoadedList", false, "AT_LOADED_LIST");
        public final static Property PrimaryKey = new Property(26, String.class, "primaryKey", true, "PRIMARY_KEY");
    }

    private final Gson gson = new Gson();

    public SessionInfoDao(DaoConfig config) {
        super(config);
    }

    public SessionInfoDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    @Transactional
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"SESSION_INFO\" (" +
                "\"USER_ID\" TEXT," + // 0: userId
                "\"MSG_TYPE\" INTEGER," + // 1: msgType
                "\"NEW_ADD_MESSAGE_NUM\" INTEGER," + // 2: newAddMessageNum
                "\"CONTENT\" TEXT," + // 3: content
                "\"TIME\" INTEGER," + // 4: time
                "\"SORT_TIME\" INTEGER NOT NULL DEFAULT 0," + // 5: sortTime
                "\"DRAFT_TIME\" INTEGER NOT NULL DEFAULT 0," + // 6: draftTime
                "\"DECRYPT_ERROR\" INTEGER," + // 7: decryptError
                "\"ON_TOP\" INTEGER," + // 8: onTop
                "\"TOP_TIME\" INTEGER," + // 9: topTime
                "\"SEND_STATUS\" INTEGER NOT NULL DEFAULT 16," + // 10: sendStatus
                "\"FROM_ID\" TEXT," + // 11: fromId
                "\"IS_NOTIFY_ME\" INTEGER NOT NULL DEFAULT 0," + // 12: isNotifyMe
                "\"IS_NOTIFY_ALL\" INTEGER NOT NULL DEFAULT 0," + // 13: isNotifyAll
                "\"IS_SYSTEM_NOTIFY\" INTEGER NOT NULL DEFAULT 0," + // 14: isSystemNotify
                "\"INPUT_TYPE\" INTEGER NOT NULL DEFAULT 0," + // 15: inputType
                "\"IS_MARK_UN_READ_HAND\" INTEGER NOT NULL DEFAULT 0," + // 16: isMarkUnReadHand
                "\"LAST_MESSAGE_ID\" TEXT," + // 17: lastMessageId
                "\"READ_INDEX\" TEXT," + // 18: readIndex
                "\"EXIST_AT\" INTEGER NOT NULL DEFAULT 0," + // 19: existAt
                "\"CONTENT_TYPE\" INTEGER NOT NULL DEFAULT 0," + // 20: contentType
                "\"RTC_CALL_TYPE\" INTEGER NOT NULL DEFAULT 0," + // 21: rtcCallType
                "\"AT_LIST\" TEXT," + // 22: atList
                "\"AT_READ_INDEX\" TEXT," + // 23: atReadIndex
                "\"AT_ALL_LIST\" TEXT," + // 24: atAllList (JSON)
                "\"AT_LOADED_LIST\" TEXT," + // 25: atLoadedList (JSON)
                "\"PRIMARY_KEY\" TEXT PRIMARY KEY);"); // 26: userId|msgType
    }

    /** Drops the underlying database table. */
    @Asynchronous
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + TABLENAME + "\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, SessionInfo entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, SessionInfo entity) {
        stmt.clearBindings();
        bindString(stmt, 1, entity.getUserId());
        bindLong(stmt, 2, entity.getMsgType());
        bindLong(stmt, 3, entity.getNewAddMessageNum());
        bindString(stmt, 4, entity.getContent());
        bindLong(stmt, 5, entity.getTime());
        stmt.bindLong(6, entity.getSortTime());
        stmt.bindLong(7, entity.getDraftTime());
        bindLong(stmt, 8, entity.getDecryptError());
        bindLong(stmt, 9, entity.getOnTop());
        bindLong(stmt, 10, entity.getTopTime());
        stmt.bindLong(11, entity.getSendStatus());
        bindString(stmt, 12, entity.getFromId());
        stmt.bindLong(13, entity.isNotifyMe() ? 1L : 0L);
        stmt.bindLong(14, entity.isNotifyAll() ? 1L : 0L);
        stmt.bindLong(15, entity.isSystemNotify() ? 1L : 0L);
        stmt.bindLong(16, entity.getInputType());
        stmt.bindLong(17, entity.isMarkUnReadHand() ? 1L : 0L);
        bindString(stmt, 18, entity.getLastMessageId());
        bindString(stmt, 19, entity.getReadIndex());
        stmt.bindLong(20, entity.getExistAt());
        stmt.bindLong(21, entity.getContentType());
        stmt.bindLong(22, entity.getRtcCallType());
        bindString(stmt, 23, entity.getAtList());
        bindString(stmt, 24, entity.getAtReadIndex());
        bindString(stmt, 25, entity.getAtAllList() == null ? null : gson.toJson(entity.getAtAllList()));
        bindString(stmt, 26, entity.getAtLoadedList() == null ? null : gson.toJson(entity.getAtLoadedList()));
        stmt.bindString(27, getKey(entity));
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
        return getStringValue(cursor, offset, 26);
    }

    @Override
    public SessionInfo readEntity(Cursor cursor, int offset) {
        SessionInfo entity = new SessionInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SessionInfo entity, int offset) {
        entity.setUserId(getStringValue(cursor, offset, 0));
        entity.setMsgType(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setNewAddMessageNum(getIntegerValue(cursor, offset, 2));
        entity.setContent(getStringValue(cursor, offset, 3));
        entity.setTime(getLongValue(cursor, offset, 4));
        entity.setSortTime(cursor.getLong(offset + 5));
        entity.setDraftTime(cursor.getLong(offset + 6));
        entity.setDecryptError(getIntegerValue(cursor, offset, 7));
        entity.setOnTop(getIntegerValue(cursor, offset, 8));
        entity.setTopTime(getLongValue(cursor, offset, 9));
        entity.setSendStatus(cursor.getInt(offset + 10));
        entity.setFromId(getStringValue(cursor, offset, 11));
        entity.setNotifyMe(cursor.getInt(offset + 12) == 1);
        entity.setNotifyAll(cursor.getInt(offset + 13) == 1);
        entity.setSystemNotify(cursor.getInt(offset + 14) == 1);
        entity.setInputType(cursor.getInt(offset + 15));
        entity.setMarkUnReadHand(cursor.getInt(offset + 16) == 1);
        entity.setLastMessageId(getStringValue(cursor, offset, 17));
        entity.setReadIndex(getStringValue(cursor, offset, 18));
        entity.setExistAt(cursor.getInt(offset + 19));
        entity.setContentType(cursor.getInt(offset + 20));
        entity.setRtcCallType(cursor.getInt(offset + 21));
        entity.setAtList(getStringValue(cursor, offset, 22));
        entity.setAtReadIndex(getStringValue(cursor, offset, 23));
        entity.setAtAllList(readStringList(getStringValue(cursor, offset, 24)));
        entity.setAtLoadedList(readStringList(getStringValue(cursor, offset, 25)));
    }

    /**
     * A NULL column keeps the entity's empty default list.
     */
    private List<String> readStringList(String json) {
        if (json == null) {
            return new ArrayList<>();
        }
        return gson.fromJson(json, new TypeToken<List<String>>() {
        }.getType());
    }

    @Override
    public String getKey(SessionInfo entity) {
        return entity != null ? entity.getUserId() + "|" + entity.getMsgType() : null;
    }

    @Override
    protected boolean hasKey(SessionInfo entity) {
        return true;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
