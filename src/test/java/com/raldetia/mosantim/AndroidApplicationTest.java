package com.raldetia.mosantim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Process;

import com.raldetia.common.bean.HostInfo;
import com.raldetia.mosantim.callback.RequestCallback;
import com.raldetia.mosantim.user.SystemInfoHelper;
import com.raldetia.stubserver.StubServers;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileInputStream;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicReference;

/** The manifest's Application starts against the stub servers named by the app's setting. */
@RunWith(RobolectricTestRunner.class)
public class AndroidApplicationTest {

    private static StubServers servers;

    @BeforeClass
    public static void startServers() throws Exception {
        servers = new StubServers();
        servers.start();
    }

    @AfterClass
    public static void stopServers() {
        servers.stop();
    }

    @Test
    public void startsWithHostsFromSettingAndSyncsClock() throws Exception {
        Properties setting = new Properties();
        try (FileInputStream in = new FileInputStream("src/main/assets/server.properties")) {
            setting.load(in);
        }
        // The API service answers from the stub: its base URL is the setting's apiUrl.
        final AtomicReference<Object> answer = new AtomicReference<>();
        SystemInfoHelper.fetchHostList(new RequestCallback<List<HostInfo>>() {
            public void onStart() { }
            public void onSuccess(List<HostInfo> hosts) { answer.set("ok"); }
            public void onError(int code, String message, Exception e) { answer.set(e); }
            public void onComplete() { }
        });
        for (int i = 0; i < 200 && answer.get() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertEquals("ok", answer.get());
        // The chat socket is configured with the setting's host and port.
        SharedPreferences cm = RuntimeEnvironment.getApplication()
                .getSharedPreferences("CM_" + Process.myUid(), Context.MODE_PRIVATE);
        assertEquals(setting.getProperty("socketHost"), cm.getString("key_user_im_server", null));
        assertEquals(Integer.parseInt(setting.getProperty("socketPort")), cm.getInt("key_user_im_port", 0));
        // The clock has been synced against the stub's SNTP answer and its offset measured.
        String synced = null;
        for (int i = 0; i < 100 && synced == null; i++) {
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TrueTime")) {
                if (item.msg.startsWith("synced with " + setting.getProperty("ntpHost") + ", offset ")) synced = item.msg;
            }
            Thread.sleep(50);
        }
        assertTrue(String.valueOf(ShadowLog.getLogsForTag("TrueTime")), synced != null);
        long offset = Long.parseLong(synced.replaceAll(".*offset (-?\\d+) ms", "$1"));
        assertTrue(Math.abs(offset) < 1000);
    }
}
