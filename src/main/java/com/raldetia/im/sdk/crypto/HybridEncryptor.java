/*
 * Hybrid encryption: the plaintext is sealed with a TEA key, the TEA key with the recipient's
 * public key, and both travel together as CipherPayload JSON. decrypt reverses this with the local
 * private key held by EncryptLib rather than with a key passed in.
 */
package com.raldetia.im.sdk.crypto;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.raldetia.encrypt.EncryptLib;
import com.raldetia.error.ApiException2;
import com.raldetia.im.common.bean.EncryptedPayload;

import org.json.JSONException;

/**
 * 混合加密
 */
class HybridEncryptor implements Cipher2<DecryptResult, String> {


    @Override
    public String encrypt(DecryptResult info) throws ApiException2 {
        if (info == null) {
            throw new NullPointerException("encryptInfo is null");
        }
        // An empty public key is rejected with code 41539 before encrypting.
        if (TextUtils.isEmpty(info.getPubKey())) {
            throw new ApiException2(41539, "pubKey is null");
        }

        // A JSONException raised while building the plaintext or the payload becomes code 41536.
        try {
            String teaKey = info.getTeaKey();
            String cipherText = EncryptLib.getInstance().encryptPair(teaKey, info.getPlainText());
            String encryptedKey = EncryptLib.getInstance().encryptBytesWithKey(info.getPubKey(), teaKey);
            EncryptedPayload.CipherPayload payload = new EncryptedPayload.CipherPayload();
            payload.setSecretKey(encryptedKey);
            payload.setCipherText(cipherText);
            return payload.toJson();
        } catch (JSONException e) {
            throw new ApiException2(41536, e.getMessage());
        }
    }


    @Override
    public DecryptResult decrypt(@NonNull String cipherText) throws ApiException2 {
        // The NonNull annotation is not enforced at run time, so null or empty input still reaches
        // this check and throws NullPointerException.
        if (TextUtils.isEmpty(cipherText)) {
            throw new NullPointerException("cipherText is null");
        }
        //依赖平台的内容解析成自己的Payload格式
        EncryptedPayload.CipherPayload payload;
        try {
            payload = new EncryptedPayload.CipherPayload().parseJson(cipherText);
        } catch (JSONException e) {
            throw new ApiException2(41536, e.getMessage());
        }

        String encryptedKey = payload.getSecretKey();
        String encryptedContent = payload.getCipherText();
        //用自己的私钥解密出TEA密钥
        String teaKey = EncryptLib.getInstance().decryptWithPrivate(encryptedKey);
        // An empty TEA key gives a null result; failures thrown by decryptWithPrivate or
        // decryptPair are not caught here and reach the caller.
        if (!TextUtils.isEmpty(teaKey)) {
            String content = EncryptLib.getInstance().decryptPair(teaKey, encryptedContent);

            return new TeaEncryptInfo(teaKey, content);

        }
        return null;
    }
}
