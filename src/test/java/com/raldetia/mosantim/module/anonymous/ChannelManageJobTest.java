package com.raldetia.mosantim.module.anonymous;

import android.widget.ListView;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.local.utils.ChannelInfoDaoUtils;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.mosantim.module.channel.ChannelActivity;
import com.raldetia.mosantim.module.channel.ChannelDetailSettingActivity;
import com.raldetia.mosantim.module.channel.ChannelSessionActivity;
import com.raldetia.mosantim.module.channel.CreateNewChannelActivity;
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

import static com.raldetia.mosantim.Screens.*;

/**
 * The channel owner's manage screen (module/anonymous): everyone silenced and visits to other
 * members barred (the app keeps each once the server took it), then the channel dissolved.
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
        NewChanelNamedActivity named = follow(NewChanelNamedActivity.class);
        type(named, R.id.et_channel_name, "Club");
        tap(named, R.id.titleBarRightText);
        ChannelSessionActivity chat = follow(ChannelSessionActivity.class);
        String id = chat.getChannelInfo().getChannelId();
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
    }
}
