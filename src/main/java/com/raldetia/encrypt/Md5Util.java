/*
 * Hashes strings with MD5 into lowercase hex, either the full 32 characters or a 16-character
 * middle slice.
 */
package com.raldetia.encrypt;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {

  public static String md5Short(String str) {
    final String tem = Md5Util.md5Hex(str);
    if (!StringUtils2.isEmpty(tem)) {
      // Characters 8 through 23 of the 32-character hex are the middle 16, which is digest bytes 4
      // to 11.
      return tem.substring(8, 24);
    }
    return str;
  }

  public static String md5Hex(String str) {

    if (StringUtils2.isBlank(str)) {
      return null;
    }

    try {
      final MessageDigest md5Digest = MessageDigest.getInstance("md5");
      final byte[] bytesResult = md5Digest.digest(str.getBytes());
      final StringBuilder builder = new StringBuilder();

      for (final byte result : bytesResult) {
        // Masking with 0xFF maps a negative byte into 0–255, so -1 becomes ff. A single digit such
        // as a gets a leading zero, which keeps every byte two characters wide.
        final String format = Integer.toHexString(0xFF & result);
        if (format.length() == 1) {
          builder.append("0");
        }
        builder.append(format);
      }
      return builder.toString();

    } catch (final NoSuchAlgorithmException e) {
      return null;
    }
  }

}
