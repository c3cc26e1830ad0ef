package com.raldetia.mosantim.module.chats;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.VideoView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.raldetia.im.common.message.IMMessage;
import com.raldetia.im.common.message.expand.IMFileMsgBody;
import com.raldetia.im.common.message.expand.IMImageMsgBody;
import com.raldetia.im.common.message.expand.IMVideoMsgBody;
import com.raldetia.im.common.message.expand.IMVoiceMsgBody;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.bean.greenDao.MessageInfo;
import com.raldetia.mosantim.global.StoragePaths;
import com.raldetia.mosantim.local.utils.MessageInfoDaoUtils;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.mosantim.module.home.MainActivity;
import com.raldetia.mosantim.module.media.CameraPreviewActivity;
import com.raldetia.mosantim.module.media.FilePickerActivity;
import com.raldetia.mosantim.module.user.login.LoginGuideActivity;
import com.raldetia.mosantim.utils.FileUtils;
import com.raldetia.mosantim.widget.jcamera.JCameraView;
import com.raldetia.stubserver.AndroidKeyStore;
import com.raldetia.stubserver.StubServers;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.file.Files;

import static com.raldetia.mosantim.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Media messages in the one-to-one chat: the first user sends a photo from the gallery, a
 * voice message, a video filmed on the camera screen and a file; each is encrypted, uploaded to the
 * file server and sent through the chat socket, and the second user opens each from the chat. The
 * host's camera and microphone are Robolectric's: the microphone hears a tone, the recorder leaves
 * a short clip (Camcorder).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp", shadows = MediaJobTest.Camcorder.class)
public class MediaJobTest {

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
    public void mediaSentAndOpened() throws Exception {
        MainActivity main = register(launch(LoginGuideActivity.class), servers, "13800138071");
        String first = AccountManager.getInstance().getUserId();
        main = register(logOut(main), servers, "13800138072");
        String second = AccountManager.getInstance().getUserId();
        main = befriend(main, "13800138071");
        SessionActivity chat = chatWith(main, "u" + second);

        // A photo from the gallery, previewed and sent.
        sendPhoto(chat);
        String imageId = await(() -> sentOfType(second, IMImageMsgBody.class)).getMsgId();

        // A voice message, recorded while the input is held in voice mode: the microphone hears a tone.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                for (int i = 0; i < size; i++) data[offset + i] = (short) (10000 * Math.sin(i * 0.17));
                try {
                    Thread.sleep(20);
                } catch (InterruptedException ignored) {
                }
                return size;
            }
        });
        tap(chat, R.id.mMessageSend);
        touch(chat, MotionEvent.ACTION_DOWN);
        long end = System.currentTimeMillis() + 1500;
        await(() -> System.currentTimeMillis() > end);
        touch(chat, MotionEvent.ACTION_UP);
        String voiceId = await(() -> sentOfType(second, IMVoiceMsgBody.class)).getMsgId();

        // A video filmed on the camera screen: a long press on the shutter records until it is let go.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_LOW, ShadowCamcorderProfile.createProfile(
                30, CamcorderProfile.QUALITY_LOW, 2, 2, 192000, 30, 176, 144, 3, 12200, 8000, 1));
        tap(chat, R.id.function_take_photo);
        CameraPreviewActivity camera = follow(CameraPreviewActivity.class);
        JCameraView viewfinder = camera.findViewById(R.id.mCameraview);
        viewfinder.surfaceCreated(null);
        View shutter = viewfinder.getChildAt(2);
        long now = SystemClock.uptimeMillis();
        shutter.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        long filmed = System.currentTimeMillis() + 2500;
        await(() -> System.currentTimeMillis() > filmed);
        shutter.dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));
        String videoId = await(() -> sentOfType(second, IMVideoMsgBody.class)).getMsgId();

        // A file from the received files folder; one over 200 MB is refused.
        File dir = new File(StoragePaths.getRecentFilesPath(chat));
        Files.write(new File(dir, "notes.txt").toPath(), "meeting at ten".getBytes());
        try (RandomAccessFile big = new RandomAccessFile(new File(dir, "big.zip"), "rw")) {
            big.setLength(201L << 20);
        }
        tap(chat, R.id.functionChooseFile);
        FilePickerActivity picker = follow(FilePickerActivity.class);
        tapText(picker.findViewById(R.id.mRecyclerView), "big.zip");
        assertEquals(picker.getString(R.string.tips_picker_file_too_large), ShadowToast.getTextOfLatestToast());
        tapText(picker.findViewById(R.id.mRecyclerView), "notes.txt");
        tap(picker, R.id.titleBarRightText);
        String fileId = await(() -> sentOfType(second, IMFileMsgBody.class)).getMsgId();

        for (String id : new String[]{imageId, voiceId, videoId, fileId}) {
            await(() -> message(id).getSendStatus() == MessageInfo.SendStatus.STATUS_SENDED);
        }

        // The second user opens each.
        chat.onBackPressed();
        main = logIn(logOut(main), "13800138072");
        await(() -> message(fileId));
        tapText(main.getCommunicationFragment().getView(), "u" + first);
        SessionActivity read = follow(SessionActivity.class);
        // The received photo's row shows no reload text.
        await(() -> content(read.getWindow().getDecorView(), imageId));
        assertNull(find(read.getWindow().getDecorView(), read.getString(R.string.text_retry)));
        open(read, imageId);
        SessionImagePreviewActivity image = follow(SessionImagePreviewActivity.class);
        await(() -> FileUtils.isExistingFilePath(((IMImageMsgBody) message(imageId).getMsgBody()).getLocalEncryptUrl()));
        ImageView shown = image.findViewById(R.id.photoView);
        Bitmap got = await(() -> shown.getDrawable().getCurrent() instanceof GlideBitmapDrawable
                ? ((GlideBitmapDrawable) shown.getDrawable().getCurrent()).getBitmap() : null);
        int pixel = got.getPixel(got.getWidth() / 2, got.getHeight() / 2); // the blue photo, through JPEG
        assertTrue(Color.blue(pixel) > 240 && Color.red(pixel) < 16 && Color.green(pixel) < 16);
        image.finish();

        open(read, voiceId);
        await(() -> !message(voiceId).isNeedTip());

        open(read, videoId);
        SessionImagePreviewActivity video = follow(SessionImagePreviewActivity.class);
        VideoView player = await(() -> video.findViewById(R.id.mVideoView));
        String played = await(() -> shadowOf(player).getVideoPath());
        assertArrayEquals(Camcorder.CLIP, Files.readAllBytes(new File(played).toPath()));
        video.finish();

        open(read, fileId);
        SessionFileDetailActivity file = follow(SessionFileDetailActivity.class);
        tap(file, R.id.btnDownload);
        Button download = file.findViewById(R.id.btnDownload);
        await(() -> file.getString(R.string.text_file_open_by_other_app).contentEquals(download.getText()));
        tap(file, R.id.btnDownload);
        Uri opened = shadowOf(file.getApplication()).getNextStartedActivity().getData();
        assertEquals("meeting at ten", new String(Files.readAllBytes(new File(opened.getPath()).toPath())));
    }

    /** The camera's recorder: Robolectric's films nothing, so this one leaves a short clip, one frame, where it was told to. */
    @Implements(MediaRecorder.class)
    public static class Camcorder extends ShadowMediaRecorder {
        static final byte[] CLIP = "a short clip of the camera's film".getBytes();

        @Implementation
        protected void stop() {
            super.stop();
            try {
                Files.write(new File(getOutputPath()).toPath(), CLIP);
                ShadowMediaMetadataRetriever.addFrame(getOutputPath(), 0, Bitmap.createBitmap(176, 144, Bitmap.Config.ARGB_8888));
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** A finger on the chat's input field, pressed or lifted. */
    private static void touch(SessionActivity chat, int action) {
        View input = chat.findViewById(R.id.mInputText);
        int[] at = new int[2];
        input.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        chat.dispatchTouchEvent(MotionEvent.obtain(now, now, action, at[0] + input.getWidth() / 2f, at[1] + input.getHeight() / 2f, 0));
    }

    /** The last message sent to the user, once it carries a body of the given kind. */
    private static MessageInfo sentOfType(String userId, Class<?> body) {
        MessageInfo m = MessageInfoDaoUtils.getInstance().queryLastMessageByUserId(userId);
        return m != null && body.isInstance(m.getMsgBody()) ? m : null;
    }

    /** Taps a message in the chat, as a user taps its content. */
    private static void open(SessionActivity chat, String msgId) throws Exception {
        await(() -> content(chat.getWindow().getDecorView(), msgId)).performClick();
    }

    private static View content(View view, String msgId) {
        Object tag = view.getTag(R.id.tag_session_item_view_click);
        if (tag instanceof IMMessage && msgId.equals(((IMMessage) tag).getMsgId()) && view.hasOnClickListeners()) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = content(((ViewGroup) view).getChildAt(i), msgId);
            if (found != null) return found;
        }
        return null;
    }

    private static MessageInfo message(String msgId) {
        return MessageInfoDaoUtils.getInstance().queryMessageInfoByMsgId(msgId);
    }
}
