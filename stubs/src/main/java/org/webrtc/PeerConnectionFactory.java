// Stand-in for WebRTC's org.webrtc.PeerConnectionFactory (the library is not served): makes the
// stand-in peer connections.
package org.webrtc;

public class PeerConnectionFactory {

    public PeerConnection createPeerConnection(PeerConnection.RTCConfiguration config, PeerConnection.Observer observer) {
        return new PeerConnection(config, observer);
    }

    public void dispose() {
    }
}
