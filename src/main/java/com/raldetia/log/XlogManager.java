/*
 * Sets up the native xlog file logger and forwards debug and error messages to it. init stores the
 * context and mode, then opens the appenders on a new thread. Until that thread sets initialized,
 * error, debug and flush do nothing. The first use of the class loads the two native libraries
 * before any message is handled.
 */
package com.raldetia.log;

import android.content.Context;
import android.os.Environment;

import com.tencent.mars.xlog.Log;
import com.tencent.mars.xlog.Xlog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class XlogManager {

    static {
        // This block runs on the first use of the class; if a library cannot be loaded, class
        // initialization fails.
        System.loadLibrary("stlport_shared");
        System.loadLibrary("marsxlog");
    }

    /**
     * The field is volatile so that logging threads see the background thread's write; it becomes
     * true only after the appender and the log implementation are in place.
     */
    private static volatile boolean initialized = false;
    private static boolean debugMode;

    private static Context appContext;

    /**
     * debugMode and appContext are written before start(), so the new thread sees both values.
     */
    public static void init(Context context, boolean debugMode) {
        appContext = context;
        XlogManager.debugMode = debugMode;
        new Thread(){
            @Override
            public void run() {
                openAppenders();
            }
        }.start();
    }

    private static void openAppenders() {
        String externalLogPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator +  appContext.getPackageName() + "/xlog";

        String internalLogPath = appContext.getFilesDir() + "/xlog";

        // Only the external directory is pruned; the internal path is left as it is.
        deleteOldLogs(externalLogPath);
        // The two branches differ only in the minimum level: debug mode keeps debug entries, and
        // the other mode starts at info. Console output is off in both.
        if (debugMode) {
            Xlog.appenderOpen(Xlog.LEVEL_DEBUG, Xlog.AppednerModeAsync, internalLogPath, externalLogPath, "morse", "");
            Xlog.setConsoleLogOpen(false);
        } else {
            Xlog.appenderOpen(Xlog.LEVEL_INFO, Xlog.AppednerModeAsync, internalLogPath, externalLogPath, "morse", "");
            Xlog.setConsoleLogOpen(false);
        }

        // xlog is installed as the backend for the Log calls in error and debug; initialized is
        // set only after this line, so no message reaches Log before it has an implementation.
        Log.setLogImp(new Xlog());

        initialized = true;
    }

    // Keeps the first five names in descending order and deletes the rest.
    private static void deleteOldLogs(String path) {
        File logsFolder = new File(path);
        if (logsFolder.exists() && logsFolder.isDirectory()) {
            String[] fileNames = logsFolder.list();
            // Example: with seven files sorted case-insensitively in descending order, indices 0
            // to 4 are kept and indices 5 and 6 are deleted. A folder with five or fewer entries
            // is left untouched, and the results of delete are ignored.
            if (fileNames!=null && fileNames.length > 5) {
                List<String> fileNameLst = new ArrayList<>();
                fileNameLst.addAll(Arrays.asList(fileNames));

                Collections.sort(fileNameLst, new Comparator() {
                    @Override
                    public int compare(Object o, Object t1) {
                        return compareIgnoreCaseReversed((String) o, (String) t1);
                    }

                    public int compareIgnoreCaseReversed(String str1, String str2) {
                        return str2.compareToIgnoreCase(str1);
                    }
                });

                for (int i = 0; i < fileNameLst.size(); i++) {
                    if (i >= 5) {
                        String fileName = fileNameLst.get(i);
                        File deleteFile = new File(logsFolder, fileName);
                        if (deleteFile.exists()) {
                            deleteFile.delete();
                        }
                    }
                }
            }
        }
    }

    public static void error(String tag, String msg){
        if (initialized){
            Log.e(tag,msg);
        }
    }

    public static void debug(String tag,String msg){
        if (initialized){
            Log.d(tag,msg);
        }
    }

    public static void flush() {
        if (initialized){
            Log.appenderFlush(true);
        }
    }
}
