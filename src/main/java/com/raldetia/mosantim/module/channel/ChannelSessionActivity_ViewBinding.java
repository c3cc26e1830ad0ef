/*
 * Binds ChannelSessionActivity's channel-specific views on top of what
 * BaseSessionActivity_ViewBinding binds. The constructor first lets the parent bind. It then
 * assigns four fields and gives eleven views a debouncing click listener, each of which forwards
 * the tapped view to target.onClick, where the view itself tells the cases apart. Each clickable
 * view is also kept in a private field so unbind can remove its listener. unbind clears this
 * class's references before calling the parent's unbind, and a second call throws
 * IllegalStateException.
 */
package com.raldetia.mosantim.module.channel;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.module.chats.BaseSessionActivity_ViewBinding;

public class ChannelSessionActivity_ViewBinding extends BaseSessionActivity_ViewBinding {
  /**
   * This class's own reference to the activity; unbind checks it to detect a repeated call.
   */
  private ChannelSessionActivity target;

  /**
   * Kept only so unbind can detach the listener; the other view fields below serve the same
   * purpose.
   */
  private View viewApplyAdd;

  private View viewHistoryUnreadTips;

  private View viewNewUnreadTips;

  private View viewChooseImage;

  private View viewTakePhoto;

  private View viewChooseContact;

  private View viewChooseLocate;

  private View viewChooseFile;

  private View viewMultiCollect;

  private View viewMultiShare;

  private View viewAtMe;

  @UiThread
  public ChannelSessionActivity_ViewBinding(final ChannelSessionActivity target, View source) {
    // The parent binds first, so the base session fields are set before the channel-specific ones.
    super(target, source);

    this.target = target;

    View view;
    target.normalView = Utils.findRequiredView(source, R.id.normal_layout, "field 'normalView'");
    target.abnormalView = Utils.findRequiredView(source, R.id.abnormal_layout, "field 'abnormalView'");
    target.forbiddenWordsTv = Utils.findRequiredViewAsType(source, R.id.tv_forbidden_words, "field 'forbiddenWordsTv'", TextView.class);
    // One lookup serves both the applyAddBtn field and the click listener; castView checks that
    // the found view is a Button.
    view = Utils.findRequiredView(source, R.id.btn_apply_add, "field 'applyAddBtn' and method 'onClick'");
    target.applyAddBtn = Utils.castView(view, R.id.btn_apply_add, "field 'applyAddBtn'", Button.class);
    viewApplyAdd = view;
    // DebouncingOnClickListener ignores further taps until the current one has been handled, so a
    // quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on the views are not stored on the activity; each is found only to receive the
    // shared onClick.
    view = Utils.findRequiredView(source, R.id.hitoryUnreadTips, "method 'onClick'");
    viewHistoryUnreadTips = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_newUnreadTips, "method 'onClick'");
    viewNewUnreadTips = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.functionChooseImage, "method 'onClick'");
    viewChooseImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.function_take_photo, "method 'onClick'");
    viewTakePhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.functionChooseContact, "method 'onClick'");
    viewChooseContact = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.functionChooseLocate, "method 'onClick'");
    viewChooseLocate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.functionChooseFile, "method 'onClick'");
    viewChooseFile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.multiCollect, "method 'onClick'");
    viewMultiCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.multiShare, "method 'onClick'");
    viewMultiShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_at_me, "method 'onClick'");
    viewAtMe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChannelSessionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so the null check above rejects any later call.
    this.target = null;

    target.normalView = null;
    target.abnormalView = null;
    target.forbiddenWordsTv = null;
    target.applyAddBtn = null;

    // Removing each listener drops that listener's reference to target, so the activity is no
    // longer reachable through these views.
    viewApplyAdd.setOnClickListener(null);
    viewApplyAdd = null;
    viewHistoryUnreadTips.setOnClickListener(null);
    viewHistoryUnreadTips = null;
    viewNewUnreadTips.setOnClickListener(null);
    viewNewUnreadTips = null;
    viewChooseImage.setOnClickListener(null);
    viewChooseImage = null;
    viewTakePhoto.setOnClickListener(null);
    viewTakePhoto = null;
    viewChooseContact.setOnClickListener(null);
    viewChooseContact = null;
    viewChooseLocate.setOnClickListener(null);
    viewChooseLocate = null;
    viewChooseFile.setOnClickListener(null);
    viewChooseFile = null;
    viewMultiCollect.setOnClickListener(null);
    viewMultiCollect = null;
    viewMultiShare.setOnClickListener(null);
    viewMultiShare = null;
    viewAtMe.setOnClickListener(null);
    viewAtMe = null;

    // The parent unbinds last, after this class's fields are cleared, which reverses the
    // constructor's order.
    super.unbind();
  }
}
