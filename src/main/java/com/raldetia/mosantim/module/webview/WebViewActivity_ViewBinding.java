/*
 * Connects WebViewActivity's view fields to the views in its layout and wires the reload link's
 * click. The constructor looks up each id in source, failing if a required view is missing or of
 * the wrong type, and stores the results on the target. unbind reverses this once, clearing the
 * fields and the listener.
 */
package com.raldetia.mosantim.module.webview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.widget.TitleBar;

public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  private View errorTextView;

  @UiThread
  public WebViewActivity_ViewBinding(final WebViewActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'mTitleBar'", TitleBar.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.mWebView, "field 'mWebView'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.networkErrorLL = Utils.findRequiredView(source, R.id.network_error, "field 'networkErrorLL'");
    // error_text is both stored as errorText on the target and kept here, so unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.error_text, "field 'errorText' and method 'onClick'");
    target.errorText = view;
    errorTextView = view;
    // Clicks are debounced before reaching target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.videoFullScreenLayout = Utils.findRequiredViewAsType(source, R.id.videoFullScreenLayout, "field 'videoFullScreenLayout'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewActivity target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mWebView = null;
    target.progressBar = null;
    target.networkErrorLL = null;
    target.errorText = null;
    target.videoFullScreenLayout = null;

    errorTextView.setOnClickListener(null);
    errorTextView = null;
  }
}
