package com.raldetia.mosantim.extra;

import android.content.Context;
import android.os.Process;

import com.raldetia.log.Logger;
import com.raldetia.mosantim.global.StoragePaths;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Copies this process's logcat output into a file per day in the log folder.
 */
public class LogcatRecorder {

    private final Context context;
    private volatile java.lang.Process logcat;

    public LogcatRecorder(Context context) {
        this.context = context;
    }

    public synchronized void start() {
        if (logcat != null) {
            return;
        }
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        final File file = new File(StoragePaths.getLogDirPath(context), "logcat_" + day + ".log");
        try {
            logcat = Runtime.getRuntime().exec(new String[]{"logcat", "-v", "time", "--pid=" + Process.myPid()});
        } catch (IOException e) {
            Logger.error("logcat can't be started: " + e.getMessage());
            return;
        }
        final java.lang.Process process = logcat;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                     Writer writer = new FileWriter(file, true)) {
                    String line;
                    while ((line = reader.readLine()) != null) {
                        writer.write(line);
                        writer.write('\n');
                        writer.flush();
                    }
                } catch (IOException e) {
                    // the process was stopped, or the log file could not be written
                    synchronized (LogcatRecorder.this) {
                        if (logcat == process) {
                            Logger.error("logcat can't be recorded: " + e.getMessage());
                            process.destroy();
                            logcat = null;
                        }
                    }
                }
            }
        }, "LogcatRecorder").start();
    }

    /**
     * May be called more than once.
     */
    public synchronized void stop() {
        if (logcat != null) {
            logcat.destroy();
            logcat = null;
        }
    }
}
