/*
 * Turns plaintext into Base64 text without any encryption; decrypt always returns null, so only
 * the encrypt direction does work.
 */
package com.raldetia.im.sdk.crypto;

import com.raldetia.encrypt.Base64Utils;
import com.raldetia.error.ApiException2;

/**
 * 明文编码处理，解密不做处理直接返回null
 *
 */
 public class PlainTextEncryptor implements Cipher2<EncryptInfo, String> {

    @Override
    public String encrypt(EncryptInfo encryptInfo) throws ApiException2 {
        if (encryptInfo == null) {
            throw new NullPointerException("encryptInfo is null");
        }
        try {
            String plainText = encryptInfo.getPlainText();
            // getBytes() uses the platform default charset; any failure here, including a null
            // plaintext, is reported as code 41537.
            return Base64Utils.encode(plainText.getBytes());
        } catch (Exception e) {
            throw new ApiException2(41537, e.getMessage());
        }

    }

    @Override
    public DecryptResult decrypt(String cipherText) throws ApiException2 {
        return null;
    }
}
