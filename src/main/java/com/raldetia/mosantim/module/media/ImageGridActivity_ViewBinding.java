/*
 * Butter Knife binding for the image grid activity: the constructor finds each required view by
 * ID, stores it in the activity's fields, and routes the folder and preview buttons to its
 * onClick. unbind nulls those fields and detaches the click listeners, and it can run only once.
 */
package com.raldetia.mosantim.module.media;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.widget.TitleBar;

public class ImageGridActivity_ViewBinding implements Unbinder {
  private ImageGridActivity target;

  private View btnDirView;
  private View btnPreviewView;

  @UiThread
  public ImageGridActivity_ViewBinding(final ImageGridActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws with the field's name if the view is missing, and the typed
    // lookups also check the view's class.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'mTitleBar'", TitleBar.class);
    target.mImageGrid = Utils.findRequiredViewAsType(source, R.id.imageGrid, "field 'mImageGrid'", GridView.class);
    view = Utils.findRequiredView(source, R.id.btn_dir, "field 'mBtnDir' and method 'onClick'");
    target.mBtnDir = Utils.castView(view, R.id.btn_dir, "field 'mBtnDir'", Button.class);
    btnDirView = view;
    // Both buttons go to the activity's single onClick, which switches on the view ID; the
    // debouncing listener drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mFooterBar = Utils.findRequiredView(source, R.id.footer_bar, "field 'mFooterBar'");
    view = Utils.findRequiredView(source, R.id.btn_preview, "field 'mBtnPreview' and method 'onClick'");
    target.mBtnPreview = Utils.castView(view, R.id.btn_preview, "field 'mBtnPreview'", Button.class);
    btnPreviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mCbOrigin = Utils.findRequiredViewAsType(source, R.id.cb_origin, "field 'mCbOrigin'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageGridActivity target = this.target;
    // A second unbind throws, because target is set to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mImageGrid = null;
    target.mBtnDir = null;
    target.mFooterBar = null;
    target.mBtnPreview = null;
    target.mCbOrigin = null;

    // The listeners are removed so the views no longer call back into the activity.
    btnDirView.setOnClickListener(null);
    btnDirView = null;
    btnPreviewView.setOnClickListener(null);
    btnPreviewView = null;
  }
}
