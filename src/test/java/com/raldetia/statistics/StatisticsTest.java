package com.raldetia.statistics;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.Screens;
import com.raldetia.mosantim.module.user.login.LoginGuideActivity;
import com.raldetia.statistics.db.StatiUploadEntityDaoUtils;
import com.raldetia.stubserver.StubServers;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A tap on the start's guide screen is recorded and uploaded to the BI server at once. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {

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
    public void loginTapIsRecordedAndUploaded() throws Exception {
        Screens.tap(Screens.launch(LoginGuideActivity.class), R.id.btnLogin);
        Screens.await(() -> servers.getStore().behaviors.stream()
                .anyMatch(e -> e.getKey().equals("7") && e.getValue().getTypeId().equals("100101")));
        // Uploaded records leave the app's database.
        Screens.await(() -> StatiUploadEntityDaoUtils.getInstance().getUplodEntityCount(3) == 0);
    }
}
