/*
 * Holds the logic shared by message DAOs keyed by message id. A body is parsed from stored JSON
 * into a typed object chosen by content type, and a stored unknown body is decoded again from its
 * source text when its source type is one of the supported kinds. When parsing changes the type,
 * the entity is saved again on a worker thread. A nested converter stores a list of user ids as a
 * JSON string.
 */
package com.raldetia.mosantim.local.dbdao;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.raldetia.im.common.message.expand.IMContentType;
import com.raldetia.db.BaseDao;
import com.raldetia.im.common.message.IMMessage;
import com.raldetia.im.common.message.IMMessageBody;
import com.raldetia.im.common.message.codec.DefMsgBodyDecoder;
import com.raldetia.im.common.message.expand.IMExprMsgBody;
import com.raldetia.im.common.message.expand.IMFileMsgBody;
import com.raldetia.im.common.message.expand.IMImageMsgBody;
import com.raldetia.im.common.message.expand.IMLocationMsgBody;
import com.raldetia.im.common.message.expand.IMNotifyMsgBody;
import com.raldetia.im.common.message.expand.IMRTCMsgBody;
import com.raldetia.im.common.message.expand.IMTextMsgBody;
import com.raldetia.im.common.message.expand.IMUnknownMsgBody;
import com.raldetia.im.common.message.expand.IMVideoMsgBody;
import com.raldetia.im.common.message.expand.IMVisitCardBody;
import com.raldetia.im.common.message.expand.IMVoiceMsgBody;
import com.raldetia.json.TaskRunner;

import java.util.List;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.converter.PropertyConverter;
import org.greenrobot.greendao.internal.DaoConfig;

public abstract class IMAbstractMessageDao<K extends IMMessage> extends BaseDao<K, String> {

    public IMAbstractMessageDao(DaoConfig config) {
        super(config);
    }

    public IMAbstractMessageDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }


    @Override
    protected boolean hasKey(K entity) {
        // Every entity is treated as already keyed; the key value itself comes from getKey.
        return true;
    }

    @Override
    public String getKey(K entity) {
        if (entity != null) {
            return entity.getMsgId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }


    /**
     * 解析消息体并设置到消息中
     *
     * @return 是否需要以新的类型重新保存
     */
    protected boolean convertMessageBody(K entity, int contentType, String json) {
        // Sets the parsed body on the entity, or an empty IMUnknownMsgBody when parsing returned
        // null. A non-empty tea key from the body is copied to the entity.
        IMMessageBody body = getMessageBody(contentType, json);
        boolean reSave = false;
        if (body != null) {
            String subKey = body.getMsgTeaKey();
            if (!TextUtils.isEmpty(subKey)) {
                entity.setTeaKey(subKey);
            }

            entity.setMsgBody(body);
        } else {
            entity.setMsgBody(new IMUnknownMsgBody());
        }

        // Example: a row stored with the unknown content type whose source text decodes as a text
        // body gives a body type different from the stored one, so it returns true and the caller
        // saves the row again with the decoded body.
        if (body != null && contentType != body.getContentType() && body.getContentType() != IMContentType.UNKNOWN) {
            reSave = true;
        }

        return reSave;
    }


    /**
     * Picks the Gson target class from the stored content type. Any exception, including malformed
     * JSON, gives null, which convertMessageBody turns into an empty unknown body with no resave.
     */
    protected IMMessageBody getMessageBody(int contentType, String json) {
        try {
            switch (contentType) {
                case IMContentType.TXT:
                    return new Gson().fromJson(json, IMTextMsgBody.class);
                case IMContentType.IMAGE:
                    return new Gson().fromJson(json, IMImageMsgBody.class);
                case IMContentType.EXPRESSION:
                    return new Gson().fromJson(json, IMExprMsgBody.class);
                case IMContentType.VISIT_CARD:
                    return new Gson().fromJson(json, IMVisitCardBody.class);
                case IMContentType.VOICE:
                    return new Gson().fromJson(json, IMVoiceMsgBody.class);
                case IMContentType.LOCATION:
                    return new Gson().fromJson(json, IMLocationMsgBody.class);
                case IMContentType.FILE:
                    return new Gson().fromJson(json, IMFileMsgBody.class);
                case IMContentType.VIDEO:
                    return new Gson().fromJson(json, IMVideoMsgBody.class);
                case IMContentType.NOTIFY:
                    return new Gson().fromJson(json, IMNotifyMsgBody.class);
                case IMContentType.RTCCALL:
                    return new Gson().fromJson(json, IMRTCMsgBody.class);
                default:
                    // 未知消息
                    IMUnknownMsgBody unknownMessageBody = new Gson().fromJson(json, IMUnknownMsgBody.class);
                    if (unknownMessageBody != null) {
                        int srcContentType = unknownMessageBody.getSrcContentType();
                        String sourceText = unknownMessageBody.getSourceText();

                        // Decoding is tried only for source types listed in isMessageCanReDecode
                        // and only with non-empty source text; a failed decode keeps both values
                        // in a fresh unknown body.
                        if (isMessageCanReDecode(srcContentType) && !TextUtils.isEmpty(sourceText)) {
                            // 尝试重新解码原始消息
                            DefMsgBodyDecoder decoder = new DefMsgBodyDecoder();
                            IMMessageBody body = decoder.decode(sourceText);
                            if (body != null) {
                                return body;
                            } else {
                                return new IMUnknownMsgBody(srcContentType, sourceText);
                            }
                        } else {
                            return unknownMessageBody;
                        }
                    } else {
                        return new IMUnknownMsgBody();
                    }
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 消息重新导入数据库
     */
    public void resaveMessage(final K entity) {
        // Runs insertOrReplace on a worker thread, so the call returns before the row is written
        // and the entity must not be changed meanwhile.
        TaskRunner.executeOnWorker(new Runnable() {
            @Override
            public void run() {
                insertOrReplace(entity);
            }
        });
    }

    /**
     * 是否能重新导入
     */
    protected boolean isMessageCanReDecode(int contentType) {
        // Lists the source content types an unknown body may be decoded from again.
        return contentType == IMContentType.TXT ||
                contentType == IMContentType.IMAGE ||
                contentType == IMContentType.EXPRESSION ||
                contentType == IMContentType.FILE ||
                contentType == IMContentType.LOCATION ||
                contentType == IMContentType.VIDEO ||
                contentType == IMContentType.VISIT_CARD ||
                contentType == IMContentType.VOICE ||
                contentType == IMContentType.VIDEO ||
                contentType == IMContentType.NOTIFY ||
                contentType == IMContentType.RTCCALL;
    }


    /**
     * Stores a list of strings as a JSON array string, e.g. a list of a and b becomes ["a","b"].
     * Null maps to null in both directions.
     */
    public static class NotifyUsersConvert implements PropertyConverter<List<String>, String> {

        @Override
        public List<String> convertToEntityProperty(String databaseValue) {
            if (databaseValue == null) {
                return null;
            }

            // A TypeToken supplies the generic List<String> type, which Gson cannot get from a
            // plain class literal.
            List<String> datas = new Gson().fromJson(databaseValue, new TypeToken<List<String>>() {
            }.getType());

            return datas;
        }

        @Override
        public String convertToDatabaseValue(List<String> entityProperty) {
            if (entityProperty == null) {
                return null;
            }

            return new Gson().toJson(entityProperty);
        }
    }
}
