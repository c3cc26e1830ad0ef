/*
 * Maps MessageInfo entities to rows of the MESSAGE_INFO SQLite table for greenDAO. createTable and
 * dropTable manage the schema, the two bindValues overloads write an entity into a statement, and
 * readKey, readEntity and setEntity rebuild entities from a cursor. Properties, the CREATE TABLE
 * column list, the 1-based bind indices and the 0-based cursor offsets all share one column order,
 * so any change must be made in all of them together. A message body is stored as JSON only for
 * decrypted messages, and reading one back may ask the parent class to convert it and re-save the
 * row.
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
import com.raldetia.mosantim.bean.greenDao.MessageInfo;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * DAO for table "MESSAGE_INFO".
 */
public class MessageInfoDao extends IMAbstractMessageDao<MessageInfo> {

    /**
     * The same table name is written out literally in the SQL of createTable and dropTable, so a
     * rename has to touch all three places.
     */
    public static final String TABLENAME = "MESSAGE_INFO";

    /**
     * JSON key under which a text body's content is stored in MSG_BODY, so the content "hi" is
     * stored as {"message":"hi"}.
     */
    private static final String TEXT_BODY_NAME = "message";

    /**
     * Properties of entity MessageInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal equals the column's cursor offset and is one less than its bind index. The
         * column names here, such as PUBLIC_KEY and REVEIVED_STATUS, are the ones the SQL uses,
         * and they differ from the field names.
         */
        public final static Property MsgId = new Property(0, String.class, "msgId", true, "MSG_ID");
        public final static Property ContentType = new Property(1, Integer.class, "contentType", false, "CONTENT_TYPE");
        public final static Property MsgType = new Property(2, Integer.class, "msgType", false, "MSG_TYPE");
        public final static Property Encrypt = new Property(3, Integer.class, "encrypt", false, "ENCRYPT");
        public final static Property DecryptStatus = new Property(4, Integer.class, "decryptStatus", false, "DECRYPT_STATUS");
        /**
         * MSG_TIME is declared DOUBLE, but bindValues binds it as a long and setEntity reads it
         * back as a long.
         */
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
        public final static Property SortTime = new Property(15, Double.class, "sortTime", false, "SORT_TIME");
        public final static Property NeedTip = new Property(16, Integer.class, "needTip", false, "NEED_TIP");
        public final static Property SendedTime = new Property(17, Double.class, "sendedTime", false, "SENDED_TIME");
        public final static Property SendEndType = new Property(18, Integer.class, "sendEndType", false, "SEND_END_TYPE");
    }

    public MessageInfoDao(DaoConfig config) {
        super(config);
    }

    public MessageInfoDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    @Transactional
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is used for both the table and the index, so repeating the call on an
        // existing database succeeds only when ifNotExists is true.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // DECRYPT_STATUS defaults to 1, which matches setEntity treating a missing status as
        // decrypted.
        db.execSQL("CREATE TABLE " + constraint + "\"MESSAGE_INFO\" (" +
                "\"MSG_ID\" TEXT PRIMARY KEY," + // 0: msgId
                "\"CONTENT_TYPE\" INTEGER," + // 1: contentType
                "\"MSG_TYPE\" INTEGER," + // 2: msgType
                "\"ENCRYPT\" INTEGER," + // 3: encrypt
                "\"DECRYPT_STATUS\" INTEGER NOT NULL DEFAULT 1," + // 4: decryptStatus
                "\"MSG_TIME\" DOUBLE," + // 5: msgTime
                "\"FROM_ID\" TEXT," + // 6: fromId
                "\"TO_ID\" TEXT," + // 7: toId
                "\"PUBLIC_KEY\" TEXT," + // 8: pubKey
                "\"MSG_BODY\" TEXT," + // 9: msgBody
                "\"REVEIVED_STATUS\" INTEGER," + // 10: receivedStatus
                "\"SEND_STATUS\" INTEGER," + // 11: sendStatus
                "\"NOTIFY_RESEND_TIME\" INTEGER NOT NULL DEFAULT 0," + // 12: notifyResendTime
                "\"IS_COLLECT\" INTEGER NOT NULL DEFAULT 0," + // 13: isCollect
                "\"IS_HIDE_MODE\" INTEGER NOT NULL DEFAULT 0," + // 14: isHideMode
                "\"SORT_TIME\" DOUBLE NOT NULL DEFAULT 0," + // 15: sortTime
                "\"NEED_TIP\" INTEGER NOT NULL DEFAULT 0," + // 16: needTip
                "\"SENDED_TIME\" DOUBLE NOT NULL DEFAULT 0," + // 17: sendedTime
                "\"SEND_END_TYPE\" INTEGER NOT NULL DEFAULT 0);"); // 18: sendEndType
        // Indexes MSG_ID, which is also the table's primary key.
        db.execSQL("CREATE INDEX " + constraint + "MESSAGE_INFO_INDEX " + "ON " + "MESSAGE_INFO" + "(" +
                "MSG_ID)");

    }

    /**
     * Drops the underlying database table.
     */
    @Asynchronous
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MESSAGE_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, MessageInfo entity) {
        // Clearing resets every parameter to NULL, so any column skipped below is written as NULL.
        // A column is skipped when its value is null or fails a range check.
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

        // Decrypt status is stored as 1 for decrypted and 0 otherwise. setEntity reads any
        // non-zero value as decrypted.
        boolean isDecrypt = entity.isDecrypt();
        Integer decryptStatus = isDecrypt ? 1 : 0;
        if (decryptStatus != null) {
            stmt.bindLong(5, decryptStatus);
        }
        // The message time is always bound, and it is also the fallback for the sort time further
        // down.
        long msgTime = entity.getMsgTime();
        stmt.bindLong(6, msgTime);

        String fromId = entity.getFromId();
        if (fromId != null) {
            stmt.bindString(7, fromId);
        }
        String toId = entity.getToId();
        if (toId != null) {
            stmt.bindString(8, toId);
        }
        String pubKey = entity.getPubKey();
        if (pubKey != null) {
            stmt.bindString(9, pubKey);
        }

        // The body is serialized only for decrypted messages. For any other message MSG_BODY stays
        // NULL.
        if (entity.isDecrypt()) {
            IMMessageBody messageBody = entity.getMsgBody();
            // Gson's serialization of the whole body object is the default stored form.
            String messageBodyString = new Gson().toJson(messageBody);
            // A text body is narrowed to a one-key object holding only its content. If
            // JSONObject.put throws, the Gson form built above is kept and the problem is only
            // logged.
            if (messageBody instanceof IMTextMsgBody) {
                JSONObject object = new JSONObject();
                try {
                    object.put(TEXT_BODY_NAME, messageBody.getContent());
                    messageBodyString = object.toString();
                } catch (JSONException e) {
                    Logger.debug("TextMessageBody 数据有误");
                }
            }
            // A null body leaves MSG_BODY unbound, even though Gson has already produced a string
            // for it.
            if (messageBody != null) {
                stmt.bindString(10, messageBodyString);
            }
        }

        // Received status is stored as its integer flag. setEntity reads it back by wrapping the
        // number in a new ReceivedStatus.
        if (entity.getReceivedStatus() != null) {
            Integer reveivedStatus = entity.getReceivedStatus().getFlag();
            if (reveivedStatus != null) {
                stmt.bindLong(11, reveivedStatus);
            }
        }
        Integer sendStatus = entity.getSendStatus();
        if (sendStatus != null) {
            stmt.bindLong(12, sendStatus);
        }

        Integer resendTime = entity.getNotifyResendTime();
        if (resendTime != null) {
            stmt.bindLong(13, resendTime);
        }

        // Collect and needTip are stored as 1 or 0, and setEntity treats only an exact 1 as true.
        stmt.bindLong(14, entity.isCollect() ? 1 : 0);
        // A sort time of 0 falls back to the message time. For example, sortTime 0 with msgTime
        // 1500 binds 1500 to SORT_TIME.
        long sortTime = entity.getSortTime();
        if (sortTime == 0) {
            sortTime = msgTime;
        }
        // Bind index 16 is SORT_TIME. Nothing in this method binds index 15, which is
        // IS_HIDE_MODE.
        stmt.bindLong(16, sortTime);
        stmt.bindLong(17, entity.isNeedTip() ? 1 : 0);
        // A sent time of zero or less leaves SENDED_TIME unbound, so NULL is written.
        long sendTime = entity.getSendedTime();
        if (sendTime > 0) {
            stmt.bindLong(18, sendTime);
        }
        stmt.bindLong(19, entity.getSendEndType());
    }

    /**
     * Same binding as the SQLiteStatement overload, but for greenDAO's DatabaseStatement. The two
     * overloads must bind the same indices in the same way.
     */
    @Override
    protected void bindValues(DatabaseStatement stmt, MessageInfo entity) {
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

        boolean isDecrypt = entity.isDecrypt();
        Integer decryptStatus = isDecrypt ? 1 : 0;
        if (decryptStatus != null) {
            stmt.bindLong(5, decryptStatus);
        }
        long msgTime = entity.getMsgTime();
        stmt.bindLong(6, msgTime);

        String fromId = entity.getFromId();
        if (fromId != null) {
            stmt.bindString(7, fromId);
        }
        String toId = entity.getToId();
        if (toId != null) {
            stmt.bindString(8, toId);
        }
        String pubKey = entity.getPubKey();
        if (pubKey != null) {
            stmt.bindString(9, pubKey);
        }

        if (entity.isDecrypt()) {
            IMMessageBody messageBody = entity.getMsgBody();
            String messageBodyString = new Gson().toJson(messageBody);
            if (messageBody instanceof IMTextMsgBody) {
                JSONObject object = new JSONObject();
                try {
                    object.put(TEXT_BODY_NAME, messageBody.getContent());
                    messageBodyString = object.toString();
                } catch (JSONException e) {
                    Logger.debug("TextMessageBody 数据有误");
                }
            }
            if (messageBody != null) {
                stmt.bindString(10, messageBodyString);
            }
        }

        if (entity.getReceivedStatus() != null) {
            Integer reveivedStatus = entity.getReceivedStatus().getFlag();
            if (reveivedStatus != null) {
                stmt.bindLong(11, reveivedStatus);
            }
        }
        Integer sendStatus = entity.getSendStatus();
        if (sendStatus != null) {
            stmt.bindLong(12, sendStatus);
        }

        Integer resendTime = entity.getNotifyResendTime();
        if (resendTime != null) {
            stmt.bindLong(13, resendTime);
        }

        stmt.bindLong(14, entity.isCollect() ? 1 : 0);

        long sortTime = entity.getSortTime();
        if (sortTime == 0) {
            sortTime = msgTime;
        }
        stmt.bindLong(16, sortTime);
        stmt.bindLong(17, entity.isNeedTip() ? 1 : 0);
        long sendTime = entity.getSendedTime();
        if (sendTime > 0) {
            stmt.bindLong(18, sendTime);
        }
        stmt.bindLong(19, entity.getSendEndType());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the MSG_ID column at the start of the row, and a NULL id gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public MessageInfo readEntity(Cursor cursor, int offset) {
        MessageInfo entity = new MessageInfo();
        setEntity(cursor, entity, offset);
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, MessageInfo entity, int offset) {
        // Fills an existing entity in place, so any field setEntity never sets, such as
        // isHideMode, keeps whatever value the entity already held.
        setEntity(cursor, entity, offset);
    }

    /**
     * Each column is read at offset plus its Properties ordinal. The offset is non-zero when the
     * row's columns follow another table's columns in the cursor.
     */
    private void setEntity(Cursor cursor, MessageInfo entity, int offset) {
        entity.setMsgId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setMsgType(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setEncrypt(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        // a missing decrypt status counts as decrypted
        boolean isDecrypt = cursor.isNull(offset + 4) || cursor.getInt(offset + 4) != 0;
        // Only a zero status changes the entity, through decryptFail. Nothing is called for a
        // decrypted row.
        if (!isDecrypt) {
            entity.decryptFail();
        }
        entity.setMsgTime(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setFromId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setToId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPubKey(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        boolean needUpdate = false;
        // Content type and body are read only for decrypted rows, and only when both are non-NULL
        // are they passed to the parent's convertMessageBody. Its boolean result decides whether
        // the row is re-saved at the end.
        if (isDecrypt) {
            Integer contentType = cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1);
            String messageBodyString = cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9);
            if (messageBodyString != null && contentType != null) {
                needUpdate = convertMessageBody(entity, contentType, messageBodyString);
            }
        }
        // NULL received, send and resend columns become 0 rather than null.
        MessageInfo.ReceivedStatus receivedStatus = new MessageInfo.ReceivedStatus(cursor.isNull(offset + 10) ? 0 : cursor.getInt(offset + 10));
        entity.setReceivedStatus(receivedStatus);
        entity.setSendStatus(cursor.isNull(offset + 11) ? 0 : cursor.getInt(offset + 11));
        entity.setNotifyResendTime(cursor.isNull(offset + 12) ? 0 : cursor.getInt(offset + 12));
        entity.setCollect(!cursor.isNull(offset + 13) && cursor.getInt(offset + 13) == 1);
        // Offset 14, IS_HIDE_MODE, is skipped between the collect and sort-time reads.
        entity.setSortTime(cursor.isNull(offset + 15) ? 0 : cursor.getLong(offset + 15));
        entity.setNeedTip(!cursor.isNull(offset + 16) && cursor.getLong(offset + 16) == 1);
        entity.setSendedTime(!cursor.isNull(offset + 17) ? cursor.getLong(offset + 17) : 0);
        entity.setSendEndType(!cursor.isNull(offset + 18) ? cursor.getInt(offset + 18) : 0);
        // The re-save runs last so that the entity written back carries every field read above.
        if (needUpdate) {
            resaveMessage(entity);
        }
    }

    @Override
    protected boolean hasKey(MessageInfo entity) {
        // Reports a key for every entity, whether or not msgId is null.
        return true;
    }
}
