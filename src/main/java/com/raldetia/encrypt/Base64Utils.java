package com.raldetia.encrypt;

import android.util.Base64;

import java.util.regex.Pattern;

/**
 * Base64 for keys, cipher text and headers. Encoding has no line breaks, so the result can go
 * straight into a header or a key column.
 */
public class Base64Utils {

    private static final Pattern BASE64 = Pattern.compile("^[A-Za-z0-9+/\\s]*={0,2}\\s*$");

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /**
     * Null gives null; text that is not Base64 throws IllegalArgumentException.
     */
    public static byte[] decode(String text) {
        return text == null ? null : Base64.decode(text, Base64.DEFAULT);
    }

    public static boolean isBase64(String text) {
        return text != null && BASE64.matcher(text).matches()
                && text.replaceAll("\\s", "").length() % 4 == 0;
    }
}
