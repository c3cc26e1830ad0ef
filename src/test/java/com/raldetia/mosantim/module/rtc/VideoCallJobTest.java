package com.raldetia.mosantim.module.rtc;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.view.View;
import android.view.ViewGroup;

import com.raldetia.encrypt.EncryptLib;
import com.raldetia.im.common.bean.CandidateExchangeInfo;
import com.raldetia.im.common.bean.RTCCallANSInfo;
import com.raldetia.im.common.bean.RTCCallInfo;
import com.raldetia.im.common.message.expand.IMRTCMsgBody;
import com.raldetia.im.sdk.crypto.MessageCrypto;
import com.raldetia.im.socket.packet.RtcInvitePacket;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.module.chats.SessionActivity;
import com.raldetia.stubserver.AndroidKeyStore;
import com.raldetia.stubserver.StubServers;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.webrtc.PeerConnection;
import org.webrtc.SurfaceViewRenderer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import static com.raldetia.mosantim.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Video calls: from the chat, on the device's front camera, with a friend who is a chat
 * socket client of the app's own classes (CallPeer); the call goes on in a small window, and a
 * second call while it goes on finds the user busy. The call screen, drawn to target/ as it rings
 * and once connected, shows its buttons inside the host's default phone-sized window.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoCallJobTest {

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

    /** Draws the call screen to target/name.png; each of the views shows whole inside the window, the small video stays small. */
    private static void shownInWindow(VideoCallActivity call, String name, int... ids) throws Exception {
        View window = call.getWindow().getDecorView();
        await(() -> !window.isLayoutRequested());
        Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(screen));
        try (FileOutputStream out = new FileOutputStream(new File("target", name + ".png"))) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        int[] at = new int[2];
        for (int id : ids) {
            View view = call.findViewById(id);
            view.getLocationInWindow(at);
            String where = call.getResources().getResourceEntryName(id) + " at " + at[0] + "," + at[1] + " " + view.getWidth() + "x" + view.getHeight();
            assertTrue(where, view.isShown() && view.getWidth() > 0 && view.getHeight() > 0 && at[0] >= 0 && at[1] >= 0
                    && at[0] + view.getWidth() <= window.getWidth() && at[1] + view.getHeight() <= window.getHeight());
        }
        assertTrue(call.findViewById(R.id.pip_video_view).getHeight() < window.getHeight() / 2);
    }

    @Test
    public void videoCallConnectsAndABusyCallIsRefused() throws Exception {
        // The host has no media player (the tones play as silent clips); the device has a front camera.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        CallPeer peer = CallPeer.befriend(servers, "13800138041", "13800138042");

        // The friend answers a video call made from the chat; the call connects.
        tap(peer.detail(), R.id.ivChat);
        SessionActivity chat = follow(SessionActivity.class);
        // The device's task list will have the call screen on top (the host keeps no task list).
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(chat, VideoCallActivity.class);
        shadowOf((ActivityManager) chat.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));
        tap(chat, R.id.functionChooseVideoCall);
        VideoCallActivity call = follow(VideoCallActivity.class);
        RTCCallInfo invite = peer.next(RTCCallInfo.class);
        assertEquals(0, invite.getCallType());
        assertTrue(invite.getSdp().description.contains("m=video"));
        shownInWindow(call, "video-call-ringing", R.id.contactName, R.id.timeClock, R.id.rtcHangup, R.id.smallWindow);
        PeerConnection media = peer.media();
        peer.answer(invite.getCallId(), 0, peer.sdp(media, invite.getSdp()));
        peer.candidates(invite.getCallId());
        media.addIceCandidate(peer.next(CandidateExchangeInfo.class).getCandidate());
        await(() -> call.findViewById(R.id.switchCamera).isShown());
        shownInWindow(call, "video-call-connected", R.id.timeClock, R.id.rtcHangup, R.id.smallWindow, R.id.switchCamera, R.id.toggleMic);

        // In a small window over other screens (the overlay allowed) the video goes on.
        ShadowSettings.setCanDrawOverlays(true);
        IMFloatWindowService window = Robolectric.buildService(IMFloatVideoWindowService.class).create().get();
        shadowOf(call.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(call, IMFloatVideoWindowService.class), window.createBinder());
        tap(call, R.id.smallWindow);
        window.onBind(shadowOf(call.getApplication()).getAllStartedServices().stream().filter(i ->
                i.getComponent().getClassName().equals(IMFloatVideoWindowService.class.getName())).findFirst().get());
        ViewGroup preview = window.getRootView().findViewById(R.id.smallVideoPreviewLayout);
        assertTrue(preview.getChildAt(preview.getChildCount() - 1) instanceof SurfaceViewRenderer);

        // The friend calls again meanwhile: the busy screen rings and the user refuses.
        RTCCallInfo again = new RTCCallInfo("call-busy", peer.id, peer.me, invite.getSdp());
        again.setPubKey(EncryptLib.getInstance().getPublicKey());
        peer.send(new RtcInvitePacket(MessageCrypto.encryptCallInfo(again), null));
        tap(follow(VideoBusyCallActivity.class), R.id.rtcRefuse);
        RTCCallANSInfo refused = peer.next(RTCCallANSInfo.class);
        assertEquals("call-busy 1", refused.getCallId() + " " + refused.getAcceptStatus());
        assertEquals(1, peer.record().getCallStatus());

        // The user hangs up; the friend is told and the call is recorded.
        tap(call, R.id.rtcHangup);
        peer.next(String.class);
        await(call::isDestroyed);
        IMRTCMsgBody held = peer.record();
        assertEquals("0 2", held.getCallType() + " " + held.getCallStatus());
    }
}
