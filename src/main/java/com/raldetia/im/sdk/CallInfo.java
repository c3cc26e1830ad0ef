package com.raldetia.im.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.raldetia.im.common.IMOptions;
import com.raldetia.im.common.bean.CandidateExchangeInfo;
import com.raldetia.im.common.bean.RTCCallANSInfo;
import com.raldetia.im.common.bean.RTCCallInfo;
import com.raldetia.im.common.bean.RTCNotifyInfo;
import com.raldetia.im.request.call.AccountInfo;
import com.raldetia.im.request.call.ChatSettings;
import com.raldetia.im.rtc.config.RtcConfig;
import com.raldetia.im.sdk.callback.AckCallback;
import com.raldetia.im.sdk.callback.PairCallback;
import com.raldetia.im.sdk.callback.RefreshCallback;
import com.raldetia.im.sdk.callback.RequestCallback;
import com.raldetia.im.sdk.callback.RtcListener;
import com.raldetia.im.sdk.callback.RtcSignalListener;
import com.raldetia.im.sdk.client.ChatService;
import com.raldetia.log.Logger;

import org.webrtc.CameraVideoCapturer;
import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoRenderer;
import org.webrtc.VideoSink;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 一对一音视频通话：呼叫、应答、候选地址和挂断经聊天长连接传递，媒体由 PeerConnection 承担。
 * 同一时间只有一个通话；init 开始一个通话，hangUp 结束它。
 */
public class CallInfo implements RtcSignalListener, PeerConnection.Observer {

    /**
     * 通话计时监听，每秒一次，参数为已通话秒数
     */
    public interface CallTimeListener {
        void onTick(long seconds);
    }

    private final ChatService chatService;
    private final IMOptions options;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final EglBase eglBase = EglBase.create();
    private final List<CallTimeListener> timeListeners = new CopyOnWriteArrayList<>();
    private final List<VideoSink> videoSinks = new CopyOnWriteArrayList<>();
    private final List<VideoRenderer.Callbacks> renderers = new CopyOnWriteArrayList<>();
    /**
     * Invites received, by call id: the callee's screen takes the offer from here.
     */
    private final Map<String, RTCCallInfo> invites = new ConcurrentHashMap<>();
    /**
     * Candidates that came before the call's connection was made, by call id.
     */
    private final Map<String, List<IceCandidate>> pendingCandidates = new ConcurrentHashMap<>();

    private RtcListener rtcListener;
    private PeerConnectionFactory factory;
    private PeerConnection peerConnection;
    private VideoCapturer capturer;
    private RtcConfig config;
    private String userId;
    private String peerId;
    private String callId;
    private boolean calling;
    private boolean connected;
    private boolean micOn = true;
    private boolean audioEnabled = true;
    private long connectedAt;
    private ChatSettings pendingInvite;
    private AckCallback pendingInviteCallback;
    private RequestCallback pingCallback;
    private String lastCandidateType;

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            if (connected) {
                long seconds = getCallDuration() / 1000;
                for (CallTimeListener listener : timeListeners) {
                    listener.onTick(seconds);
                }
                mainHandler.postDelayed(this, 1000);
            }
        }
    };

    CallInfo(Context context, ChatService chatService, IMOptions options) {
        this.chatService = chatService;
        this.options = options;
        chatService.addRtcSignalListener(this);
    }

    public void setRtcListener(RtcListener listener) {
        this.rtcListener = listener;
    }

    /**
     * Starts a call between userId and peerId. A callee passes the call id of the invite it got.
     */
    public synchronized void init(Context context, String userId, String peerId, String callId, RtcConfig config) {
        this.userId = userId;
        this.peerId = peerId;
        this.callId = callId;
        this.config = config;
        calling = true;
        connected = false;
        micOn = true;
        audioEnabled = true;
    }

    /**
     * Opens the media: the local preview goes to localSink, the peer's video to remoteRenderers.
     * The caller makes the offer; the callee takes the offer of its invite.
     */
    public synchronized void startMedia(boolean initiator, VideoSink localSink, List<VideoRenderer.Callbacks> remoteRenderers,
                                        VideoCapturer videoCapturer) {
        videoSinks.add(localSink);
        renderers.addAll(remoteRenderers);
        capturer = videoCapturer;
        if (capturer != null) {
            capturer.startCapture(config.videoWidth, config.videoHeight, config.videoFps);
        }
        createPeerConnection();
        if (initiator) {
            peerConnection.createOffer(new LocalSdp(), constraints());
        } else {
            RTCCallInfo invite = invites.get(callId);
            if (invite != null && invite.getSdp() != null) {
                peerConnection.setRemoteDescription(new LogSdp() {
                    @Override
                    public void onSetSuccess() {
                        addPendingCandidates();
                    }
                }, invite.getSdp());
            }
        }
    }

    private void createPeerConnection() {
        if (peerConnection != null) {
            return;
        }
        List<PeerConnection.IceServer> servers = new ArrayList<>();
        addServers(servers, options.getStunList());
        addServers(servers, options.getTurnList());
        PeerConnection.RTCConfiguration rtcConfig = new PeerConnection.RTCConfiguration(servers);
        rtcConfig.iceTransportsType = config.iceTransportsType;
        factory = new PeerConnectionFactory();
        peerConnection = factory.createPeerConnection(rtcConfig, this);
    }

    private void addPendingCandidates() {
        PeerConnection pc = peerConnection;
        List<IceCandidate> early = pc == null || callId == null ? null : pendingCandidates.remove(callId);
        if (early != null) {
            for (IceCandidate candidate : early) {
                pc.addIceCandidate(candidate);
            }
        }
    }

    private void addServers(List<PeerConnection.IceServer> servers, String[] uris) {
        if (uris != null) {
            for (String uri : uris) {
                servers.add(new PeerConnection.IceServer(uri, options.getIceName(), options.getIcePassword()));
            }
        }
    }

    private MediaConstraints constraints() {
        MediaConstraints constraints = new MediaConstraints();
        constraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"));
        constraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo",
                String.valueOf(config.videoCallEnabled)));
        return constraints;
    }

    /**
     * Invites the peer with the offer; sent as soon as the offer is made.
     */
    public synchronized void invite(ChatSettings settings, AckCallback callback) {
        pendingInvite = settings;
        pendingInviteCallback = callback;
        if (peerConnection != null && peerConnection.getLocalDescription() != null) {
            sendInvite(peerConnection.getLocalDescription());
        }
    }

    private synchronized void sendInvite(SessionDescription offer) {
        if (pendingInvite == null) {
            return;
        }
        RTCCallInfo info = new RTCCallInfo(callId, userId, peerId, offer);
        info.setCallType(pendingInvite.getCallType());
        info.setPubKey(pendingInvite.getPubKey());
        info.setScreenW(pendingInvite.getScreenWidth());
        info.setScreenH(pendingInvite.getScreenHeight());
        chatService.sendCallInvite(info, pendingInviteCallback);
        pendingInvite = null;
        pendingInviteCallback = null;
    }

    /**
     * Answers the invite: acceptStatus 0 accepts with this device's answer, any other value is the
     * refusal status sent to the caller.
     */
    public synchronized void sendAccountInfo(AccountInfo info) {
        if (info.getAcceptStatus() == 0 && peerConnection != null && peerConnection.getRemoteDescription() != null) {
            peerConnection.createAnswer(new LocalSdp() {
                @Override
                void onLocalSet(SessionDescription answer) {
                    sendAnswer(info, answer);
                }
            }, constraints());
        } else {
            sendAnswer(info, null);
        }
    }

    private void sendAnswer(AccountInfo info, SessionDescription answer) {
        RTCCallANSInfo ans = new RTCCallANSInfo();
        ans.setCallId(info.getCallId());
        ans.setFromId(info.getFromId());
        ans.setToId(info.getToId());
        ans.setAcceptStatus(info.getAcceptStatus());
        ans.setPubKey(info.getPubKey());
        ans.setScreenW(info.getScreenWidth());
        ans.setScreenH(info.getScreenHeight());
        ans.setSdp(answer);
        // A refusal carries no description, so nothing is encrypted for it (nor a key needed).
        ans.setEncrypt(answer == null ? 0 : 1);
        chatService.sendCallAnswer(ans);
    }

    /**
     * A callee that ends the call before it connected tells the caller it hung up.
     */
    public void answerCall(String peerId, String callId) {
        AccountInfo info = new AccountInfo();
        info.setCallId(callId);
        info.setFromId(userId);
        info.setToId(peerId);
        info.setAcceptStatus(1);
        sendAnswer(info, null);
    }

    public void sendHangup(String callId, String fromId, String toId) {
        chatService.hangUp(fromId, toId, callId);
    }

    public void sendRtcNotify(RTCNotifyInfo info, RefreshCallback callback) {
        chatService.sendCallNotify(info, callback);
    }

    /**
     * Pings the chat server; results come to callback until cancelPing.
     */
    public void sendPing(int type, final RequestCallback callback) {
        pingCallback = callback;
        chatService.startPing(type, new RequestCallback() {
            @Override
            public void onCallback(long code) {
                if (pingCallback == callback) {
                    callback.onCallback(code);
                }
            }

            @Override
            public void onError(String data) {
                if (pingCallback == callback) {
                    callback.onError(data);
                }
            }

            @Override
            public void overTime() {
                if (pingCallback == callback) {
                    callback.overTime();
                }
            }
        });
    }

    public void cancelPing() {
        pingCallback = null;
    }

    /**
     * Ends the call here: media, timer and state. The peer is told separately (sendHangup).
     */
    public synchronized void hangUp() {
        calling = false;
        connected = false;
        mainHandler.removeCallbacks(ticker);
        if (callId != null) {
            invites.remove(callId);
            pendingCandidates.remove(callId);
        }
        if (capturer != null) {
            try {
                capturer.stopCapture();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            capturer.dispose();
            capturer = null;
        }
        if (peerConnection != null) {
            peerConnection.dispose();
            peerConnection = null;
        }
        if (factory != null) {
            factory.dispose();
            factory = null;
        }
        videoSinks.clear();
        renderers.clear();
        pendingInvite = null;
        pendingInviteCallback = null;
    }

    /**
     * Starts or stops the camera, e.g. while the call is in the background.
     */
    public synchronized void setCapture(boolean on, int timeout) {
        if (capturer == null) {
            return;
        }
        if (on) {
            capturer.startCapture(config.videoWidth, config.videoHeight, config.videoFps);
        } else {
            try {
                capturer.stopCapture();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    public void switchCamera() {
        if (capturer instanceof CameraVideoCapturer) {
            ((CameraVideoCapturer) capturer).switchCamera(null);
        }
    }

    /**
     * Audio stops while a phone call holds the device.
     */
    public void setAudioEnabled(boolean enabled) {
        audioEnabled = enabled;
    }

    public void setMicrophone(boolean on) {
        micOn = on;
    }

    public boolean isMicOn() {
        return micOn && audioEnabled;
    }

    public EglBase.Context getEglContext() {
        return eglBase.getEglBaseContext();
    }

    public void setLocalRenderer(VideoRenderer.Callbacks renderer) {
        renderers.add(renderer);
    }

    public void addVideoSink(VideoSink sink) {
        videoSinks.add(sink);
    }

    public void removeVideoSink(VideoSink sink) {
        videoSinks.remove(sink);
    }

    public void addTimeListener(CallTimeListener listener) {
        timeListeners.add(listener);
    }

    public void removeTimeListener(CallTimeListener listener) {
        timeListeners.remove(listener);
    }

    /**
     * Media connected with the peer.
     */
    public boolean isConnected() {
        return connected;
    }

    /**
     * A call started and not yet hung up.
     */
    public boolean isCalling() {
        return calling;
    }

    /**
     * 1 audio, 0 video.
     */
    public int getCallType() {
        return config != null && config.videoCallEnabled ? 0 : 1;
    }

    public String getPeerUserId() {
        return peerId;
    }

    public String getCallSessionId() {
        return callId;
    }

    /**
     * Milliseconds since the media connected; 0 before.
     */
    public int getCallDuration() {
        return connected ? (int) (System.currentTimeMillis() - connectedAt) : 0;
    }

    /**
     * "localCandType": the type of this device's latest candidate (host, srflx, relay).
     */
    public Map<String, Object> getCallStats() {
        Map<String, Object> stats = new HashMap<>();
        stats.put("localCandType", lastCandidateType);
        return stats;
    }

    // ---------- 信令 ----------

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    /**
     * An invite while another call goes on opens the busy screen; otherwise the call screen.
     */
    @Override
    public void onRtcInvite(final RTCCallInfo info) {
        invites.put(info.getCallId(), info);
        final boolean busy = calling;
        post(new Runnable() {
            @Override
            public void run() {
                if (rtcListener == null) {
                    return;
                }
                if (busy) {
                    rtcListener.onRtcBusyCall(info, 2);
                } else {
                    rtcListener.onRtcCall(info);
                }
            }
        });
    }

    @Override
    public void onRtcAnswerReceived(final RTCCallANSInfo ans) {
        synchronized (this) {
            if (ans.isAccepted() && ans.getSdp() != null && peerConnection != null && ans.getCallId().equals(callId)) {
                peerConnection.setRemoteDescription(new LogSdp() {
                    @Override
                    public void onSetSuccess() {
                        addPendingCandidates();
                    }
                }, ans.getSdp());
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (rtcListener != null) {
                    rtcListener.onRtcAnswer(ans);
                }
            }
        });
    }

    @Override
    public synchronized void onCandidate(CandidateExchangeInfo info) {
        if (peerConnection != null && info.getCallId().equals(callId)) {
            peerConnection.addIceCandidate(info.getCandidate());
            return;
        }
        List<IceCandidate> list = pendingCandidates.get(info.getCallId());
        if (list == null) {
            list = new ArrayList<>();
            pendingCandidates.put(info.getCallId(), list);
        }
        list.add(info.getCandidate());
    }

    /**
     * The peer hung up call callId.
     */
    @Override
    public void onRtcHangUp(String msgId, final String fromId, final String toId, final String callId, final long time) {
        invites.remove(callId);
        post(new Runnable() {
            @Override
            public void run() {
                if (rtcListener != null) {
                    rtcListener.onRtcHangUp(fromId, toId, callId, time);
                }
            }
        });
    }

    @Override
    public void onRtcSignal(final RTCNotifyInfo info) {
        post(new Runnable() {
            @Override
            public void run() {
                if (rtcListener != null) {
                    rtcListener.onRtcNotify(info);
                }
            }
        });
    }

    // ---------- PeerConnection.Observer ----------

    @Override
    public void onSignalingChange(PeerConnection.SignalingState newState) {
    }

    @Override
    public void onIceGatheringChange(PeerConnection.IceGatheringState newState) {
    }

    @Override
    public void onIceCandidate(IceCandidate candidate) {
        String[] parts = candidate.sdp.split(" ");
        for (int i = 0; i + 1 < parts.length; i++) {
            if ("typ".equals(parts[i])) {
                lastCandidateType = parts[i + 1];
            }
        }
        chatService.sendCandidate(new CandidateExchangeInfo(callId, userId, peerId, candidate), new PairCallback() {
            @Override
            public void onResult(String key1, String result) {
            }

            @Override
            public void onResult(String tea, String token, int code, String msg) {
                Logger.error("sendCandidate failed, code=" + code + " " + msg);
            }
        });
    }

    /**
     * Connected starts the call timer and tells the screen (onRtcConnected); a lost connection is
     * told as onRtcDisconnected.
     */
    @Override
    public void onIceConnectionChange(final PeerConnection.IceConnectionState state) {
        post(new Runnable() {
            @Override
            public void run() {
                if (state == PeerConnection.IceConnectionState.CONNECTED && calling && !connected) {
                    connected = true;
                    connectedAt = System.currentTimeMillis();
                    mainHandler.post(ticker);
                    if (rtcListener != null) {
                        rtcListener.onRtcConnected();
                    }
                } else if ((state == PeerConnection.IceConnectionState.DISCONNECTED
                        || state == PeerConnection.IceConnectionState.FAILED) && connected) {
                    connected = false;
                    if (rtcListener != null) {
                        rtcListener.onRtcDisconnected();
                    }
                }
            }
        });
    }

    /**
     * Sets each description made here as the local one; the offer then goes out as the invite.
     */
    private class LocalSdp extends LogSdp {
        @Override
        public void onCreateSuccess(final SessionDescription sdp) {
            final PeerConnection pc = peerConnection;
            if (pc == null) {
                return;
            }
            pc.setLocalDescription(new LogSdp() {
                @Override
                public void onSetSuccess() {
                    onLocalSet(sdp);
                }
            }, sdp);
        }

        void onLocalSet(SessionDescription sdp) {
            sendInvite(sdp);
        }
    }

    private static class LogSdp implements SdpObserver {
        @Override
        public void onCreateSuccess(SessionDescription sdp) {
        }

        @Override
        public void onSetSuccess() {
        }

        @Override
        public void onCreateFailure(String error) {
            Logger.error("rtc sdp create failed: " + error);
        }

        @Override
        public void onSetFailure(String error) {
            Logger.error("rtc sdp set failed: " + error);
        }
    }
}
