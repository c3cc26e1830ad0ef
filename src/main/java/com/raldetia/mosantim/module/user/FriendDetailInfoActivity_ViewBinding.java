/*
 * Connects a FriendDetailInfoActivity to its layout. The constructor looks up each required view
 * inside source by id and stores it in the activity's field. Taps on five views go to the
 * activity's single onClick(View) through debouncing listeners. Each clickable view is also kept
 * in a private field so that unbind can detach its listener later. unbind reverses this work once,
 * nulling the activity's fields and the listeners, and a second call throws.
 */
package com.raldetia.mosantim.module.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.widget.MTextView;
import com.raldetia.mosantim.widget.TitleBar;

public class FriendDetailInfoActivity_ViewBinding implements Unbinder {
  private FriendDetailInfoActivity target;

  /**
   * Clickable views are held here only so that unbind can remove their listeners.
   */
  private View llRemarkView;

  private View ivChatView;

  private View llShareView;

  private View btnCallView;

  private View headerLayoutView;

  @UiThread
  public FriendDetailInfoActivity_ViewBinding(FriendDetailInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class; the quoted text names the member in that error message.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'mTitleBar'", TitleBar.class);
    target.userHeader = Utils.findRequiredViewAsType(source, R.id.userHeader, "field 'userHeader'", ImageView.class);
    target.tvShowName = Utils.findRequiredViewAsType(source, R.id.tv_show_name, "field 'tvShowName'", MTextView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", TextView.class);
    target.tvMid = Utils.findRequiredViewAsType(source, R.id.tv_mid, "field 'tvMid'", TextView.class);
    target.userSignature = Utils.findRequiredViewAsType(source, R.id.userSignature, "field 'userSignature'", TextView.class);
    // commonGroupLayout and mHideModeTag are bound as plain View, so any view type at these ids is
    // accepted.
    target.commonGroupLayout = Utils.findRequiredView(source, R.id.commonGroupLayout, "field 'commonGroupLayout'");
    target.commonGroupTitle = Utils.findRequiredViewAsType(source, R.id.commonGroupTitle, "field 'commonGroupTitle'", TextView.class);
    target.commonGroupList = Utils.findRequiredViewAsType(source, R.id.commonGroupList, "field 'commonGroupList'", LinearLayout.class);
    target.contactAge = Utils.findRequiredViewAsType(source, R.id.contactAge, "field 'contactAge'", TextView.class);
    target.mHideModeTag = Utils.findRequiredView(source, R.id.hideModeTag, "field 'mHideModeTag'");
    view = Utils.findRequiredView(source, R.id.llRemark, "method 'onClick'");
    llRemarkView = view;
    // Each listener captures target, so one onClick receives every tap and must tell the five
    // sources apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivChat, "method 'onClick'");
    ivChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llShare, "method 'onClick'");
    llShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_call, "method 'onClick'");
    btnCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.headerLayout, "method 'onClick'");
    headerLayoutView = view;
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
    // Copying the field to a local lets it be nulled first, so a second unbind hits the
    // IllegalStateException instead of clearing twice.
    FriendDetailInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.userHeader = null;
    target.tvShowName = null;
    target.tvNickName = null;
    target.tvMid = null;
    target.userSignature = null;
    target.commonGroupLayout = null;
    target.commonGroupTitle = null;
    target.commonGroupList = null;
    target.contactAge = null;
    target.mHideModeTag = null;

    // Listeners are removed because each anonymous listener holds the activity; a view that
    // outlives the activity would otherwise keep it reachable and could still call its onClick.
    llRemarkView.setOnClickListener(null);
    llRemarkView = null;
    ivChatView.setOnClickListener(null);
    ivChatView = null;
    llShareView.setOnClickListener(null);
    llShareView = null;
    btnCallView.setOnClickListener(null);
    btnCallView = null;
    headerLayoutView.setOnClickListener(null);
    headerLayoutView = null;
  }
}
