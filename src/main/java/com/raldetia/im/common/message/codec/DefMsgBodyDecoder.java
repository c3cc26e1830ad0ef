/*
 * Turns a message-body JSON string into a typed IMMessageBody. decode parses the text and reads
 * the required contentType number. It then hands the JSONObject to one private parse method per
 * known type, and each of these builds a new body and copies fields through JsonUtils getters.
 * Types without a case become an IMUnknownMsgBody holding the raw string. The decoder keeps no
 * fields, so its Parcelable methods write and read nothing and one instance can serve any number
 * of calls.
 */
package com.raldetia.im.common.message.codec;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.raldetia.im.common.message.IMMessageBody;
import com.raldetia.im.common.message.expand.IMContentType;
import com.raldetia.im.common.message.expand.IMExprMsgBody;
import com.raldetia.im.common.message.expand.IMFileMsgBody;
import com.raldetia.im.common.message.expand.IMImageMsgBody;
import com.raldetia.im.common.message.expand.IMLocationMsgBody;
import com.raldetia.im.common.message.expand.IMNotifyMsgBody;
import com.raldetia.im.common.message.expand.IMRTCMsgBody;
import com.raldetia.im.common.message.expand.IMRadioNotifyMsgBody;
import com.raldetia.im.common.message.expand.IMRadioOperationNotifyMsgBody;
import com.raldetia.im.common.message.expand.IMTextMsgBody;
import com.raldetia.im.common.message.expand.IMUnknownMsgBody;
import com.raldetia.im.common.message.expand.IMVideoMsgBody;
import com.raldetia.im.common.message.expand.IMVisitCardBody;
import com.raldetia.im.common.message.expand.IMVoiceMsgBody;
import com.raldetia.json.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息体解码器
 *
 */

public class DefMsgBodyDecoder implements MsgBodyDecoder {

    /**
     * Returns null for null or empty input, for text that is not a JSON object, for a missing
     * contentType, and for any exception thrown while a parse method runs, because the whole body
     * sits inside a catch of Exception. The declared JSONException therefore never reaches the
     * caller, and callers must check for null instead.
     */
    @Override
    public IMMessageBody decode(@NonNull String json) throws JSONException {
        // TextUtils.isEmpty is true for both null and an empty string, so a null argument returns
        // here instead of failing in the JSONObject constructor.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            // The NullPointerException raised here does not leave the method: the catch below
            // turns it into a null return, like any other parse failure.
            if (!jsonObject.has("contentType")) {
                throw new NullPointerException("必须包含字段<contentType>");
            }
            int contentType = JsonUtils.getJsonInt(jsonObject, "contentType");
            // Each known constant maps to its own parser, matched exactly. Values with no case,
            // such as 6, anything from 12 to 99, or anything at or below 0, fall to default.
            // Example: contentType 6 comes back as new IMUnknownMsgBody(6, json).
            switch (contentType) {
                case IMContentType.TXT:
                    return parseText(jsonObject);
                case IMContentType.IMAGE:
                    return parseImage(jsonObject);
                case IMContentType.VIDEO:
                    return parseVideo(jsonObject);
                case IMContentType.VOICE:
                    return parseVoice(jsonObject);
                case IMContentType.LOCATION:
                    return parseLocation(jsonObject);
                case IMContentType.EXPRESSION:
                    return parseExpr(jsonObject);
                case IMContentType.VISIT_CARD:
                    return parseVisitCard(jsonObject);
                case IMContentType.NOTIFY:
                    return parseNotify(jsonObject);
                case IMContentType.RTCCALL:
                    return parseRtcCall(jsonObject);
                case IMContentType.FILE:
                    return parseFile(jsonObject);
                case IMContentType.RADIO_NOTIFY:
                    return parseRadioNotify(jsonObject);
                case IMContentType.RADIO_OPERATION_NOTIFY:
                    return parseRadioOperationNotify(jsonObject);

                // UNKNOWN and unmatched values are given the original JSON text with the numeric
                // type, not the parsed JSONObject.
                case IMContentType.UNKNOWN:
                default:
                    return new IMUnknownMsgBody(contentType,json);

            }
        } catch (Exception e) {
            // 解析失败时返回null
        }
        // Reached only when the try block threw, because every branch of the switch, default
        // included, returns.
        return null;
    }

    /**
     * Call bodies carry three integers: call type, call status and duration. All three are read
     * with the same int getter as contentType.
     */
    private IMRTCMsgBody parseRtcCall(JSONObject jsonObject) throws JSONException {
        IMRTCMsgBody msgBody = new IMRTCMsgBody();
        msgBody.setCallType(JsonUtils.getJsonInt(jsonObject, "callType"));
        msgBody.setCallStatus(JsonUtils.getJsonInt(jsonObject, "callStatus"));
        msgBody.setDuration(JsonUtils.getJsonInt(jsonObject, "duration"));
        return msgBody;
    }

    /**
     * Notify bodies reuse the content key for their message text, as text bodies do, plus teaKey.
     */
    private IMMessageBody parseNotify(JSONObject jsonObject) throws JSONException {
        IMNotifyMsgBody msgBody = new IMNotifyMsgBody();
        msgBody.setMessage(JsonUtils.getJsonString(jsonObject, "content"));
        msgBody.setMsgTeaKey(JsonUtils.getJsonString(jsonObject, "teaKey"));
        return msgBody;
    }

    /**
     * The JSONObject itself goes to the IMVisitCardBody constructor rather than being read field
     * by field here, so visit-card keys are not listed in this class.
     */
    private IMMessageBody parseVisitCard(JSONObject jsonObject) {
        return new IMVisitCardBody(jsonObject);
    }

    /**
     * The content key holds the message text for text and notify bodies. For image, voice, video
     * and file bodies it holds the remote URL, so its meaning depends on contentType.
     */
    @NonNull
    private IMMessageBody parseText(JSONObject jsonObject) throws JSONException {
        IMTextMsgBody text = new IMTextMsgBody();
        text.setMessage(JsonUtils.getJsonString(jsonObject, "content"));
        text.setMsgTeaKey(JsonUtils.getJsonString(jsonObject, "teaKey"));
        //解析文字消息标识
        text.setLogicType(JsonUtils.getJsonInt(jsonObject, "logicType"));
        return text;
    }

    /**
     * Key names must match the writer exactly, including the upper-case LOCAL_URL and MD5 next to
     * camel-case keys such as localEncryptThumbUrl. A misspelt key is simply not found.
     */
    @NonNull
    private IMMessageBody parseImage(JSONObject jsonObject) throws JSONException {
        IMImageMsgBody img = new IMImageMsgBody();
        img.setUrl(JsonUtils.getJsonString(jsonObject, "content"));
        img.setThumbData(JsonUtils.getJsonString(jsonObject, "thumbData"));
        img.setThumbUrl(JsonUtils.getJsonString(jsonObject, "thumbUrl"));
        img.setMD5(JsonUtils.getJsonString(jsonObject, "MD5"));
        img.setLocalUrl(JsonUtils.getJsonString(jsonObject, "LOCAL_URL"));
        img.setLocalEncryptThumbUrl(JsonUtils.getJsonString(jsonObject, "localEncryptThumbUrl"));
        img.setLocalEncryptUrl(JsonUtils.getJsonString(jsonObject, "localEncryptUrl"));
        img.setWidth(JsonUtils.getJsonInt(jsonObject, "width"));
        img.setHeight(JsonUtils.getJsonInt(jsonObject, "height"));
        img.setMsgTeaKey(JsonUtils.getJsonString(jsonObject, "teaKey"));
        //解析图片类型标识
        img.setImageType(JsonUtils.getJsonInt(jsonObject, "imageType"));
        // fileEncryptType takes an IMFileEncryptType code, where 0 defers to the message's own
        // encryption.
        img.setFileEncryptType(JsonUtils.getJsonInt(jsonObject,"fileEncryptType"));
        return img;
    }

    /**
     * Voice bodies have no thumbnail, describe or size keys. Duration is read as an int.
     */
    @NonNull
    private IMMessageBody parseVoice(JSONObject jsonObject) throws JSONException {
        IMVoiceMsgBody voice = new IMVoiceMsgBody();
        voice.setUrl(JsonUtils.getJsonString(jsonObject, "content"));
        voice.setDuration(JsonUtils.getJsonInt(jsonObject, "duration"));
        voice.setMD5(JsonUtils.getJsonString(jsonObject, "MD5"));
        voice.setLocalUrl(JsonUtils.getJsonString(jsonObject, "LOCAL_URL"));
        voice.setLocalEncryptUrl(JsonUtils.getJsonString(jsonObject, "localEncryptUrl"));
        voice.setMsgTeaKey(JsonUtils.getJsonString(jsonObject, "teaKey"));
        voice.setFileEncryptType(JsonUtils.getJsonInt(jsonObject,"fileEncryptType"));
        return voice;
    }

    /**
     * Video combines the voice keys (duration, URL, local paths) with the image thumbnail keys and
     * adds a describe text. It reads no width or height.
     */
    @NonNull
    private IMMessageBody parseVideo(JSONObject jsonObject) throws JSONException {
        IMVideoMsgBody video = new IMVideoMsgBody();
        video.setUrl(JsonUtils.getJsonString(jsonObject, "content"));
        video.setDuration(JsonUtils.getJsonInt(jsonObject, "duration"));
        video.setDescribe(JsonUtils.getJsonString(jsonObject, "describe"));
        video.setThumbData(JsonUtils.getJsonString(jsonObject, "thumbData"));
        video.setThumbUrl(JsonUtils.getJsonString(jsonObject, "thumbUrl"));
        video.setMD5(JsonUtils.getJsonString(jsonObject, "MD5"));
        video.setLocalUrl(JsonUtils.getJsonString(jsonObject, "LOCAL_URL"));
        video.setLocalEncryptThumbUrl(JsonUtils.getJsonString(jsonObject, "localEncryptThumbUrl"));
        video.setMsgTeaKey(JsonUtils.getJsonString(jsonObject, "teaKey"));
        video.setLocalEncryptUrl(JsonUtils.getJsonString(jsonObject, "localEncryptUrl"));
        video.setFileEncryptType(JsonUtils.getJsonInt(jsonObject,"fileEncryptType"));
        return video;
    }

    /**
     * The package name comes from the key exprePackageName, which is the same key
     * IMExprMsgBody.getJson and getCollectJson write.
     */
    @NonNull
    private IMMessageBody parseExpr(JSONObject jsonObject) throws JSONException {
        IMExprMsgBody expr = new IMExprMsgBody();
        expr.setContent(JsonUtils.getJsonString(jsonObject, "content"));
        expr.setExprType(JsonUtils.getJsonInt(jsonObject, "exprType"));
        expr.setDescribe(JsonUtils.getJsonString(jsonObject, "describe"));
        expr.setPackageName(JsonUtils.getJsonString(jsonObject, "exprePackageName"));
        // contentId is read only when exprType is 1. For any other type, id keeps the field
        // default 0, even though IMExprMsgBody always writes contentId. Example: exprType 2 with
        // contentId 15 decodes with id 0.
        if (expr.getExprType() == 1) {
            expr.setId(JsonUtils.getJsonInt(jsonObject, "contentId"));
        }
        expr.setMD5(JsonUtils.getJsonString(jsonObject, "MD5"));
        expr.setLocalUrl(JsonUtils.getJsonString(jsonObject, "LOCAL_URL"));
        expr.setMsgTeaKey(JsonUtils.getJsonString(jsonObject, "teaKey"));
        expr.setThumbData(JsonUtils.getJsonString(jsonObject, "thumbData"));
        expr.setWidth(JsonUtils.getJsonInt(jsonObject, "width"));
        expr.setHeight(JsonUtils.getJsonInt(jsonObject, "height"));
        // length is read as a long, while width and height are ints.
        expr.setLength(JsonUtils.getJsonLong(jsonObject, "length"));
        //解析图片类型标识
        expr.setImageType(JsonUtils.getJsonInt(jsonObject, "imageType"));
        return expr;
    }

    /**
     * Coordinates are kept as strings under lon and lat, not parsed into numbers, so their text
     * passes through unchanged.
     */
    @NonNull
    private IMLocationMsgBody parseLocation(JSONObject jsonObject) throws JSONException {
        IMLocationMsgBody location = new IMLocationMsgBody();
        location.setField(JsonUtils.getJsonString(jsonObject, "field"));
        location.setContent(JsonUtils.getJsonString(jsonObject, "content"));
        location.setDescribe(JsonUtils.getJsonString(jsonObject, "describe"));
        location.setLon(JsonUtils.getJsonString(jsonObject, "lon"));
        location.setLat(JsonUtils.getJsonString(jsonObject, "lat"));
        location.setMsgTeaKey(JsonUtils.getJsonString(jsonObject, "teaKey"));
        return location;
    }

    /**
     * The suffix is read from the extension key, and type is the file category, separate from
     * contentType.
     */
    @NonNull
    private IMFileMsgBody parseFile(JSONObject jsonObject) throws JSONException {
        IMFileMsgBody file = new IMFileMsgBody();
        file.setUrl(JsonUtils.getJsonString(jsonObject, "content"));
        file.setFileName(JsonUtils.getJsonString(jsonObject, "fileName"));
        file.setFileLength(JsonUtils.getJsonLong(jsonObject, "fileLength"));
        file.setType(JsonUtils.getJsonInt(jsonObject, "type"));
        file.setMD5(JsonUtils.getJsonString(jsonObject, "MD5"));
        file.setSuffix(JsonUtils.getJsonString(jsonObject, "extension"));
        file.setMsgTeaKey(JsonUtils.getJsonString(jsonObject, "teaKey"));
        file.setFileEncryptType(JsonUtils.getJsonInt(jsonObject,"fileEncryptType"));
        file.setLocalUrl(JsonUtils.getJsonString(jsonObject, "LOCAL_URL"));
        return file;
    }

    /**
     * When getJsonArray yields null the list setter is skipped and the body keeps its own default.
     * An empty array gives an empty list.
     */
    @NonNull
    private IMRadioNotifyMsgBody parseRadioNotify(JSONObject jsonObject) throws JSONException {
        IMRadioNotifyMsgBody notifyMsgBody = new IMRadioNotifyMsgBody();
        notifyMsgBody.setText(JsonUtils.getJsonString(jsonObject, "text"));
        notifyMsgBody.setType(JsonUtils.getJsonInt(jsonObject, "type"));
        notifyMsgBody.setOprUserId(JsonUtils.getJsonString(jsonObject, "oprUserId"));
        JSONArray userIdArray = JsonUtils.getJsonArray(jsonObject, "mnpledUserId");
        if (userIdArray != null) {
            List<String> userIds = new ArrayList<>();
            for (int i = 0; i < userIdArray.length(); i++) {
                // A JSONException thrown here reaches decode's catch, so one unreadable element
                // makes the whole decode return null.
                userIds.add(userIdArray.getString(i));
            }
            notifyMsgBody.setMnpledUserId(userIds);
        }
        return notifyMsgBody;
    }

    @NonNull
    private IMRadioOperationNotifyMsgBody parseRadioOperationNotify(JSONObject jsonObject) throws JSONException {
        IMRadioOperationNotifyMsgBody notifyMsgBody = new IMRadioOperationNotifyMsgBody();
        notifyMsgBody.setContent(JsonUtils.getJsonString(jsonObject, "content"));
        notifyMsgBody.setType(JsonUtils.getJsonInt(jsonObject, "type"));
        return notifyMsgBody;
    }


    /**
     * Parcelable is required through MsgBodyDecoder. With no fields, writeToParcel writes nothing
     * and the Parcel constructor reads nothing, which keeps the two sides in step.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    /**
     * No-arg constructor for normal use. The Parcel constructor below is the one CREATOR calls.
     */
    public DefMsgBodyDecoder() {
    }

    DefMsgBodyDecoder(Parcel in) {
    }

    /**
     * Android looks up this static CREATOR when rebuilding the object from a Parcel. Each rebuild
     * yields a fresh decoder, equivalent to any other because it has no state.
     */
    public static final Parcelable.Creator<DefMsgBodyDecoder> CREATOR = new Parcelable.Creator<DefMsgBodyDecoder>() {
        @Override
        public DefMsgBodyDecoder createFromParcel(Parcel source) {
            return new DefMsgBodyDecoder(source);
        }

        @Override
        public DefMsgBodyDecoder[] newArray(int size) {
            return new DefMsgBodyDecoder[size];
        }
    };
}
