/*
 * Drives a contact-picking screen that can slide into a search mode and back. switchSearchMode is
 * the entry point: it sets the searching flag, swaps which panels are shown, and starts the
 * title-bar slide animations. Those slides also shift the list's top margin when contacts have
 * already been chosen. The animators are built on first use and then reused. Their listeners keep
 * the shared animating flag raised while a title-bar slide runs, so a second switch is ignored
 * until the slide ends. Back presses and the title bar's back button both go through
 * exitSearchOrFinish, and subclasses supply the confirm action and the list's top margin.
 */
package com.raldetia.mosantim.module.base;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;

import com.raldetia.log.Logger;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.utils.AppContextUtils;
import com.raldetia.mosantim.utils.EditTextUtils;
import com.raldetia.mosantim.utils.SystemUtils;
import com.raldetia.mosantim.widget.TitleBar;

/**
 * 通用 选择联系人 Activity
 */

public abstract class BaseContactChooseActivity<V extends ContactListView, T extends ContactSelectPresenter<V>>
        extends BaseHideModeSwipeBackActivity<V, T> implements ContactListView{

    // ********** view *************************************************************************************************
    @BindView(R.id.mTitleBar)
    protected TitleBar mTitleBar; // 标题栏
    @BindView(R.id.searchTitleBar)
    protected View searchTitleBar; // 实现搜索时的标题栏
    @BindView(R.id.mContactListView)
    protected ListView mContactListView; // 联系人列表显示

    @BindView(R.id.contactChooseLayout)
    protected LinearLayout contactChooseLayout; // 水平方向的linearlayout
    @BindView(R.id.chooseContactScroll)
    protected HorizontalScrollView chooseContactScroll; // 水平方向的scrollview
    @BindView(R.id.chooseContactScrollLayout)
    protected View chooseContactScrollLayout; // 整个水平容器的layout

    @BindView(R.id.etSearch)
    protected EditText etSearch; // 搜索框
    @BindView(R.id.ivClear)
    protected View ivClear; // 清除搜索框按钮
    @BindView(R.id.empty_ll)
    protected View emptyLL; // 没有数据的显示
    @BindView(R.id.search_ll)
    protected View searchLayout; // 搜索布局
    @BindView(R.id.contact_empty_ll)
    protected View contactEmptyLL; // 通讯录没有数据的显示
    @BindView(R.id.ivSearchBack)
    protected ImageView ivSearchBack; // 搜索返回按钮

    // ********** 成员变量 *************************************************************************************************
    protected boolean searching = false; // 是否处于搜索模式
    /**
     * Set to true in each title-bar animator's start callback and to false on end or cancel; while
     * it is true, switchSearchMode returns without doing anything.
     */
    protected boolean animating = false; // 是否正在动画中
    /**
     * Each of these four animators is created on its first use and reused for every later switch,
     * so values read at creation, such as the screen width and the pixel margin, stay fixed
     * afterwards.
     */
    private ObjectAnimator searchBarShowAnimator; // 搜索框的显示动画
    private ObjectAnimator searchBarHideAnimator; // 搜索框的隐藏动画
    private ValueAnimator contactListShowAnimator; // 联系人列表的顶部margin收起动画
    private ValueAnimator contactListHideAnimator; // 联系人列表的顶部margin恢复动画

    @Override
    public View getTitleView() {
        return mTitleBar;
    }

    /**
     * Sets the title and routes the title bar's back button through the same search-or-finish
     * check as the hardware back key; the right-hand text calls the subclass's onConfirmClick.
     */
    @Override
    protected void initViews() {
        mTitleBar.setTitleBarLeftTitle(getString(R.string.title_choose_constant_no_num));
        mTitleBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitSearchOrFinish();
            }
        });
        mTitleBar.setTitleBarRightText(getString(R.string.text_sure));
        mTitleBar.setTitleBarRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirmClick();
            }
        });
    }

    /**
     * 确认按钮被点击
     */
    public abstract void onConfirmClick();

    /**
     * 获取联系人列表的顶部margin（dp）
     */
    public abstract int getListTopMargin();

    /**
     * 切换搜索模式
     */
    protected void switchSearchMode(boolean isSearch) {
        Logger.error("是否正在动画：" + animating);
        // A request that arrives mid-slide is dropped, not queued, and searching keeps its old
        // value; for example, tapping back while the hide slide is running has no effect.
        if (animating) {
            return;
        }
        searching = isSearch;
        // Entering search hides the search entry row and the empty-contacts view, opens the
        // keyboard on etSearch and slides in the search title bar.
        if (isSearch) {
            searchLayout.setVisibility(View.GONE);
            contactEmptyLL.setVisibility(View.GONE);
            EditTextUtils.showKeyboardDelayed(etSearch);
            showSearchTitleBar(); // 显示Title
        } else {
            // Leaving search starts the slide-out first and then clears the query; the margin is
            // restored only when contacts are selected, which is the same condition under which
            // showSearchTitleBar removed it.
            hideSearchTitleBar();
            etSearch.setText(""); // 清空搜索框
            if (contactChooseLayout.getChildCount() != 0) {
                collapseContactList(); // 恢复列表顶部margin
            }
            // 恢复搜索前的状态
            searchLayout.setVisibility(View.VISIBLE);
            // Only emptyLL is hidden here; contactEmptyLL, which was hidden on entry, is left as
            // it is.
            emptyLL.setVisibility(View.GONE);
            EditTextUtils.hideKeyboard(etSearch); // 键盘收起
        }
    }

    /**
     * 执行搜索框显示的动画
     */
    protected void showSearchTitleBar() {
        if (searchBarShowAnimator == null) {
            // Slides searchTitleBar over 400 ms, decelerating, from one full screen width to the
            // right to its laid-out position.
            searchBarShowAnimator = ObjectAnimator.ofFloat(searchTitleBar, "translationX",
                    SystemUtils.getScreenWidth(this), 0);
            searchBarShowAnimator.setDuration(400);
            searchBarShowAnimator.setInterpolator(new DecelerateInterpolator());
            searchBarShowAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // The search bar is shown and the animating guard raised when the slide
                    // begins, not when start() is called.
                    searchTitleBar.setVisibility(View.VISIBLE);
                    animating = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    chooseContactScrollLayout.setVisibility(View.GONE); // 动画完成后再隐藏
                    animating = false;
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    // A cancelled slide clears the guard but leaves the selected-contacts strip
                    // visible, because only onAnimationEnd hides it.
                    animating = false;
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
        }
        // The list margin shrinks in parallel with the slide, and only when the selected-contacts
        // strip has children; with nothing selected the margin stays as it is.
        if (contactChooseLayout.getChildCount() != 0) {
            expandContactList(); // 列表顶部margin收起
        }

        searchBarShowAnimator.start();
    }

    /**
     * 联系人列表顶部margin从设定值变为0
     */
    protected void expandContactList() {
        if (contactListShowAnimator == null) {
            // Animates from the subclass margin, converted from dp to pixels, down to 0; for
            // example, if getListTopMargin returns 60, the list's top edge moves up by the pixel
            // equivalent of 60 dp over 400 ms.
            contactListShowAnimator = ValueAnimator.ofInt(SystemUtils.dpToPx(getListTopMargin()), 0);
            contactListShowAnimator
                    .addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            // Each frame writes the value into the list's layout params and sets
                            // them again, which requests a relayout; the cast needs the list's
                            // parent to give it MarginLayoutParams.
                            int value = (Integer) animation.getAnimatedValue();
                            ViewGroup.MarginLayoutParams params =
                                    (ViewGroup.MarginLayoutParams) mContactListView.getLayoutParams();
                            params.topMargin = value;
                            mContactListView.setLayoutParams(params);
                        }
                    });
            contactListShowAnimator.setDuration(400);
            contactListShowAnimator.setTarget(mContactListView);
        }
        contactListShowAnimator.start();
    }

    /**
     * 联系人列表顶部margin从0恢复为设定值
     */
    protected void collapseContactList() {
        if (contactListHideAnimator == null) {
            // Mirrors expandContactList, from 0 back up to the pixel margin over 400 ms; no
            // interpolator is set, so ValueAnimator's default easing applies.
            contactListHideAnimator = ValueAnimator.ofInt(0, SystemUtils.dpToPx(getListTopMargin()));
            contactListHideAnimator
                    .addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            int value = (Integer) animation.getAnimatedValue();
                            ViewGroup.MarginLayoutParams params =
                                    (ViewGroup.MarginLayoutParams) mContactListView.getLayoutParams();
                            params.topMargin = value;
                            mContactListView.setLayoutParams(params);
                        }
                    });
            contactListHideAnimator.setDuration(400);
            contactListHideAnimator.setTarget(mContactListView);
        }
        contactListHideAnimator.start();
    }

    /**
     * 执行搜索框隐藏的动画
     */
    protected void hideSearchTitleBar() {
        // The selected-contacts strip is shown before the slide starts, whenever contacts are
        // selected, so it is already in place while the search bar moves away.
        if (contactChooseLayout.getChildCount() > 0) {
            chooseContactScrollLayout.setVisibility(View.VISIBLE); // 已选择联系人列表先显示
        }
        if (searchBarHideAnimator == null) {
            // Reverses the show slide: from 0 out to one screen width to the right, over 400 ms,
            // decelerating.
            searchBarHideAnimator = ObjectAnimator.ofFloat(searchTitleBar, "translationX", 0,
                    SystemUtils.getScreenWidth(this));
            searchBarHideAnimator.setDuration(400);
            searchBarHideAnimator.setInterpolator(new DecelerateInterpolator());
            searchBarHideAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // The normal title bar becomes visible as soon as the search bar starts to
                    // move off it.
                    mTitleBar.setVisibility(View.VISIBLE);
                    animating = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // searchTitleBar goes GONE only after the slide ends, handed to
                    // AppContextUtils.runOnUiThread, so until then exitSearchOrFinish still finds
                    // it VISIBLE.
                    AppContextUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            searchTitleBar.setVisibility(View.GONE);
                        }
                    });
                    animating = false;
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    animating = false;
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
        }
        searchBarHideAnimator.start();
    }

    /**
     * 已选择的通讯录水平滚动列表滚到最右
     */
    protected void scrollChooseContactToEnd() {
        // Posted to the scroll view's queue so the widths are read later, after a child just added
        // to the strip has had a chance to be measured.
        chooseContactScroll.post(new Runnable() {
            @Override
            public void run() {
                // The offset is the content width minus the visible width, floored at 0: a 900 px
                // strip in a 720 px view scrolls to 180, while a 500 px strip gives -220, which is
                // clamped to 0 and stays at the start.
                int offset = contactChooseLayout.getMeasuredWidth() - chooseContactScroll.getWidth();
                if (offset < 0) {
                    offset = 0;
                }
                chooseContactScroll.smoothScrollTo(offset, 0);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The hardware back key uses the same check as the title bar's back button.
        exitSearchOrFinish();
    }

    /**
     * 搜索模式下退出搜索，否则关闭界面
     */
    protected void exitSearchOrFinish() {
        // Decides by the search bar's visibility, not by the searching flag. The bar goes GONE
        // only at the end of its hide slide, so a back press during that slide reaches
        // switchSearchMode(false), which the animating guard then ignores.
        if (searchTitleBar.getVisibility() == View.VISIBLE) {
            switchSearchMode(false);
        } else {
            finish();
        }
    }
}
