package com.raldetia.mosantim.module.chats;

import com.raldetia.im.common.message.expand.IMTextMsgBody;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.bean.greenDao.MessageInfo;
import com.raldetia.mosantim.local.utils.MessageInfoDaoUtils;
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

/**
 * Chat through the app's screens: two users registered on the register screens become friends
 * and exchange a text through the chat socket. The sender's app marks it sent once the server took
 * it and read once the other read it (the app keeps no mark of its own for delivered: that notice
 * is only logged); the receiver's app shows it decrypted and marks it read. One app process holds
 * one logged-in user (its IM client, send queue, key store and database are process-wide), so the
 * users take turns, and the server keeps what reaches a user who is away.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp") // the stand-in layouts stack every view, so the lists need a tall screen
public class ChatJobTest {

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
    public void textDeliveredAndRead() throws Exception {
        MainActivity main = register(launch(LoginGuideActivity.class), servers, "13800138011");
        String first = AccountManager.getInstance().getUserId();
        main = register(logOut(main), servers, "13800138012");
        String second = AccountManager.getInstance().getUserId();

        // The second user finds the first by phone number and asks to be friends; the first accepts
        // and sends a text from the one-to-one chat screen.
        main = befriend(main, "13800138011");
        SessionActivity chat = chatWith(main, "u" + second);
        // Neither the function panel nor the multi-select bar shows until it is opened.
        assertFalse(chat.findViewById(R.id.function_take_photo).isShown() || chat.findViewById(R.id.multiShare).isShown());
        type(chat, R.id.mInputText, "hello");
        tap(chat, R.id.mMessageSend);
        String msgId = await(() -> MessageInfoDaoUtils.getInstance().queryLastMessageByUserId(second)).getMsgId();
        await(() -> message(msgId).getSendStatus() == MessageInfo.SendStatus.STATUS_SENDED);

        // One Back leaves the chat for the screen below.
        chat.onBackPressed();
        await(chat::isDestroyed);
        assertTrue(main.isResumed());

        // The second user, away until now, gets it, opens the chat from the session list and reads it.
        main = logIn(logOut(main), "13800138012");
        await(() -> message(msgId));
        tapText(main.getCommunicationFragment().getView(), "u" + first);
        SessionActivity read = follow(SessionActivity.class);
        MessageInfo got = await(() -> {
            MessageInfo m = message(msgId);
            return m != null && m.getReceivedStatus().isRead() ? m : null;
        });
        assertEquals("hello", ((IMTextMsgBody) got.getMsgBody()).getContent());

        // The first user sees it read.
        read.onBackPressed();
        logIn(logOut(main), "13800138011");
        await(() -> message(msgId).getSendStatus() == MessageInfo.SendStatus.STATUS_READED);
    }

    /** The message as the logged-in user's app keeps it. */
    private static MessageInfo message(String msgId) {
        return MessageInfoDaoUtils.getInstance().queryMessageInfoByMsgId(msgId);
    }
}
