/*
 * Encrypts plaintext directly under a public key and decrypts with the local private key, with no
 * TEA key in between; both directions return null on some failures instead of throwing.
 */
package com.raldetia.im.sdk.crypto;

import com.raldetia.encrypt.EncryptLib;
import com.raldetia.encrypt.ExceptionLogger;
import com.raldetia.encrypt.Preconditions;
import com.raldetia.error.ApiException2;

import org.json.JSONException;

/**
 * 公钥加密，私钥解密
 */
 public class RsaEncryptor implements Cipher2<EncryptInfo, String> {

    @Override
    public String encrypt(EncryptInfo encryptInfo) throws ApiException2 {

        try {
            Preconditions.requireNotEmpty(encryptInfo.getPubKey());
            // getPlainText is called twice, once for this check and again for the encryption
            // below.
            Preconditions.requireNotEmpty(encryptInfo.getPlainText());

            return EncryptLib.getInstance().encryptBytesWithKey(encryptInfo.getPubKey(), encryptInfo.getPlainText());
        } catch (JSONException e) {
            // A JSONException while building the plaintext is logged and the method returns null.
            ExceptionLogger.logException(e);
            return null;
        }
    }

    @Override
    public EncryptInfo decrypt(String cipherText) throws ApiException2 {

        try {
            Preconditions.requireNotEmpty(cipherText);

            String content = EncryptLib.getInstance().decryptWithPrivate(cipherText);

            // The result carries no TEA key, only the decrypted content.
            return new TeaEncryptInfo(null, content);
        } catch (Exception e) {
            // Any exception above, including a failed precondition, becomes a null result.
            return null;
        }
    }
}
