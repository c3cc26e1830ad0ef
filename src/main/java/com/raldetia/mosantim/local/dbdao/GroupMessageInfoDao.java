/*
 * Maps group chat messages to and from the GROUP_MESSAGE_INFO table for greenDAO, with the shared
 * message logic coming from IMAbstractMessageDao. On write, each bindValues overload copies entity
 * fields into a statement by 1-based column index, storing the body as JSON and flags as 1/0. On
 * read, setEntity pulls the same columns by 0-based cursor offset. It parses the body through
 * convertMessageBody, and when that parse yields a different content type it queues the entity for
 * a background insertOrReplace. The column order in createTable, the bind indexes, the cursor
 * offsets and the Properties ordinals must all stay in step.
 */
package com.raldetia.mosantim.local.dbdao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.google.gson.Gson;
import com.raldetia.db.annotation.Transactional;
import com.raldetia.db.annotation.Asynchronous;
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

public class GroupMessageInfoDao extends IMAbstractMessageDao<GroupMessageInfo> {

    public static final String TABLENAME = "GROUP_MESSAGE_INFO";
    /**
     * One converter instance, shared by both bindValues overloads and setEntity, turns the
     * NOTIFY_USERS list into a JSON string and back.
     */
    private NotifyUsersConvert notifyUsersConvert = new NotifyUsersConvert();
    /**
     * Key under which a text body's content is written into the MSG_BODY JSON.
     */
    private static final String TEXT_BODY_NAME = "message";

    public GroupMessageInfoDao(DaoConfig config) {
        super(config);
    }

    public GroupMessageInfoDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    @Transactional
    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix goes on both the CREATE TABLE and the CREATE INDEX statement, so with
        // ifNotExists both tolerate objects that already exist.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order fixes every index used below: the Nth column is bind index N and cursor
        // offset N-1, e.g. MSG_BODY is the 10th column, bound at 10 and read at offset 9.
        db.execSQL("CREATE TABLE " + constraint + "\"GROUP_MESSAGE_INFO\" (" +
                "\"MSG_ID\" TEXT PRIMARY KEY," +
                "\"CONTENT_TYPE\" INTEGER," +
                "\"MSG_TYPE\" INTEGER," +
                "\"ENCRYPT\" INTEGER," +
                "\"DECRYPT_STATUS\" INTEGER NOT NULL DEFAULT 1," +
                "\"MSG_TIME\" DOUBLE," +
                "\"FROM_ID\" TEXT," +
                "\"TO_ID\" TEXT," +
                "\"PUBLIC_KEY\" TEXT," +
                "\"MSG_BODY\" TEXT," +
                "\"REVEIVED_STATUS\" INTEGER," +
                "\"SEND_STATUS\" INTEGER," + // 11
                "\"NOTIFY_RESEND_TIME\" INTEGER NOT NULL DEFAULT 0," +
                "\"IS_COLLECT\" INTEGER NOT NULL DEFAULT 0," +
                "\"IS_HIDE_MODE\" INTEGER NOT NULL DEFAULT 0," +
                "\"NOTIFY_ME\" INTEGER NOT NULL DEFAULT 0," +
                "\"NOTIFY_ALL\" INTEGER NOT NULL DEFAULT 0," +
                "\"SORT_TIME\" DOUBLE NOT NULL DEFAULT 0," + // 17
                "\"NEED_TIP\" INTEGER NOT NULL DEFAULT 0," +
                "\"SENDED_TIME\" DOUBLE NOT NULL DEFAULT 0," +
                "\"AT_ALL\" INTEGER NOT NULL DEFAULT 0," +
                "\"NOTIFY_USERS\" TEXT," +
                "\"AT_MESSAGE\" TEXT," +
                "\"EXTEND\" TEXT," +
                "\"SEND_END_TYPE\" INTEGER NOT NULL DEFAULT 0);");

        // Adds a separate index on MSG_ID, which is also the text primary key.
        db.execSQL("CREATE INDEX " + constraint + "GROUP_MESSAGE_INFO_INDEX ON GROUP_MESSAGE_INFO(MSG_ID)");
    }

    @Asynchronous
    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false the statement fails when the table is absent.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GROUP_MESSAGE_INFO\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, GroupMessageInfo entity) {
        // Clearing first matters because skipped null fields would otherwise keep values bound for
        // a previous entity on a reused statement.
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

        // The decrypt flag is always bound, as 1 for decrypted and 0 otherwise, and setEntity
        // reads 0 back as a failed decryption.
        Integer decryptStatus = entity.isDecrypt() ? 1 : 0;
        if (decryptStatus != null) {
            stmt.bindLong(5, decryptStatus);
        }

        Long msgTime = entity.getMsgTime();
        // Bound without a null check, so getMsgTime() must return a value; a null Long would throw
        // when unboxed.
        stmt.bindLong(6, msgTime);

        String fromId = entity.getFromId();
        if (fromId != null) {
            stmt.bindString(7, fromId);
        }

        String toId = entity.getToId();
        if (toId != null) {
            stmt.bindString(8, toId);
        }

        // The body is stored only for decrypted messages; otherwise MSG_BODY stays unbound, and on
        // read the body is not parsed for rows marked undecrypted.
        if (entity.isDecrypt()) {
            IMMessageBody body = entity.getMsgBody();
            Gson gson = new Gson();
            String json = gson.toJson(body);
            // A text body is stored as a one-key object holding getContent() rather than the Gson
            // form; if building it throws JSONException, the Gson JSON is kept and a debug line is
            // logged.
            if (body instanceof IMTextMsgBody) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put(TEXT_BODY_NAME, body.getContent());
                    json = jsonObject.toString();
                } catch (JSONException e) {
                    Logger.debug("TextMessageBody 数据有误");
                }
            }
            // With a null body, Gson yields the text "null", so the check keeps that text out of
            // the column.
            if (body != null) {
                stmt.bindString(10, json);
            }
        }


        // Received status is stored as its integer flag, and only when the status object exists.
        if (entity.getReceivedStatus() != null) {
            Integer reviedStatus = entity.getReceivedStatus().getFlag();
            if (reviedStatus != null) {
                stmt.bindLong(11, reviedStatus);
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

        if (entity.isCollect()) {
            stmt.bindLong(14, 1L);
        } else {
            stmt.bindLong(14, 0L);
        }

        if (entity.isNotifyMe()) {
            stmt.bindLong(16, 1L);
        } else {
            stmt.bindLong(16, 0L);
        }

        if (entity.isNotifyAll()) {
            stmt.bindLong(17, 1L);
        } else {
            stmt.bindLong(17, 0L);
        }

        long sortTime = entity.getSortTime();
        // A zero sort time falls back to the message time, e.g. sortTime 0 with msgTime 1700 binds
        // 1700, so every row gets a usable SORT_TIME.
        stmt.bindLong(18, sortTime == 0L ? msgTime : sortTime);

        if (entity.isNeedTip()) {
            stmt.bindLong(19, 1L);
        } else {
            stmt.bindLong(19, 0L);
        }

        long sendedTime = entity.getSendedTime();
        // Sent time is bound only when positive; setEntity turns a NULL in this column back into
        // 0.
        if (sendedTime > 0L) {
            stmt.bindLong(20, sendedTime);
        }

        if (entity.isAtAll()) {
            stmt.bindLong(21, 1L);
        } else {
            stmt.bindLong(21, 0L);
        }

        List<String> notifyusers = entity.getNotifyUsers();
        // An empty list is not bound, the same as null, so a saved empty list reads back through
        // the converter as null rather than as an empty list.
        if (notifyusers != null && notifyusers.size() > 0) {
            stmt.bindString(22, notifyUsersConvert.convertToDatabaseValue(notifyusers));
        }

        String atMessage = entity.getAtMessage();
        if (atMessage != null) {
            stmt.bindString(23, atMessage);
        }

        String extend = entity.getExtend();
        if (extend != null) {
            stmt.bindString(24, extend);
        }

        // Send end type is a primitive and is always bound.
        stmt.bindLong(25, entity.getSendEndType());
    }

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

        Long msgTime = entity.getMsgTime();
        stmt.bindLong(6, msgTime);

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
            Gson gson = new Gson();
            String json = gson.toJson(body);
            if (body instanceof IMTextMsgBody) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put(TEXT_BODY_NAME, body.getContent());
                    json = jsonObject.toString();
                } catch (JSONException e) {
                    Logger.debug("TextMessageBody 数据有误");
                }
            }
            if (body != null) {
                stmt.bindString(10, json);
            }
        }


        if (entity.getReceivedStatus() != null) {
            Integer reviedStatus = entity.getReceivedStatus().getFlag();
            if (reviedStatus != null) {
                stmt.bindLong(11, reviedStatus);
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

        if (entity.isCollect()) {
            stmt.bindLong(14, 1L);
        } else {
            stmt.bindLong(14, 0L);
        }

        if (entity.isNotifyMe()) {
            stmt.bindLong(16, 1L);
        } else {
            stmt.bindLong(16, 0L);
        }

        if (entity.isNotifyAll()) {
            stmt.bindLong(17, 1L);
        } else {
            stmt.bindLong(17, 0L);
        }

        long sortTime = entity.getSortTime();
        stmt.bindLong(18, sortTime == 0L ? msgTime : sortTime);

        if (entity.isNeedTip()) {
            stmt.bindLong(19, 1L);
        } else {
            stmt.bindLong(19, 0L);
        }

        long sendedTime = entity.getSendedTime();
        if (sendedTime > 0L) {
            stmt.bindLong(20, sendedTime);
        }

        if (entity.isAtAll()) {
            stmt.bindLong(21, 1L);
        } else {
            stmt.bindLong(21, 0L);
        }

        List<String> notifyusers = entity.getNotifyUsers();
        if (notifyusers != null && notifyusers.size() > 0) {
            stmt.bindString(22, notifyUsersConvert.convertToDatabaseValue(notifyusers));
        }

        String atMessage = entity.getAtMessage();
        if (atMessage != null) {
            stmt.bindString(23, atMessage);
        }

        String extend = entity.getExtend();
        if (extend != null) {
            stmt.bindString(24, extend);
        }

        stmt.bindLong(25, entity.getSendEndType());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the MSG_ID column at the row's base offset, or null when that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public GroupMessageInfo readEntity(Cursor cursor, int offset) {
        // Builds a new entity and fills it from the cursor row at the given offset.
        GroupMessageInfo entity = new GroupMessageInfo();
        setEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, GroupMessageInfo entity, int offset) {
        // Refills an existing entity in place, so fields are overwritten from the row.
        setEntity(cursor, entity, offset);
    }

    /**
     * Reads each column at offset plus its Properties ordinal, so offset lets the same code read
     * rows whose columns start partway through a joined cursor. It can end by queuing a background
     * rewrite of the row.
     */
    private void setEntity(Cursor cursor, GroupMessageInfo entity, int offset) {
        entity.setMsgId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));

        entity.setMsgType(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setEncrypt(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        // A NULL decrypt status counts as decrypted, and only a stored 0 marks the entity through
        // decryptFail().
        boolean decryptStatus = cursor.isNull(offset + 4) || cursor.getInt(offset + 4) != 0;
        if (!decryptStatus) {
            entity.decryptFail();
        }

        entity.setMsgTime(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setFromId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setToId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));

        boolean needUpdate = false;
        // 消息体解析后类型有变化时需要重新存储
        if (decryptStatus) {
            // CONTENT_TYPE is read only to choose the class for parsing the body; it is not set on
            // the entity here.
            Integer contentType = cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1);
            String json = cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9);
            // Both the content type and the JSON are needed; without either, no body is set and no
            // rewrite is queued.
            if (json != null && contentType != null) {
                needUpdate = convertMessageBody(entity, contentType, json);
            }
        }

        // NULL integer columns fall back to 0 rather than null for received status, send status
        // and resend time.
        entity.setReceivedStatus(new MessageInfo.ReceivedStatus(cursor.isNull(offset + 10) ? 0 : cursor.getInt(offset + 10)));
        entity.setSendStatus(cursor.isNull(offset + 11) ? 0 : cursor.getInt(offset + 11));
        entity.setNotifyResendTime(cursor.isNull(offset + 12) ? 0 : cursor.getInt(offset + 12));
        // These flags are true only for a stored value of exactly 1; NULL or any other number
        // gives false.
        entity.setCollect(!cursor.isNull(offset + 13) && cursor.getInt(offset + 13) == 1);
        entity.setNotifyMe(!cursor.isNull(offset + 15) && cursor.getInt(offset + 15) == 1);

        entity.setNotifyAll(!cursor.isNull(offset + 16) && cursor.getInt(offset + 16) == 1);

        entity.setSortTime(cursor.isNull(offset + 17) ? 0L : cursor.getLong(offset + 17));

        entity.setNeedTip(!cursor.isNull(offset + 18) && cursor.getLong(offset + 18) == 1L);

        entity.setSendedTime(cursor.isNull(offset + 19) ? 0L : cursor.getLong(offset + 19));

        // Unlike the other flags, AT_ALL is true for any nonzero value, and it is read without an
        // isNull check.
        entity.setAtAll(cursor.getShort(offset + 20) != 0);
        // The stored JSON array goes back through the shared converter, so a NULL column yields a
        // null list.
        entity.setNotifyUserList(notifyUsersConvert.convertToEntityProperty(getStringValue(cursor, offset, 21)));

        entity.setAtMessage(getStringValue(cursor, offset, 22));
        entity.setExtend(getStringValue(cursor, offset, 23));

        entity.setSendEndType(cursor.isNull(offset + 24) ? 0 : cursor.getInt(offset + 24));

        // The rewrite is queued last, after every field is set, because the worker saves this same
        // entity object with insertOrReplace.
        if (needUpdate) {
            // 重新修改编码格式
            resaveMessage(entity);
        }
    }

    /**
     * Each ordinal matches the cursor offset used in setEntity and is one less than the bind index
     * used in bindValues.
     */
    public static class Properties {
        public final static Property MsgId = new Property(0, String.class, "msgId", true, "MSG_ID");// 消息ID
        public final static Property ContentType = new Property(1, Integer.class, "contentType", false, "CONTENT_TYPE"); // 消息内容类型
        public final static Property MsgType = new Property(2, Integer.class, "msgType", false, "MSG_TYPE"); // 消息的子类型
        public final static Property Encrypt = new Property(3, Integer.class, "encrypt", false, "ENCRYPT"); // 是否加密
        public final static Property DecryptStatus = new Property(4, Integer.class, "decryptStatus", false, "DECRYPT_STATUS"); // 是否解码

        public final static Property msgTime = new Property(5, Double.class, "msgTime", false, "MSG_TIME"); // 消息的发送时间

        public final static Property FromId = new Property(6, String.class, "fromId", false, "FROM_ID"); // 消息Form的id
        public final static Property ToId = new Property(7, String.class, "toId", false, "TO_ID"); // 消息的发送给的人
        public final static Property PubKey = new Property(8, String.class, "pubKey", false, "PUBLIC_KEY");
        public final static Property MessageBody = new Property(9, String.class, "msgBody", false, "MSG_BODY");// 消息内容，json格式
        public final static Property ReceivedStatus = new Property(10, Integer.class, "receivedStatus", false, "REVEIVED_STATUS");
        public final static Property SendStatus = new Property(11, Integer.class, "sendStatus", false, "SEND_STATUS");
        public final static Property NotifyResendTime = new Property(12, Integer.class, "notifyResendTime", false, "NOTIFY_RESEND_TIME");//最后一次消息重新通知时间
        public final static Property IsCollect = new Property(13, Integer.class, "isCollect", false, "IS_COLLECT"); //消息是否需要展示到收藏夹
        public final static Property IsHideMode = new Property(14, Integer.class, "isHideMode", false, "IS_HIDE_MODE");// 消息是否为隐私模式
        public final static Property NotifyMe = new Property(15, Integer.class, "isNotifyMe", false, "NOTIFY_ME");// 消息是否需要提醒我
        public final static Property NotifyAll = new Property(16, Integer.class, "isNotifyAll", false, "NOTIFY_All");// 消息是否才提醒所有
        public final static Property SortTime = new Property(17, Double.class, "sortTime", false, "SORT_TIME");// 消息中sortTime字段
        public final static Property NeedTip = new Property(18, Integer.class, "needTip", false, "NEED_TIP");// 消息是否需要提示
        public final static Property SendedTime = new Property(19, Double.class, "sendedTime", false, "SENDED_TIME");// 消息的已发送时间
        public final static Property AtAll = new Property(20, boolean.class, "atAll", false, "AT_ALL"); //消息中是否需要提示所有人
        public final static Property NotifyUsers = new Property(21, String.class, "notifyUsers", false, "NOTIFY_USERS");// 消息中需要提示的人（以json字符串存储）
        public final static Property AtMessage = new Property(22, String.class, "atMessage", false, "AT_MESSAGE");// 消息中需要提示人数对应的消息内容
        public final static Property Extend = new Property(23, String.class, "extend", false, "EXTEND");// 消息的扩展字段
        public final static Property SendEndType = new Property(24, Integer.class, "sendEndType", false, "SEND_END_TYPE");
    }
}
