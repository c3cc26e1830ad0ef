// Stand-in for WebRTC's org.webrtc.SurfaceViewRenderer (the library is not served): a plain
// SurfaceView that takes frames from both frame paths, keeps the settings it is given and reports
// the first frame and size changes; it draws no pixels, as the stand-in engine carries none.
package org.webrtc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class SurfaceViewRenderer extends SurfaceView implements VideoSink, VideoRenderer.Callbacks {
    private RendererCommon.RendererEvents events;
    private RendererCommon.ScalingType scalingType = RendererCommon.ScalingType.SCALE_ASPECT_BALANCED;
    private boolean initialized;
    private boolean mirror;
    private boolean hardwareScaler;
    private boolean firstFrameRendered;
    private int frameWidth, frameHeight, frameRotation;

    public SurfaceViewRenderer(Context context) {
        super(context);
    }

    public SurfaceViewRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public synchronized void init(EglBase.Context sharedContext, RendererCommon.RendererEvents rendererEvents) {
        events = rendererEvents;
        initialized = true;
        firstFrameRendered = false;
        frameWidth = frameHeight = frameRotation = 0;
    }

    public synchronized void release() {
        initialized = false;
        events = null;
    }

    public void setScalingType(RendererCommon.ScalingType scalingType) {
        this.scalingType = scalingType;
        requestLayout();
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    public void setEnableHardwareScaler(boolean enabled) {
        hardwareScaler = enabled;
    }

    @Override
    public void onFrame(VideoFrame frame) {
        show(frame.getRotatedWidth(), frame.getRotatedHeight(), frame.getRotation());
    }

    @Override
    public void renderFrame(VideoRenderer.I420Frame frame) {
        show(frame.rotatedWidth(), frame.rotatedHeight(), frame.rotationDegree);
        VideoRenderer.renderFrameDone(frame);
    }

    private synchronized void show(int width, int height, int rotation) {
        if (!initialized) {
            return;
        }
        if (!firstFrameRendered) {
            firstFrameRendered = true;
            if (events != null) {
                events.onFirstFrameRendered();
            }
        }
        if (width != frameWidth || height != frameHeight || rotation != frameRotation) {
            frameWidth = width;
            frameHeight = height;
            frameRotation = rotation;
            if (events != null) {
                events.onFrameResolutionChanged(width, height, rotation);
            }
            post(new Runnable() {
                @Override
                public void run() {
                    requestLayout();
                }
            });
        }
    }
}
