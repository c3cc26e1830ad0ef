// Stand-in for WebRTC's org.webrtc.VideoCapturer (the library is not served): a video source
// that can be started, stopped and released.
package org.webrtc;

public interface VideoCapturer {
    void startCapture(int width, int height, int framerate);

    void stopCapture() throws InterruptedException;

    void dispose();

    boolean isScreencast();
}
