package com.raldetia.mosantim.module.extension;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.ListView;

import com.raldetia.im.common.message.expand.IMTextMsgBody;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.StubLogin;
import com.raldetia.mosantim.bean.greenDao.MessageInfo;
import com.raldetia.mosantim.local.utils.GroupMessageInfoDaoUtils;
import com.raldetia.mosantim.manager.SessionManager;
import com.raldetia.mosantim.module.chats.GroupCreatePresenter;
import com.raldetia.mosantim.module.home.MainActivity;
import com.raldetia.stubserver.AndroidKeyStore;
import com.raldetia.stubserver.StubServers;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static com.raldetia.mosantim.Screens.*;
import static org.junit.Assert.assertEquals;

/** Text that another app shares into the app is sent to the session chosen. */
@RunWith(RobolectricTestRunner.class)
public class SendShareJobTest {

    private static StubServers servers;

    @BeforeClass
    public static void startServers() throws Exception {
        AndroidKeyStore.install();
        servers = new StubServers();
        servers.start();
    }

    @AfterClass
    public static void stopServers() {
        servers.stop();
    }

    @Test
    public void sharedTextIsSentToTheChosenSession() throws Exception {
        StubLogin.login("sharer14");
        MainActivity main = launch(MainActivity.class);
        new GroupCreatePresenter(main).createGroup("Share Team", "", new ArrayList<>());
        await(() -> !SessionManager.getInstance().getSessionList().isEmpty());

        // Another app sends a text; the system opens the screen that takes it.
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "shared words");
        ResolveInfo taker = main.getPackageManager().resolveActivity(share, 0);
        main.startActivity(share.setClassName(taker.activityInfo.packageName, taker.activityInfo.name));
        TransmitActivity transmit = follow(TransmitActivity.class);
        ListView sessions = transmit.findViewById(R.id.mContactListView);
        await(() -> sessions.getCount() > 0);
        sessions.performItemClick(sessions.getAdapter().getView(0, null, sessions), 0, 0);
        tapText(transmit.findViewById(R.id.mTitleBar), transmit.getString(R.string.text_sure));
        MessageInfo sent = await(() -> {
            MessageInfo m = GroupMessageInfoDaoUtils.getInstance().queryLastMessageByGroupId(
                    SessionManager.getInstance().getSessionList().get(0).getUserId());
            return m != null && m.getSendStatus() == MessageInfo.SendStatus.STATUS_SENDED ? m : null;
        });
        assertEquals("shared words", ((IMTextMsgBody) sent.getMsgBody()).getContent());
    }
}
