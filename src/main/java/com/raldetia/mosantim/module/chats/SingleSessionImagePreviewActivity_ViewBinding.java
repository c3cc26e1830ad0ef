/*
 * Connects the image preview activity to its inflated layout. It fills the three view fields and
 * routes the close button's clicks to onClick through Butter Knife. The required-view lookups fail
 * at bind time if an id is missing or has another type. unbind nulls those fields, removes the
 * listener, and refuses to run a second time.
 */
package com.raldetia.mosantim.module.chats;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.widget.Intensifyimageview.IntensifyImageView;
import com.raldetia.mosantim.widget.photoview.PhotoView;
import com.raldetia.mosantim.widget.uploadprogress.UploadProgressView;

public class SingleSessionImagePreviewActivity_ViewBinding implements Unbinder {
  private SingleSessionImagePreviewActivity target;

  /**
   * Kept only so unbind can remove its click listener.
   */
  private View previewCloseView;

  @UiThread
  public SingleSessionImagePreviewActivity_ViewBinding(final SingleSessionImagePreviewActivity target,
      View source) {
    this.target = target;

    View view;
    target.mPhotoView = Utils.findRequiredViewAsType(source, R.id.photoView, "field 'mPhotoView'", PhotoView.class);
    target.progressView = Utils.findRequiredViewAsType(source, R.id.downloadProgress, "field 'progressView'", UploadProgressView.class);
    target.largePhotoView = Utils.findRequiredViewAsType(source, R.id.largePhotoView, "field 'largePhotoView'", IntensifyImageView.class);
    view = Utils.findRequiredView(source, R.id.previewClose, "method 'onClick'");
    previewCloseView = view;
    // A debouncing listener, so a fast repeat tap does not call onClick twice.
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
    SingleSessionImagePreviewActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhotoView = null;
    target.progressView = null;
    target.largePhotoView = null;

    previewCloseView.setOnClickListener(null);
    previewCloseView = null;
  }
}
