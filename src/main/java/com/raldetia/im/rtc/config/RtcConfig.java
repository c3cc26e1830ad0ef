package com.raldetia.im.rtc.config;

import org.webrtc.PeerConnection;

/**
 * 音视频通话参数，由通话界面创建并交给通话客户端
 */
public class RtcConfig {
    public final boolean videoCallEnabled;
    public final int videoWidth;
    public final int videoHeight;
    public final int videoFps;
    public final int videoMaxBitrate;
    public final String videoCodec;
    public final boolean videoCodecHwAcceleration;
    public final int audioStartBitrate;
    public final String audioCodec;
    public final PeerConnection.IceTransportsType iceTransportsType;

    public RtcConfig(boolean videoCallEnabled, int videoWidth, int videoHeight, int videoFps,
                     int videoMaxBitrate, String videoCodec, boolean videoCodecHwAcceleration,
                     int audioStartBitrate, String audioCodec,
                     PeerConnection.IceTransportsType iceTransportsType) {
        this.videoCallEnabled = videoCallEnabled;
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        this.videoFps = videoFps;
        this.videoMaxBitrate = videoMaxBitrate;
        this.videoCodec = videoCodec;
        this.videoCodecHwAcceleration = videoCodecHwAcceleration;
        this.audioStartBitrate = audioStartBitrate;
        this.audioCodec = audioCodec;
        this.iceTransportsType = iceTransportsType;
    }
}
