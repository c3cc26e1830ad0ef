/*
 * Binds CheckOldFriendFragment's friendGrid, btnNextStep and titleTips fields to views in the
 * inflated layout and routes btnNextStep clicks to its onClick method through ButterKnife's
 * DebouncingOnClickListener, which drops quick repeat clicks. unbind clears those fields and the
 * listener, then defers to the base binding.
 */
package com.raldetia.mosantim.module.user.login.userverify;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.module.base.BaseFragment_ViewBinding;

public class CheckOldFriendFragment_ViewBinding extends BaseFragment_ViewBinding {
  private CheckOldFriendFragment target;

  private View nextStepView;

  @UiThread
  public CheckOldFriendFragment_ViewBinding(final CheckOldFriendFragment target, View source) {
    super(target, source);

    this.target = target;

    // Throws if friendGrid is missing from source or is not a GridView; the string names the field
    // in the error.
    target.friendGrid = Utils.findRequiredViewAsType(source, R.id.friendGrid, "field 'friendGrid'", GridView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btnNextStep, "field 'btnNextStep' and method 'onClick'");
    target.btnNextStep = view;
    nextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound as a TextView here because the fragment calls setText on it.
    target.titleTips = Utils.findRequiredViewAsType(source, R.id.titleTips, "field 'titleTips'", TextView.class);
  }

  @Override
  public void unbind() {
    CheckOldFriendFragment target = this.target;
    // target is nulled before anything else, so a second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.friendGrid = null;
    target.btnNextStep = null;
    target.titleTips = null;

    // nextStepView keeps the button reachable so its click listener can be removed after the
    // fragment's field is gone.
    nextStepView.setOnClickListener(null);
    nextStepView = null;

    super.unbind();
  }
}
