package com.raldetia.im.rtc;

import android.content.Context;
import android.media.AudioManager;

/**
 * 通话音频路由：音频模式、扬声器、耳机和音频焦点
 */
public class AudioRouter {

    private static AudioRouter instance;

    private final AudioManager audioManager;

    private AudioRouter(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public static synchronized AudioRouter getInstance(Context context) {
        if (instance == null) {
            instance = new AudioRouter(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Mode is an AudioManager mode: 0 normal, 1 ringtone, 3 in communication.
     */
    public void setMode(int mode) {
        audioManager.setMode(mode);
    }

    public boolean isSpeakerOn() {
        return audioManager.isSpeakerphoneOn();
    }

    public void setSpeakerOn(boolean on) {
        audioManager.setSpeakerphoneOn(on);
    }

    public boolean isHeadsetPlugged() {
        return audioManager.isWiredHeadsetOn();
    }

    public int requestFocus(AudioManager.OnAudioFocusChangeListener listener, int streamType, int durationHint) {
        return audioManager.requestAudioFocus(listener, streamType, durationHint);
    }

    public int abandonFocus(AudioManager.OnAudioFocusChangeListener listener) {
        return audioManager.abandonAudioFocus(listener);
    }

    /**
     * A ringing call plays through the ringtone mode; otherwise the normal mode is back.
     */
    public void notifyStateChanged(boolean busy) {
        setMode(busy ? AudioManager.MODE_RINGTONE : AudioManager.MODE_NORMAL);
    }

    /**
     * The speaker goes off and the next getInstance makes a new router.
     */
    public void release() {
        audioManager.setSpeakerphoneOn(false);
        synchronized (AudioRouter.class) {
            instance = null;
        }
    }
}
