// Stand-in for WebRTC's org.webrtc.SdpObserver (the library is not served): the answer to
// PeerConnection's createOffer/createAnswer/setLocalDescription/setRemoteDescription.
package org.webrtc;

public interface SdpObserver {
    void onCreateSuccess(SessionDescription sdp);

    void onSetSuccess();

    void onCreateFailure(String error);

    void onSetFailure(String error);
}
