/*
 * Connects Style1Dialog's view fields and button click handler to the inflated layout, and
 * disconnects them in unbind. ButterKnife.bind in BaseDialog creates it. The constructor finds
 * each view by id and assigns the matching field, and it keeps both buttons in fields so unbind
 * can clear their listeners.
 */
package com.raldetia.mosantim.widget.dialogfragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.widget.DrawableEditText;

public class Style1Dialog_ViewBinding implements Unbinder {
  private Style1Dialog target;

  private View view2131296362;

  private View view2131296367;

  @UiThread
  public Style1Dialog_ViewBinding(final Style1Dialog target, View source) {
    this.target = target;

    View view;
    // A required lookup throws an exception naming the field when the id is missing from the
    // layout.
    target.etMessage = Utils.findRequiredViewAsType(source, R.id.et_message, "field 'etMessage'", DrawableEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_left, "field 'btnLeft' and method 'onClick'");
    target.btnLeft = Utils.castView(view, R.id.btn_left, "field 'btnLeft'", Button.class);
    view2131296362 = view;
    // Both buttons go to the one onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_right, "field 'btnRight' and method 'onClick'");
    target.btnRight = Utils.castView(view, R.id.btn_right, "field 'btnRight'", Button.class);
    view2131296367 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Style1Dialog target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etMessage = null;
    target.btnLeft = null;
    target.btnRight = null;

    view2131296362.setOnClickListener(null);
    view2131296362 = null;
    view2131296367.setOnClickListener(null);
    view2131296367 = null;
  }
}
