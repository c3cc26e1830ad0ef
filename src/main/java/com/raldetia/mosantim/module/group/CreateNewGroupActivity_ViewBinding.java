/*
 * ButterKnife binding that looks up the search back button, the clear button and the search
 * layout, each of which must exist in the layout. It routes their clicks through debouncing
 * listeners to the activity's onClick. unbind detaches those listeners and drops the references,
 * then lets the base binding release its own views.
 */
package com.raldetia.mosantim.module.group;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.module.base.BaseContactChooseActivity_ViewBinding;

public class CreateNewGroupActivity_ViewBinding extends BaseContactChooseActivity_ViewBinding {
  /**
   * Marks the binding as live; unbind sets it to null.
   */
  private CreateNewGroupActivity activity;

  private View ivSearchBackView;
  private View ivClearView;
  private View searchLayoutView;

  @UiThread
  public CreateNewGroupActivity_ViewBinding(final CreateNewGroupActivity activity, View source) {
    super(activity, source);
    this.activity = activity;

    ivSearchBackView = Utils.findRequiredView(source, R.id.ivSearchBack, "method 'onClick'");
    ivSearchBackView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onClick(clickedView);
      }
    });
    ivClearView = Utils.findRequiredView(source, R.id.ivClear, "method 'onClick'");
    ivClearView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onClick(clickedView);
      }
    });
    searchLayoutView = Utils.findRequiredView(source, R.id.searchLayout, "method 'onClick'");
    searchLayoutView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind finds activity already null and throws, so each binding can be released only
    // once.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    activity = null;

    ivSearchBackView.setOnClickListener(null);
    ivSearchBackView = null;
    ivClearView.setOnClickListener(null);
    ivClearView = null;
    searchLayoutView.setOnClickListener(null);
    searchLayoutView = null;

    super.unbind();
  }
}
