/*
 * Static argument checks that throw when a string is blank, a reference is null or a number is not
 * positive.
 */
package com.raldetia.encrypt;

public class Preconditions {

  public static void requireNotEmpty(final String str, final String who) {
    if (StringUtils2.isBlank(str)) {
      // The label itself must be non-blank. A blank label throws a message-less
      // NullPointerException before the labelled one below.
      Preconditions.requireNotEmpty(who);
      throw new NullPointerException(who);
    }
  }

  public static void requireNotEmpty(final String str) {
    if (StringUtils2.isBlank(str)) {
      throw new NullPointerException();
    }
  }

  public static void requireNotNull(final Object obj) {
    if (obj == null) {
      throw new NullPointerException();
    }
  }

  public static void requireNotNull(final Object obj, final String who) {
    if (obj == null) {
      Preconditions.requireNotEmpty(who);
      throw new NullPointerException();
    }
  }

  public static void requirePositive(final long status) {
    if (status <= 0) {
      throw new IllegalArgumentException("status must greater than 0");
    }
  }
}
