package com.raldetia.mosantim.test;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.raldetia.im.common.message.IMMessage;
import com.raldetia.im.sdk.IMClient;
import com.raldetia.im.sdk.callback.MessageStatusListener;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.StubLogin;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.mosantim.module.user.login.LoginGuideActivity;
import com.raldetia.stubserver.StubServers;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import static com.raldetia.mosantim.Screens.await;
import static com.raldetia.mosantim.Screens.launch;
import static org.junit.Assert.*;

/**
 * The test screens, which nothing in the app opens, started by name after a login on the
 * stub servers. The IM screen logs in to the chat socket and sends texts and an image that the
 * server takes for a peer it knows; the group screen's fixed group message is refused by the
 * server; the voice screen records a tone in Speex and plays it back. Its other rows call methods
 * the first commit left empty.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp") // every row stacks a button and a field: the list needs a tall screen
public class TestScreensJobTest {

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
    public void buttonsDoWhatTheySay() throws Exception {
        launch(LoginGuideActivity.class); // the app runs (a screen opened in a fresh process goes through the splash)
        StubLogin.login("peer22");
        String peer = AccountManager.getInstance().getUserId();
        StubLogin.login("tester22");
        String me = AccountManager.getInstance().getUserId();

        // The group screen's login finds the socket logged in already: its listener waits for the next login.
        Activity group = open("TestIMGroupActivity");
        row(group, 0, me); // 登录CM服务器
        Activity im = open("TestImActivity");
        row(im, 2, null); // 发送文本 before a login
        assertEquals("请输先登录", ShadowToast.getTextOfLatestToast());
        long end = System.currentTimeMillis() + 3500; // the screen registers its listeners 3 s after it opens
        await(() -> System.currentTimeMillis() > end);
        // The app's screens log the chat socket in as they show; the button logs out then, and in again.
        row(im, 0, me); // 登录CM服务器
        await(() -> !IMClient.getInstance().isConnected());
        row(im, 0, me);
        await(() -> "登录成功".equals(ShadowToast.getTextOfLatestToast()));
        row(im, 1, peer); // 请输入对方ID
        ShadowToast.reset();
        row(im, 2, null); // 发送文本: hello0 to hello9
        row(im, 3, null); // 发送图片
        await(() -> ShadowToast.shownToastCount() == 11);
        assertEquals("消息发送成功", ShadowToast.getTextOfLatestToast());

        // The group screen's send goes out as a group chat to its fixed group "8000", which the server does not know.
        BlockingQueue<IMMessage> failed = new LinkedBlockingQueue<>();
        IMClient.getInstance().getMessageManager().addMessageStatusListener(new MessageStatusListener() {
            public void onMessageSent(IMMessage m) { }
            public void onMessageFailed(IMMessage m) { failed.add(m); }
        });
        row(group, 6, "8000"); // 向群里发消息
        IMMessage refused = await(failed::poll);
        assertEquals("8000", refused.getToId());
        assertEquals("群成员不存在", refused.getError());

        Activity voice = open("TestVoiceActivity");
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                for (int i = 0; i < size; i++) data[offset + i] = (short) (10000 * Math.sin(i / 5.0));
                SystemClock.sleep(20);
                return size;
            }
        });
        View recorder = voice.findViewById(R.id.btn_recorder);
        touch(recorder, MotionEvent.ACTION_DOWN);
        TextView time = voice.findViewById(R.id.tv_time);
        await(() -> time.getText().toString().equals("录音时长-->1秒"));
        touch(recorder, MotionEvent.ACTION_UP);
        String path = await(() -> ((TextView) voice.findViewById(R.id.et_fileName)).getText().toString());
        assertEquals("OggS", new String(Files.readAllBytes(Paths.get(path)), 0, 4, "US-ASCII"));
        voice.findViewById(R.id.btn_speaker_play).performClick();
        await(() -> logged("播放结束")); // the player decoded the whole file
        touch(recorder, MotionEvent.ACTION_DOWN); // a press shorter than the threshold is dropped
        touch(recorder, MotionEvent.ACTION_UP);
        assertEquals("录音时间太短", ShadowToast.getTextOfLatestToast());
        ShadowAudioRecord.clearSource();
    }

    /** Starts a test screen by its class name, as `am start -n` does on a device. */
    private static Activity open(String name) throws Exception {
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), "com.raldetia.mosantim.test." + name);
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    /** Types text (if any) into a row's field, then taps its button when it has one. */
    private static void row(Activity a, int index, String text) throws Exception {
        View row = await(() -> ((ListView) a.findViewById(R.id.lv_content)).getChildAt(index));
        if (text != null) ((TextView) row.findViewById(R.id.et_item)).setText(text);
        View button = row.findViewById(R.id.btn_item);
        if (button.getVisibility() == View.VISIBLE) button.performClick();
    }

    private static boolean logged(String text) {
        return ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains(text));
    }

    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 0, 0, 0));
    }
}
