/*
 * Connects GroupQrCodeActivity's five view fields (the title bar, name text, avatar image, QR
 * image and screenshot layout) to views found by id in the given root. It throws at once if any
 * view is missing or has another type. The stored target marks the binding as live until unbind is
 * called.
 */
package com.raldetia.mosantim.module.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.widget.TitleBar;

public class GroupQrCodeActivity_ViewBinding implements Unbinder {
  private GroupQrCodeActivity target;

  @UiThread
  public GroupQrCodeActivity_ViewBinding(GroupQrCodeActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'mTitleBar'", TitleBar.class);
    target.groupName = Utils.findRequiredViewAsType(source, R.id.groupName, "field 'groupName'", TextView.class);
    target.groupHeader = Utils.findRequiredViewAsType(source, R.id.groupHeader, "field 'groupHeader'", ImageView.class);
    target.groupQrCode = Utils.findRequiredViewAsType(source, R.id.groupQrCode, "field 'groupQrCode'", ImageView.class);
    target.llScreenshot = Utils.findRequiredViewAsType(source, R.id.screenshot_ll, "field 'llScreenshot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupQrCodeActivity target = this.target;
    // The target is cleared before the fields, so a second unbind throws. Each of the five view
    // fields on the activity is then set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.groupName = null;
    target.groupHeader = null;
    target.groupQrCode = null;
    target.llScreenshot = null;
  }
}
