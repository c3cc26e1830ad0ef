/*
 * Connects GoogleMapSearchActivity's annotated fields and handlers to the views inside source.
 * Each required view is looked up by id and cast to its field type. The back and clear icons get
 * click listeners that forward to the one onClick, and the list's item clicks forward to
 * onItemClick. unbind undoes all of this and can be called only once.
 */
package com.raldetia.mosantim.module.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldetia.mosantim.R;

public class GoogleMapSearchActivity_ViewBinding implements Unbinder {
  private GoogleMapSearchActivity target;

  /**
   * Kept so that unbind can detach the listeners after the target's fields are nulled.
   */
  private View viewIvClear;
  private View viewIvSearchBack;
  private View viewListView;

  @UiThread
  public GoogleMapSearchActivity_ViewBinding(final GoogleMapSearchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description when the layout lacks the id.
    target.mTitleBar = Utils.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
    // One lookup serves both the field and the click handler; the view is found once, then cast.
    view = Utils.findRequiredView(source, R.id.ivSearchBack, "field 'ivSearchBack' and method 'onClick'");
    target.ivSearchBack = Utils.castView(view, R.id.ivSearchBack, "field 'ivSearchBack'", ImageView.class);
    viewIvSearchBack = view;
    // DebouncingOnClickListener drops a click that comes right after another; both icons reach
    // onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.et_search = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'et_search'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ivClear, "field 'iv_clear' and method 'onClick'");
    target.iv_clear = Utils.castView(view, R.id.ivClear, "field 'iv_clear'", ImageView.class);
    viewIvClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.listView, "field 'listView' and method 'onItemClick'");
    target.listView = Utils.castView(view, R.id.listView, "field 'listView'", ListView.class);
    viewListView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.onItemClick(parent, itemView, position, id);
      }
    });
    target.emptyView = Utils.findRequiredView(source, R.id.empty_ll, "field 'emptyView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    GoogleMapSearchActivity target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.ivSearchBack = null;
    target.et_search = null;
    target.iv_clear = null;
    target.listView = null;
    target.emptyView = null;

    // Listeners are removed through the saved views, since the matching target fields were already
    // nulled above.
    viewIvSearchBack.setOnClickListener(null);
    viewIvSearchBack = null;
    viewIvClear.setOnClickListener(null);
    viewIvClear = null;
    ((AdapterView<?>) viewListView).setOnItemClickListener(null);
    viewListView = null;
  }
}
