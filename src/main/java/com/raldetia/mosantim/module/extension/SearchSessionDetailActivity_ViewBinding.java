/*
 * Connects the views in SearchSessionDetailActivity's layout to its annotated fields and sends
 * clicks on the clear and back icons to its onClick. Every lookup is required and names the field
 * it serves in its failure message. unbind reverses the work: it clears the fields and removes the
 * two click listeners, and it may run only once.
 */
package com.raldetia.mosantim.module.extension;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.widget.TitleBar;

public class SearchSessionDetailActivity_ViewBinding implements Unbinder {
  private SearchSessionDetailActivity target;

  /**
   * The clickable views are kept here so unbind can detach their listeners after the activity's
   * fields are cleared.
   */
  private View viewIvClear;

  private View viewIvSearchBack;

  @UiThread
  public SearchSessionDetailActivity_ViewBinding(final SearchSessionDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.messageList = Utils.findRequiredViewAsType(source, R.id.messageList, "field 'messageList'", ListView.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'mTitleBar'", TitleBar.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
    // One lookup serves both the ivClear field and its click listener.
    view = Utils.findRequiredView(source, R.id.ivClear, "field 'ivClear' and method 'onClick'");
    target.ivClear = Utils.castView(view, R.id.ivClear, "field 'ivClear'", ImageView.class);
    viewIvClear = view;
    // DebouncingOnClickListener ignores a click that comes too quickly after the previous one, so
    // a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // search_bar is bound as a plain View into the field named titleBar, which is separate from
    // mTitleBar.
    target.titleBar = Utils.findRequiredView(source, R.id.search_bar, "field 'titleBar'");
    view = Utils.findRequiredView(source, R.id.ivSearchBack, "field 'ivSearchBack' and method 'onClick'");
    target.ivSearchBack = Utils.castView(view, R.id.ivSearchBack, "field 'ivSearchBack'", ImageView.class);
    viewIvSearchBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.emptyLL = Utils.findRequiredView(source, R.id.empty_ll, "field 'emptyLL'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchSessionDetailActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageList = null;
    target.mTitleBar = null;
    target.etSearch = null;
    target.ivClear = null;
    target.titleBar = null;
    target.ivSearchBack = null;
    target.emptyLL = null;

    // The listeners are removed through the stored views, since the activity's ivClear and
    // ivSearchBack fields are already null at this point.
    viewIvClear.setOnClickListener(null);
    viewIvClear = null;
    viewIvSearchBack.setOnClickListener(null);
    viewIvSearchBack = null;
  }
}
