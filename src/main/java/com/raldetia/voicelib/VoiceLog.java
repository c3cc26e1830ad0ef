package com.raldetia.voicelib;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;
import java.util.Formatter;

/**
 * Logging utilities for the voice library.
 */
public final class VoiceLog {

    private static final String lineSeparator = System.getProperty("line.separator");

    private static final String tag = VoiceLog.class.getSimpleName();

    private static String buildLogMessage(String message) {
        StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
        // On Android, index 4 is the caller of logError. The frames below it are the VM stack
        // lookup, getStackTrace, buildLogMessage and logError, so adding another wrapper layer
        // shifts this to the wrong frame.
        StackTraceElement stackTraceElement = stackTraceElements[4];

        String callingClassName = stackTraceElement.getClassName();
        String[] callingClassNameArr = callingClassName.split("\\.");
        if (callingClassNameArr.length > 0) {
            callingClassName = callingClassNameArr[callingClassNameArr.length - 1];
        }
        // Inner and anonymous classes report as Outer$1; only the outer name is kept so the file
        // name in the location matches.
        if (callingClassName.contains("$")) {
            callingClassName = callingClassName.split("\\$")[0];
        }
        Formatter formatter = new Formatter();
        try {
            // Produces e.g. "main, onClick(Foo.java:42)", then a line separator, then the message.
            formatter.format("%s, %s(%s.java:%d)", Thread.currentThread().getName(), stackTraceElement.getMethodName(),
                    callingClassName, stackTraceElement.getLineNumber());
            return formatter.toString() + lineSeparator + message;
        } finally {
            formatter.close();
        }
    }

    private VoiceLog() {
        throw new IllegalStateException("Utility class");
    }

    /**
     * Informational messages are discarded.
     *
     * @param message the message
     */
    public static void logInfo(String message) {
    }

    /**
     * Logs a message with level error.
     *
     * @param message the message you would like logged
     */
    public static void logError(String message) {
        Log.e(tag, buildLogMessage(message));
    }

    /**
     * Logs an exception with level error.
     *
     * @param e the exception you would like logged
     */
    public static void logException(Exception e) {
        Log.e(tag, exceptionToString(e));
    }

    private static String exceptionToString(Exception e) {
        return stackTraceToString(e);
    }

    /**
     * Prints out the Stack Trace for an exception as a string.
     *
     * @param e The exception in question.
     * @return the string representation of the Stack trace, or the empty string if e is null
     * or caused by an UnknownHostException.
     */
    static String stackTraceToString(Throwable e) {
        // A null throwable gives the empty string instead of a trace.
        if (e == null) {
            return "";
        }

        Throwable t = e;
        // The whole cause chain is searched. An UnknownHostException at any depth suppresses the
        // entire trace.
        while (t != null) {
            if (t instanceof UnknownHostException) {
                return "";
            }
            t = t.getCause();
        }

        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        // The trace, including its causes, goes into the StringWriter; flush makes sure nothing
        // stays buffered before reading.
        e.printStackTrace(printWriter);
        printWriter.flush();

        return stringWriter.toString();
    }
}
