// Stand-in for Tencent Mars' com.tencent.mars.xlog.Xlog (mars-xlog is not served): writes the log
// as plain text lines to <logDir>/<prefix>_<yyyyMMdd>.xlog, one file a day, at or above the level
// given to appenderOpen. Async mode buffers lines until the buffer fills or appenderFlush; sync
// mode writes each line at once. Where logDir can't be made, the cache folder is used.
package com.tencent.mars.xlog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Xlog implements Log.LogImp {
    public static final int LEVEL_VERBOSE = 0;
    public static final int LEVEL_DEBUG = 1;
    public static final int LEVEL_INFO = 2;
    public static final int LEVEL_WARNING = 3;
    public static final int LEVEL_ERROR = 4;

    public static final int AppednerModeAsync = 0;
    public static final int AppednerModeSync = 1;

    private static final String LEVELS = "VDIWE";
    private static final int BUFFER_SIZE = 16 * 1024;

    private static int level = LEVEL_INFO;
    private static int mode = AppednerModeAsync;
    private static File dir;
    private static String prefix;
    private static boolean console;
    private static final StringBuilder buffer = new StringBuilder();

    public static synchronized void appenderOpen(int level, int mode, String cacheDir, String logDir, String namePrefix, String pubKey) {
        Xlog.level = level;
        Xlog.mode = mode;
        File folder = new File(logDir);
        Xlog.dir = folder.isDirectory() || folder.mkdirs() ? folder : new File(cacheDir);
        Xlog.dir.mkdirs();
        Xlog.prefix = namePrefix;
    }

    public static void setConsoleLogOpen(boolean isOpen) {
        console = isOpen;
    }

    @Override
    public void log(int level, String tag, String msg) {
        if (level < Xlog.level) {
            return;
        }
        if (console) {
            android.util.Log.println(level + android.util.Log.VERBOSE, tag, msg);
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        synchronized (Xlog.class) {
            if (dir == null) {
                return;
            }
            buffer.append('[').append(LEVELS.charAt(level)).append("][").append(time).append("][").append(tag).append("] ")
                    .append(msg).append('\n');
            if (mode == AppednerModeSync || buffer.length() >= BUFFER_SIZE) {
                write();
            }
        }
    }

    @Override
    public void appenderFlush(boolean isSync) {
        synchronized (Xlog.class) {
            write();
        }
    }

    private static void write() {
        if (dir == null || buffer.length() == 0) {
            return;
        }
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        try (Writer out = new FileWriter(new File(dir, prefix + "_" + day + ".xlog"), true)) {
            out.write(buffer.toString());
            buffer.setLength(0);
        } catch (IOException e) {
            android.util.Log.e("Xlog", "write failed", e);
        }
    }
}
