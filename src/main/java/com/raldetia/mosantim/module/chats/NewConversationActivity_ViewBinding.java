/*
 * Connects the search entry, search back icon and clear icon in a layout to
 * NewConversationActivity.onClick, on top of the bindings from the base class. The constructor
 * keeps each view so unbind can drop its listener and reference.
 */
package com.raldetia.mosantim.module.chats;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.module.base.BaseContactChooseActivity_ViewBinding;

public class NewConversationActivity_ViewBinding extends BaseContactChooseActivity_ViewBinding {
  private NewConversationActivity target;

  private View searchLayoutView;

  private View ivSearchBackView;

  private View ivClearView;

  @UiThread
  public NewConversationActivity_ViewBinding(final NewConversationActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.searchLayout, "method 'onClick'");
    searchLayoutView = view;
    // DebouncingOnClickListener wraps the click so rapid repeat taps do not all reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSearchBack, "method 'onClick'");
    ivSearchBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivClear, "method 'onClick'");
    ivClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, since the target was cleared by the first.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    // Listeners are removed before the references are dropped, so the views no longer point at the
    // activity.
    searchLayoutView.setOnClickListener(null);
    searchLayoutView = null;
    ivSearchBackView.setOnClickListener(null);
    ivSearchBackView = null;
    ivClearView.setOnClickListener(null);
    ivClearView = null;

    super.unbind();
  }
}
