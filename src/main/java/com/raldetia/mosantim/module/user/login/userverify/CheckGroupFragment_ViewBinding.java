/*
 * Binds CheckGroupFragment's groupLayout, btnNextStep and titleTips fields to views in the
 * inflated layout and routes next-button clicks to its OnClick method through ButterKnife's
 * DebouncingOnClickListener, which ignores quick repeat clicks. unbind clears the fields and the
 * listener, then calls the base unbind.
 */
package com.raldetia.mosantim.module.user.login.userverify;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.module.base.BaseFragment_ViewBinding;

public class CheckGroupFragment_ViewBinding extends BaseFragment_ViewBinding {
  private CheckGroupFragment target;

  private View nextStepView;

  @UiThread
  public CheckGroupFragment_ViewBinding(final CheckGroupFragment target, View source) {
    super(target, source);

    this.target = target;

    // Fails with an exception if the id is missing from source or the view is not a LinearLayout;
    // the string names the field in that message.
    target.groupLayout = Utils.findRequiredViewAsType(source, R.id.groupLayout, "field 'groupLayout'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btnNextStep, "field 'btnNextStep' and method 'OnClick'");
    target.btnNextStep = view;
    nextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.titleTips = Utils.findRequiredView(source, R.id.titleTips, "field 'titleTips'");
  }

  @Override
  public void unbind() {
    CheckGroupFragment target = this.target;
    // Nulling target first makes any second unbind throw IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupLayout = null;
    target.btnNextStep = null;
    target.titleTips = null;

    // nextStepView keeps the button reachable so its listener can be removed after the fragment's
    // field is cleared.
    nextStepView.setOnClickListener(null);
    nextStepView = null;

    super.unbind();
  }
}
