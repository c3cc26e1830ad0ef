// Part of the org.webrtc stand-in (WebRTC is not served): the capturer that both camera
// enumerators make. It stands for the camera device: it keeps the chosen camera,
// switches to the next camera of the enumerator and reports the camera events; it takes no
// pictures.
package org.webrtc;

import java.util.Arrays;

class CameraCapturer implements CameraVideoCapturer {
    private final CameraEnumerator enumerator;
    private final CameraEventsHandler events;
    private String cameraName;
    private boolean capturing;

    CameraCapturer(CameraEnumerator enumerator, String cameraName, CameraEventsHandler events) {
        this.enumerator = enumerator;
        this.cameraName = cameraName;
        this.events = events;
    }

    @Override
    public synchronized void startCapture(int width, int height, int framerate) {
        capturing = true;
        if (events != null) {
            events.onCameraOpening(cameraName);
        }
    }

    @Override
    public synchronized void stopCapture() {
        if (capturing) {
            capturing = false;
            if (events != null) {
                events.onCameraClosed();
            }
        }
    }

    @Override
    public void dispose() {
        stopCapture();
    }

    @Override
    public boolean isScreencast() {
        return false;
    }

    @Override
    public synchronized void switchCamera(CameraSwitchHandler handler) {
        String[] names = enumerator.getDeviceNames();
        if (names.length < 2) {
            if (handler != null) {
                handler.onCameraSwitchError("No camera to switch to");
            }
            return;
        }
        cameraName = names[(Arrays.asList(names).indexOf(cameraName) + 1) % names.length];
        if (capturing && events != null) {
            events.onCameraOpening(cameraName);
        }
        if (handler != null) {
            handler.onCameraSwitchDone(enumerator.isFrontFacing(cameraName));
        }
    }
}
