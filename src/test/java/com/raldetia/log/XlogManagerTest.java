package com.raldetia.log;

import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The app's start opens the log files; its error lines reach them, debug lines don't (release level). */
@RunWith(RobolectricTestRunner.class)
public class XlogManagerTest {

    @Test
    public void appLogsGoToTheDayFile() throws Exception {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        File file = new File(Environment.getExternalStorageDirectory(), pkg + "/xlog/morse_"
                + new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()) + ".xlog");
        // The appenders open on a thread of their own: lines before that are dropped.
        for (int i = 0; i < 500 && !file.exists(); i++) {
            Logger.debug("a debug line");
            Logger.error("an error line");
            XlogManager.flush();
            Thread.sleep(10);
        }
        String log = new String(Files.readAllBytes(file.toPath()));
        assertTrue(log.contains("an error line"));
        assertFalse(log.contains("a debug line"));
    }
}
