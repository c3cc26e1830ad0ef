/*
 * Callback through which the audio call presenter reports whether the permission request
 * succeeded.
 */
package com.raldetia.mosantim.module.rtc;

import com.raldetia.mosantim.module.base.ErrorCallbackView;

/**
 * audio view
 */
public interface AudioCallView extends ErrorCallbackView {

    void onPermissionResult(boolean ready);

}
