/*
 * Butter Knife binding for ContactRemarkSettingActivity: the constructor looks up the five
 * annotated views in the given root and assigns them to the activity's fields, and unbind sets
 * them back to null.
 */
package com.raldetia.mosantim.module.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.widget.DrawableEditText;
import com.raldetia.mosantim.widget.TitleBar;

public class ContactRemarkSettingActivity_ViewBinding implements Unbinder {
  private ContactRemarkSettingActivity target;

  /**
   * Each lookup throws when the id is missing or the view has another type, and the message names
   * the field.
   */
  @UiThread
  public ContactRemarkSettingActivity_ViewBinding(ContactRemarkSettingActivity target,
      View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'mTitleBar'", TitleBar.class);
    target.ll_container_email = Utils.findRequiredViewAsType(source, R.id.ll_container_email, "field 'll_container_email'", LinearLayout.class);
    target.ll_container_phone = Utils.findRequiredViewAsType(source, R.id.ll_container_phone, "field 'll_container_phone'", LinearLayout.class);
    target.et_remark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'et_remark'", DrawableEditText.class);
    target.et_describe = Utils.findRequiredViewAsType(source, R.id.et_describe, "field 'et_describe'", EditText.class);
  }

  /**
   * Can run only once: target is cleared first, so a second call throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    ContactRemarkSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.ll_container_email = null;
    target.ll_container_phone = null;
    target.et_remark = null;
    target.et_describe = null;
  }
}
