/*
 * Exposes the native library's session, header, log, channel and file tokens as static getters
 * that return the native string unchanged, with no caching or checks.
 */
package com.raldetia.encrypt;

public class TokenProvider {

  public static String getSessionImageToken() {
    return NativeLib.getSessionImageToken();
  }

  public static String getSessionStickerToken() {
    return NativeLib.getSessionStickerToken();
  }

  public static String getSessionVideoToken() {
    return NativeLib.getSessionVideoToken();
  }

  public static String getSessionVoiceToken() {
    return NativeLib.getSessionVoiceToken();
  }

  public static String getHeaderToken() {
    return NativeLib.getHeaderToken();
  }

  public static String getLogToken() {
    return NativeLib.getLogToken();
  }

  public static String getChannelToken() {
    return NativeLib.getChannelToken();
  }

  public static String getFileToken() {
    return NativeLib.getFileToken();
  }
}
