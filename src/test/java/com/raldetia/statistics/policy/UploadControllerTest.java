package com.raldetia.statistics.policy;

import com.raldetia.statistics.StatiSDK;
import com.raldetia.statistics.db.StatiUploadEntityDaoUtils;
import com.raldetia.stubserver.StubServers;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static com.raldetia.mosantim.Screens.await;
import static org.junit.Assert.assertEquals;

/** The upload policy of the app's start (batch of the server's 20, or 10 minutes), and a failed upload. */
@RunWith(RobolectricTestRunner.class)
public class UploadControllerTest {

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

    private static long uploaded(String typeId) {
        return servers.getStore().behaviors.stream().filter(e -> e.getValue().getTypeId().equals(typeId)).count();
    }

    private static int stored() {
        return StatiUploadEntityDaoUtils.getInstance().getUplodEntityCount(3);
    }

    @Test
    public void deferredEventsWaitForTheBatchAndFailedUploadsAreKept() throws Exception {
        StatiSDK.onEvent("170301", 7, true);
        await(() -> uploaded("170301") == 1 && stored() == 0);
        // Just uploaded: deferred events stay in the database until the 20th.
        for (int i = 1; i < 20; i++) StatiSDK.onEvent("170302", 7);
        await(() -> stored() == 19);
        assertEquals(0, uploaded("170302"));
        StatiSDK.onEvent("170302", 7);
        await(() -> uploaded("170302") == 20 && stored() == 0);

        // The BI server is down: the event is kept and goes with the next upload.
        servers.stop();
        StatiSDK.onEvent("170303", 7, true);
        await(() -> ShadowLog.getLogsForTag("Logger").stream().anyMatch(l -> l.msg.contains("统计上传失败")));
        assertEquals(1, stored());
        servers.start();
        StatiSDK.onEvent("170304", 7, true);
        await(() -> uploaded("170303") == 1 && uploaded("170304") == 1 && stored() == 0);
    }
}
