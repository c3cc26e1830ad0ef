/*
 * Fills the preview activity's six bound view fields by id. A view that is missing or of the wrong
 * type fails with an error naming the field. unbind nulls all six fields again.
 */
package com.raldetia.mosantim.module.media;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.widget.TitleBar;
import com.raldetia.mosantim.widget.ViewPagerFixed;

public class ImagePreviewActivity_ViewBinding implements Unbinder {
  private ImagePreviewActivity target;

  @UiThread
  public ImagePreviewActivity_ViewBinding(ImagePreviewActivity target, View source) {
    this.target = target;

    // content and bottomBar are bound as plain Views. The other four are cast to their widget
    // types.
    target.content = Utils.findRequiredView(source, R.id.content, "field 'content'");
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'mTitleBar'", TitleBar.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPagerFixed.class);
    target.mCbCheck = Utils.findRequiredViewAsType(source, R.id.cb_check, "field 'mCbCheck'", CheckBox.class);
    target.mCbOrigin = Utils.findRequiredViewAsType(source, R.id.cb_origin, "field 'mCbOrigin'", CheckBox.class);
    target.bottomBar = Utils.findRequiredView(source, R.id.bottom_bar, "field 'bottomBar'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ImagePreviewActivity target = this.target;
    // The target is cleared first, so a second unbind throws instead of touching the activity
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
    target.mTitleBar = null;
    target.mViewPager = null;
    target.mCbCheck = null;
    target.mCbOrigin = null;
    target.bottomBar = null;
  }
}
