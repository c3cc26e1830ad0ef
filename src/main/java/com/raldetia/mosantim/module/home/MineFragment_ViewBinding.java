/*
 * Binds MineFragment's views and routes taps on nine views to the fragment's onClick, on top of
 * whatever the base fragment binding sets up. The constructor runs the base binding first, then
 * looks up each view by id and fails if one is missing or has the wrong type. unbind clears the
 * fragment's fields and this class's listeners before calling the base unbind, and throws if it is
 * called a second time.
 */
package com.raldetia.mosantim.module.home;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.module.base.BaseFragment_ViewBinding;

public class MineFragment_ViewBinding extends BaseFragment_ViewBinding {
  private MineFragment target;

  /**
   * These nine fields keep the clickable views only so unbind can remove their listeners. Four of
   * them also have matching fragment fields; the rest are click-only rows.
   */
  private View viewIvHead;

  private View viewRlHideModel;

  private View viewLlQrCode;

  private View viewTvMid;

  private View viewRlBaseInfo;

  private View viewRlCollect;

  private View viewRlHelp;

  private View viewRlSetting;

  private View viewRlShare;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    // The base binding runs first, so its bindings already exist when this class adds its own.
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onClick'");
    target.ivHead = Utils.castView(view, R.id.iv_head, "field 'ivHead'", ImageView.class);
    viewIvHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_hide_model, "field 'rlHideModel' and method 'onClick'");
    // rl_hide_model is kept as a plain View because the fragment only toggles its visibility.
    target.rlHideModel = view;
    viewRlHideModel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.itemLine = Utils.findRequiredView(source, R.id.item_line, "field 'itemLine'");
    // tv_mid gets a click listener here, and the fragment adds its own long-click listener to the
    // same view in initView.
    view = Utils.findRequiredView(source, R.id.tv_mid, "field 'tvMid' and method 'onClick'");
    target.tvMid = Utils.castView(view, R.id.tv_mid, "field 'tvMid'", TextView.class);
    viewTvMid = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Rows from here on have no fragment field; each is bound only to forward its taps to onClick.
    view = Utils.findRequiredView(source, R.id.ll_qrCode, "method 'onClick'");
    viewLlQrCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_baseInfo, "method 'onClick'");
    viewRlBaseInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting, "method 'onClick'");
    viewRlSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_collect, "method 'onClick'");
    viewRlCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_help, "method 'onClick'");
    viewRlHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_share, "method 'onClick'");
    viewRlShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // target is nulled before fields are cleared, so a second unbind throws instead of touching a
    // released fragment.
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.tvUsername = null;
    target.rlHideModel = null;
    target.itemLine = null;
    target.tvMid = null;

    // Each anonymous listener captures target; removing it keeps the views from holding the
    // fragment.
    viewIvHead.setOnClickListener(null);
    viewIvHead = null;
    viewRlHideModel.setOnClickListener(null);
    viewRlHideModel = null;
    viewTvMid.setOnClickListener(null);
    viewTvMid = null;
    viewLlQrCode.setOnClickListener(null);
    viewLlQrCode = null;
    viewRlBaseInfo.setOnClickListener(null);
    viewRlBaseInfo = null;
    viewRlSetting.setOnClickListener(null);
    viewRlSetting = null;
    viewRlCollect.setOnClickListener(null);
    viewRlCollect = null;
    viewRlHelp.setOnClickListener(null);
    viewRlHelp = null;
    viewRlShare.setOnClickListener(null);
    viewRlShare = null;

    // The base unbind runs last, after everything this class set up has been released.
    super.unbind();
  }
}
