/*
 * Fills the sticker screen's three bound view fields by id. A view that is missing or of the wrong
 * type fails with an error naming the field. unbind nulls the three fields again.
 */
package com.raldetia.mosantim.module.media;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.widget.TitleBar;

public class StickerEditActivity_ViewBinding implements Unbinder {
  private StickerEditActivity target;

  @UiThread
  public StickerEditActivity_ViewBinding(StickerEditActivity target, View source) {
    this.target = target;

    target.content = Utils.findRequiredView(source, R.id.content, "field 'content'");
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'mTitleBar'", TitleBar.class);
    target.mPhotoView = Utils.findRequiredViewAsType(source, R.id.mPhotoView, "field 'mPhotoView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StickerEditActivity target = this.target;
    // The target is cleared before the fields, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
    target.mTitleBar = null;
    target.mPhotoView = null;
  }
}
