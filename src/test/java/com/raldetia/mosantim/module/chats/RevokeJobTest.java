package com.raldetia.mosantim.module.chats;

import android.view.View;

import com.raldetia.im.common.message.expand.IMNotifyMsgBody;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.bean.greenDao.MessageInfo;
import com.raldetia.mosantim.local.utils.MessageInfoDaoUtils;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.mosantim.module.home.MainActivity;
import com.raldetia.mosantim.module.user.login.LoginGuideActivity;
import com.raldetia.stubserver.AndroidKeyStore;
import com.raldetia.stubserver.StubServers;
import com.raldetia.truetime.TrueTime;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static com.raldetia.mosantim.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Chat past text and receipts: a sent message revoked from its long-press menu (refused with the
 * app's message once its five minutes are over), another deleted on this side only; the other
 * user's app then shows the first one revoked and still has the second.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class RevokeJobTest {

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
    public void revokeAndDelete() throws Exception {
        MainActivity main = register(launch(LoginGuideActivity.class), servers, "13800138021");
        main = register(logOut(main), servers, "13800138022");
        String pal = AccountManager.getInstance().getUserId();
        // The second asks the first to be friends; the owner accepts and opens the chat with the new friend.
        main = befriend(main, "13800138021");
        SessionActivity chat = chatWith(main, "u" + pal);
        String oops = send(chat, pal, "oops"), keep = send(chat, pal, "keep");

        // Revoke is offered, but five minutes pass while the first-revoke notice shows: refused.
        menu(chat, "oops", "Revoke");
        Field offset = TrueTime.class.getDeclaredField("offset");
        offset.setAccessible(true);
        long synced = offset.getLong(null);
        offset.setLong(null, synced + 301000L);
        confirm();
        assertEquals(chat.getString(R.string.tips_message_remove_over_time), await(ShadowToast::getTextOfLatestToast));
        offset.setLong(null, synced);
        menu(chat, "oops", "Revoke");
        await(() -> message(oops).getMsgBody() instanceof IMNotifyMsgBody);
        menu(chat, "keep", "Delete");
        await(() -> message(keep) == null);

        // The other user's app shows the first revoked and keeps the second.
        chat.onBackPressed();
        logIn(logOut(main), "13800138022");
        await(() -> message(keep));
        assertEquals(chat.getString(R.string.notify_friend_message_revoke_success),
                ((IMNotifyMsgBody) await(() -> message(oops)).getMsgBody()).getContent());
    }

    private static String send(SessionActivity chat, String to, String text) throws Exception {
        type(chat, R.id.mInputText, text);
        tap(chat, R.id.mMessageSend);
        MessageInfo sent = await(() -> {
            MessageInfo m = MessageInfoDaoUtils.getInstance().queryLastMessageByUserId(to);
            return m != null && text.equals(m.getMsgBody().getContent()) && m.getSendStatus() == MessageInfo.SendStatus.STATUS_SENDED ? m : null;
        });
        return sent.getMsgId();
    }

    /** Long-presses a message shown in the chat and taps an entry of its menu. */
    private static void menu(SessionActivity chat, String text, String entry) throws Exception {
        await(() -> find(chat.getWindow().getDecorView(), text)).performLongClick();
        tapText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), entry);
    }

    private static MessageInfo message(String msgId) {
        return MessageInfoDaoUtils.getInstance().queryMessageInfoByMsgId(msgId);
    }
}
