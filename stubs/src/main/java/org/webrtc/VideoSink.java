// Stand-in for WebRTC's org.webrtc.VideoSink (the library is not served): receiver of video frames.
package org.webrtc;

public interface VideoSink {
    void onFrame(VideoFrame frame);
}
