package com.raldetia.mosantim.module.channel;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.local.utils.ChannelInfoDaoUtils;
import com.raldetia.mosantim.manager.AccountManager;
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

import static com.raldetia.mosantim.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules channels rest on: a channel needs a name that is not blank, and its owner may not just
 * leave: the server refuses, the app asks for a member to take it over, and the owner leaves
 * naming that member, who then holds the channel.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp") // the stand-in layouts stack every view, so the lists need a tall screen
public class ChannelOwnerLeavesTest {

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
    public void blankNameRefusedOwnerHandsOverToLeave() throws Exception {
        MainActivity main = register(launch(LoginGuideActivity.class), servers, "13800138073");
        main = register(logOut(main), servers, "13800138074");
        String friend = "u" + AccountManager.getInstance().getUserId();
        main = befriend(main, "13800138073");

        // A channel with the friend picked; a blank name cannot be confirmed.
        NewChanelNamedActivity named = newChannelWith(main, friend);
        type(named, R.id.et_channel_name, "   ");
        assertFalse(named.findViewById(R.id.titleBarRightText).isEnabled());
        type(named, R.id.et_channel_name, "Club");
        tap(named, R.id.titleBarRightText);
        ChannelSessionActivity chat = follow(ChannelSessionActivity.class);
        String channelId = chat.getChannelInfo().getChannelId();

        // The owner leaves: refused, the app offers to appoint, the friend is appointed, the owner is out.
        chat.mTitleBar.getRightImage().performClick();
        ChannelDetailSettingActivity detail = follow(ChannelDetailSettingActivity.class);
        tap(detail, R.id.exitGroup);
        confirm();
        ChannelMemberAdminActivity appoint = follow(ChannelMemberAdminActivity.class);
        tapText(appoint.getWindow().getDecorView(), friend);
        confirm();
        await(appoint::isFinishing);
        shadowOf(detail).receiveResult(appoint.getIntent(), Activity.RESULT_OK, shadowOf(appoint).getResultIntent());
        await(chat::isDestroyed);
        assertNull(ChannelInfoDaoUtils.getInstance().queryChannelByChannelId(channelId));

        // The friend holds the channel: its settings offer the owner's manage entry.
        main = logIn(logOut(main), "13800138074");
        tap(main, R.id.rlContact);
        tap(main, R.id.imChannel);
        tapText(follow(ChannelActivity.class).getWindow().getDecorView(), "Club");
        follow(ChannelSessionActivity.class).mTitleBar.getRightImage().performClick();
        View manage = follow(ChannelDetailSettingActivity.class).findViewById(R.id.tvManage);
        assertEquals(View.VISIBLE, manage.getVisibility());
    }

    /** From the contact tab's channel list, a new channel with the friend picked, up to its naming screen. */
    public static NewChanelNamedActivity newChannelWith(MainActivity main, String friend) throws Exception {
        tap(main, R.id.rlContact);
        tap(main, R.id.imChannel);
        tap(follow(ChannelActivity.class), R.id.newChannelLayout);
        CreateNewChannelActivity pick = follow(CreateNewChannelActivity.class);
        ListView contacts = pick.findViewById(R.id.mContactListView);
        int row = await(() -> {
            for (int i = 0; i < contacts.getChildCount(); i++) if (find(contacts.getChildAt(i), friend) != null) return i;
            return null;
        });
        contacts.performItemClick(contacts.getChildAt(row), contacts.getFirstVisiblePosition() + row, 0);
        tap(pick, R.id.titleBarRightText);
        return follow(NewChanelNamedActivity.class);
    }
}
