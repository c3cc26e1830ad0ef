/*
 * Declares JNI entry points in the ne_encrypt native library, which the static block loads when
 * the class is first initialized. If the library is missing, that initialization fails with
 * UnsatisfiedLinkError before any method can run. The Java side keeps no state and checks no
 * arguments, so callers such as ApiSigner and EncryptLib do the validation.
 */
package com.raldetia.encrypt;

import java.util.Map;

public class NativeLib {
    static {
        System.loadLibrary("ne_encrypt");
    }

    public static native byte[] decryptFileWithB64Key2Bytes(String filepath, String key);

    public static native byte[] decryptFileWithB64Key2BytesSimple(String filepath, String key);

    public static native boolean decryptFileWithB64Key(String hash, String key, String filePath);

    public static native byte[] decryptStringWithB64Key(String content, String key);

    public static native boolean encryptFileWithB64Key(String filepath, String key, String cipher);

    public static native byte[] encryptStringWithB64Key(String content, String key);

    public static native Map<String, String> getPm(int channel);

    public static native String getRandomKeyWithB64();

    public static native String signApi(Map<String, String> params, String channel);

    public native static byte[] getUserKey(String userId);

    public static native boolean simpleEncryptFileWithB64Key(String filepath, String key, String cipher);

    public static native boolean simpleDecryptFileWithB64Key(String filepath, String key, String cipher);

    protected static native String getHeaderToken();

    protected static native String getFileToken();

    protected static native String getChannelToken();

    protected static native String getSessionStickerToken();

    protected static native String getSessionImageToken();

    protected static native String getSessionVoiceToken();

    protected static native String getSessionVideoToken();

    protected static native String getLogToken();

}
