// Stand-in for WebRTC's org.webrtc.VideoRenderer (the library is not served): the older frame
// callback path (I420 frames) that the app's renderer proxies use.
package org.webrtc;

public class VideoRenderer {
    public interface Callbacks {
        void renderFrame(I420Frame frame);
    }

    public static class I420Frame {
        public final int width;
        public final int height;
        public int rotationDegree;
        boolean released;

        public I420Frame(int width, int height, int rotationDegree) {
            this.width = width;
            this.height = height;
            this.rotationDegree = rotationDegree;
        }

        public int rotatedWidth() {
            return rotationDegree % 180 == 0 ? width : height;
        }

        public int rotatedHeight() {
            return rotationDegree % 180 == 0 ? height : width;
        }
    }

    /** Hands a delivered frame back; every frame given to renderFrame must come back here once. */
    public static void renderFrameDone(I420Frame frame) {
        frame.released = true;
    }
}
