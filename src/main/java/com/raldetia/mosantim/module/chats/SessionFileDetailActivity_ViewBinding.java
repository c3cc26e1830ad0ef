/*
 * Connects the activity's layout to its fields by view id and sends clicks on the cancel and
 * download buttons to the activity's onClick. The constructor needs an already inflated source
 * view, because each required lookup throws when an id is absent. unbind later clears every field
 * and listener, and may run only once.
 */
package com.raldetia.mosantim.module.chats;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.widget.TitleBar;

public class SessionFileDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held so unbind can clear the activity's fields; setting it to null there marks the bindings as
   * cleared.
   */
  private SessionFileDetailActivity target;

  /**
   * Kept apart from the activity's fields so unbind can still remove the listeners after those
   * fields are nulled.
   */
  private View viewBtnCancel;

  private View viewBtnDownload;

  @UiThread
  public SessionFileDetailActivity_ViewBinding(final SessionFileDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'mTitleBar'", TitleBar.class);
    target.downloadLayout = Utils.findRequiredView(source, R.id.downloadLayout, "field 'downloadLayout'");
    target.fileTypeIcon = Utils.findRequiredViewAsType(source, R.id.fileTypeIcon, "field 'fileTypeIcon'", ImageView.class);
    target.fileName = Utils.findRequiredViewAsType(source, R.id.fileName, "field 'fileName'", TextView.class);
    target.fileSize = Utils.findRequiredViewAsType(source, R.id.fileSize, "field 'fileSize'", TextView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgress'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.btnCancel, "field 'btnCancel' and method 'onClick'");
    target.btnCancel = view;
    viewBtnCancel = view;
    // The debouncing listener ignores further clicks until the current one has been handled, which
    // keeps a double tap from reaching onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.progressText = Utils.findRequiredViewAsType(source, R.id.progressText, "field 'progressText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnDownload, "field 'btnDownload' and method 'onClick'");
    // castView checks that the found view is a Button and throws, naming the field, otherwise.
    target.btnDownload = Utils.castView(view, R.id.btnDownload, "field 'btnDownload'", Button.class);
    viewBtnDownload = view;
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
    SessionFileDetailActivity target = this.target;
    // A second call throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.downloadLayout = null;
    target.fileTypeIcon = null;
    target.fileName = null;
    target.fileSize = null;
    target.mProgress = null;
    target.btnCancel = null;
    target.progressText = null;
    target.btnDownload = null;

    viewBtnCancel.setOnClickListener(null);
    viewBtnCancel = null;
    viewBtnDownload.setOnClickListener(null);
    viewBtnDownload = null;
  }
}
