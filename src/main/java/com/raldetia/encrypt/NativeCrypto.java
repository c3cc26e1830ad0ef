/*
 * Wraps the native library's encryption calls for strings, files and file-to-bytes decryption, all
 * keyed by a Base64 key string. Each method first rejects a blank key, a blank string target or an
 * empty path, returning null or false without reaching native code, then forwards to the matching
 * NativeLib method. String results are rebuilt from the returned bytes with the platform default
 * charset. A null or zero-length native result becomes null.
 */
package com.raldetia.encrypt;

import com.raldetia.error.ApiException2;

public class NativeCrypto {

  public static String encryptString(final String target, final String b64Key) {
    if (StringUtils2.isBlank(target) || StringUtils2.isBlank(b64Key)) {
      return null;
    }
    // NativeLib takes the key first and the text second, which is the reverse of this method's
    // parameters.
    final byte[] result = NativeLib.encryptStringWithB64Key(b64Key, target);
    return result != null && result.length > 0 ? new String(result) : null;
  }

  public static String decryptString(final String target, final String b64Key) {
    if (StringUtils2.isBlank(target) || StringUtils2.isBlank(b64Key)) {
      return null;
    }
    final byte[] result = NativeLib.decryptStringWithB64Key(b64Key, target);
    return result != null && result.length > 0 ? new String(result) : null;
  }

  /**
   * The parameters here are key, source, output, but the native call wants source, output, key, so
   * the reordering must be kept when editing. Paths are checked only for emptiness, while the key
   * must also not be whitespace-only.
   */
  public static boolean encryptFile(final String b64Key, final String srcFilePath,
                                    final String outPutPath) {

    if (StringUtils2.isBlank(b64Key) || StringUtils2.isEmpty(outPutPath) || StringUtils2.isEmpty(srcFilePath)) {
      return false;
    }

    return NativeLib.encryptFileWithB64Key(srcFilePath, outPutPath, b64Key);
  }

  public static boolean decryptFile(final String b64Key, final String srcFilePath,
                                    final String outPutPath) {
    if (StringUtils2.isBlank(b64Key) || StringUtils2.isEmpty(outPutPath) || StringUtils2.isEmpty(srcFilePath)) {
      return false;
    }
    return NativeLib.decryptFileWithB64Key(srcFilePath, outPutPath, b64Key);
  }

  /**
   * Same checks and argument reordering as encryptFile, routed to the native simple variant.
   */
  public static boolean simpleEncryptFile(final String b64Key, final String srcFilePath,
                                          final String outPutPath) {

    if (StringUtils2.isBlank(b64Key) || StringUtils2.isEmpty(outPutPath) || StringUtils2.isEmpty(srcFilePath)) {
      return false;
    }

    return NativeLib.simpleEncryptFileWithB64Key(srcFilePath, outPutPath, b64Key);
  }

  public static boolean simpleDecryptFile(final String b64Key, final String srcFilePath,
                                          final String outPutPath) {
    if (StringUtils2.isBlank(b64Key) || StringUtils2.isEmpty(outPutPath) || StringUtils2.isEmpty(srcFilePath)) {
      return false;
    }
    return NativeLib.simpleDecryptFileWithB64Key(srcFilePath, outPutPath, b64Key);
  }

  /**
   * Returns null for a blank key or an empty path; otherwise returns whatever the native call
   * produces.
   */
  public static byte[] decryptFileToBytes(final String b64Key, final String filePath)
      throws ApiException2 {
    if (StringUtils2.isBlank(b64Key) || StringUtils2.isEmpty(filePath)) {
      return null;
    }

    return NativeLib.decryptFileWithB64Key2Bytes(filePath, b64Key);
  }

  public static byte[] decryptFileToBytesSimple(final String b64Key, final String filePath)
      throws ApiException2 {
    if (StringUtils2.isBlank(b64Key) || StringUtils2.isEmpty(filePath)) {
      return null;
    }

    return NativeLib.decryptFileWithB64Key2BytesSimple(filePath, b64Key);
  }


  public static String getRandomKey() {
    return NativeLib.getRandomKeyWithB64();
  }

}
