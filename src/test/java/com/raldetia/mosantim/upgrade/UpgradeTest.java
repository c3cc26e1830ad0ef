package com.raldetia.mosantim.upgrade;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.raldetia.mosantim.Screens;
import com.raldetia.mosantim.StubLogin;
import com.raldetia.mosantim.global.StoragePaths;
import com.raldetia.mosantim.module.home.MainActivity;
import com.raldetia.stubserver.StubServers;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start's upgrade check finds a newer version, the app shows it and downloads the package. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {

    private static final byte[] APK = "a newer package".getBytes(StandardCharsets.UTF_8);
    private static StubServers servers;

    @BeforeClass
    public static void startServers() throws Exception {
        servers = new StubServers();
        servers.start();
        servers.offerUpgrade("9.1", "Faster sync", false, APK);
    }

    @AfterClass
    public static void stopServers() {
        servers.stop();
    }

    @Test
    public void upgradeFoundShownAndDownloaded() throws Exception {
        StubLogin.login("upgrader");
        Screens.launch(MainActivity.class);
        Screens.follow(AppUpgradeActivity.class);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Faster sync", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        // The upgrade button starts DownloadService, which hands the file to the system's downloader.
        Context app = RuntimeEnvironment.getApplication();
        Intent start;
        do start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (!start.getComponent().getClassName().equals(DownloadService.class.getName()));
        Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1);
        DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(manager).getRequest(0));
        // What the system's downloader does: fetch into the request's destination, then announce it.
        File saved = new File(request.getDestination().getPath());
        saved.getParentFile().mkdirs();
        try (InputStream in = new URL(request.getUri().toString()).openStream()) {
            Files.write(saved.toPath(), in.readAllBytes());
        }
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        ShadowLooper.idleMainLooper();

        assertArrayEquals(APK, Files.readAllBytes(new File(StoragePaths.getDownloadPath(app), "upgrade_9.1.apk").toPath()));
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Uri.fromFile(saved), install.getData());
        assertTrue(install.getType().endsWith("package-archive"));
    }
}
