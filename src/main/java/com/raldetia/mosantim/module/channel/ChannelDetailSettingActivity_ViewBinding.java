/*
 * Wires the channel detail settings screen's views into ChannelDetailSettingActivity. The
 * constructor looks up each view by id, stores it in the activity's fields, and attaches debounced
 * click listeners that forward to the activity's onClick or onViewClicked. Clickable views are
 * also kept in this object's own fields so unbind can detach their listeners later, including five
 * views that have a handler but no activity field. unbind may run only once; afterwards the
 * activity's view fields are null and no listener set here remains.
 */
package com.raldetia.mosantim.module.channel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.widget.MTextView;
import com.raldetia.mosantim.widget.TitleBar;
import com.raldetia.mosantim.widget.toggle.ToggleButton;

/**
 * Holds the activity only between construction and unbind, and a null target marks the bindings as
 * cleared.
 */
public class ChannelDetailSettingActivity_ViewBinding implements Unbinder {
  private ChannelDetailSettingActivity target;

  /**
   * Each of these private references mirrors one clickable view. This lets unbind reach the view
   * even when the activity has no field for it or has already cleared that field.
   */
  private View groupQrCodeView;

  private View groupHeaderView;

  private View groupNameView;

  private View tvManageView;

  private View tvAddMemberView;

  private View tvMemberView;

  private View exitGroupView;

  private View llGroupNicknameView;

  private View ivChatView;

  private View tvChangeBgView;

  private View tvShareView;

  @UiThread
  public ChannelDetailSettingActivity_ViewBinding(final ChannelDetailSettingActivity target,
      View source) {
    // Kept so unbind can null the activity's fields. The listeners below capture the final
    // parameter instead, so they keep calling the activity until they are detached.
    this.target = target;

    // Scratch variable reused for each view that gets a click listener.
    View view;
    // Required lookups throw if the id is absent from source, and the typed variants also throw
    // when the view is not of the expected class. A layout change therefore fails here rather than
    // as a later null.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'mTitleBar'", TitleBar.class);
    view = Utils.findRequiredView(source, R.id.groupQrCode, "field 'groupQrCode' and method 'onClick'");
    target.groupQrCode = view;
    groupQrCodeView = view;
    // DebouncingOnClickListener swallows a repeat click that arrives before the previous one is
    // handled, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.groupHeader, "field 'groupHeader' and method 'onViewClicked'");
    // Looked up once as a plain View for the listener, then cast for the field. The description
    // string names both uses so a failure message covers either.
    target.groupHeader = Utils.castView(view, R.id.groupHeader, "field 'groupHeader'", ImageView.class);
    groupHeaderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.groupName, "field 'groupName' and method 'onViewClicked'");
    target.groupName = Utils.castView(view, R.id.groupName, "field 'groupName'", MTextView.class);
    groupNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.memberManageLayout = Utils.findRequiredView(source, R.id.ll_member_manage, "field 'memberManageLayout'");
    view = Utils.findRequiredView(source, R.id.tvManage, "field 'tvManage' and method 'onViewClicked'");
    target.tvManage = view;
    tvManageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.shareLine = Utils.findRequiredView(source, R.id.shareLine, "field 'shareLine'");
    target.tbSilent = Utils.findRequiredViewAsType(source, R.id.tb_silent, "field 'tbSilent'", ToggleButton.class);
    target.channelVerify = Utils.findRequiredViewAsType(source, R.id.channelVerify, "field 'channelVerify'", ToggleButton.class);
    target.channelJoinVerifyLayout = Utils.findRequiredView(source, R.id.channelJoinVerifyLayout, "field 'channelJoinVerifyLayout'");
    target.tvMemberTip = Utils.findRequiredViewAsType(source, R.id.tvMember_tip, "field 'tvMemberTip'", TextView.class);
    target.tvAddMemberTip = Utils.findRequiredViewAsType(source, R.id.tvAddMember_tip, "field 'tvAddMemberTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvAddMember, "field 'tvAddMember' and method 'onViewClicked'");
    target.tvAddMember = view;
    tvAddMemberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvManageTip = Utils.findRequiredViewAsType(source, R.id.tvManage_tip, "field 'tvManageTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvMember, "field 'tvMember' and method 'onViewClicked'");
    target.tvMember = view;
    tvMemberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.divider2 = Utils.findRequiredView(source, R.id.divider2, "field 'divider2'");
    target.tvGroupNickname = Utils.findRequiredViewAsType(source, R.id.tv_group_nickname, "field 'tvGroupNickname'", TextView.class);
    // Only a handler is bound here, so the activity has no field for this view and exitGroupView
    // is the sole reference to it.
    view = Utils.findRequiredView(source, R.id.exitGroup, "method 'onClick'");
    exitGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_group_nickname, "method 'onClick'");
    llGroupNicknameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivChat, "method 'onViewClicked'");
    ivChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvChangeBg, "method 'onViewClicked'");
    tvChangeBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvShare, "method 'onViewClicked'");
    tvShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChannelDetailSettingActivity target = this.target;
    // A second unbind fails fast instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field the constructor set on the activity so it no longer holds views.
    target.mTitleBar = null;
    target.groupQrCode = null;
    target.groupHeader = null;
    target.groupName = null;
    target.memberManageLayout = null;
    target.tvManage = null;
    target.shareLine = null;
    target.tbSilent = null;
    target.channelVerify = null;
    target.channelJoinVerifyLayout = null;
    target.tvMemberTip = null;
    target.tvAddMemberTip = null;
    target.tvAddMember = null;
    target.tvManageTip = null;
    target.tvMember = null;
    target.divider = null;
    target.divider2 = null;
    target.tvGroupNickname = null;

    // Detaching each listener drops the anonymous handlers, which otherwise keep the activity
    // reachable through the view.
    groupQrCodeView.setOnClickListener(null);
    groupQrCodeView = null;
    groupHeaderView.setOnClickListener(null);
    groupHeaderView = null;
    groupNameView.setOnClickListener(null);
    groupNameView = null;
    tvManageView.setOnClickListener(null);
    tvManageView = null;
    tvAddMemberView.setOnClickListener(null);
    tvAddMemberView = null;
    tvMemberView.setOnClickListener(null);
    tvMemberView = null;
    exitGroupView.setOnClickListener(null);
    exitGroupView = null;
    llGroupNicknameView.setOnClickListener(null);
    llGroupNicknameView = null;
    ivChatView.setOnClickListener(null);
    ivChatView = null;
    tvChangeBgView.setOnClickListener(null);
    tvChangeBgView = null;
    tvShareView.setOnClickListener(null);
    tvShareView = null;
  }
}
