/*
 * Binds views from a fragment's inflated layout to that fragment's fields by id and routes clicks
 * on three of those views to the fragment's single click handler. The constructor runs the base
 * class binding first, then looks up each view and attaches a debouncing listener where a click
 * method is bound. unbind reverses this: it nulls the fragment's fields, detaches and drops the
 * listeners, then lets the base class clean up. unbind may run only once per binding, because a
 * second call throws.
 */
package com.raldetia.mosantim.module.home;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.module.base.BaseFragment_ViewBinding;
import com.raldetia.mosantim.widget.DragLayout;
import com.raldetia.mosantim.widget.DrawableEditText;

public class CommunicationFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Held until unbind. A null value means the bindings were already cleared, and unbind uses that
   * as its guard.
   */
  private CommunicationFragment target;

  /**
   * Kept only so unbind can detach this view's click listener later.
   */
  private View viewIvBack;

  private View viewBtnComplete;

  private View viewBtnEnter;

  @UiThread
  public CommunicationFragment_ViewBinding(final CommunicationFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Throws if no view has this id or if the view is not of the given class. The quoted text
    // names the field in that error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", CommunicationRecycleView.class);
    target.mDragLayout = Utils.findRequiredViewAsType(source, R.id.dragLayout, "field 'mDragLayout'", DragLayout.class);
    // This view backs both a field and a click method, so the lookup and the cast are split to
    // keep the same View for the listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    viewIvBack = view;
    // The debouncing listener collapses rapid repeated clicks into one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three click views call the same onViewClicked, so the fragment must tell them apart
        // by the id of v.
        target.onViewClicked(v);
      }
    });
    target.mTvTips1 = Utils.findRequiredViewAsType(source, R.id.tv_tips1, "field 'mTvTips1'", TextView.class);
    target.mTvTips2 = Utils.findRequiredViewAsType(source, R.id.tv_tips2, "field 'mTvTips2'", TextView.class);
    target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'mEtPwd'", DrawableEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_complete, "field 'mBtnComplete' and method 'onViewClicked'");
    target.mBtnComplete = Utils.castView(view, R.id.btn_complete, "field 'mBtnComplete'", TextView.class);
    viewBtnComplete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mCbHiddenTip = Utils.findRequiredViewAsType(source, R.id.cbHiddenTip, "field 'mCbHiddenTip'", CheckBox.class);
    // These views are found but not cast, so the fields receive them as plain View.
    target.mHideTopLayer = Utils.findRequiredView(source, R.id.hideTopLayer, "field 'mHideTopLayer'");
    target.mRlHidePwd = Utils.findRequiredView(source, R.id.rlHidePwd, "field 'mRlHidePwd'");
    target.mRlHideTip = Utils.findRequiredView(source, R.id.rlHideTip, "field 'mRlHideTip'");
    target.mRlHideProgress = Utils.findRequiredView(source, R.id.rlHideProgress, "field 'mRlHideProgress'");
    target.mPb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'mPb'", CircleProgressBar.class);
    target.mFragmentHeaderSearchLayout = Utils.findRequiredView(source, R.id.rl_fragment_header_search_layout, "field 'mFragmentHeaderSearchLayout'");
    target.mFragmentSearchView = Utils.findRequiredView(source, R.id.search_ll, "field 'mFragmentSearchView'");
    target.mFragmentBreatheLineBg = Utils.findRequiredView(source, R.id.breathe_line_bg, "field 'mFragmentBreatheLineBg'");
    target.mFragmentBreatheLine = Utils.findRequiredView(source, R.id.breathe_line, "field 'mFragmentBreatheLine'");
    // btn_enter has only a click method and no field, so it is never cast, and viewBtnEnter is the
    // only reference to it.
    view = Utils.findRequiredView(source, R.id.btn_enter, "method 'onViewClicked'");
    viewBtnEnter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    CommunicationFragment target = this.target;
    // A second unbind finds target already null and fails here instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mDragLayout = null;
    target.mIvBack = null;
    target.mTvTips1 = null;
    target.mTvTips2 = null;
    target.mEtPwd = null;
    target.mBtnComplete = null;
    target.mCbHiddenTip = null;
    target.mHideTopLayer = null;
    target.mRlHidePwd = null;
    target.mRlHideTip = null;
    target.mRlHideProgress = null;
    target.mPb = null;
    target.mFragmentHeaderSearchLayout = null;
    target.mFragmentSearchView = null;
    target.mFragmentBreatheLineBg = null;
    target.mFragmentBreatheLine = null;

    // Each anonymous listener captures the fragment, so detaching it stops the views from keeping
    // the fragment reachable.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewBtnComplete.setOnClickListener(null);
    viewBtnComplete = null;
    viewBtnEnter.setOnClickListener(null);
    viewBtnEnter = null;

    // The base class clears its own bindings after this subclass.
    super.unbind();
  }
}
