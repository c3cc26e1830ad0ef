/*
 * Static logging facade that writes to android.util.Log, to the xlog file logger through
 * XlogManager, or to both. Many entries are prefixed by formatMessage with the calling thread,
 * method, class and line, which it finds at a fixed depth of the current stack trace. Exceptions
 * are rendered as full stack traces, except that a chain containing an UnknownHostException
 * renders as an empty string. XlogManager drops messages until its appenders are open, so early
 * entries reach only the Android log, and only from the methods that also write there.
 */
package com.raldetia.log;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;
import java.util.Formatter;

public final class Logger {

    private static final String lineSeparator = System.getProperty("line.separator");

    private static final String tag = Logger.class.getSimpleName();

    private Logger() {
        throw new IllegalStateException("Utility class");
    }

    /**
     * Goes only to the xlog file, not to the Android log.
     */
    public static void debug(String msg) {
        XlogManager.debug(tag, formatMessage(msg));
    }

    /**
     * Unlike debug, the message is passed through without the caller-location prefix.
     */
    public static void debugWithTag(String tag,String msg) {
        XlogManager.debug(tag, msg);
    }

    public static void debugException(String msg, Exception e) {
        String strException = exceptionToString(e);
        Log.d(tag, msg + lineSeparator + strException);
        XlogManager.debug(tag,msg + lineSeparator + strException);
    }

    /**
     * The command id is written in hex; for example, id 26 gives "msgCore -r cmdId=0x1a" followed
     * by obj.toString(), so obj must be non-null.
     */
    public static void logRead(int id, Object obj) {
        StringBuilder sb = new StringBuilder();
        sb.append("msgCore -r cmdId=0x");
        sb.append(Integer.toHexString(id));
        sb.append(" ");
        sb.append(obj.toString());
        XlogManager.debug(tag, formatMessage(sb.toString()));
    }

    public static void logWrite(int id, Object obj) {
        StringBuilder sb = new StringBuilder();
        sb.append("msgCore -w cmdId=0x");
        sb.append(Integer.toHexString(id));
        sb.append(" ");
        sb.append(obj.toString());
        XlogManager.debug(tag, formatMessage(sb.toString()));
    }

    /**
     * Example: a caller class com.a.Bar$1 is split on dots to Bar$1 and cut at $ to Bar, which
     * gives a header such as main, onCreate(Bar.java:42) on its own line above the message. The
     * fixed stack index holds only when a public Logger method calls this method directly.
     */
    private static String formatMessage(String msg) {
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        StackTraceElement elm1 = stack[4];//调用Logger的方法所在的堆栈是[4]
        String logTag = elm1.getClassName();
        String[] strings = logTag.split("\\.");
        if (strings.length > 0)
            logTag = strings[strings.length - 1];
        if (logTag.contains("$"))
            logTag = logTag.split("\\$")[0];
        String ret;
        Formatter fm = new Formatter();
        try {
            ret = fm.format("%s, %s(%s.java:%d)", Thread.currentThread().getName(), elm1.getMethodName(), logTag, elm1.getLineNumber()).toString();
        } finally {
            fm.close();
        }
        return ret + lineSeparator + msg;

    }

    /**
     * formatMessage is called twice, each time directly from here, so both calls resolve the same
     * caller frame.
     */
    public static void error(String msg) {
        Log.e(tag, formatMessage(msg));
        XlogManager.error(tag,formatMessage(msg));
    }

    public static void errorException(Exception e) {
        String strException =exceptionToString(e);
        Log.e(tag,strException);
        XlogManager.error(tag,strException);
    }

    private static String exceptionToString(Exception e) {
        return stackTraceToString(e);
    }

    // Returns an empty string when the chain contains an UnknownHostException.
    static String stackTraceToString(Throwable e) {
        if (e == null) return "";
        Throwable cause = e;
        while (cause != null) {
            if (cause instanceof UnknownHostException) {
                return "";
            }
            // The whole cause chain is walked, so an UnknownHostException wrapped at any depth
            // suppresses the trace.
            cause = cause.getCause();
        }
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        e.printStackTrace(printWriter);
        printWriter.flush();
        return stringWriter.toString();
    }

    public static void errorWithException(String msg, Exception e){
        errorWithTagAndException(tag,msg,e);
    }


    /**
     * The Android log entry always uses Logger's own tag, named explicitly because the parameter
     * shadows it, and only the xlog entry uses the given tag.
     */
    public static void errorWithTagAndException(String tag,String msg, Exception e){
        String strException =exceptionToString(e);
        Log.e(Logger.tag,msg + lineSeparator + strException);
        XlogManager.error(tag,msg + lineSeparator + strException);
    }

    public static void errorWithTag(String tag,String msg){
        String formatMsg = formatMessage(msg);
        Log.e(tag,formatMsg);
        XlogManager.error(tag, formatMsg);
    }
}
