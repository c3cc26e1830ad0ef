/*
 * Writes an exception's full stack trace, causes included, to the Android error log under this
 * class's simple name. When any link in the cause chain is an UnknownHostException, or the
 * exception is null, an empty message is logged instead.
 */
package com.raldetia.encrypt;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;

public final class ExceptionLogger {
  private static final String LINE_SEPARATOR = System.getProperty("line.separator");
  private static final String TAG = ExceptionLogger.class.getSimpleName();

  /**
   * Throws if invoked, even through reflection, so the class is used only through its static
   * methods.
   */
  private ExceptionLogger() {
    throw new IllegalStateException("Utility class");
  }

  public static void logException(final Exception exception) {

    final String string = ExceptionLogger.describe(exception);
    Log.e(ExceptionLogger.TAG, string);
  }

  private static String describe(final Exception exception) {

    return ExceptionLogger.stackTraceText(exception);
  }

  /**
   * Returns the stack trace as text, or an empty string when the cause chain
   * contains an UnknownHostException.
   */
  private static String stackTraceText(final Throwable t) {

    if (t == null) {
      return "";
    }
    for (Throwable thro = t; thro != null; thro = thro.getCause()) {
      if (thro instanceof UnknownHostException) {
        return "";
      }
    }
    final StringWriter sw = new StringWriter();
    final PrintWriter pw = new PrintWriter(sw);
    t.printStackTrace(pw);
    pw.flush();
    return sw.toString();
  }
}
