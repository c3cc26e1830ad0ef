package com.raldetia.im.common.message.codec;

import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.raldetia.im.common.message.IMMessageBody;

import org.json.JSONException;

/**
 * 消息JSON解码器
 *
 */
public interface MsgBodyDecoder extends Parcelable{
    /**
     * 解码
     * @param json 消息JSON
     * @return 消息实体
     */
    IMMessageBody decode(@NonNull String json) throws JSONException;
}
