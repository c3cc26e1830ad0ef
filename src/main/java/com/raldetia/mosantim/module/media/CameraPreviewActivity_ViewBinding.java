/*
 * Binds the three views declared with BindView by looking each up in the source view, and unbind
 * clears them again.
 */
package com.raldetia.mosantim.module.media;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.widget.jcamera.ICameraView;

public class CameraPreviewActivity_ViewBinding implements Unbinder {
  private CameraPreviewActivity target;

  @UiThread
  public CameraPreviewActivity_ViewBinding(CameraPreviewActivity target, View source) {
    this.target = target;

    target.mCbOrigin = Utils.findRequiredViewAsType(source, R.id.cb_origin, "field 'mCbOrigin'", CheckBox.class);
    target.mJCameraView = Utils.findRequiredViewAsType(source, R.id.mCameraview, "field 'mJCameraView'", ICameraView.class);
    target.phoneTip = Utils.findRequiredViewAsType(source, R.id.photo_tip, "field 'phoneTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CameraPreviewActivity target = this.target;
    // A second unbind throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCbOrigin = null;
    target.mJCameraView = null;
    target.phoneTip = null;
  }
}
