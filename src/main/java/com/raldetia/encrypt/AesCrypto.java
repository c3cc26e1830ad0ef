/*
 * Static helpers that run AES in CBC mode with PKCS7 padding over byte arrays and strings, taking
 * both the key and the IV from caller strings. createKeySpec and createIvSpec pad their string
 * with spaces to at least 16 characters, keep the first 16 and take the UTF-8 bytes of those. Each
 * encrypt or decrypt call builds a fresh Cipher from those specs. The public methods return null
 * instead of throwing when the cipher work fails, after printing the stack trace.
 */
package com.raldetia.encrypt;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCrypto {

    /**
     * Example: key "abc" becomes "abc" followed by 13 spaces, and a 20-character key keeps only
     * its first 16 characters. The array is 16 bytes only when those characters are ASCII; a
     * multi-byte character makes it longer, and cipher init then rejects it unless it lands on
     * another AES key length.
     */
    private static SecretKeySpec createKeySpec(String key) {
        if (key == null) {
            key = "";
        }
        StringBuffer sb = new StringBuffer();
        sb.append(key);
        while (sb.length() < 16) {
            sb.append(" ");
        }
        String subStr = sb.substring(0, 16);
        byte[] keyData = subStr.getBytes(StandardCharsets.UTF_8);
        return new SecretKeySpec(keyData, "AES");
    }

    /**
     * Same padding and cutting as createKeySpec. CBC needs exactly 16 IV bytes, so a non-ASCII
     * character among the first 16 makes cipher init fail, which the callers turn into null.
     */
    private static IvParameterSpec createIvSpec(String iv) {
        if (iv == null) {
            iv = "";
        }
        StringBuffer each = new StringBuffer(16);
        each.append(iv);
        while (each.length() < 16) {
            each.append(" ");
        }
        iv = each.substring(0, 16);
        byte[] ivBytes = iv.getBytes(StandardCharsets.UTF_8);
        return new IvParameterSpec(ivBytes);
    }

    public static byte[] encryptBytes(byte[] dataBytes, String key, String iv) {
        try {
            SecretKeySpec keySpec = createKeySpec(key);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, createIvSpec(iv));
            return cipher.doFinal(dataBytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A null context makes getBytes throw, which is caught here. encryptBytes then receives null,
     * doFinal fails, and the result is null as well.
     */
    public static byte[] encryptString(String context, String key, String iv) {
        byte[] dataBytes = null;
        try {
            dataBytes = context.getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encryptBytes(dataBytes, key, iv);
    }

    public static byte[] decryptBytes(byte[] dataBytes, String key, String iv) {
        try {
            SecretKeySpec keySpec = createKeySpec(key);
            IvParameterSpec ivParameterSpec = createIvSpec(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            cipher.init(Cipher.DECRYPT_MODE, keySpec, ivParameterSpec);
            return cipher.doFinal(dataBytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String decryptToString(byte[] dataBytes, String key, String iv) {
        byte[] buffer = decryptBytes(dataBytes, key, iv);
        if (buffer == null) {
            return null;
        }
        // new String uses the platform default charset; on Android that is UTF-8, matching the
        // bytes encryptString produced.
        return new String(buffer);
    }
}
