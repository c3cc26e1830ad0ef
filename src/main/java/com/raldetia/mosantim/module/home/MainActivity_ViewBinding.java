/*
 * Binds MainActivity's views to the activity's fields and sends taps on four views to the
 * activity's onClick, then undoes both in unbind. The constructor looks up every view in source by
 * id and fails at once if a required view is missing or has the wrong type. The four clickable
 * views are also kept here, so unbind can detach their listeners after the activity's own fields
 * are cleared. unbind works only once: the first call clears target, so a second call throws.
 */
package com.raldetia.mosantim.module.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldetia.mosantim.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Kept only so unbind can remove the click listener. The same view also lives in the activity as
   * mIvMore.
   */
  private View viewIvMore;

  /**
   * This row has no activity field; the reference exists only to clear its listener in unbind.
   */
  private View viewRlCommunication;

  private View viewRlContact;

  private View viewRlMine;

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.mToolLayout = Utils.findRequiredView(source, R.id.toolLayout, "field 'mToolLayout'");
    target.mLLBottom = Utils.findRequiredView(source, R.id.ll_bottom, "field 'mLLBottom'");
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", MainViewPager.class);
    target.ic_communication = Utils.findRequiredViewAsType(source, R.id.ic_communication, "field 'ic_communication'", ImageView.class);
    target.tabCommunication = Utils.findRequiredViewAsType(source, R.id.tabCommunication, "field 'tabCommunication'", TextView.class);
    target.icContact = Utils.findRequiredViewAsType(source, R.id.ic_contact, "field 'icContact'", ImageView.class);
    target.tabContact = Utils.findRequiredViewAsType(source, R.id.tabContact, "field 'tabContact'", TextView.class);
    target.icMine = Utils.findRequiredViewAsType(source, R.id.ic_mine, "field 'icMine'", ImageView.class);
    target.tabMine = Utils.findRequiredViewAsType(source, R.id.tabMine, "field 'tabMine'", TextView.class);
    target.unReadTipSession = Utils.findRequiredViewAsType(source, R.id.unReadTipSession, "field 'unReadTipSession'", TextView.class);
    target.unReadTipContact = Utils.findRequiredView(source, R.id.unReadTipContact, "field 'unReadTipContact'");
    target.unReadTipMine = Utils.findRequiredView(source, R.id.unReadTipMine, "field 'unReadTipMine'");
    target.mTvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'mTvTitleName'", TextView.class);
    // The view is fetched once as a plain View and then cast. The same reference serves as both
    // the typed field and the click target.
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'mIvMore' and method 'onClick'");
    target.mIvMore = Utils.castView(view, R.id.iv_more, "field 'mIvMore'", ImageView.class);
    viewIvMore = view;
    // The debouncing listener collapses rapid repeated taps before they reach onClick. All four
    // views share one onClick, which must tell them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rootView = Utils.findRequiredView(source, R.id.root_view, "field 'rootView'");
    // The three tab rows are bound for clicks only; their icons and labels were bound as separate
    // fields above.
    view = Utils.findRequiredView(source, R.id.rlCommunication, "method 'onClick'");
    viewRlCommunication = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlContact, "method 'onClick'");
    viewRlContact = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlMine, "method 'onClick'");
    viewRlMine = view;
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
    // target is copied and nulled before anything is cleared. A repeated unbind therefore fails
    // fast instead of clearing a half-released activity.
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolLayout = null;
    target.mLLBottom = null;
    target.mViewPager = null;
    target.ic_communication = null;
    target.tabCommunication = null;
    target.icContact = null;
    target.tabContact = null;
    target.icMine = null;
    target.tabMine = null;
    target.unReadTipSession = null;
    target.unReadTipContact = null;
    target.unReadTipMine = null;
    target.mTvTitleName = null;
    target.mIvMore = null;
    target.rootView = null;

    // Each anonymous listener captures target, so removing it stops the views from keeping the
    // activity reachable.
    viewIvMore.setOnClickListener(null);
    viewIvMore = null;
    viewRlCommunication.setOnClickListener(null);
    viewRlCommunication = null;
    viewRlContact.setOnClickListener(null);
    viewRlContact = null;
    viewRlMine.setOnClickListener(null);
    viewRlMine = null;
  }
}
