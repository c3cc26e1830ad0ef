package com.raldetia.mosantim.module.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.widget.TitleBar;

/**
 * Binds the language rows and their check icons, and routes clicks on all five rows to
 * onViewClicked.
 */
public class LanguageSettingActivity_ViewBinding implements Unbinder {
  private LanguageSettingActivity target;

  /**
   * The row views are kept only so unbind can detach their click listeners.
   */
  private View simpleChineseView;
  private View complexChineseView;
  private View englishView;
  private View vietnameseView;
  private View thaiView;

  @UiThread
  public LanguageSettingActivity_ViewBinding(LanguageSettingActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'mTitleBar'", TitleBar.class);
    target.ivSimpleChinese = Utils.findRequiredViewAsType(source, R.id.iv_simple_chinese, "field 'ivSimpleChinese'", ImageView.class);
    View view;
    // The same view is both bound to a field and given the click handler, so the id must exist and
    // be a LinearLayout.
    view = Utils.findRequiredView(source, R.id.ll_simple_chinese, "field 'llSimpleChinese' and method 'onViewClicked'");
    target.llSimpleChinese = Utils.castView(view, R.id.ll_simple_chinese, "field 'llSimpleChinese'", LinearLayout.class);
    simpleChineseView = view;
    // The debouncing listener collapses rapid repeated taps into one onViewClicked call.
    // onViewClicked tells the rows apart by view id, so all five can share it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivComplexChinese = Utils.findRequiredViewAsType(source, R.id.iv_complex_chinese, "field 'ivComplexChinese'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_complex_chinese, "field 'llComplexChinese' and method 'onViewClicked'");
    target.llComplexChinese = Utils.castView(view, R.id.ll_complex_chinese, "field 'llComplexChinese'", LinearLayout.class);
    complexChineseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivEnglish = Utils.findRequiredViewAsType(source, R.id.iv_english, "field 'ivEnglish'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_english, "field 'llEnglish' and method 'onViewClicked'");
    target.llEnglish = Utils.castView(view, R.id.ll_english, "field 'llEnglish'", LinearLayout.class);
    englishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivVietnamese = Utils.findRequiredViewAsType(source, R.id.iv_vietnamese, "field 'ivVietnamese'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_vietnamese, "field 'llVietnamese' and method 'onViewClicked'");
    target.llVietnamese = Utils.castView(view, R.id.ll_vietnamese, "field 'llVietnamese'", LinearLayout.class);
    vietnameseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivThai = Utils.findRequiredViewAsType(source, R.id.iv_thai, "field 'ivThai'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_thai, "field 'llThai' and method 'onViewClicked'");
    target.llThai = Utils.castView(view, R.id.ll_thai, "field 'llThai'", LinearLayout.class);
    thaiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Fails on a second call, because target is cleared before anything else.
   */
  @Override
  @CallSuper
  public void unbind() {
    LanguageSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.ivSimpleChinese = null;
    target.llSimpleChinese = null;
    target.ivComplexChinese = null;
    target.llComplexChinese = null;
    target.ivEnglish = null;
    target.llEnglish = null;
    target.ivVietnamese = null;
    target.llVietnamese = null;
    target.ivThai = null;
    target.llThai = null;

    // Detaching the listeners drops the references they hold to the activity through target. The
    // stored views are then released as well.
    simpleChineseView.setOnClickListener(null);
    simpleChineseView = null;
    complexChineseView.setOnClickListener(null);
    complexChineseView = null;
    englishView.setOnClickListener(null);
    englishView = null;
    vietnameseView.setOnClickListener(null);
    vietnameseView = null;
    thaiView.setOnClickListener(null);
    thaiView = null;
  }
}
