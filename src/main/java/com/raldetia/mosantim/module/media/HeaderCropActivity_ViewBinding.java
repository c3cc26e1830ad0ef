/*
 * Connects HeaderCropActivity's title bar and crop view fields to the views in a layout and clears
 * them again. The constructor fails if either view is missing or of the wrong type.
 */
package com.raldetia.mosantim.module.media;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.widget.TitleBar;
import com.raldetia.mosantim.widget.cropimage.ClipImageLayout;

public class HeaderCropActivity_ViewBinding implements Unbinder {
  private HeaderCropActivity target;

  @UiThread
  public HeaderCropActivity_ViewBinding(HeaderCropActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'mTitleBar'", TitleBar.class);
    target.mClipImageLayout = Utils.findRequiredViewAsType(source, R.id.mClipImageLayout, "field 'mClipImageLayout'", ClipImageLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HeaderCropActivity target = this.target;
    // A second call throws, because the first unbind already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mClipImageLayout = null;
  }
}
