/*
 * Binds MapPreviewActivity's three views by id and wires its navigate, back and more buttons to
 * its onClick. Each button gets a DebouncingOnClickListener, so rapid repeated taps are filtered.
 * The constructor keeps the button views so that unbind can detach their listeners. unbind also
 * clears the activity's view fields and may run only once, because a second call throws.
 */
package com.raldetia.mosantim.module.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldetia.mosantim.R;

public class MapPreviewActivity_ViewBinding implements Unbinder {
  private MapPreviewActivity target;

  private View viewNavigate;
  private View viewBack;
  private View viewMore;

  @UiThread
  public MapPreviewActivity_ViewBinding(MapPreviewActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails, naming the quoted description, when the id is absent or the
    // view has another type, so the layout must contain all three views.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.mapViewRoot = Utils.findRequiredViewAsType(source, R.id.mapViewRoot, "field 'mapViewRoot'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.btnNavigate, "method 'onClick'");
    viewNavigate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iconBack, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iconMore, "method 'onClick'");
    viewMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MapPreviewActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of touching views that are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvContent = null;
    target.mapViewRoot = null;

    // Listeners are removed so the views no longer hold the activity.
    viewNavigate.setOnClickListener(null);
    viewNavigate = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewMore.setOnClickListener(null);
    viewMore = null;
  }
}
