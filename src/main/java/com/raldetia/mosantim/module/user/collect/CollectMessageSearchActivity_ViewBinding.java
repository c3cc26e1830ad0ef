/*
 * Connects CollectMessageSearchActivity's annotated fields and its onClick method to views in a
 * layout. The constructor looks up each required view by id, assigns the fields and attaches a
 * click listener to every clickable view that forwards to target.onClick. unbind reverses this by
 * nulling the fields and detaching the listeners. Clickable views are also kept in this object's
 * own fields, because filterLink, filterImage, filterVoice and filterVideo have no field on the
 * activity and unbind still has to reach them.
 */
package com.raldetia.mosantim.module.user.collect;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.widget.refreshview.RefreshRecycleView;

public class CollectMessageSearchActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null target marks the bindings as already released.
   */
  private CollectMessageSearchActivity target;

  private View searchBackView;
  private View clearView;
  private View filterLinkView;
  private View filterImageView;
  private View filterVoiceView;
  private View filterVideoView;

  @UiThread
  public CollectMessageSearchActivity_ViewBinding(CollectMessageSearchActivity target, View source) {
    this.target = target;

    // findRequiredView fails when the id is not found in source, and the description string names
    // the field or method for its error message.
    target.mTitleBar = Utils.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");

    View iv;
    iv = Utils.findRequiredView(source, R.id.ivSearchBack, "field 'ivSearchBack' and method 'onClick'");
    searchBackView = iv;
    // castView checks the view against ImageView before the field is assigned.
    target.ivSearchBack = Utils.castView(iv, R.id.ivSearchBack, "field 'ivSearchBack'", ImageView.class);
    // Clicks go through a Butter Knife DebouncingOnClickListener, which hands the tapped view to
    // the activity's onClick.
    iv.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RefreshRecycleView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);

    iv = Utils.findRequiredView(source, R.id.ivClear, "field 'ivClear' and method 'onClick'");
    clearView = iv;
    target.ivClear = iv;
    iv.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });

    target.filterLayout = Utils.findRequiredView(source, R.id.filterLayout, "field 'filterLayout'");
    target.emptyLL = Utils.findRequiredView(source, R.id.empty_ll, "field 'emptyLL'");

    // These four views are bound only for their click handler, so they are looked up without being
    // stored on the activity.
    iv = Utils.findRequiredView(source, R.id.filterLink, "method 'onClick'");
    filterLinkView = iv;
    iv.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });

    iv = Utils.findRequiredView(source, R.id.filterImage, "method 'onClick'");
    filterImageView = iv;
    iv.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });

    iv = Utils.findRequiredView(source, R.id.filterVoice, "method 'onClick'");
    filterVoiceView = iv;
    iv.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });

    iv = Utils.findRequiredView(source, R.id.filterVideo, "method 'onClick'");
    filterVideoView = iv;
    iv.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  /**
   * Calling unbind a second time throws IllegalStateException, because target is cleared first.
   * After that, the activity's fields are nulled and every listener set in the constructor is
   * detached.
   */
  @Override
  @CallSuper
  public void unbind() {
    CollectMessageSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.ivSearchBack = null;
    target.mRecyclerView = null;
    target.etSearch = null;
    target.ivClear = null;
    target.filterLayout = null;
    target.emptyLL = null;

    searchBackView.setOnClickListener(null);
    searchBackView = null;
    clearView.setOnClickListener(null);
    clearView = null;
    filterLinkView.setOnClickListener(null);
    filterLinkView = null;
    filterImageView.setOnClickListener(null);
    filterImageView = null;
    filterVoiceView.setOnClickListener(null);
    filterVoiceView = null;
    filterVideoView.setOnClickListener(null);
    filterVideoView = null;
  }
}
