/*
 * Binds MapSearchActivity's views by id, connects its back and clear icons to onClick, and
 * connects its list rows to onItemClick. The two icons are both fields and click targets, so each
 * is looked up once, cast to ImageView and kept for unbind. Icon clicks pass through
 * DebouncingOnClickListener, while row taps use a plain item listener. unbind clears the six view
 * fields and the three listeners, and it throws if it runs a second time.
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

public class MapSearchActivity_ViewBinding implements Unbinder {
  private MapSearchActivity target;

  private View viewSearchBack;
  private View viewClear;
  private View viewList;

  @UiThread
  public MapSearchActivity_ViewBinding(MapSearchActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
    // One lookup serves both the field and the listener; castView fails, naming the quoted
    // description, if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.ivSearchBack, "field 'ivSearchBack' and method 'onClick'");
    target.ivSearchBack = Utils.castView(view, R.id.ivSearchBack, "field 'ivSearchBack'", ImageView.class);
    viewSearchBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.et_search = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'et_search'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ivClear, "field 'iv_clear' and method 'onClick'");
    target.iv_clear = Utils.castView(view, R.id.ivClear, "field 'iv_clear'", ImageView.class);
    viewClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.listView, "field 'listView' and method 'onItemClick'");
    target.listView = Utils.castView(view, R.id.listView, "field 'listView'", ListView.class);
    viewList = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onItemClick(p0, p1, p2, p3);
      }
    });
    target.emptyView = Utils.findRequiredView(source, R.id.empty_ll, "field 'emptyView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MapSearchActivity target = this.target;
    // Clearing target first makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.ivSearchBack = null;
    target.et_search = null;
    target.iv_clear = null;
    target.listView = null;
    target.emptyView = null;

    viewSearchBack.setOnClickListener(null);
    viewSearchBack = null;
    viewClear.setOnClickListener(null);
    viewClear = null;
    ((AdapterView<?>) viewList).setOnItemClickListener(null);
    viewList = null;
  }
}
