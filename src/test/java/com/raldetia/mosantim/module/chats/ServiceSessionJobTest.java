package com.raldetia.mosantim.module.chats;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.StubLogin;
import com.raldetia.mosantim.bean.greenDao.GroupMessageInfo;
import com.raldetia.mosantim.bean.greenDao.MessageInfo;
import com.raldetia.mosantim.local.utils.GroupMessageInfoDaoUtils;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.mosantim.module.home.MainActivity;
import com.raldetia.stubserver.StubServers;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.raldetia.mosantim.Screens.*;

/**
 * Job 12, the service session: opened from the contacts' header, it shows what the service desk
 * wrote while the app was away and what it writes while the screen is open, and sends the user's
 * text to the desk.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ServiceSessionJobTest {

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
    public void serviceDeskTalks() throws Exception {
        StubLogin.login("guest");
        String me = AccountManager.getInstance().getUserId();
        servers.serviceMessage(me, "Welcome");
        MainActivity main = launch(MainActivity.class);
        tap(main, R.id.rlContact);
        tap(main, R.id.imService);
        ServiceSessionActivity service = follow(ServiceSessionActivity.class);
        await(() -> find(service.getWindow().getDecorView(), "Welcome"));

        type(service, R.id.mInputText, "Help me");
        tap(service, R.id.mMessageSend);
        // Sent (type 10), it is kept where the app keeps messages that are not one-to-one.
        await(() -> {
            for (GroupMessageInfo m : GroupMessageInfoDaoUtils.getInstance().queryGroupMessageInfoByGroupId("2")) {
                if ("Help me".equals(m.getMsgBody().getContent())) return m.getSendStatus() == MessageInfo.SendStatus.STATUS_SENDED;
            }
            return false;
        });
        servers.serviceMessage(me, "How can we help?");
        await(() -> find(service.getWindow().getDecorView(), "How can we help?"));
    }
}
