// Stand-in for WebRTC's org.webrtc.PeerConnection (the library is not served). It stands for the
// media engine: it writes the offer and answer texts, gathers this device's candidates and
// counts the call connected once both descriptions and a remote candidate are in, so that offer,
// answer and candidates travel through the app's own signalling. No media flows. Callbacks come
// in order on the connection's own thread, as in the real engine.
package org.webrtc;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PeerConnection {
    public enum IceTransportsType {NONE, RELAY, NOHOST, ALL}

    public enum IceConnectionState {NEW, CHECKING, CONNECTED, COMPLETED, FAILED, DISCONNECTED, CLOSED}

    public enum IceGatheringState {NEW, GATHERING, COMPLETE}

    public enum SignalingState {STABLE, HAVE_LOCAL_OFFER, HAVE_LOCAL_PRANSWER, HAVE_REMOTE_OFFER, HAVE_REMOTE_PRANSWER, CLOSED}

    public static class IceServer {
        public final String uri;
        public final String username;
        public final String password;

        public IceServer(String uri, String username, String password) {
            this.uri = uri;
            this.username = username;
            this.password = password;
        }
    }

    public static class RTCConfiguration {
        public IceTransportsType iceTransportsType = IceTransportsType.ALL;
        public List<IceServer> iceServers;

        public RTCConfiguration(List<IceServer> iceServers) {
            this.iceServers = iceServers;
        }
    }

    public interface Observer {
        void onSignalingChange(SignalingState newState);

        void onIceConnectionChange(IceConnectionState newState);

        void onIceGatheringChange(IceGatheringState newState);

        void onIceCandidate(IceCandidate candidate);
    }

    private static final String[] MIDS = {"audio", "video"};

    private final RTCConfiguration config;
    private final Observer observer;
    private final ExecutorService thread = Executors.newSingleThreadExecutor();
    private final String ufrag = UUID.randomUUID().toString().substring(0, 8);
    private final List<IceCandidate> remoteCandidates = new ArrayList<>();
    private SessionDescription localDescription, remoteDescription;
    private IceConnectionState iceState = IceConnectionState.NEW;
    private SignalingState signalingState = SignalingState.STABLE;

    PeerConnection(RTCConfiguration config, Observer observer) {
        this.config = config;
        this.observer = observer;
    }

    public void createOffer(final SdpObserver sdpObserver, MediaConstraints constraints) {
        create(sdpObserver, SessionDescription.Type.OFFER, constraints);
    }

    public void createAnswer(final SdpObserver sdpObserver, MediaConstraints constraints) {
        create(sdpObserver, SessionDescription.Type.ANSWER, constraints);
    }

    private void create(final SdpObserver sdpObserver, final SessionDescription.Type type, final MediaConstraints constraints) {
        post(new Runnable() {
            @Override
            public void run() {
                if (type == SessionDescription.Type.ANSWER && signalingState != SignalingState.HAVE_REMOTE_OFFER) {
                    sdpObserver.onCreateFailure("CreateAnswer can't be called before SetRemoteDescription.");
                    return;
                }
                boolean video = constraints == null || !"false".equals(constraints.get("OfferToReceiveVideo"));
                StringBuilder sdp = new StringBuilder("v=0\r\no=- ").append(System.nanoTime())
                        .append(" 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n");
                for (int i = 0; i < (video ? 2 : 1); i++) {
                    sdp.append(i == 0 ? "m=audio 9 UDP/TLS/RTP/SAVPF 111\r\n" : "m=video 9 UDP/TLS/RTP/SAVPF 96\r\n")
                            .append("c=IN IP4 0.0.0.0\r\na=mid:").append(MIDS[i])
                            .append("\r\na=ice-ufrag:").append(ufrag).append("\r\na=ice-pwd:").append(ufrag).append(ufrag)
                            .append(i == 0 ? "\r\na=rtpmap:111 opus/48000/2" : "\r\na=rtpmap:96 H264/90000")
                            .append("\r\na=sendrecv\r\n");
                }
                sdpObserver.onCreateSuccess(new SessionDescription(type, sdp.toString()));
            }
        });
    }

    public void setLocalDescription(final SdpObserver sdpObserver, final SessionDescription sdp) {
        post(new Runnable() {
            @Override
            public void run() {
                localDescription = sdp;
                signaling(sdp.type == SessionDescription.Type.OFFER ? SignalingState.HAVE_LOCAL_OFFER : SignalingState.STABLE);
                sdpObserver.onSetSuccess();
                // This device's candidates: one host candidate per media section, none where only
                // relays may be used (the stand-in has no relay).
                observer.onIceGatheringChange(IceGatheringState.GATHERING);
                if (config.iceTransportsType == IceTransportsType.ALL) {
                    String[] lines = sdp.description.split("\r\n");
                    int index = 0;
                    for (String line : lines) {
                        if (line.startsWith("a=mid:")) {
                            observer.onIceCandidate(new IceCandidate(line.substring(6), index,
                                    "candidate:" + (index + 1) + " 1 udp 2122260223 127.0.0.1 " + (9000 + index) + " typ host ufrag " + ufrag));
                            index++;
                        }
                    }
                }
                observer.onIceGatheringChange(IceGatheringState.COMPLETE);
                connectIfReady();
            }
        });
    }

    public void setRemoteDescription(final SdpObserver sdpObserver, final SessionDescription sdp) {
        post(new Runnable() {
            @Override
            public void run() {
                remoteDescription = sdp;
                signaling(sdp.type == SessionDescription.Type.OFFER ? SignalingState.HAVE_REMOTE_OFFER : SignalingState.STABLE);
                sdpObserver.onSetSuccess();
                connectIfReady();
            }
        });
    }

    public boolean addIceCandidate(final IceCandidate candidate) {
        post(new Runnable() {
            @Override
            public void run() {
                remoteCandidates.add(candidate);
                connectIfReady();
            }
        });
        return true;
    }

    public SessionDescription getLocalDescription() {
        return localDescription;
    }

    public SessionDescription getRemoteDescription() {
        return remoteDescription;
    }

    public IceConnectionState iceConnectionState() {
        return iceState;
    }

    public SignalingState signalingState() {
        return signalingState;
    }

    public synchronized void close() {
        post(new Runnable() {
            @Override
            public void run() {
                signaling(SignalingState.CLOSED);
                ice(IceConnectionState.CLOSED);
            }
        });
        thread.shutdown();
    }

    /** Runs a step on the connection's thread; after close nothing more runs. */
    private synchronized void post(Runnable step) {
        if (!thread.isShutdown()) {
            thread.execute(step);
        }
    }

    public void dispose() {
        close();
    }

    private void connectIfReady() {
        if (iceState == IceConnectionState.NEW && localDescription != null && remoteDescription != null && !remoteCandidates.isEmpty()) {
            ice(IceConnectionState.CHECKING);
            ice(IceConnectionState.CONNECTED);
        }
    }

    private void signaling(SignalingState state) {
        if (signalingState != state) {
            signalingState = state;
            observer.onSignalingChange(state);
        }
    }

    private void ice(IceConnectionState state) {
        if (iceState != state) {
            iceState = state;
            observer.onIceConnectionChange(state);
        }
    }
}
