/*
 * Implements ISyncTaskEncrypt by handing non-empty strings to the shared EncryptLib instance's
 * text encryption and decryption.
 */
package com.raldetia.mosantim.sync.encrypt;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.raldetia.encrypt.EncryptLib;

public class TeaEncrypt implements ISyncTaskEncrypt {

    @Override
    public String encrypt(@NonNull String sourceStr) {
        if (!TextUtils.isEmpty(sourceStr)) {
            try {
                return EncryptLib.getInstance().encryptText(sourceStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Null is returned both for empty or null input and when the library throws, so callers
        // cannot tell those cases apart.
        return null;
    }

    @Override
    public String decrypt(@NonNull String sourceStr) {
        if (!TextUtils.isEmpty(sourceStr)) {
            try {
                return EncryptLib.getInstance().decryptText(sourceStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Decrypt follows the same rule: an empty input or a library exception gives null.
        return null;
    }
}
