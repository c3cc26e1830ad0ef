package com.raldetia.mosantim.module.anonymous;


import com.raldetia.mosantim.R;
import com.raldetia.mosantim.local.utils.ChannelInfoDaoUtils;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.mosantim.module.channel.ChannelActivity;
import com.raldetia.mosantim.module.channel.ChannelDetailSettingActivity;
import com.raldetia.mosantim.module.channel.ChannelSessionActivity;
import com.raldetia.mosantim.module.channel.NewChanelNamedActivity;
import com.raldetia.mosantim.module.home.MainActivity;
import com.raldetia.mosantim.module.user.login.LoginGuideActivity;
import com.raldetia.stubserver.AndroidKeyStore;
import com.raldetia.stubserver.StubServers;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static com.raldetia.mosantim.Screens.*;
import static com.raldetia.mosantim.module.channel.ChannelOwnerLeavesTest.newChannelWith;
import static org.junit.Assert.*;

/**
 * The channel owner's manage screen (module/anonymous): everyone silenced and visits to other
 * members barred (the app keeps each once the server took it), then the channel dissolved: a
 * member who spoke in it finds it dismissed on coming back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ChannelManageJobTest {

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
    public void silenceBarVisitsDissolve() throws Exception {
        MainActivity main = register(launch(LoginGuideActivity.class), servers, "13800138093");
        main = register(logOut(main), servers, "13800138094");
        String friend = "u" + AccountManager.getInstance().getUserId();
        main = befriend(main, "13800138093");

        NewChanelNamedActivity named = newChannelWith(main, friend);
        type(named, R.id.et_channel_name, "Club");
        tap(named, R.id.titleBarRightText);
        String id = follow(ChannelSessionActivity.class).getChannelInfo().getChannelId();

        // The member says something in it; the owner comes back to manage it.
        main = logIn(logOut(main), "13800138094");
        ChannelSessionActivity chat = club(main);
        type(chat, R.id.mInputText, "hi");
        tap(chat, R.id.mMessageSend);
        chat.onBackPressed();
        main = logIn(logOut(main), "13800138093");
        chat = club(main);
        chat.mTitleBar.getRightImage().performClick();
        tap(follow(ChannelDetailSettingActivity.class), R.id.tvManage);
        ChannelManageActivity manage = follow(ChannelManageActivity.class);

        manage.allSilent.toggle();
        await(() -> ChannelInfoDaoUtils.getInstance().queryChannelByChannelId(id).isUnspeekingAll());
        manage.tbUnvisitOther.toggle();
        await(() -> ChannelInfoDaoUtils.getInstance().queryChannelByChannelId(id).isUnVisitOther());

        tap(manage, R.id.dissolveChannel);
        confirm();
        await(manage::isFinishing);
        await(() -> ChannelInfoDaoUtils.getInstance().queryChannelByChannelId(id) == null);

        // The member, back later, has it dismissed: off the channel list; its chat says so and goes.
        main = logIn(logOut(main), "13800138094");
        await(() -> ChannelInfoDaoUtils.getInstance().queryChannelByChannelId(id).isChannelDismiss());
        tap(main, R.id.rlContact);
        tap(main, R.id.imChannel);
        assertNull(find(follow(ChannelActivity.class).getWindow().getDecorView(), "Club"));
        tap(main, R.id.rlCommunication);
        tapText(main.getCommunicationFragment().getView(), "Club");
        await(follow(ChannelSessionActivity.class)::isFinishing);
        assertEquals(main.getString(R.string.tips_channel_notify_dismiss), ShadowToast.getTextOfLatestToast());
        assertNull(ChannelInfoDaoUtils.getInstance().queryChannelByChannelId(id));
    }

    /** Opens the channel "Club" from the contact tab's channel list. */
    private static ChannelSessionActivity club(MainActivity main) throws Exception {
        tap(main, R.id.rlContact);
        tap(main, R.id.imChannel);
        tapText(follow(ChannelActivity.class).getWindow().getDecorView(), "Club");
        return follow(ChannelSessionActivity.class);
    }
}
