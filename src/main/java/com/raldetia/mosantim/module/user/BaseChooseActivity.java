/*
 * Base screen for picking an item from a list, with a search bar that slides in over the title
 * bar. Subclasses supply the adapter through createAdapter and an optional header through
 * initHeader. initViews calls them in that order before attaching the adapter, so a header can be
 * added first. Search mode is entered from the search entry and left by the search back icon, the
 * title-bar back, or the system back. Leaving clears the text and restores the header and search
 * entry. updateEmptyView uses the current mode to pick which empty layout to show.
 */
package com.raldetia.mosantim.module.user;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldetia.mosantim.AndroidApplication;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.adapter.BaseRecycleViewAdapter;
import com.raldetia.mosantim.module.base.BaseHideModeSwipeBackActivity;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.module.base.BaseView;
import com.raldetia.mosantim.utils.AppContextUtils;
import com.raldetia.mosantim.utils.EditTextUtils;
import com.raldetia.mosantim.utils.SystemUtils;
import com.raldetia.mosantim.widget.SimpleTextWatcher;
import com.raldetia.mosantim.widget.TitleBar;

import java.util.List;

/**
 * V and T are the view and presenter types passed to the base activity; K is the adapter type
 * returned by createAdapter and stored in adapter.
 */
public abstract class BaseChooseActivity<V extends BaseView, T extends BasePresenter<V>, K extends BaseRecycleViewAdapter>
        extends BaseHideModeSwipeBackActivity<V, T> {

    @BindView(R.id.mTitleBar)
    protected TitleBar mTitleBar;

    @BindView(R.id.mRecyclerView)
    protected RecyclerView mRecyclerView;

    @BindView(R.id.searchTitleBar)
    protected View searchTitleBar;
    @BindView(R.id.ivSearchBack)
    protected ImageView ivSearchBack;

    @BindView(R.id.etSearch)
    EditText etSearch;

    @BindView(R.id.ivClear)
    View ivClear;

    @BindView(R.id.empty_ll)
    View emptyLL;

    @BindView(R.id.search_ll)
    View searchLayout;

    @BindView(R.id.contact_empty_ll)
    View contactEmptyLL;

    /**
     * Read by updateEmptyView to choose between the search and non-search empty layouts.
     */
    protected boolean searchMode = false;


    /**
     * Set by subclasses in initHeader when they add a header; it may stay null. It is hidden
     * during search and shown again afterwards.
     */
    protected View headerView;


    private LinearLayoutManager layoutManager;
    protected K adapter;

    /**
     * Both animators are created on first use and reused afterwards.
     */
    private ObjectAnimator showAnimator;

    private ObjectAnimator hideAnimator;


    @OnClick({ R.id.searchLayout, R.id.ivSearchBack, R.id.ivClear })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivSearchBack:
                setSearchMode(false);
                break;
            case R.id.searchLayout:
                setSearchMode(true);
                break;
            case R.id.ivClear:
                // Clearing the text fires every text watcher: the one here hides the clear icon,
                // and subclass watchers refilter with an empty keyword.
                etSearch.setText("");
                break;
        }
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    private void handleBack() {
        // Visibility decides the back action, and the bar only turns GONE when the hide animation
        // ends. A back press during that slide-out therefore runs setSearchMode(false) again.
        if (searchTitleBar.getVisibility() == View.VISIBLE) {
            setSearchMode(false);
        } else {
            finish();
        }
    }


    private void showSearchBar() {
        if (showAnimator == null) {
            // Slides from one screen width to the right back to 0; the bar becomes visible when
            // the slide starts, not before.
            showAnimator = ObjectAnimator.ofFloat(searchTitleBar, "translationX",
                    SystemUtils.getScreenWidth(this), 0);
            showAnimator.setDuration(400);
            showAnimator.setInterpolator(new DecelerateInterpolator());
            showAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    searchTitleBar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {

                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
        showAnimator.start();
    }

    /**
     * Entering hides the search entry, the non-search empty view and the header, then shows the
     * keyboard and slides the bar in. Leaving slides the bar out, clears the text, restores the
     * search entry and header, and hides the search empty view and keyboard.
     */
    private void setSearchMode(boolean searchMode) {
        this.searchMode = searchMode;
        if (searchMode) {
            searchLayout.setVisibility(View.GONE);
            contactEmptyLL.setVisibility(View.GONE);
            if(headerView != null){
                headerView.setVisibility(View.GONE);
            }
            EditTextUtils.showKeyboardDelayed(etSearch);
            showSearchBar();
        } else {
            hideSearchBar();
            etSearch.setText("");
            searchLayout.setVisibility(View.VISIBLE);
            // Only the search empty view is hidden here; contactEmptyLL stays hidden until a later
            // updateEmptyView call outside search mode shows it.
            emptyLL.setVisibility(View.GONE);
            if(headerView != null){
                headerView.setVisibility(View.VISIBLE);
            }
            EditTextUtils.hideKeyboard(etSearch);
        }

    }


    private void hideSearchBar() {
        if (hideAnimator == null) {
            hideAnimator = ObjectAnimator.ofFloat(searchTitleBar, "translationX",
                    0, SystemUtils.getScreenWidth(this));
            hideAnimator.setDuration(400);
            hideAnimator.setInterpolator(new DecelerateInterpolator());
            hideAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // Makes sure the title bar is visible as the search bar slides away and
                    // uncovers it.
                    mTitleBar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The bar is marked GONE only after the slide finishes, so it stays drawn for
                    // the whole animation.
                    AppContextUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            searchTitleBar.setVisibility(View.GONE);
                        }
                    });
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
        hideAnimator.start();
    }


    protected void updateEmptyView(List dataList) {
        // A null list counts as empty. Empty data shows emptyLL in search mode and contactEmptyLL
        // otherwise; non-empty data hides both.
        if (dataList == null || dataList.size() == 0) {
            if (searchMode) {
                emptyLL.setVisibility(View.VISIBLE);
            } else {
                contactEmptyLL.setVisibility(View.VISIBLE);
            }
        } else {
            emptyLL.setVisibility(View.GONE);
            contactEmptyLL.setVisibility(View.GONE);
        }
    }


    @Override
    protected void initViews() {
        mTitleBar.setTitleBarLeftTitle(getString(R.string.ait_choose_title));
        mTitleBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBack();
            }
        });
        // In hide mode, the search bar uses the hidden-toolbar colour with a white back icon;
        // otherwise it uses the normal colour with a black one.
        if (AndroidApplication.settingsManager.isHideMode()) {
            searchTitleBar.setBackgroundColor(getResources().getColor(R.color.bg_toolbar_hide));
            ivSearchBack.setImageResource(R.mipmap.ic_white_back);
        } else {
            searchTitleBar.setBackgroundColor((getResources().getColor(R.color.bg_toolbar_normal)));
            ivSearchBack.setImageResource(R.mipmap.ic_black_back);
        }

        etSearch.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(etSearch.getText())) {
                    ivClear.setVisibility(View.VISIBLE);
                } else {
                    ivClear.setVisibility(View.GONE);
                }

            }
        });
        layoutManager = new LinearLayoutManager(activity);
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter must exist before initHeader so subclasses can add a header to it, and the
        // adapter is attached only after that.
        adapter = createAdapter();
        initHeader();
        mRecyclerView.setAdapter(adapter);

    }

    @Override
    public View getTitleView() {
        return mTitleBar;
    }

    /**
     * Called once from initViews, after adapter is created and before it is attached; it may leave
     * headerView null.
     */
    protected abstract void initHeader();

    /**
     * Called once from initViews; the result is stored in adapter.
     */
    protected abstract K createAdapter();
}
