/*
 * Butter Knife binding for the video preview activity. The constructor finds each required view in
 * source and assigns it to the activity's fields. Clicks on the play icon and the close button go
 * to onClick through debouncing listeners, and unbind undoes all of this.
 */
package com.raldetia.mosantim.module.chats;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.widget.uploadprogress.UploadProgressView;

public class SingleSessionVideoPreviewActivity_ViewBinding implements Unbinder {
  private SingleSessionVideoPreviewActivity target;

  private View iconPlayView;

  private View previewCloseView;

  @UiThread
  public SingleSessionVideoPreviewActivity_ViewBinding(final SingleSessionVideoPreviewActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type; the
    // description string names the field in that error.
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.mVideoView, "field 'mVideoView'", VideoView.class);
    target.thumbImage = Utils.findRequiredViewAsType(source, R.id.thumbImage, "field 'thumbImage'", ImageView.class);
    target.decryptProgressView = Utils.findRequiredViewAsType(source, R.id.decryptProgress, "field 'decryptProgressView'", ProgressBar.class);
    // The play icon is both a field and a click target, so the raw view is kept in iconPlayView
    // for unbind.
    view = Utils.findRequiredView(source, R.id.iconPlay, "field 'iconPlay' and method 'onClick'");
    target.iconPlay = Utils.castView(view, R.id.iconPlay, "field 'iconPlay'", ImageView.class);
    iconPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.progressView = Utils.findRequiredViewAsType(source, R.id.uploadProgress, "field 'progressView'", UploadProgressView.class);
    // The close button is only a click target and is not stored as a field.
    view = Utils.findRequiredView(source, R.id.previewClose, "method 'onClick'");
    previewCloseView = view;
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
    SingleSessionVideoPreviewActivity target = this.target;
    // A second unbind throws; the target reference is cleared first so the binding no longer holds
    // the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideoView = null;
    target.thumbImage = null;
    target.decryptProgressView = null;
    target.iconPlay = null;
    target.progressView = null;

    // The click listeners are removed so the views no longer call into the activity.
    iconPlayView.setOnClickListener(null);
    iconPlayView = null;
    previewCloseView.setOnClickListener(null);
    previewCloseView = null;
  }
}
