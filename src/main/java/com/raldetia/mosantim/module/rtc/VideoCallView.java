/*
 * Callbacks through which the video call presenter reports the camera and audio permission checks.
 */
package com.raldetia.mosantim.module.rtc;

import com.raldetia.mosantim.module.base.ErrorCallbackView;

/**
 * video view
 */
public interface VideoCallView extends ErrorCallbackView {

    void onMediaReady(boolean ready);

    void onAudioPermissionResult(boolean ready);

}
