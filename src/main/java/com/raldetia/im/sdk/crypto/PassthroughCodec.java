/*
 * Cipher2 that does no cryptography: encrypt returns the info's plain text, and decrypt wraps the
 * input string unchanged in a TeaEncryptInfo.
 */
package com.raldetia.im.sdk.crypto;

import android.support.annotation.NonNull;

import com.raldetia.error.ApiException2;

import org.json.JSONException;

/**
 * 透传内容,不加密
 */
class PassthroughCodec implements Cipher2<EncryptInfo, String>
{
    @Override
    public String encrypt(EncryptInfo encryptInfo) throws ApiException2
    {
        try
        {
            return encryptInfo.getPlainText();
        } catch (JSONException e)
        {
            // JSONException is rethrown as the declared ApiException2.
            throw new ApiException2(e);
        }
    }

    @Override
    public EncryptInfo decrypt(@NonNull String s) throws ApiException2
    {
        return new TeaEncryptInfo(null,s);
    }
}
