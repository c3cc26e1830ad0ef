package com.raldetia.mosantim.module.anonymous;


import com.raldetia.mosantim.R;
import com.raldetia.mosantim.local.utils.ChannelInfoDaoUtils;
import com.raldetia.mosantim.manager.AccountManager;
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

import static com.raldetia.mosantim.Screens.*;
import static com.raldetia.mosantim.module.channel.ChannelOwnerLeavesTest.newChannelWith;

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

        NewChanelNamedActivity named = newChannelWith(main, friend);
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
