/*
 * Connects mTvSoundMode in the target activity to the tv_sound_mode view. unbind clears the field;
 * calling it a second time throws IllegalStateException, because the target reference is dropped
 * on the first call.
 */
package com.raldetia.mosantim.module.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldetia.mosantim.R;

public class BaseVoicePlayActivity_ViewBinding implements Unbinder {
    private BaseVoicePlayActivity target;

    @UiThread
    public BaseVoicePlayActivity_ViewBinding(BaseVoicePlayActivity target, View source) {
        this.target = target;

        // Fails at bind time if the view is missing or is not a TextView.
        target.mTvSoundMode = Utils.findRequiredViewAsType(source, R.id.tv_sound_mode, "field 'mTvSoundMode'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseVoicePlayActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvSoundMode = null;
    }
}
