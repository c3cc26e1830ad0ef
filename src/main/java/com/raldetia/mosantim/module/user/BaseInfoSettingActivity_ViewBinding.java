/*
 * Connects BaseInfoSettingActivity to its layout. The constructor finds each required view in
 * source, assigns the activity's bound fields, and gives ten views a debouncing click listener
 * that forwards to target.onClick. unbind undoes this: it nulls the activity's fields, removes the
 * ten listeners and drops its own references. The ten view fields exist so that unbind can reach
 * those views after the activity's fields are cleared.
 */
package com.raldetia.mosantim.module.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.widget.SuperEditText;
import com.raldetia.mosantim.widget.TitleBar;

public class BaseInfoSettingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null target marks the bindings as already cleared.
   */
  private BaseInfoSettingActivity target;

  /**
   * These references are kept only so unbind can remove the click listeners; rows without an
   * activity field are reachable only here.
   */
  private View rootViewClick;
  private View tvMidClick;
  private View rlHeadView;
  private View rlQrcodeView;
  private View rlBirthdayView;
  private View rlNicknameView;
  private View rlGenderView;
  private View rlAreaView;
  private View rlSignatureView;
  private View rlMidView;

  @UiThread
  public BaseInfoSettingActivity_ViewBinding(BaseInfoSettingActivity target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws when the id is absent or the view has another
    // type. The quoted text names the field in that error.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'mTitleBar'", TitleBar.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
    target.etNickname = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'etNickname'", SuperEditText.class);
    target.tvGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tvGender'", TextView.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    target.etSignature = Utils.findRequiredViewAsType(source, R.id.et_signature, "field 'etSignature'", SuperEditText.class);
    View view;
    // root_view is both a bound field and a click source, so it gets a field and a listener.
    view = Utils.findRequiredView(source, R.id.root_view, "field 'rootView' and method 'onClick'");
    target.rootView = view;
    rootViewClick = view;
    // ButterKnife's DebouncingOnClickListener drops a click that comes right after another one
    // before forwarding it to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.updateHeadIv = Utils.findRequiredViewAsType(source, R.id.update_head_iv, "field 'updateHeadIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_mid, "field 'tvMid' and method 'onClick'");
    // castView checks the already-found view against TextView before assigning tvMid.
    target.tvMid = Utils.castView(view, R.id.tv_mid, "field 'tvMid'", TextView.class);
    tvMidClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rl_head and the other rows below have no activity field; they are bound only for clicks.
    view = Utils.findRequiredView(source, R.id.rl_head, "method 'onClick'");
    rlHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_qrcode, "method 'onClick'");
    rlQrcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_birthday, "method 'onClick'");
    rlBirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_nickname, "method 'onClick'");
    rlNicknameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_gender, "method 'onClick'");
    rlGenderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_area, "method 'onClick'");
    rlAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_signature, "method 'onClick'");
    rlSignatureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mid, "method 'onClick'");
    rlMidView = view;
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
    BaseInfoSettingActivity target = this.target;
    // A second unbind call fails here instead of clearing anything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views held by the activity.
    target.mTitleBar = null;
    target.ivHead = null;
    target.tvBirthday = null;
    target.etNickname = null;
    target.tvGender = null;
    target.tvArea = null;
    target.etSignature = null;
    target.rootView = null;
    target.updateHeadIv = null;
    target.tvMid = null;

    // Each listener holds target, so removing it stops the views from calling back into the
    // activity.
    rootViewClick.setOnClickListener(null);
    rootViewClick = null;
    tvMidClick.setOnClickListener(null);
    tvMidClick = null;
    rlHeadView.setOnClickListener(null);
    rlHeadView = null;
    rlQrcodeView.setOnClickListener(null);
    rlQrcodeView = null;
    rlBirthdayView.setOnClickListener(null);
    rlBirthdayView = null;
    rlNicknameView.setOnClickListener(null);
    rlNicknameView = null;
    rlGenderView.setOnClickListener(null);
    rlGenderView = null;
    rlAreaView.setOnClickListener(null);
    rlAreaView = null;
    rlSignatureView.setOnClickListener(null);
    rlSignatureView = null;
    rlMidView.setOnClickListener(null);
    rlMidView = null;
  }
}
