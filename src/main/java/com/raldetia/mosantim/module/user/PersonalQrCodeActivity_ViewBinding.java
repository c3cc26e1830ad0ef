/*
 * Binding class for PersonalQrCodeActivity. The constructor resolves each of the eight annotated
 * views from the root and assigns it to the activity's field, throwing if one is missing or of the
 * wrong type. unbind nulls the same eight fields, and since no click listeners are bound here,
 * unbinding only clears references.
 */
package com.raldetia.mosantim.module.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.widget.TitleBar;

public class PersonalQrCodeActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind finds it null and throws IllegalStateException.
   */
  private PersonalQrCodeActivity target;

  @UiThread
  public PersonalQrCodeActivity_ViewBinding(PersonalQrCodeActivity target, View source) {
    this.target = target;

    // The quoted field description appears in the exception thrown when the view cannot be found
    // or cast.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'mTitleBar'", TitleBar.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'userName'", TextView.class);
    target.tvMid = Utils.findRequiredViewAsType(source, R.id.tv_mid, "field 'tvMid'", TextView.class);
    target.userQrCode = Utils.findRequiredViewAsType(source, R.id.userQrCode, "field 'userQrCode'", ImageView.class);
    target.userHeader = Utils.findRequiredViewAsType(source, R.id.userHeader, "field 'userHeader'", ImageView.class);
    target.ivGender = Utils.findRequiredViewAsType(source, R.id.iv_gender, "field 'ivGender'", ImageView.class);
    target.rlGender = Utils.findRequiredViewAsType(source, R.id.rl_gender, "field 'rlGender'", RelativeLayout.class);
    target.llScreenshot = Utils.findRequiredViewAsType(source, R.id.screenshot_ll, "field 'llScreenshot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalQrCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.userName = null;
    target.tvMid = null;
    target.userQrCode = null;
    target.userHeader = null;
    target.ivGender = null;
    target.rlGender = null;
    target.llScreenshot = null;
  }
}
