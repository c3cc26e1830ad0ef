/*
 * Wires UserDefineRegisterActivity's fields to views found by id in source, and routes taps on
 * four views to the activity's onClick. Each tap goes through ButterKnife's
 * DebouncingOnClickListener. The four clickable views are kept here so that unbind can remove
 * their listeners, because each listener captures the activity. unbind also nulls every view field
 * it set in the activity, and it may run only once.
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

public class UserDefineRegisterActivity_ViewBinding implements Unbinder {
  private UserDefineRegisterActivity target;

  private View viewRegister;

  private View viewSwitchLook;

  private View viewSwitchLookSure;

  private View viewBack;

  @UiThread
  public UserDefineRegisterActivity_ViewBinding(final UserDefineRegisterActivity target,
      View source) {
    this.target = target;

    View view;
    // The three text fields are found and cast in one step. They have no click handler, so no view
    // reference is kept for them.
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.etAccount, "field 'etAccount'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPwd'", EditText.class);
    target.etConfPwd = Utils.findRequiredViewAsType(source, R.id.etPasswordSure, "field 'etConfPwd'", EditText.class);
    // Any of these required lookups fails with the given description if the layout lacks the id.
    view = Utils.findRequiredView(source, R.id.bt_register, "field 'btRegister' and method 'onClick'");
    target.btRegister = Utils.castView(view, R.id.bt_register, "field 'btRegister'", Button.class);
    viewRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The switchLookPassword view goes into the activity field named switchLook, while the
    // confirmation icon keeps its full name.
    view = Utils.findRequiredView(source, R.id.switchLookPassword, "field 'switchLook' and method 'onClick'");
    target.switchLook = Utils.castView(view, R.id.switchLookPassword, "field 'switchLook'", ImageView.class);
    viewSwitchLook = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.switchLookPasswordSure, "field 'switchLookPasswordSure' and method 'onClick'");
    target.switchLookPasswordSure = Utils.castView(view, R.id.switchLookPasswordSure, "field 'switchLookPasswordSure'", ImageView.class);
    viewSwitchLookSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The back button is held only here, for listener removal, because the activity has no field
    // for it.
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
    UserDefineRegisterActivity target = this.target;
    // A second unbind throws, because the first call nulls target before clearing anything else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etAccount = null;
    target.etPwd = null;
    target.etConfPwd = null;
    target.btRegister = null;
    target.switchLook = null;
    target.switchLookPasswordSure = null;

    // Removing each listener drops that view's reference to the activity captured in its anonymous
    // listener.
    viewRegister.setOnClickListener(null);
    viewRegister = null;
    viewSwitchLook.setOnClickListener(null);
    viewSwitchLook = null;
    viewSwitchLookSure.setOnClickListener(null);
    viewSwitchLookSure = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
