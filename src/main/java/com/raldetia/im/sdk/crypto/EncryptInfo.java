package com.raldetia.im.sdk.crypto;

import org.json.JSONException;

/**
 * 加密信息，需要的加密信息
 */
public interface EncryptInfo {

    /**
     * 加密用的公钥
     *
     * @return 公钥
     */
    String getPubKey();

    /**
     * 加密明文内容，明文内容，即文本
     *
     * @return 明文
     * @throws JSONException 生成明文失败时抛出
     */
    String getPlainText() throws JSONException;
}
