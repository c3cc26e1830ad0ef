package com.raldetia.mosantim.module;

import static com.raldetia.mosantim.Screens.await;
import static com.raldetia.mosantim.Screens.follow;
import static com.raldetia.mosantim.Screens.launch;
import static com.raldetia.mosantim.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.raldetia.json.GsonUtils;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.StubLogin;
import com.raldetia.mosantim.bean.greenDao.ChannelInfo;
import com.raldetia.mosantim.bean.greenDao.ContactInfo;
import com.raldetia.mosantim.bean.greenDao.GroupInfo;
import com.raldetia.mosantim.local.utils.ChannelInfoDaoUtils;
import com.raldetia.mosantim.local.utils.ContactInfoDaoUtils;
import com.raldetia.mosantim.local.utils.GroupInfoDaoUtils;
import com.raldetia.mosantim.module.channel.ChannelActivity;
import com.raldetia.mosantim.module.channel.ChannelSessionActivity;
import com.raldetia.mosantim.module.chats.SessionActivity;
import com.raldetia.mosantim.module.group.GroupActivity;
import com.raldetia.mosantim.module.group.GroupSessionActivity;
import com.raldetia.mosantim.module.home.MainActivity;
import com.raldetia.mosantim.module.rtc.AudioCallActivity;
import com.raldetia.mosantim.module.user.FriendDetailInfoActivity;
import com.raldetia.mosantim.utils.ContactUtils;
import com.raldetia.mosantim.widget.emotion.EmojiManager;
import com.raldetia.stubserver.StubServers;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.concurrent.TimeUnit;

/** The new chat screens, each opened from the place in the app that starts it. */
@RunWith(RobolectricTestRunner.class)
public class ChatScreensTest {

    private static StubServers servers;
    private static int accounts;
    private MainActivity main;

    @BeforeClass
    public static void startServers() throws Exception {
        servers = new StubServers();
        servers.start();
    }

    @AfterClass
    public static void stopServers() {
        servers.stop();
    }

    @Before
    public void logIn() throws Exception {
        StubLogin.login("screens" + ++accounts);
        main = launch(MainActivity.class);
        tap(main, R.id.tabContact);
    }

    static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    /**
     * Scrolls the list to the row at position once it is there showing the text (before the list
     * loads, another row such as the footer may stand there), and taps it a moment later, as a user does.
     */
    static void clickRow(View screen, int list, int position, String text) throws Exception {
        RecyclerView rows = screen.findViewById(list);
        await(() -> {
            rows.scrollToPosition(position);
            RecyclerView.ViewHolder row = rows.findViewHolderForAdapterPosition(position);
            return row != null && shows(row.itemView, text);
        });
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        rows.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void groupChatOpensFromTheGroupList() throws Exception {
        GroupInfoDaoUtils.getInstance().insertOrUpdateGroup(GsonUtils.fromJson(
                "{\"group_id\":\"g-1\",\"name\":\"Dream Team\",\"is_hidden\":0,\"is_ingroup\":1}", GroupInfo.class));
        tap(main, R.id.newGroup);
        GroupActivity list = follow(GroupActivity.class);
        clickRow(list.getWindow().getDecorView(), R.id.groupList, 1, "Dream Team");
        GroupSessionActivity chat = follow(GroupSessionActivity.class);
        assertTrue(shows(chat.getWindow().getDecorView(), "Dream Team"));
        // The list's TitleBar: back closes the screen.
        ((ViewGroup) list.findViewById(R.id.mTitleBar)).getChildAt(0).performClick();
        await(list::isDestroyed);
    }

    @Test
    public void channelChatOpensFromTheChannelList() throws Exception {
        ChannelInfoDaoUtils.getInstance().insertOrUpdateChannel(GsonUtils.fromJson(
                "{\"channelId\":\"c-1\",\"name\":\"News Room\",\"isHidden\":0,\"isDel\":0,\"isIn\":1,\"status\":2}",
                ChannelInfo.class));
        tap(main, R.id.imChannel);
        ChannelActivity list = follow(ChannelActivity.class);
        clickRow(list.getWindow().getDecorView(), R.id.groupList, 1, "News Room");
        ChannelSessionActivity chat = follow(ChannelSessionActivity.class);
        assertTrue(shows(chat.getWindow().getDecorView(), "News Room"));
    }

    /** The detail screen of a contact, from its row in the contact tab. */
    private FriendDetailInfoActivity contactDetail() throws Exception {
        ContactInfoDaoUtils.getInstance().insertOrUpdateContact(GsonUtils.fromJson(
                "{\"userId\":\"20001\",\"remark_name\":\"Ann\",\"status\":1,\"is_del\":0,\"is_hidden\":0}", ContactInfo.class));
        ContactUtils.postContactListUpdate();
        // The contact tab's list, the row under its header.
        View contacts = main.getContactFragment().getView();
        clickRow(contacts, R.id.mRecyclerView, ((BaseQuickAdapter) ((RecyclerView) contacts.findViewById(R.id.mRecyclerView))
                .getAdapter()).getHeaderLayoutCount(), "Ann");
        return follow(FriendDetailInfoActivity.class);
    }

    @Test
    public void audioCallOpensFromTheContactDetail() throws Exception {
        // The host has no media player: the call's wait tone plays as a silent clip.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        tap(contactDetail(), R.id.btn_call);
        AudioCallActivity call = follow(AudioCallActivity.class);
        assertEquals("Ann", ((TextView) call.findViewById(R.id.contactName)).getText().toString());
    }

    @Test
    public void chatEmotionKeyboardInsertsAnEmoji() throws Exception {
        tap(contactDetail(), R.id.ivChat);
        SessionActivity chat = follow(SessionActivity.class);
        tap(chat, R.id.ivEmo);
        assertTrue(chat.mEmotionLayout.isShown());
        GridView emojis = await(() -> first(chat.mEmotionLayout, GridView.class));
        await(() -> emojis.getChildCount() > 0);
        emojis.performItemClick(emojis.getChildAt(0), 0, emojis.getItemIdAtPosition(0));
        assertEquals(EmojiManager.getDisplayText(0), chat.mInputText.getText().toString());
    }

    static <V extends View> V first(View view, Class<V> type) {
        if (type.isInstance(view) && view.isShown()) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            V found = first(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }
}
