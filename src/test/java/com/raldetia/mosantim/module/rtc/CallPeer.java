package com.raldetia.mosantim.module.rtc;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.raldetia.encrypt.EncryptLib;
import com.raldetia.im.common.bean.CandidateExchangeInfo;
import com.raldetia.im.common.bean.LoginInfo;
import com.raldetia.im.common.bean.RTCCallANSInfo;
import com.raldetia.im.common.message.expand.IMRTCMsgBody;
import com.raldetia.im.listener.RtcListener;
import com.raldetia.im.sdk.crypto.MessageCrypto;
import com.raldetia.im.socket.IMSocket;
import com.raldetia.im.socket.packet.CandidateExchangePacket;
import com.raldetia.im.socket.packet.LoginWrapper;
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
import com.raldetia.stubserver.StubServers;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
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
import java.util.concurrent.atomic.AtomicReference;

import static com.raldetia.im.Fakes.fake;
import static com.raldetia.mosantim.Screens.*;

/**
 * The other user of a call. One app process holds one logged-in user, so the friend is a chat
 * socket client made of the app's own packets, decoder and the org.webrtc stand-in; it logs in
 * with this device's key, so each side decrypts what the other encrypted.
 */
final class CallPeer {

    final String me, id;
    final MainActivity main;
    private final Socket socket = new Socket(ServerConfig.ServerEndpoints.socketHost, ServerConfig.ServerEndpoints.socketPort);
    private final BlockingQueue<Object> got = new LinkedBlockingQueue<>();

    /** Registers both users on the app's screens; the friend asks, logs in elsewhere and is accepted by the app's user. */
    static CallPeer befriend(StubServers servers, String myPhone, String phone) throws Exception {
        MainActivity main = register(launch(LoginGuideActivity.class), servers, myPhone);
        String me = AccountManager.getInstance().getUserId();
        main = register(logOut(main), servers, phone);
        String id = AccountManager.getInstance().getUserId();
        tap(main, R.id.rlContact);
        tap(main, R.id.iv_more);
        tap(follow(FriendAddActivity.class), R.id.et_search);
        UserSearchActivity search = follow(UserSearchActivity.class);
        type(search, R.id.etSearch, myPhone);
        ((EditText) search.findViewById(R.id.etSearch)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView found = search.findViewById(R.id.mSearchListView);
        await(() -> found.getCount() > 0);
        found.performItemClick(null, 0, 0);
        tap(follow(StrangeContactInfoActivity.class), R.id.btnAdd);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSure).performClick();
        main = logIn(logOut(main), myPhone);
        AtomicReference<Object> login = new AtomicReference<>();
        UserAPIService.loginAccount(1, phone, PASSWORD, "86", SystemUtils.getVersion(), SystemUtils.getMac(),
                SystemUtils.getUserAgent(), SystemUtils.getDeviceId(), SystemUtils.getOsVersion(),
                EncryptLib.getInstance().getPublicKey()).subscribe(t -> login.set(t.getIncludeNull()), login::set);
        CallPeer peer = new CallPeer(me, id, ((TokenInfo) await(login::get)).getToken(), main);
        tap(main, R.id.rlContact);
        tap(main, R.id.tvNewRequest);
        ApplyActivity apply = follow(ApplyActivity.class);
        tap(apply, R.id.btnAccept);
        apply.onBackPressed();
        return peer;
    }

    private CallPeer(String me, String id, String token, MainActivity main) throws Exception {
        this.me = me;
        this.id = id;
        this.main = main;
        IMSocket client = fake(IMSocket.class, new LinkedBlockingQueue<>());
        SocketMessageSender acks = new SocketMessageSender(client, null, null, fake(SendQueue2.class, new LinkedBlockingQueue<>()));
        MessageReceiverDispatcher handler = new MessageReceiverDispatcher(client, acks);
        handler.registerRtcListener(fake(RtcListener.class, got));
        new SocketReader(new PlainSocketWrapper(socket), client, acks, fake(AckEventListener.class, new LinkedBlockingQueue<>()),
                null, handler).start();
        LoginInfo login = new LoginInfo();
        login.setUserId(id);
        login.setUserToken(token);
        login.setVersionCode(SystemUtils.getVersion());
        send(new LoginWrapper(login, RuntimeEnvironment.getApplication(), null));
    }

    /** The friend's detail screen, from the contact tab. */
    FriendDetailInfoActivity detail() throws Exception {
        tap(main, R.id.rlContact);
        tapText(main.getContactFragment().getView(), "u" + id);
        return follow(FriendDetailInfoActivity.class);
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

    /** This side's offer (remote null), its answer to the app's offer, or the app's answer taken. */
    SessionDescription sdp(PeerConnection media, SessionDescription remote) throws Exception {
        SdpObserver done = fake(SdpObserver.class, got);
        if (remote != null) {
            media.setRemoteDescription(done, remote);
            if (remote.type == SessionDescription.Type.ANSWER) return remote;
            media.createAnswer(done, new MediaConstraints());
        } else {
            media.createOffer(done, new MediaConstraints());
        }
        SessionDescription local = next(SessionDescription.class);
        media.setLocalDescription(done, local);
        while (next(PeerConnection.IceGatheringState.class) != PeerConnection.IceGatheringState.COMPLETE) ;
        return local;
    }

    /** Answers the app's call: status 0 with this side's answer accepts, 1 refuses, 2 is busy. */
    void answer(String callId, int status, SessionDescription sdp) throws Exception {
        RTCCallANSInfo ans = new RTCCallANSInfo();
        ans.setCallId(callId);
        ans.setFromId(id);
        ans.setToId(me);
        ans.setAcceptStatus(status);
        ans.setSdp(sdp);
        ans.setPubKey(EncryptLib.getInstance().getPublicKey());
        send(new SponsorCallAnsPacket(MessageCrypto.encryptCallAnsInfo(ans)));
    }

    /** Sends this side's candidates, gathered as its description was set. */
    void candidates(String callId) throws Exception {
        for (Object c : got.toArray()) {
            if (c instanceof IceCandidate && got.remove(c)) {
                send(new CandidateExchangePacket(new CandidateExchangeInfo(callId, id, me, (IceCandidate) c), null));
            }
        }
    }

    /** The record of the latest call with the friend, as the app keeps it in the chat. */
    IMRTCMsgBody record() throws Exception {
        return await(() -> {
            MessageInfo m = MessageInfoDaoUtils.getInstance().queryLastMessageByUserId(id);
            return m != null && m.getMsgBody() instanceof IMRTCMsgBody ? (IMRTCMsgBody) m.getMsgBody() : null;
        });
    }
}
