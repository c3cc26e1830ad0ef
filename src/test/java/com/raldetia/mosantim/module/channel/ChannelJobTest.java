package com.raldetia.mosantim.module.channel;

import android.app.Activity;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.raldetia.im.common.message.IMMessage;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.StubLogin;
import com.raldetia.mosantim.local.utils.ChannelMemberDaoUtils;
import com.raldetia.mosantim.local.utils.ChannelMessageInfoDaoUtils;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.mosantim.manager.ChannelMessageListener;
import com.raldetia.mosantim.module.home.MainActivity;
import com.raldetia.mosantim.module.user.login.LoginGuideActivity;
import com.raldetia.mosantim.utils.ChannelUtils;
import com.raldetia.stubserver.AndroidKeyStore;
import com.raldetia.stubserver.StubServers;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

import static com.raldetia.mosantim.Screens.*;
import static org.junit.Assert.*;

/**
 * Channels through the app's screens: the first user creates a channel, invites a friend, makes the
 * friend an admin, sends a text that @s the friend and renames the channel; the friend, away
 * meanwhile, pulls the channel and its message and sees the @, the new name and the admin role.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp") // the stand-in layouts stack every view, so the lists need a tall screen
public class ChannelJobTest {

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
    public void createInviteAdminAitRename() throws Exception {
        MainActivity main = register(launch(LoginGuideActivity.class), servers, "13800138071");
        main = register(logOut(main), servers, "13800138072");
        String friendId = AccountManager.getInstance().getUserId();
        String friend = "u" + friendId;

        // The second user asks the first to be friends; the first accepts.
        main = befriend(main, "13800138071");

        // A new channel with nobody picked, named on the next screen; its chat opens.
        tap(main, R.id.rlContact);
        tap(main, R.id.imChannel);
        tap(follow(ChannelActivity.class), R.id.newChannelLayout);
        tap(follow(CreateNewChannelActivity.class), R.id.titleBarRightText);
        NewChanelNamedActivity named = follow(NewChanelNamedActivity.class);
        type(named, R.id.et_channel_name, "Team");
        tap(named, R.id.titleBarRightText);
        ChannelSessionActivity chat = follow(ChannelSessionActivity.class);

        // The friend is invited from the channel's settings.
        chat.mTitleBar.getRightImage().performClick();
        ChannelDetailSettingActivity detail = follow(ChannelDetailSettingActivity.class);
        tap(detail, R.id.tvAddMember);
        ChannelMemberInviteActivity invite = follow(ChannelMemberInviteActivity.class);
        pickRow(invite.findViewById(R.id.mContactListView), friend);
        tap(invite, R.id.titleBarRightText);

        // The friend becomes an admin: members, admin settings, add admin, the friend, the switch.
        tap(detail, R.id.tvMember);
        ChannelMemberAdminActivity members = follow(ChannelMemberAdminActivity.class);
        tap(members, R.id.adminEdit);
        ChannelAdminSettingActivity admins = follow(ChannelAdminSettingActivity.class);
        tap(admins, R.id.adminEdit);
        ChannelMemberAdminActivity picker = follow(ChannelMemberAdminActivity.class);
        tapText(picker.getWindow().getDecorView(), friend);
        ChannelMemberAdminDetailActivity member = follow(ChannelMemberAdminDetailActivity.class);
        flip(member);
        confirm();
        String channelId = chat.getChannelInfo().getChannelId();
        await(() -> ChannelUtils.isAdmin(ChannelMemberDaoUtils.getInstance().queryMemberInfoByChannelIdAndUserId(channelId, friendId)));
        member.onBackPressed();
        picker.onBackPressed();
        await(() -> find(admins.getWindow().getDecorView(), friend));
        for (Activity back : new Activity[] {admins, members, detail}) back.onBackPressed();

        // A text that @s the friend: "@" opens the member list, the friend is picked, the text goes on.
        type(chat, R.id.mInputText, "@");
        tapText(follow(AitChannelMemberActivity.class).getWindow().getDecorView(), friend);
        EditText input = chat.findViewById(R.id.mInputText);
        await(() -> input.getText().toString().startsWith("@" + friend));
        input.append("hello");
        tap(chat, R.id.mMessageSend);

        // The channel is renamed: settings, the name row, the name.
        chat.mTitleBar.getRightImage().performClick();
        tap(follow(ChannelDetailSettingActivity.class), R.id.groupName);
        tap(follow(ChannelModifyActivity.class), R.id.rl_nickname);
        ChannelNameModifyActivity rename = follow(ChannelNameModifyActivity.class);
        type(rename, R.id.et_nickname, "Crew");
        tap(rename, R.id.titleBarRightText);
        await(rename::isDestroyed);

        // The friend, away until now, logs in: the channel list shows the new name, its chat the text with the @.
        main = logIn(logOut(main), "13800138072");
        tap(main, R.id.rlContact);
        tap(main, R.id.imChannel);
        tapText(follow(ChannelActivity.class).getWindow().getDecorView(), "Crew");
        ChannelSessionActivity got = follow(ChannelSessionActivity.class);
        TextView text = await(() -> find(got.getWindow().getDecorView(), "@" + friend + " hello"));
        // The @ of the friend stands out in the @ colour.
        ForegroundColorSpan[] at = ((Spanned) text.getText()).getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals(1, at.length);
        assertEquals(0, ((Spanned) text.getText()).getSpanStart(at[0]));
        // As an admin the friend's settings offer the manage entry.
        got.mTitleBar.getRightImage().performClick();
        assertEquals(View.VISIBLE, follow(ChannelDetailSettingActivity.class).findViewById(R.id.tvManage).getVisibility());
    }

    /** A message of a channel whose info can't be fetched, so with no key, is kept undecrypted. */
    @Test
    public void messageOfUnknownChannelIsKept() throws Exception {
        StubLogin.login("channel-reader");
        IMMessage message = IMMessage.createEmptyMessage();
        message.setMsgType(9);
        message.setMsgId("m-unknown");
        message.setFromId("1");
        message.setToId("no-such-channel");
        message.setEncrypt(2);
        message.setEncryptContent("x");
        ChannelMessageListener.getInstance().onMessage(message);
        assertFalse(await(() -> ChannelMessageInfoDaoUtils.getInstance().queryChannelMessageInfoByMsgId("m-unknown")).isDecrypt());
        logOut(launch(MainActivity.class)); // the other case starts logged out
    }

    /**
     * A finger taps the switch, down and up on it, once the screen's member fetch is in (the fetched
     * member has replaced the one the screen opened with), so the fetch cannot reset the switch after.
     */
    private static void flip(ChannelMemberAdminDetailActivity member) throws Exception {
        Field shown = ChannelMemberAdminDetailActivity.class.getDeclaredField("operationMember");
        shown.setAccessible(true);
        Object opened = member.getIntent().getParcelableExtra("OPERATION_MEMBER");
        View view = await(() -> shown.get(member) != opened ? member.findViewById(R.id.toBeAdmin) : null);
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /** Taps the row of a list view that shows the text. */
    private static void pickRow(ListView list, String text) throws Exception {
        int row = await(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (find(list.getChildAt(i), text) != null) return i;
            }
            return null;
        });
        list.performItemClick(list.getChildAt(row), list.getFirstVisiblePosition() + row, 0);
    }

    /** The text view in the view that shows the text. */
    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
