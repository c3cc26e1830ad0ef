package com.raldetia.voicelib;

import android.support.annotation.UiThread;

/**
 * Listens for changes in the current recording session.
 */
public interface RecordListener {
    /**
     * Called to determine if the recording should continue.
     *
     * @return false if the recording should be stopped.
     */
    @UiThread
    boolean shouldContinue();

    /**
     * Notify the current volume level of the recording.
     *
     * @param level of the volume.
     */
    @UiThread
    void onVolumeLevel(int level);

    /**
     * Notify the current duration of the recording.
     *
     * @param duration of the current recording.
     */
    @UiThread
    void onDurationChanged(int duration);

    /**
     * Notify that there is a file ready to be played.
     *
     * @param filePath of the ready to be played file.
     */
    @UiThread
    void onFileSaved(String filePath);
}
