/*
 * Connects MapChoiceActivity's annotated fields and handlers to the views inside source. The title
 * bar, list, map container, progress bar and refresh text are looked up by id and cast to their
 * field types. The list forwards item clicks to onItemClick, the refresh text forwards clicks to
 * onViewClicked, and the search layout forwards clicks to onClick. unbind nulls the fields and
 * detaches the listeners, once only.
 */
package com.raldetia.mosantim.module.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.widget.TitleBar;

public class MapChoiceActivity_ViewBinding implements Unbinder {
  private MapChoiceActivity target;

  /**
   * Kept so that unbind can remove listeners; searchLayout has no field on the activity.
   */
  private View viewListView;
  private View viewRefresh;
  private View viewSearchLayout;

  @UiThread
  public MapChoiceActivity_ViewBinding(final MapChoiceActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with the quoted description if the layout lacks that id.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'mTitleBar'", TitleBar.class);
    view = Utils.findRequiredView(source, R.id.listView, "field 'listView' and method 'onItemClick'");
    target.listView = Utils.castView(view, R.id.listView, "field 'listView'", ListView.class);
    viewListView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.onItemClick(parent, itemView, position, id);
      }
    });
    target.mapViewRoot = Utils.findRequiredViewAsType(source, R.id.mapViewRoot, "field 'mapViewRoot'", FrameLayout.class);
    target.mPbBottom = Utils.findRequiredViewAsType(source, R.id.pb_bottom, "field 'mPbBottom'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.refreshView, "field 'mRefreshView' and method 'onViewClicked'");
    target.mRefreshView = Utils.castView(view, R.id.refreshView, "field 'mRefreshView'", TextView.class);
    viewRefresh = view;
    // Debounced like the search layout, so a quick double tap on refresh does not start two loads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // searchLayout is bound only for its click handler, so the found view is stored here and
    // nowhere else.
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
  @CallSuper
  public void unbind() {
    MapChoiceActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.listView = null;
    target.mapViewRoot = null;
    target.mPbBottom = null;
    target.mRefreshView = null;

    ((AdapterView<?>) viewListView).setOnItemClickListener(null);
    viewListView = null;
    // Listeners are removed through the saved views, since the activity's fields were nulled
    // above.
    viewRefresh.setOnClickListener(null);
    viewRefresh = null;
    viewSearchLayout.setOnClickListener(null);
    viewSearchLayout = null;
  }
}
