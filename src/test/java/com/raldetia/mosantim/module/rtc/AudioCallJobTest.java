package com.raldetia.mosantim.module.rtc;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.widget.TextView;

import com.raldetia.encrypt.EncryptLib;
import com.raldetia.im.common.bean.CandidateExchangeInfo;
import com.raldetia.im.common.bean.RTCCallANSInfo;
import com.raldetia.im.common.bean.RTCCallInfo;
import com.raldetia.im.common.message.expand.IMRTCMsgBody;
import com.raldetia.im.sdk.crypto.MessageCrypto;
import com.raldetia.im.socket.packet.HangUpPacket;
import com.raldetia.im.socket.packet.RtcInvitePacket;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.module.chats.SessionActivity;
import com.raldetia.mosantim.utils.TimeFormatUtils;
import com.raldetia.stubserver.AndroidKeyStore;
import com.raldetia.stubserver.StubServers;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.webrtc.PeerConnection;
import org.webrtc.SessionDescription;

import java.util.concurrent.TimeUnit;

import static com.raldetia.mosantim.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Audio calls, through the app's screens and its signalling over the chat socket with a
 * friend who is a chat socket client of the app's own classes (CallPeer).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class AudioCallJobTest {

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
    public void callRefusedThenRungAnsweredAndHungUp() throws Exception {
        // The host has no media player: the call tones play as silent clips.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        CallPeer peer = CallPeer.befriend(servers, "13800138031", "13800138032");
        String me = peer.me, friend = peer.id;

        // A call from the friend's detail reaches the friend, who refuses it.
        tap(peer.detail(), R.id.btn_call);
        AudioCallActivity call = follow(AudioCallActivity.class);
        RTCCallInfo invite = peer.next(RTCCallInfo.class);
        assertEquals(me + " 1 " + SessionDescription.Type.OFFER, invite.getFromId() + " " + invite.getCallType() + " " + invite.getSdp().type);
        peer.answer(invite.getCallId(), 1, null);
        await(call::isDestroyed);
        assertEquals(call.getString(R.string.rtc_status_be_refuse), ShadowToast.getTextOfLatestToast());
        assertEquals(1, peer.record().getCallStatus());

        // The friend calls: the call screen rings until answered, then offer, answer and
        // candidates connect the call, which the friend ends.
        PeerConnection media = peer.media();
        SessionDescription offer = peer.sdp(media, null);
        RTCCallInfo ring = new RTCCallInfo("call-2", friend, me, offer);
        ring.setCallType(1);
        ring.setPubKey(EncryptLib.getInstance().getPublicKey());
        peer.send(new RtcInvitePacket(MessageCrypto.encryptCallInfo(ring), null));
        call = follow(AudioCallActivity.class);
        Vibrator vibrator = (Vibrator) call.getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(call.findViewById(R.id.rtcReceive).isShown() && shadowOf(vibrator).isVibrating());
        tap(call, R.id.rtcReceive);
        assertFalse(shadowOf(vibrator).isVibrating());
        RTCCallANSInfo answer = peer.next(RTCCallANSInfo.class);
        assertTrue(answer.isAccepted());
        peer.sdp(media, answer.getSdp());
        peer.candidates("call-2");
        media.addIceCandidate(peer.next(CandidateExchangeInfo.class).getCandidate());
        AudioCallActivity connected = call;
        await(() -> connected.findViewById(R.id.toggleMic).isShown());
        assertEquals(PeerConnection.IceConnectionState.CHECKING + " " + PeerConnection.IceConnectionState.CONNECTED,
                peer.next(PeerConnection.IceConnectionState.class) + " " + peer.next(PeerConnection.IceConnectionState.class));
        await(() -> ((TextView) connected.findViewById(R.id.timeClock)).getText().toString().matches("00:(0[2-9]|[1-5]\\d)"));

        // The call goes on in a small window over other screens (the overlay allowed), and its
        // notification leads back.
        ShadowSettings.setCanDrawOverlays(true);
        tap(call, R.id.smallWindow);
        Intent bound = shadowOf(call.getApplication()).getAllStartedServices().stream().filter(i ->
                i.getComponent().getClassName().equals(IMFloatAudioWindowService.class.getName())).findFirst().get();
        // A second of the call can tick between the window's creation and its binding.
        var created = Robolectric.buildService(IMFloatAudioWindowService.class, bound).create();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        IMFloatWindowService window = created.bind().get();
        TextView time = window.getRootView().findViewById(R.id.smallAudioWindowTime);
        await(() -> time.getText().toString().matches("00:\\d\\d"));
        NotificationManager notices = (NotificationManager) call.getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(notices).getAllNotifications().get(0).contentIntent.send();
        follow(RTCNotificationActivity.class);
        // Back on the call screen, the small window goes.
        await(() -> shadowOf(notices).getAllNotifications().isEmpty()
                && shadowOf(connected.getApplication()).getUnboundServiceConnections().stream()
                        .filter(c -> c.getClass().getEnclosingClass() == AudioCallActivity.class).count() == 1);
        peer.send(new HangUpPacket(friend, me, "call-2"));
        await(call::isDestroyed);
        assertEquals(call.getString(R.string.tips_rtc_hang_up), ShadowToast.getTextOfLatestToast());
        IMRTCMsgBody held = peer.record();
        assertTrue(held.getCallStatus() == 2 && held.getDuration() >= 1000);

        // The chat shows the call with its length; a tap on it calls the friend back.
        tapText(peer.main.getCommunicationFragment().getView(), "u" + friend);
        SessionActivity chat = follow(SessionActivity.class);
        tapText(chat.getWindow().getDecorView(), String.format(chat.getString(R.string.rtc_status_call),
                TimeFormatUtils.formatDuration(held.getDuration())));
        AudioCallActivity back = follow(AudioCallActivity.class);
        RTCCallInfo again = peer.next(RTCCallInfo.class);
        assertEquals(me, again.getFromId());
        peer.answer(again.getCallId(), 1, null);
        await(back::isDestroyed);
    }
}
