package com.raldetia.im.sdk.crypto;

/**
 * 加密信息
 */
public interface CipherInfo {

    /**
     * 获取加密内容
     */
    String getCipherText();

    /**
     * 获取当前群组ID
     */
    String getGroupId();

    /**
     * 获取群组的密钥版本号
     */
    String getKeyVersion();

}
