/*
 * Callbacks a playback task checks before starting and calls when it ends.
 */
package com.raldetia.voicelib;

public interface PlaybackListener {
    boolean isActive();

    void onFinish();
}
