package com.raldetia.mosantim.local.dbdao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.raldetia.db.BaseDao;
import com.raldetia.db.annotation.Asynchronous;
import com.raldetia.db.annotation.Transactional;
import com.raldetia.im.common.bean.RTCCallInfo;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.webrtc.SessionDescription;

/**
 * DAO for table "RTC_CALL_INFO": call invites kept until the call ends, keyed by the message id.
 * ADD_TIME holds the invite's msgTime. The SDP is stored as its text and read back as an offer,
 * as RTCCallInfo.fromJson does.
 */
public class RTCCallInfoDao extends BaseDao<RTCCallInfo, String> {

    public static final String TABLENAME = "RTC_CALL_INFO";

    /**
     * Properties of entity RTCCallInfo.<br/>
     * Ordinals follow the column order in createTable; binding uses ordinal + 1.
     */
    public static class Properties {
        public final static Property MsgId = new Property(0, String.class, "msgId", true, "MSG_ID");
        public final static Property CallId = new Property(1, String.class, "callId", false, "CALL_ID");
        public final static Property FromId = new Property(2, String.class, "fromId", false, "FROM_ID");
        public final static Property InviteId = new Property(3, String.class, "inviteId", false, "INVITE_ID");
        public final static Property CallType = new Property(4, int.class, "callType", false, "CALL_TYPE");
        public final static Property AddTime = new Property(5, long.class, "msgTime", false, "ADD_TIME");
        public final static Property PubKey = new Property(6, String.class, "pubKey", false, "PUB_KEY");
        public final static Property Encrypt = new Property(7, int.class, "encrypt", false, "ENCRYPT");
        public final static Property Sdp = new Property(8, String.class, "sdp", false, "SDP");
        public final static Property ScreenW = new Property(9, int.class, "screenW", false, "SCREEN_W");
        public final static Property ScreenH = new Property(10, int.class, "screenH", false, "SCREEN_H");
        public final static Property Status = new Property(11, int.class, "status", false, "STATUS");
        public final static Property TeaKey = new Property(12, String.class, "teaKey", false, "TEA_KEY");
        public final static Property EncryptContent = new Property(13, String.class, "encryptContent", false, "ENCRYPT_CONTENT");
    }

    public RTCCallInfoDao(DaoConfig config) {
        super(config);
    }

    public RTCCallInfoDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    @Transactional
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"RTC_CALL_INFO\" (" +
                "\"MSG_ID\" TEXT PRIMARY KEY," + // 0: msgId
                "\"CALL_ID\" TEXT," + // 1: callId
                "\"FROM_ID\" TEXT," + // 2: fromId
                "\"INVITE_ID\" TEXT," + // 3: inviteId
                "\"CALL_TYPE\" INTEGER NOT NULL DEFAULT 0," + // 4: callType
                "\"ADD_TIME\" INTEGER NOT NULL DEFAULT 0," + // 5: msgTime
                "\"PUB_KEY\" TEXT," + // 6: pubKey
                "\"ENCRYPT\" INTEGER NOT NULL DEFAULT 0," + // 7: encrypt
                "\"SDP\" TEXT," + // 8: sdp description
                "\"SCREEN_W\" INTEGER NOT NULL DEFAULT 0," + // 9: screenW
                "\"SCREEN_H\" INTEGER NOT NULL DEFAULT 0," + // 10: screenH
                "\"STATUS\" INTEGER NOT NULL DEFAULT 0," + // 11: status
                "\"TEA_KEY\" TEXT," + // 12: teaKey
                "\"ENCRYPT_CONTENT\" TEXT);"); // 13: encryptContent
    }

    /** Drops the underlying database table. */
    @Asynchronous
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + TABLENAME + "\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, RTCCallInfo entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, RTCCallInfo entity) {
        stmt.clearBindings();
        bindString(stmt, 1, entity.getMsgId());
        bindString(stmt, 2, entity.getCallId());
        bindString(stmt, 3, entity.getFromId());
        bindString(stmt, 4, entity.getInviteId());
        stmt.bindLong(5, entity.getCallType());
        stmt.bindLong(6, entity.getMsgTime());
        bindString(stmt, 7, entity.getPubKey());
        stmt.bindLong(8, entity.getEncrypt());
        bindString(stmt, 9, entity.getSdpContent());
        stmt.bindLong(10, entity.getScreenW());
        stmt.bindLong(11, entity.getScreenH());
        stmt.bindLong(12, entity.getStatus());
        bindString(stmt, 13, entity.getTeaKey());
        bindString(stmt, 14, entity.getEncryptContent());
    }

    private static void bindString(DatabaseStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return getStringValue(cursor, offset, 0);
    }

    @Override
    public RTCCallInfo readEntity(Cursor cursor, int offset) {
        RTCCallInfo entity = new RTCCallInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, RTCCallInfo entity, int offset) {
        entity.setMsgId(getStringValue(cursor, offset, 0));
        entity.setCallId(getStringValue(cursor, offset, 1));
        entity.setFromId(getStringValue(cursor, offset, 2));
        entity.setInviteId(getStringValue(cursor, offset, 3));
        entity.setCallType(cursor.getInt(offset + 4));
        entity.setMsgTime(cursor.getLong(offset + 5));
        entity.setSortTime(cursor.getLong(offset + 5));
        entity.setPubKey(getStringValue(cursor, offset, 6));
        entity.setEncrypt(cursor.getInt(offset + 7));
        String sdp = getStringValue(cursor, offset, 8);
        entity.setSdp(sdp == null ? null : new SessionDescription(SessionDescription.Type.OFFER, sdp));
        entity.setScreenW(cursor.getInt(offset + 9));
        entity.setScreenH(cursor.getInt(offset + 10));
        entity.setStatus(cursor.getInt(offset + 11));
        entity.setTeaKey(getStringValue(cursor, offset, 12));
        entity.setEncryptContent(getStringValue(cursor, offset, 13));
    }

    @Override
    public String getKey(RTCCallInfo entity) {
        return entity != null ? entity.getMsgId() : null;
    }

    @Override
    protected boolean hasKey(RTCCallInfo entity) {
        return entity.getMsgId() != null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
