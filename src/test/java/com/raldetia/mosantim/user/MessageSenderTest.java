package com.raldetia.mosantim.user;

import static com.raldetia.mosantim.Screens.await;
import static org.junit.Assert.assertEquals;

import com.raldetia.im.common.message.IMMessage;
import com.raldetia.im.common.message.expand.IMFileMsgBody;
import com.raldetia.mosantim.StubLogin;
import com.raldetia.mosantim.bean.greenDao.MessageInfo;
import com.raldetia.mosantim.callback.TextSendCallback;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.stubserver.StubServers;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The sender checks a message before it uploads and sends it. */
@RunWith(RobolectricTestRunner.class)
public class MessageSenderTest {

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
    public void fileMessageWhoseFileIsGoneFailsOnce() throws Exception {
        StubLogin.login("sender");
        // As the chat screen makes a file message (SessionActivity.createFileMessage), for a file
        // that was removed before it was sent.
        MessageInfo message = new MessageInfo();
        message.setFromId(AccountManager.getInstance().getUserId());
        message.setToId("20001");
        message.setEncrypt(1);
        IMFileMsgBody body = new IMFileMsgBody();
        body.setLocalUrl(new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.pdf").getPath());
        body.setFileName("gone.pdf");
        body.setFileEncryptType(2);
        message.setMsgBody(body);
        List<Integer> failures = new CopyOnWriteArrayList<>();
        MessageSender.getInstance().sendMessage(message, new TextSendCallback() {
            public void onUploaded(String msgId) { }
            public void onUploadProgress(String msgId, int stage, int percent) { }
            public void onSuccess(IMMessage sent) { }
            public void onFailure(IMMessage failed, int code, String reason) { failures.add(code); }
            public void onFailureNotice(IMMessage failed, int code) { }
        });
        await(() -> !failures.isEmpty());
        Thread.sleep(1000);
        assertEquals(Collections.singletonList(40969), failures);
    }
}
