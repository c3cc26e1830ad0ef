/*
 * Wires UserDefineLoginActivity's fields to views found by id in source, and routes taps on three
 * views to the activity's onClick. Each tap goes through ButterKnife's DebouncingOnClickListener.
 * The three clickable views are kept in fields so that unbind can detach their listeners and clear
 * the activity's view fields. The constructor must run before the activity touches those fields,
 * and unbind may run only once.
 */
package com.raldetia.mosantim.module.user.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldetia.mosantim.R;

public class UserDefineLoginActivity_ViewBinding implements Unbinder {
  private UserDefineLoginActivity target;

  private View viewSwitchLook;

  private View viewLogin;

  private View viewBack;

  @UiThread
  public UserDefineLoginActivity_ViewBinding(final UserDefineLoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the layout lacks this id. The description string names the field
    // and method in that failure message.
    view = Utils.findRequiredView(source, R.id.switchLook, "field 'switchLook' and method 'onClick'");
    target.switchLook = Utils.castView(view, R.id.switchLook, "field 'switchLook'", ImageView.class);
    viewSwitchLook = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The text fields get no click handler, so they are found and cast in one step and no view
    // reference is kept here.
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_login, "field 'btLogin' and method 'onClick'");
    target.btLogin = Utils.castView(view, R.id.bt_login, "field 'btLogin'", Button.class);
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The back button has no field in the activity. It is held here only so that unbind can remove
    // its listener.
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserDefineLoginActivity target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switchLook = null;
    target.etAccount = null;
    target.etPwd = null;
    target.btLogin = null;

    // Each listener captures target, so a view that outlived the activity would otherwise keep the
    // activity reachable through its listener.
    viewSwitchLook.setOnClickListener(null);
    viewSwitchLook = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
