/*
 * Connects the activity's annotated fields to views found under a root view, and sends clicks on
 * the complete button to the activity's onClick. unbind clears those fields and the click
 * listener, and may run only once per binding.
 */
package com.raldetia.mosantim.module.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.widget.TitleBar;

public class CreateGroupFaceToFaceActivity_ViewBinding implements Unbinder {
  private CreateGroupFaceToFaceActivity target;

  /**
   * The button view is kept so that unbind can remove its click listener.
   */
  private View btnCompleteView;

  @UiThread
  public CreateGroupFaceToFaceActivity_ViewBinding(final CreateGroupFaceToFaceActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an error naming the field if the layout lacks that id or the
    // view has the wrong type.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'mTitleBar'", TitleBar.class);
    target.rlQr = Utils.findRequiredView(source, R.id.rl_qr, "field 'rlQr'");
    target.ivQrCode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'ivQrCode'", ImageView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_complete, "field 'btn_complete' and method 'onClick'");
    target.btn_complete = Utils.castView(view, R.id.btn_complete, "field 'btn_complete'", Button.class);
    btnCompleteView = view;
    // Butter Knife's debouncing listener drops clicks that arrive right after one it has just
    // handled, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.centerGroupHeader = Utils.findRequiredViewAsType(source, R.id.centerGroupHeader, "field 'centerGroupHeader'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateGroupFaceToFaceActivity target = this.target;
    // target is set to null on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.rlQr = null;
    target.ivQrCode = null;
    target.emptyView = null;
    target.btn_complete = null;
    target.centerGroupHeader = null;

    btnCompleteView.setOnClickListener(null);
    btnCompleteView = null;
  }
}
