/*
 * Connects NameCardShareContactChooseActivity's annotated fields to the views of its layout and
 * routes clicks on search back, clear and the search entry to onClick. unbind clears the fields,
 * detaches those listeners, and may be called only once. The header rows and groupText are not
 * handled here.
 */
package com.raldetia.mosantim.module.user;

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

public class NameCardShareContactChooseActivity_ViewBinding implements Unbinder {
  private NameCardShareContactChooseActivity target;

  /**
   * The clickable views are held only so that unbind can remove their listeners.
   */
  private View clearView;

  private View searchBackView;

  private View searchLayoutView;

  /**
   * Each lookup throws with the described field or method in its message if the id is missing from
   * source or the view has the wrong type.
   */
  @UiThread
  public NameCardShareContactChooseActivity_ViewBinding(final NameCardShareContactChooseActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'mTitleBar'", TitleBar.class);
    target.mContactListView = Utils.findRequiredViewAsType(source, R.id.mContactListView, "field 'mContactListView'", ListView.class);
    // Bound as a plain View because the field's declared type is View, so no cast is needed.
    target.searchTitleBar = Utils.findRequiredView(source, R.id.searchTitleBar, "field 'searchTitleBar'");
    view = Utils.findRequiredView(source, R.id.ivSearchBack, "field 'ivSearchBack' and method 'onClick'");
    target.ivSearchBack = Utils.castView(view, R.id.ivSearchBack, "field 'ivSearchBack'", ImageView.class);
    searchBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ivClear, "field 'ivClear' and method 'onClick'");
    target.ivClear = view;
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.emptyLL = Utils.findRequiredView(source, R.id.empty_ll, "field 'emptyLL'");
    target.searchLayout = Utils.findRequiredView(source, R.id.search_ll, "field 'searchLayout'");
    target.contactEmptyLL = Utils.findRequiredView(source, R.id.contact_empty_ll, "field 'contactEmptyLL'");
    // This id serves only as a click target; no field receives it, unlike search_ll, which fills
    // the searchLayout field.
    view = Utils.findRequiredView(source, R.id.searchLayout, "method 'onClick'");
    searchLayoutView = view;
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
    NameCardShareContactChooseActivity target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mContactListView = null;
    target.searchTitleBar = null;
    target.ivSearchBack = null;
    target.etSearch = null;
    target.ivClear = null;
    target.emptyLL = null;
    target.searchLayout = null;
    target.contactEmptyLL = null;

    // Detaching the listeners releases the anonymous classes that refer to the activity.
    searchBackView.setOnClickListener(null);
    searchBackView = null;
    clearView.setOnClickListener(null);
    clearView = null;
    searchLayoutView.setOnClickListener(null);
    searchLayoutView = null;
  }
}
