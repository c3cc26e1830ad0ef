/*
 * Extends the base contact-chooser binding for TransmitActivity. It fills the sessionEmptyLL field
 * and sends clicks on the back icon, clear icon and search layout to the activity's onClick. Those
 * three views are not assigned to activity fields; they are kept here only so unbind can detach
 * their listeners. unbind clears this class's own bindings before passing to the parent.
 */
package com.raldetia.mosantim.module.extension;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.module.base.BaseContactChooseActivity_ViewBinding;

public class TransmitActivity_ViewBinding extends BaseContactChooseActivity_ViewBinding {
  private TransmitActivity target;

  private View viewIvSearchBack;

  private View viewIvClear;

  private View viewSearchLayout;

  @UiThread
  public TransmitActivity_ViewBinding(final TransmitActivity target, View source) {
    // The parent binds the base class's fields first, before this subclass adds its own.
    super(target, source);

    this.target = target;

    View view;
    target.sessionEmptyLL = Utils.findRequiredView(source, R.id.session_empty_ll, "field 'sessionEmptyLL'");
    view = Utils.findRequiredView(source, R.id.ivSearchBack, "method 'onClick'");
    viewIvSearchBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivClear, "method 'onClick'");
    viewIvClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.searchLayout, "method 'onClick'");
    viewSearchLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    TransmitActivity target = this.target;
    // A second call throws here, before super.unbind is reached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sessionEmptyLL = null;

    viewIvSearchBack.setOnClickListener(null);
    viewIvSearchBack = null;
    viewIvClear.setOnClickListener(null);
    viewIvClear = null;
    viewSearchLayout.setOnClickListener(null);
    viewSearchLayout = null;

    // The parent cleanup runs last, after this class's own fields and listeners are cleared.
    super.unbind();
  }
}
