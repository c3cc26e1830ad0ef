/*
 * Maps GroupMessageInfo entities to rows of the CHANNEL_MESSAGE_INFO SQLite table for greenDAO,
 * and holds the static DDL that creates and drops the table with its two indexes. Writing goes
 * through the two bindValues methods, which fill 1-based statement parameters. Reading goes
 * through readEntity into setEntity, which reads the same columns at 0-based cursor offsets, so
 * parameter n and offset n-1 name one column, matching the ordinals in Properties. Message bodies
 * are stored as JSON only for decrypted messages; on read they are rebuilt through
 * convertMessageBody before resaveMessage is called. Both directions share one NotifyUsersConvert
 * for the NOTIFY_USERS list.
 */
package com.raldetia.mosantim.local.dbdao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.google.gson.Gson;
import com.raldetia.db.annotation.Asynchronous;
import com.raldetia.db.annotation.Transactional;
import com.raldetia.im.common.message.IMMessageBody;
import com.raldetia.im.common.message.expand.IMTextMsgBody;
import com.raldetia.log.Logger;
import com.raldetia.mosantim.bean.greenDao.GroupMessageInfo;
import com.raldetia.mosantim.bean.greenDao.MessageInfo;

import java.util.List;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Column order is fixed by createTable, and bindValues, setEntity and Properties all depend on
 * those same positions, so adding or moving a column means updating all of them together.
 */
public class ChannelMessageInfoDao extends IMAbstractMessageDao<GroupMessageInfo> {

    /**
     * Matches the table name that createTable and dropTable hard-code in their SQL; neither of
     * them reads this constant.
     */
    public static final String TABLENAME = "CHANNEL_MESSAGE_INFO";
    /**
     * JSON key under which a text body's content is written to MSG_BODY; other body types are
     * stored as their full Gson form.
     */
    private static final String TEXT_BODY_NAME = "message";

    /**
     * Converts the notify-user list to and from the single NOTIFY_USERS text column, and serves
     * both bindValues and setEntity.
     */
    private NotifyUsersConvert notifyUsersConvert;

    /**
     * Both constructors must create notifyUsersConvert, because bindValues and setEntity call it
     * without a null check.
     */
    public ChannelMessageInfoDao(DaoConfig config) {
        super(config);
        notifyUsersConvert = new NotifyUsersConvert();
    }

    public ChannelMessageInfoDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
        notifyUsersConvert = new NotifyUsersConvert();
    }

    /**
     * Readers depend on the column defaults: DECRYPT_STATUS defaults to 1, which setEntity treats
     * as decrypted, RECEIVE_TYPE defaults to 2, and the NOT NULL flag columns default to 0. With
     * ifNotExists true, the table and both indexes are created only when absent.
     */
    @Transactional
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"CHANNEL_MESSAGE_INFO\" (" + "\"MSG_ID\" TEXT PRIMARY KEY," + "\"CONTENT_TYPE\" INTEGER," + "\"MSG_TYPE\" INTEGER," + "\"ENCRYPT\" INTEGER," + "\"DECRYPT_STATUS\" INTEGER NOT NULL DEFAULT 1," + "\"MSG_TIME\" DOUBLE," + "\"FROM_ID\" TEXT," + "\"TO_ID\" TEXT," + "\"PUBLIC_KEY\" TEXT," + "\"MSG_BODY\" TEXT," + "\"REVEIVED_STATUS\" INTEGER," + "\"SEND_STATUS\" INTEGER," + "\"NOTIFY_RESEND_TIME\" INTEGER NOT NULL DEFAULT 0," + "\"IS_COLLECT\" INTEGER NOT NULL DEFAULT 0," + "\"IS_HIDE_MODE\" INTEGER NOT NULL DEFAULT 0," + "\"NOTIFY_ME\" INTEGER NOT NULL DEFAULT 0," + "\"NOTIFY_ALL\" INTEGER NOT NULL DEFAULT 0," + "\"SORT_TIME\" DOUBLE NOT NULL DEFAULT 0," + "\"NEED_TIP\" INTEGER NOT NULL DEFAULT 0," + "\"CACHE_ID\" TEXT," + "\"IS_CANCEL\" INTEGER NOT NULL DEFAULT 0," + "\"RECEIVE_TYPE\" INTEGER NOT NULL DEFAULT 2," + "\"SENDED_TIME\" DOUBLE NOT NULL DEFAULT 0," + "\"AT_ALL\" INTEGER NOT NULL DEFAULT 0," + "\"NOTIFY_USERS\" TEXT," + "\"AT_MESSAGE\" TEXT," + "\"EXTEND\" TEXT," +
                "\"MSG_VERSION\" INTEGER," +
                "\"INCREASE_ID\" INTEGER NOT NULL DEFAULT 0" + ");");
        // These index statements use the same constraint as the table.
        db.execSQL("CREATE INDEX " + constraint + "CHANNEL_MESSAGE_INFO_INDEX ON CHANNEL_MESSAGE_INFO(MSG_ID)");
        // CACHE_ID gets its own index next to the MSG_ID one, so lookups by cache id use an index
        // instead of scanning the table.
        db.execSQL("CREATE INDEX " + constraint + "CHANNEL_MESSAGE_CACHEID_INDEX ON CHANNEL_MESSAGE_INFO(CACHE_ID)");
    }


    /**
     * SQLite removes both indexes together with the table. With ifExists false, dropping a table
     * that does not exist makes execSQL fail.
     */
    @Asynchronous
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHANNEL_MESSAGE_INFO\"";
        db.execSQL(sql);
    }

    /**
     * Fills an insert or update statement from the entity. clearBindings first resets every
     * parameter to NULL, so a value skipped below because it is null, empty or not positive is
     * written as NULL rather than keeping the previous entity's binding.
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, GroupMessageInfo entity) {
        stmt.clearBindings();

        String msgId = entity.getMsgId();
        if (msgId != null) {
            stmt.bindString(1, msgId);
        }

        Integer contentType = entity.getContentType();
        if (contentType != null) {
            stmt.bindLong(2, contentType);
        }

        Integer msgType = entity.getMsgType();
        if (msgType != null) {
            stmt.bindLong(3, msgType);
        }

        Integer encrypt = entity.getEncrypt();
        if (encrypt != null) {
            stmt.bindLong(4, encrypt);
        }

        // Stored as 1 when decrypted and 0 otherwise; on read, setEntity calls decryptFail for 0.
        Integer decryptStatus = entity.isDecrypt() ? 1 : 0;
        if (decryptStatus != null) {
            stmt.bindLong(5, decryptStatus);
        }

        // msgTime must not be null, since unboxing a null Long for bindLong throws
        // NullPointerException. The same value is the sort-time fallback below.
        Long timestamp = entity.getMsgTime();
        stmt.bindLong(6, timestamp);

        String fromId = entity.getFromId();
        if (fromId != null) {
            stmt.bindString(7, fromId);
        }

        String toId = entity.getToId();
        if (toId != null) {
            stmt.bindString(8, toId);
        }

        // The body is written only for decrypted messages. Otherwise MSG_BODY stays NULL, and
        // setEntity skips body conversion when that row is read.
        if (entity.isDecrypt()) {
            IMMessageBody body = entity.getMsgBody();
            // The default is the Gson JSON of the whole body. A text body is reduced to one key
            // instead, e.g. content "hi" becomes {"message":"hi"}. If building that object throws
            // JSONException, the Gson form is kept and only a debug log is written.
            String bodyStr = new Gson().toJson(body);
            if (body instanceof IMTextMsgBody) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put(TEXT_BODY_NAME, body.getContent());
                    bodyStr = jsonObject.toString();
                } catch (JSONException e) {
                    Logger.debug("TextMessageBody 数据有误");
                }
            }
            // Checked after serializing, so a null body leaves MSG_BODY NULL instead of storing
            // the text Gson produces for null.
            if (body != null) {
                stmt.bindString(10, bodyStr);
            }
        }

        // Only the flag number of the received-status object is stored; setEntity wraps it back
        // into a MessageInfo.ReceivedStatus and reads NULL as 0.
        if (entity.getReceivedStatus() != null) {
            Integer receivedStatus = entity.getReceivedStatus().getFlag();
            if (receivedStatus != null) {
                stmt.bindLong(11, receivedStatus);
            }
        }

        Integer sendStatus = entity.getSendStatus();
        if (sendStatus != null) {
            stmt.bindLong(12, sendStatus);
        }
        Integer notifyResendTime = entity.getNotifyResendTime();
        if (notifyResendTime != null) {
            stmt.bindLong(13, notifyResendTime);
        }

        // Flags are always bound as 1 or 0, so their NOT NULL columns get a value; setEntity
        // treats only exactly 1 as true.
        stmt.bindLong(14, entity.isCollect() ? 1L : 0L);
        stmt.bindLong(16, entity.isNotifyMe() ? 1L : 0L);
        stmt.bindLong(17, entity.isNotifyAll() ? 1L : 0L);

        // A sort time of 0 means unset and falls back to the message time. For example, sortTime 0
        // with msgTime 5000 stores 5000, while sortTime 6000 stores 6000.
        long sortTime = entity.getSortTime();
        stmt.bindLong(18, sortTime == 0 ? timestamp : sortTime);
        stmt.bindLong(19, entity.isNeedTip() ? 1L : 0L);
        String cacheId = entity.getCacheId();
        if (cacheId != null) {
            stmt.bindString(20, cacheId);
        }

        Integer isCancel = entity.getIsCancel();
        if (isCancel != null) {
            stmt.bindLong(21, isCancel);
        }

        Integer receiveType = entity.getReceiveType();
        if (receiveType != null) {
            stmt.bindLong(22, receiveType);
        }

        // Only positive send times are bound; 0 or a negative value leaves the parameter NULL.
        long sendedTime = entity.getSendedTime();
        if (sendedTime > 0)
            stmt.bindLong(23, sendedTime);

        stmt.bindLong(24, entity.isAtAll() ? 1L : 0L);

        // An empty list is treated like null and leaves NOTIFY_USERS NULL, so both cases read back
        // from the same NULL text.
        List<String> notifyUsers = entity.getNotifyUsers();
        if (notifyUsers != null && notifyUsers.size() > 0) {
            stmt.bindString(25, notifyUsersConvert.convertToDatabaseValue(notifyUsers));
        }
        String atMessage = entity.getAtMessage();
        if (atMessage != null) {
            stmt.bindString(26, atMessage);
        }
        String extend = entity.getExtend();
        if (extend != null) {
            stmt.bindString(27, extend);
        }

        // Version and increase id are bound every time, even when they are 0.
        stmt.bindLong(28, entity.getMsgVersion());
        stmt.bindLong(29, entity.getIncreaseId());
    }

    /**
     * Same mapping as the SQLiteStatement overload, but for greenDAO's DatabaseStatement wrapper.
     * Both copies must change together, or rows written through one path will differ from rows
     * written through the other.
     */
    @Override
    protected void bindValues(DatabaseStatement stmt, GroupMessageInfo entity) {
        stmt.clearBindings();

        String msgId = entity.getMsgId();
        if (msgId != null) {
            stmt.bindString(1, msgId);
        }

        Integer contentType = entity.getContentType();
        if (contentType != null) {
            stmt.bindLong(2, contentType);
        }

        Integer msgType = entity.getMsgType();
        if (msgType != null) {
            stmt.bindLong(3, msgType);
        }

        Integer encrypt = entity.getEncrypt();
        if (encrypt != null) {
            stmt.bindLong(4, encrypt);
        }

        Integer decryptStatus = entity.isDecrypt() ? 1 : 0;
        if (decryptStatus != null) {
            stmt.bindLong(5, decryptStatus);
        }

        Long timestamp = entity.getMsgTime();
        stmt.bindLong(6, timestamp);

        String fromId = entity.getFromId();
        if (fromId != null) {
            stmt.bindString(7, fromId);
        }

        String toId = entity.getToId();
        if (toId != null) {
            stmt.bindString(8, toId);
        }

        if (entity.isDecrypt()) {
            IMMessageBody body = entity.getMsgBody();
            String bodyStr = new Gson().toJson(body);
            if (body instanceof IMTextMsgBody) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put(TEXT_BODY_NAME, body.getContent());
                    bodyStr = jsonObject.toString();
                } catch (JSONException e) {
                    Logger.debug("TextMessageBody 数据有误");
                }
            }
            if (body != null) {
                stmt.bindString(10, bodyStr);
            }
        }

        if (entity.getReceivedStatus() != null) {
            Integer receivedStatus = entity.getReceivedStatus().getFlag();
            if (receivedStatus != null) {
                stmt.bindLong(11, receivedStatus);
            }
        }

        Integer sendStatus = entity.getSendStatus();
        if (sendStatus != null) {
            stmt.bindLong(12, sendStatus);
        }
        Integer notifyResendTime = entity.getNotifyResendTime();
        if (notifyResendTime != null) {
            stmt.bindLong(13, notifyResendTime);
        }

        stmt.bindLong(14, entity.isCollect() ? 1L : 0L);
        stmt.bindLong(16, entity.isNotifyMe() ? 1L : 0L);
        stmt.bindLong(17, entity.isNotifyAll() ? 1L : 0L);

        long sortTime = entity.getSortTime();
        stmt.bindLong(18, sortTime == 0 ? timestamp : sortTime);
        stmt.bindLong(19, entity.isNeedTip() ? 1L : 0L);
        String cacheId = entity.getCacheId();
        if (cacheId != null) {
            stmt.bindString(20, cacheId);
        }

        Integer isCancel = entity.getIsCancel();
        if (isCancel != null) {
            stmt.bindLong(21, isCancel);
        }

        Integer receiveType = entity.getReceiveType();
        if (receiveType != null) {
            stmt.bindLong(22, receiveType);
        }

        long sendedTime = entity.getSendedTime();
        if (sendedTime > 0)
            stmt.bindLong(23, sendedTime);

        stmt.bindLong(24, entity.isAtAll() ? 1L : 0L);

        List<String> notifyUsers = entity.getNotifyUsers();
        if (notifyUsers != null && notifyUsers.size() > 0) {
            stmt.bindString(25, notifyUsersConvert.convertToDatabaseValue(notifyUsers));
        }
        String atMessage = entity.getAtMessage();
        if (atMessage != null) {
            stmt.bindString(26, atMessage);
        }
        String extend = entity.getExtend();
        if (extend != null) {
            stmt.bindString(27, extend);
        }

        stmt.bindLong(28, entity.getMsgVersion());
        stmt.bindLong(29, entity.getIncreaseId());
    }

    /**
     * The primary key is MSG_ID at offset 0; a NULL key reads back as null.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /**
     * Creates a fresh entity and fills it; the overload below refills an existing one, and both go
     * through setEntity.
     */
    @Override
    public GroupMessageInfo readEntity(Cursor cursor, int offset) {
        GroupMessageInfo entity = new GroupMessageInfo();
        setEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, GroupMessageInfo entity, int offset) {
        setEntity(cursor, entity, offset);
    }

    /**
     * Reads each column at offset plus its Properties ordinal. The decrypt flag is resolved first
     * because it decides whether CONTENT_TYPE and MSG_BODY are read at all. Here CONTENT_TYPE is
     * read only to pass it to convertMessageBody.
     */
    private void setEntity(Cursor cursor, GroupMessageInfo entity, int offset) {
        entity.setMsgId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));

        entity.setMsgType(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setEncrypt(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));

        // a missing decrypt status counts as decrypted
        int decryptStatus = cursor.isNull(offset + 4) || cursor.getInt(offset + 4) != 0 ? 1 : 0;
        // Only a stored 0 marks the entity as failed. Any nonzero value, e.g. 2, also counts as
        // decrypted, which matches the column default of 1.
        if (decryptStatus == 0)
            entity.decryptFail();

        entity.setMsgTime(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));

        entity.setFromId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setToId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));

        // Reused to hold the outcome: it becomes the result of convertMessageBody, or false when
        // the body or content type is NULL, and it stays false after a failed decryption. Only a
        // true value leads to resaveMessage at the end.
        boolean isDecrypt = decryptStatus != 0;
        if (isDecrypt) {
            Integer contentType = cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1);
            String msgBody = cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9);
            if (msgBody != null && contentType != null) {
                isDecrypt = convertMessageBody(entity, contentType, msgBody);
            } else
                isDecrypt = false;
        }
        // A NULL received status, send status or resend count defaults to 0 instead of null.
        int receivedStatus = cursor.isNull(offset + 10) ? 0 : cursor.getInt(offset + 10);
        entity.setReceivedStatus(new MessageInfo.ReceivedStatus(receivedStatus));

        entity.setSendStatus(cursor.isNull(offset + 11) ? 0 : cursor.getInt(offset + 11));
        entity.setNotifyResendTime(cursor.isNull(offset + 12) ? 0 : cursor.getInt(offset + 12));
        // Flags are true only when the stored value is exactly 1; NULL or any other value, e.g. 2,
        // reads as false.
        entity.setCollect(!cursor.isNull(offset + 13) && cursor.getInt(offset + 13) == 1);
        entity.setNotifyMe(!cursor.isNull(offset + 15) && cursor.getInt(offset + 15) == 1);
        entity.setNotifyAll(!cursor.isNull(offset + 16) && cursor.getInt(offset + 16) == 1);
        entity.setSortTime(cursor.isNull(offset + 17) ? 0 : cursor.getLong(offset + 17));
        entity.setNeedTip(!cursor.isNull(offset + 18) && cursor.getLong(offset + 18) == 1);
        entity.setCacheId(getStringValue(cursor, offset, 19));
        entity.setIsCancel(getIntegerValue(cursor, offset, 20));
        entity.setReceiveType(getIntegerValue(cursor, offset, 21));
        entity.setSendedTime(cursor.isNull(offset + 22) ? 0 : cursor.getLong(offset + 22));
        // No null check is done because AT_ALL is declared NOT NULL DEFAULT 0; any nonzero value
        // reads as true.
        entity.setAtAll(cursor.getShort(offset + 23) == 0 ? false : true);

        // Converted back with the same NotifyUsersConvert instance that bindValues uses to write
        // the column.
        String atUserIds = getStringValue(cursor, offset, 24);
        entity.setNotifyUserList(notifyUsersConvert.convertToEntityProperty(atUserIds));
        entity.setAtMessage(getStringValue(cursor, offset, 25));
        entity.setExtend(getStringValue(cursor, offset, 26));

        entity.setMsgVersion(cursor.isNull(offset + 27) ? 0 : cursor.getLong(offset + 27));
        entity.setIncreaseId(cursor.isNull(offset + 28) ? 0 : cursor.getLong(offset + 28));
        // Runs last, so resaveMessage gets the entity with every column applied, and only when the
        // body converted successfully.
        if (isDecrypt)
            resaveMessage(entity);
    }

    /**
     * Always reports that the entity has a key, whether or not msgId is null.
     */
    @Override
    protected boolean hasKey(GroupMessageInfo entity) {
        return true;
    }

    /**
     * Ordinals equal the setEntity cursor offsets and are one less than the bindValues parameter
     * numbers. Column names must match createTable as spelled there, e.g. REVEIVED_STATUS.
     */
    public static class Properties {
        public final static Property MsgId = new Property(0, String.class, "msgId", true, "MSG_ID");
        public final static Property ContentType = new Property(1, Integer.class, "contentType", false, "CONTENT_TYPE");
        public final static Property MsgType = new Property(2, Integer.class, "msgType", false, "MSG_TYPE");
        public final static Property Encrypt = new Property(3, Integer.class, "encrypt", false, "ENCRYPT");

        public final static Property DecryptStatus = new Property(4, Integer.class, "decryptStatus", false, "DECRYPT_STATUS");
        public final static Property msgTime = new Property(5, Double.class, "msgTime", false, "MSG_TIME");
        public final static Property FromId = new Property(6, String.class, "fromId", false, "FROM_ID");
        public final static Property ToId = new Property(7, String.class, "toId", false, "TO_ID");
        public final static Property PubKey = new Property(8, String.class, "pubKey", false, "PUBLIC_KEY");

        public final static Property MessageBody = new Property(9, String.class, "msgBody", false, "MSG_BODY");

        public final static Property ReceivedStatus = new Property(10, Integer.class, "receivedStatus", false, "REVEIVED_STATUS");
        public final static Property SendStatus = new Property(11, Integer.class, "sendStatus", false, "SEND_STATUS");

        public final static Property NotifyResendTime = new Property(12, Integer.class, "notifyResendTime", false, "NOTIFY_RESEND_TIME");
        public final static Property IsCollect = new Property(13, Integer.class, "isCollect", false, "IS_COLLECT");
        public final static Property IsHideMode = new Property(14, Integer.class, "isHideMode", false, "IS_HIDE_MODE");
        public final static Property NotifyMe = new Property(15, Integer.class, "isNotifyMe", false, "NOTIFY_ME");
        public final static Property NotifyAll = new Property(16, Integer.class, "isNotifyAll", false, "NOTIFY_All");
        public final static Property SortTime = new Property(17, Double.class, "sortTime", false, "SORT_TIME");
        public final static Property NeedTip = new Property(18, Integer.class, "needTip", false, "NEED_TIP");
        public final static Property CacheId = new Property(19, String.class, "cacheId", false, "CACHE_ID");
        public final static Property IsCancel = new Property(20, Integer.class, "isCancel", false, "IS_CANCEL");
        public final static Property ReceiveType = new Property(21, Integer.class, "receiveType", false, "RECEIVE_TYPE");
        public final static Property SendedTime = new Property(22, Double.class, "sendedTime", false, "SENDED_TIME");

        /**
         * Declared as boolean.class, while setEntity reads the column with getShort and treats
         * nonzero as true.
         */
        public final static Property AtAll = new Property(23, boolean.class, "atAll", false, "AT_ALL");

        public final static Property NotifyUsers = new Property(24, String.class, "notifyUsers", false, "NOTIFY_USERS");
        public final static Property AtMessage = new Property(25, String.class, "atMessage", false, "AT_MESSAGE");
        public final static Property Extend = new Property(26, String.class, "extend", false, "EXTEND");

        public final static Property MsgVersion = new Property(27, Double.class, "msgVersion", false, "MSG_VERSION");
        public final static Property IncreaseId = new Property(28, Long.class, "increaseId", false, "INCREASE_ID");
    }
}
