/*
 * Connects the back arrow, clear icon and search bar of CreateNewChannelActivity to its onClick
 * through debouncing listeners, after the base binding has bound the shared contact-chooser views.
 * unbind detaches these three listeners and nulls them before handing over to the base unbind.
 */
package com.raldetia.mosantim.module.channel;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.module.base.BaseContactChooseActivity_ViewBinding;

public class CreateNewChannelActivity_ViewBinding extends BaseContactChooseActivity_ViewBinding {
  private CreateNewChannelActivity target;

  private View searchBackView;
  private View clearView;
  private View searchLayoutView;

  @UiThread
  public CreateNewChannelActivity_ViewBinding(CreateNewChannelActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredView throws, with a message naming the onClick method, if the layout lacks this
    // id.
    View view0 = Utils.findRequiredView(source, R.id.ivSearchBack, "method 'onClick'");
    searchBackView = view0;
    view0.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    View view1 = Utils.findRequiredView(source, R.id.ivClear, "method 'onClick'");
    clearView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    View view2 = Utils.findRequiredView(source, R.id.searchLayout, "method 'onClick'");
    searchLayoutView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, because target is nulled on the first.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    searchBackView.setOnClickListener(null);
    searchBackView = null;
    clearView.setOnClickListener(null);
    clearView = null;
    searchLayoutView.setOnClickListener(null);
    searchLayoutView = null;

    super.unbind();
  }
}
