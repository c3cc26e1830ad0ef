/*
 * Lets the user tick cached sessions in a list and clear them through a CacheCleanPresenter.
 * initData creates the adapter and asks the presenter to load sessions, and the presenter answers
 * through showCaches. Row clicks and the select-all row change the check state held in the
 * adapter. After each change, updateDeleteButton and updateCheckAllState re-read the checked set
 * after a 100 ms delay to refresh the title bar delete text and the select-all icon. Deleting asks
 * for confirmation, hands the checked caches to the presenter, and the outcome arrives in
 * onCleanResult.
 */
package com.raldetia.mosantim.module.user;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.adapter.CleanCacheAdapter;
import com.raldetia.mosantim.bean.CleanCache;
import com.raldetia.mosantim.module.base.BaseHideModeSwipeBackActivity;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.utils.AppContextUtils;
import com.raldetia.mosantim.utils.ToastUtils;
import com.raldetia.mosantim.widget.TitleBar;
import com.raldetia.statistics.StatiSDK;

import java.util.List;

/**
 *
 *   CleanCacheActivity 清除聊天记录界面
 */
public class CleanCacheActivity extends BaseHideModeSwipeBackActivity implements AdapterView.OnItemClickListener, CacheCleanView {


    @BindView(R.id.mTitleBar)
    TitleBar mTitleBar;

    @BindView(R.id.listView)
    ListView listView;

    @BindView(R.id.iv_check)
    ImageView allChooseCB;

    @BindView(R.id.check_all_ll)
    LinearLayout checkAllLL;

    private CleanCacheAdapter adapter;

    /**
     * Mirrors the select-all icon; the select-all row flips it, and updateCheckAllState recomputes
     * it from the adapter.
     */
    private boolean allChecked;

    @Override
    protected BasePresenter createPresenter() {
        // Delegates to newPresenter; every cast to CacheCleanPresenter in this class depends on
        // the type that method returns.
        return newPresenter();
    }

    @Override
    protected void initViews() {
        mTitleBar.setTitleBarLeftTitle(getString(R.string.select_session));
        mTitleBar.setTitleBarRightText(getString(R.string.func_session_delete));
        mTitleBar.setTitleBarRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing checked the tap does nothing; the confirm action cleans exactly the
                // list fetched here.
                List<CleanCache> caches = adapter.getCheckedCaches();
                if (caches.size() > 0) {
                    // The cancel action does nothing of its own.
                    showAlertDialogDefault(getString(R.string.confirm_clear_cache), getString(R.string.text_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }, getString(R.string.text_sure), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Records a statistics event, then passes the checked caches to the
                            // presenter.
                            StatiSDK.onEvent("160203", 7);
                            ((CacheCleanPresenter) presenter).cleanCache(caches);
                        }
                    });
                }
            }
        });

        listView.setOnItemClickListener(this);
        checkAllLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Applies the new flag to every row and sets the icon at once, without waiting for
                // the delayed recount.
                allChecked = !allChecked;
                adapter.setAllChecked(allChecked);

                allChooseCB.setImageResource(allChecked ? R.mipmap.ic_contact_check : R.mipmap.ic_contact_uncheck);
                adapter.notifyDataSetChanged();

                updateDeleteButton();
            }
        });
    }

    @Override
    protected void initData() {
        // Created before the load request so that showCaches has an adapter to fill.
        adapter = new CleanCacheAdapter(this);
        listView.setAdapter(adapter);

        ((CacheCleanPresenter) presenter).loadCleanableSessions();
    }

    protected CacheCleanPresenter newPresenter() {
        return new CacheCleanPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_clean_cache;
    }

    @Override
    public void showCaches(List<CleanCache> caches) {
        // The select-all row is hidden for a null or empty list.
        if (caches != null && caches.size() > 0) {
            checkAllLL.setVisibility(View.VISIBLE);
        } else {
            checkAllLL.setVisibility(View.GONE);
        }
        // Refreshes both controls from the new data; a fresh list with nothing checked leaves
        // delete disabled.
        adapter.setCleanCaches(caches);
        updateDeleteButton();
        updateCheckAllState();
    }

    @Override
    public void showLoading() {
        showLoadingWithMessage("");
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    @Override
    public void onCleanResult(Boolean success) {
        // Success shows a toast and closes the screen; failure only shows a toast and keeps the
        // screen and its checks.
        if (success) {
            ToastUtils.showToast(activity, R.string.clean_cache_success);
            finish();
        } else {
            ToastUtils.showToast(activity, R.string.clean_cache_failed);
        }
    }

    @Override
    public View getTitleView() {
        return mTitleBar;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Flips only this row, redraws, then refreshes both controls.
        adapter.toggleChecked(position);
        adapter.notifyDataSetChanged();

        updateDeleteButton();
        updateCheckAllState();
    }

    /**
     * After 100 ms, select-all is on only when at least one row exists and all rows are checked; 3
     * of 3 turns it on, 2 of 3 turns it off, and 0 of 0 also turns it off because count must be
     * above zero.
     */
    private void updateCheckAllState() {
        //延迟100毫秒更新
        AppContextUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                int count = adapter.getCheckedCaches().size();
                if (count > 0 && count == adapter.getCount()) {
                    allChecked = true;
                } else {
                    allChecked = false;
                }
                allChooseCB.setImageResource(allChecked ? R.mipmap.ic_contact_check : R.mipmap.ic_contact_uncheck);
            }
        }, 100);
    }

    /**
     * After 100 ms, enables the delete text only while at least one row is checked.
     */
    private void updateDeleteButton() {
        //延迟100毫秒更新
        AppContextUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (adapter.getCheckedCaches().size() > 0) {
                    mTitleBar.setTitleBarRightTextEnable(true);
                } else {
                    mTitleBar.setTitleBarRightTextEnable(false);
                }
            }
        }, 100);
    }
}
