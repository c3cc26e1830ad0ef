package com.raldetia.im.sdk.crypto;

import com.raldetia.error.ApiException2;

import java.io.Serializable;

/**
 * 加密接口
 *
 * @param <T> 可以是当前{@link DecryptResult}也可以是{@link EncryptInfo}
 * @param <M> 可以是{@link String}也可以是{@link CipherInfo}
 */
 public interface Cipher2<T, M> extends Serializable {

    /**
     * 加密方法，对传进来的内容进行加密
     *
     * @param encryptInfo 待加密内容
     * @return 加密后的内容
     * @throws ApiException2 加密失败时抛出
     */
    String encrypt(T encryptInfo) throws ApiException2;

    /**
     * 解密方法，对传进来的加密内容进行解密，返回解密内容
     *
     * @param cipherText 加密内容
     * @return 解密内容
     * @throws ApiException2 解密失败时抛出
     */
    T decrypt(M cipherText) throws ApiException2;

}
