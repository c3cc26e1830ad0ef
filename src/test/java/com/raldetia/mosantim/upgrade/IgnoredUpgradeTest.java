package com.raldetia.mosantim.upgrade;

import android.app.AlertDialog;

import com.raldetia.mosantim.Screens;
import com.raldetia.mosantim.StubLogin;
import com.raldetia.mosantim.module.home.MainActivity;
import com.raldetia.mosantim.sync.execute.AppUpgradeExecute;
import com.raldetia.stubserver.StubServers;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** A version the user chose to ignore is not offered again at the next check. */
@RunWith(RobolectricTestRunner.class)
public class IgnoredUpgradeTest {

    private static StubServers servers;

    @BeforeClass
    public static void startServers() throws Exception {
        servers = new StubServers();
        servers.start();
        servers.offerUpgrade("9.1", "Faster sync", false, new byte[1]);
    }

    @AfterClass
    public static void stopServers() {
        servers.stop();
    }

    @Test
    public void anIgnoredVersionIsNotOfferedAgain() throws Exception {
        StubLogin.login("ignorer");
        Screens.launch(MainActivity.class);
        Screens.follow(AppUpgradeActivity.class);
        AlertDialog offer = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        offer.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The check again, as the next start runs it.
        AppUpgradeExecute.appUpgrade(RuntimeEnvironment.getApplication());
        assertTrue(Screens.follow(AppUpgradeActivity.class).isFinishing());
        assertSame(offer, ShadowAlertDialog.getLatestDialog());
    }
}
