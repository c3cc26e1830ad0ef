/*
 * Implements Cipher2 by handing both directions to EncryptLib's pair routines, with the key taken
 * from the input object. Encryption reads the key and plain text from a DecryptResult and returns
 * the cipher string; decryption reads key and content from KeyedData and wraps the key and
 * recovered plain text in a TeaEncryptInfo that has no public key.
 */
package com.raldetia.im.sdk.crypto;

import android.text.TextUtils;

import com.raldetia.encrypt.EncryptLib;
import com.raldetia.error.ApiException2;

public class TeaCipher implements Cipher2<DecryptResult, KeyedData> {

    @Override
    public String encrypt(DecryptResult encryptInfo) throws ApiException2 {
        if (encryptInfo == null) {
            throw new NullPointerException("encryptInfo is null");
        }
        if (TextUtils.isEmpty(encryptInfo.getTeaKey())) {
            throw new ApiException2(41544, "TeaKey is null");
        }
        // The null and key checks sit outside the try so their own exceptions pass through; any
        // failure inside becomes ApiException2 41537 with the cause's message.
        try {
            String key = encryptInfo.getTeaKey();
            return EncryptLib.getInstance().encryptPair(key, encryptInfo.getPlainText());
        } catch (Exception e) {
            throw new ApiException2(41537, e.getMessage());
        }
    }

    @Override
    public DecryptResult decrypt(KeyedData keyedData) throws ApiException2 {
        // Null or empty content or key fails with NullPointerException, unlike encrypt's key
        // check; a null keyedData fails on the getContent call.
        if (TextUtils.isEmpty(keyedData.getContent())) {
            throw new NullPointerException("cipherText is null");
        }
        if (TextUtils.isEmpty(keyedData.getKey())) {
            throw new NullPointerException("teaKey is null");
        }
        String teaKey = keyedData.getKey();
        String cipherText = keyedData.getContent();
        // Failures from decryptPair are not wrapped here, unlike in encrypt.
        String plainText = EncryptLib.getInstance().decryptPair(teaKey, cipherText);
        return new TeaEncryptInfo(teaKey, plainText);
    }

}
