package com.raldetia.mosantim.module.rtc;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.raldetia.encrypt.EncryptLib;
import com.raldetia.im.common.bean.CandidateExchangeInfo;
import com.raldetia.im.common.bean.LoginInfo;
import com.raldetia.im.common.bean.RTCCallANSInfo;
import com.raldetia.im.common.bean.RTCCallInfo;
import com.raldetia.im.common.message.expand.IMRTCMsgBody;
import com.raldetia.im.listener.RtcListener;
import com.raldetia.im.sdk.crypto.MessageCrypto;
import com.raldetia.im.socket.IMSocket;
import com.raldetia.im.socket.packet.CandidateExchangePacket;
import com.raldetia.im.socket.packet.HangUpPacket;
import com.raldetia.im.socket.packet.LoginWrapper;
import com.raldetia.im.socket.packet.RtcInvitePacket;
import com.raldetia.im.socket.packet.Sendable;
import com.raldetia.im.socket.packet.SponsorCallAnsPacket;
import com.raldetia.im.socket.reader.SocketReader;
import com.raldetia.im.socket.receiver.AckEventListener;
import com.raldetia.im.socket.receiver.MessageReceiverDispatcher;
import com.raldetia.im.socket.send.SendQueue2;
import com.raldetia.im.socket.send.SocketMessageSender;
import com.raldetia.im.socket.wrapper.PlainSocketWrapper;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.api.UserAPIService;
import com.raldetia.mosantim.api.bean.TokenInfo;
import com.raldetia.mosantim.bean.greenDao.MessageInfo;
import com.raldetia.mosantim.global.ServerConfig;
import com.raldetia.mosantim.local.utils.MessageInfoDaoUtils;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.mosantim.module.apply.ApplyActivity;
import com.raldetia.mosantim.module.home.MainActivity;
import com.raldetia.mosantim.module.user.FriendAddActivity;
import com.raldetia.mosantim.module.user.FriendDetailInfoActivity;
import com.raldetia.mosantim.module.user.StrangeContactInfoActivity;
import com.raldetia.mosantim.module.user.UserSearchActivity;
import com.raldetia.mosantim.module.user.login.LoginGuideActivity;
import com.raldetia.mosantim.utils.SystemUtils;
import com.raldetia.stubserver.AndroidKeyStore;
import com.raldetia.stubserver.StubServers;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;

import java.net.Socket;
import java.util.ArrayList;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import static com.raldetia.im.Fakes.fake;
import static com.raldetia.mosantim.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 13, audio calls, through the app's screens and its signalling over the chat socket. One app
 * process holds one logged-in user, so the other user is a chat socket client made of the app's
 * own packets, decoder and the org.webrtc stand-in, logged in as the friend; both share this
 * device's key pair, so each side decrypts what the other encrypted.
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
        MainActivity main = register(launch(LoginGuideActivity.class), servers, "13800138031");
        String me = AccountManager.getInstance().getUserId();
        main = register(logOut(main), servers, "13800138032");
        String friend = AccountManager.getInstance().getUserId();
        tap(main, R.id.rlContact);
        tap(main, R.id.iv_more);
        tap(follow(FriendAddActivity.class), R.id.et_search);
        UserSearchActivity search = follow(UserSearchActivity.class);
        type(search, R.id.etSearch, "13800138031");
        ((EditText) search.findViewById(R.id.etSearch)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView found = search.findViewById(R.id.mSearchListView);
        await(() -> found.getCount() > 0);
        found.performItemClick(null, 0, 0);
        tap(follow(StrangeContactInfoActivity.class), R.id.btnAdd);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSure).performClick();
        main = logIn(logOut(main), "13800138031");

        // The friend logs in elsewhere with this device's key, then is accepted.
        AtomicReference<Object> login = new AtomicReference<>();
        UserAPIService.loginAccount(1, "13800138032", PASSWORD, "86", SystemUtils.getVersion(), SystemUtils.getMac(),
                SystemUtils.getUserAgent(), SystemUtils.getDeviceId(), SystemUtils.getOsVersion(),
                EncryptLib.getInstance().getPublicKey()).subscribe(t -> login.set(t.getIncludeNull()), login::set);
        Peer peer = new Peer(friend, ((TokenInfo) await(login::get)).getToken());
        tap(main, R.id.rlContact);
        tap(main, R.id.tvNewRequest);
        ApplyActivity apply = follow(ApplyActivity.class);
        tap(apply, R.id.btnAccept);
        apply.onBackPressed();

        // A call from the friend's detail reaches the friend, who refuses it.
        tap(main, R.id.rlContact);
        tapText(main.getContactFragment().getView(), "u" + friend);
        tap(follow(FriendDetailInfoActivity.class), R.id.btn_call);
        AudioCallActivity call = follow(AudioCallActivity.class);
        RTCCallInfo invite = peer.next(RTCCallInfo.class);
        assertEquals(me + " 1 " + SessionDescription.Type.OFFER, invite.getFromId() + " " + invite.getCallType() + " " + invite.getSdp().type);
        RTCCallANSInfo refuse = new RTCCallANSInfo();
        refuse.setCallId(invite.getCallId());
        refuse.setFromId(friend);
        refuse.setToId(me);
        refuse.setAcceptStatus(1);
        peer.send(new SponsorCallAnsPacket(refuse));
        await(call::isDestroyed);
        assertEquals(call.getString(R.string.rtc_status_be_refuse), ShadowToast.getTextOfLatestToast());
        assertEquals(1, record(friend).getCallStatus());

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
        peer.candidates("call-2", friend, me);
        media.addIceCandidate(peer.next(CandidateExchangeInfo.class).getCandidate());
        AudioCallActivity connected = call;
        await(() -> connected.findViewById(R.id.toggleMic).isShown());
        assertEquals(PeerConnection.IceConnectionState.CHECKING + " " + PeerConnection.IceConnectionState.CONNECTED,
                peer.next(PeerConnection.IceConnectionState.class) + " " + peer.next(PeerConnection.IceConnectionState.class));
        await(() -> ((TextView) connected.findViewById(R.id.timeClock)).getText().toString().matches("00:0[2-9]"));

        // The call goes on in a small window over other screens (the overlay allowed), and its
        // notification leads back.
        ShadowSettings.setCanDrawOverlays(true);
        tap(call, R.id.smallWindow);
        Intent bound = shadowOf(call.getApplication()).getAllStartedServices().stream().filter(i ->
                i.getComponent().getClassName().equals(IMFloatAudioWindowService.class.getName())).findFirst().get();
        IMFloatWindowService window = Robolectric.buildService(IMFloatAudioWindowService.class, bound).create().bind().get();
        TextView time = window.getRootView().findViewById(R.id.smallAudioWindowTime);
        await(() -> time.getText().toString().matches("00:0[3-9]"));
        NotificationManager notices = (NotificationManager) call.getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(notices).getAllNotifications().get(0).contentIntent.send();
        follow(RTCNotificationActivity.class);
        // Back on the call screen, the small window goes.
        await(() -> shadowOf(notices).getAllNotifications().isEmpty()
                && shadowOf(connected.getApplication()).getUnboundServiceConnections().size() == 1);
        peer.send(new HangUpPacket(friend, me, "call-2"));
        await(call::isDestroyed);
        assertEquals(call.getString(R.string.tips_rtc_hang_up), ShadowToast.getTextOfLatestToast());
        IMRTCMsgBody held = record(friend);
        assertTrue(held.getCallStatus() == 2 && held.getDuration() >= 1000);
    }

    /** The call record of the latest call with the user, as the app keeps it in the chat. */
    private static IMRTCMsgBody record(String userId) throws Exception {
        return await(() -> {
            MessageInfo m = MessageInfoDaoUtils.getInstance().queryLastMessageByUserId(userId);
            return m != null && m.getMsgBody() instanceof IMRTCMsgBody ? (IMRTCMsgBody) m.getMsgBody() : null;
        });
    }

    /** The other user: the app's own packets, decoder and media stand-in, over a socket of its own. */
    private static final class Peer {
        private final Socket socket = new Socket(ServerConfig.ServerEndpoints.socketHost, ServerConfig.ServerEndpoints.socketPort);
        private final BlockingQueue<Object> got = new LinkedBlockingQueue<>();

        Peer(String userId, String token) throws Exception {
            IMSocket client = fake(IMSocket.class, new LinkedBlockingQueue<>());
            SocketMessageSender acks = new SocketMessageSender(client, null, null, fake(SendQueue2.class, new LinkedBlockingQueue<>()));
            MessageReceiverDispatcher handler = new MessageReceiverDispatcher(client, acks);
            handler.handleUpdate(fake(RtcListener.class, got));
            new SocketReader(new PlainSocketWrapper(socket), client, acks, fake(AckEventListener.class, new LinkedBlockingQueue<>()),
                    null, handler).start();
            LoginInfo login = new LoginInfo();
            login.setUserId(userId);
            login.setUserToken(token);
            login.setVersionCode(SystemUtils.getVersion());
            send(new LoginWrapper(login, RuntimeEnvironment.getApplication(), null));
        }

        void send(Sendable packet) throws Exception {
            socket.getOutputStream().write(packet.getBytes());
        }

        /** The next thing of the type that reached this side, the app's screens running meanwhile. */
        <T> T next(Class<T> type) throws Exception {
            return type.cast(await(() -> {
                Object o = got.stream().filter(type::isInstance).findFirst().orElse(null);
                return o != null && got.remove(o) ? o : null;
            }));
        }

        PeerConnection media() {
            return new PeerConnectionFactory().createPeerConnection(new PeerConnection.RTCConfiguration(new ArrayList<>()),
                    fake(PeerConnection.Observer.class, got));
        }

        /** Makes this side's offer (remote null) or takes the app's answer, as the local or remote description. */
        SessionDescription sdp(PeerConnection media, SessionDescription remote) throws Exception {
            SdpObserver done = fake(SdpObserver.class, got);
            if (remote != null) {
                media.setRemoteDescription(done, remote);
                return remote;
            }
            media.createOffer(done, new MediaConstraints());
            SessionDescription offer = next(SessionDescription.class);
            media.setLocalDescription(done, offer);
            return offer;
        }

        /** Sends this side's candidates, gathered as its offer was set. */
        void candidates(String callId, String from, String to) throws Exception {
            for (Object c : got.toArray()) {
                if (c instanceof IceCandidate && got.remove(c)) {
                    send(new CandidateExchangePacket(new CandidateExchangeInfo(callId, from, to, (IceCandidate) c), null));
                }
            }
        }
    }
}
