/*
 * Binds LoginVerifyActivity's views: it fills the input, tip, resend and next fields from the
 * layout and routes clicks on resend, next and back to the activity's onClick. Resend and next are
 * both fields and click targets, so each is looked up once, cast to its field type and given a
 * listener. Back is only a click target and gets no field. The clickable views are kept so unbind
 * can detach their listeners.
 */
package com.raldetia.mosantim.module.user.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.widget.DrawableEditText;

public class LoginVerifyActivity_ViewBinding implements Unbinder {
  private LoginVerifyActivity target;

  private View viewBtnResend;

  private View viewBtnBack;

  private View viewBtnNextStep;

  @UiThread
  public LoginVerifyActivity_ViewBinding(final LoginVerifyActivity target, View source) {
    this.target = target;

    View view;
    target.mVerifyInputText = Utils.findRequiredViewAsType(source, R.id.et_verifyInput, "field 'mVerifyInputText'", DrawableEditText.class);
    target.verifySendTip = Utils.findRequiredViewAsType(source, R.id.verifySendTip, "field 'verifySendTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnResend, "field 'btnResend' and method 'onClick'");
    // castView checks the view against the field's type and fails if it does not match.
    target.btnResend = Utils.castView(view, R.id.btnResend, "field 'btnResend'", TextView.class);
    viewBtnResend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Debounced, so a quick double tap on resend reaches onClick once.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnNextStep, "field 'btnNextStep' and method 'onClick'");
    target.btnNextStep = Utils.castView(view, R.id.btnNextStep, "field 'btnNextStep'", Button.class);
    viewBtnNextStep = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Back only triggers onClick and has no field on the activity.
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'onClick'");
    viewBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginVerifyActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields keeps the activity from holding views after unbinding.
    target.mVerifyInputText = null;
    target.verifySendTip = null;
    target.btnResend = null;
    target.btnNextStep = null;

    // Removing each listener releases the anonymous class that still holds the activity.
    viewBtnResend.setOnClickListener(null);
    viewBtnResend = null;
    viewBtnNextStep.setOnClickListener(null);
    viewBtnNextStep = null;
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
  }
}
