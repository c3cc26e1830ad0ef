/*
 * Lets the user search one channel's members by keyword, showing results 18 at a time. Submitting
 * a search resets paging and asks ChannelMemberPagePresenter for page 1. The presenter answers
 * through showSearchResult, which appends rows, detects the last page and advances pageIndex.
 * Scrolling to the bottom then fetches the following pages. Tapping a member either returns that
 * user to the caller after a confirm dialog or opens a detail screen, depending on intent extras.
 * Two RxBus subscriptions keep the list in step with member removals and role changes until
 * onDestroy disposes them.
 */
package com.raldetia.mosantim.module.channel;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldetia.eventbus.RxBus;
import com.raldetia.mosantim.AndroidApplication;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.adapter.ChannelMemberAdminListAdapter;
import com.raldetia.mosantim.api.bean.ChannelMemberInfo;
import com.raldetia.mosantim.bean.greenDao.ChannelInfo;
import com.raldetia.mosantim.bean.greenDao.UserInfo;
import com.raldetia.mosantim.module.base.BaseHideModeSwipeBackActivity;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.rxbus.event.ChannelMemberInfoUpdateEvent;
import com.raldetia.mosantim.rxbus.event.ChannelMemberRemoveEvent;
import com.raldetia.mosantim.utils.DisplayUtils;
import com.raldetia.mosantim.utils.EditTextUtils;
import com.raldetia.mosantim.utils.RecyclerViewUtils;
import com.raldetia.mosantim.widget.LoadMoreView;
import com.raldetia.mosantim.widget.SimpleTextWatcher;
import com.raldetia.mosantim.widget.refreshview.RefreshRecycleView;

import java.util.List;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class ChannelMemberSearchActivity extends BaseHideModeSwipeBackActivity implements View.OnClickListener, ChannelMemberSearchView2 {

    @BindView(R.id.title_bar)
    LinearLayout mTitleBar;

    @BindView(R.id.ivSearchBack)
    ImageView ivSearchBack;

    @BindView(R.id.etSearch)
    EditText etSearch;

    @BindView(R.id.ivClear)
    View ivClear;

    @BindView(R.id.emptyView)
    View emptyView;

    @BindView(R.id.mSearchListView)
    RefreshRecycleView mSearchListView;

    private LoadMoreView loadMoreView;
    private View listTitleView;
    private ChannelMemberAdminListAdapter adapter;
    /**
     * Next page to request, counted from 1. It only advances after a successful response, so a
     * value of 1 also means no page has loaded since the last reset.
     */
    private int pageIndex = 1;
    /**
     * Set when a successful response carries fewer than 18 items or none; cleared by resetSearch.
     */
    private boolean endReached;
    /**
     * True from the request in searchMembers until showSearchResult runs; the scroll listener
     * checks it to avoid sending the same page twice.
     */
    private boolean isLoading;
    private ChannelInfo channelInfo;
    /**
     * Read from "modify_type": 1 and 2 turn a tap into picking a member to return; any other value
     * opens a detail screen.
     */
    private int modifyType;
    private boolean isTransfer;
    /**
     * Read from "EXTRA_FROM": 1001 hides manage controls, filters results through
     * removeInvalidMembers and sends taps to the admin detail screen.
     */
    private int fromSource;

    private Disposable removeSubscription;
    private Disposable updateSubscription;

    @Override
    protected BasePresenter createPresenter() {
        // Delegates to newPresenter, so searchMembers and showSearchResult can cast the presenter
        // to ChannelMemberPagePresenter.
        return newPresenter();
    }

    /**
     * Passes only the channel, so modify_type, is_transfer and EXTRA_FROM default to 0 or false
     * and the screen opens in plain browse mode.
     */
    public static void start(Context context, ChannelInfo channelInfo) {
        Intent starter = new Intent(context, ChannelMemberSearchActivity.class);
        starter.putExtra("CHANNEL_INFO", channelInfo);
        context.startActivity(starter);
    }

    @Override
    protected void initViews() {
        if (AndroidApplication.settingsManager.isHideMode()) {
            mTitleBar.setBackgroundColor(ContextCompat.getColor(activity, R.color.bg_toolbar_hide));
            ivSearchBack.setImageResource(R.mipmap.ic_white_back);
        }

        etSearch.addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button shows for any text, even spaces. The empty view is hidden only
                // when the trimmed text is empty, so a stale no-results view goes away once the
                // field is cleared.
                if (!TextUtils.isEmpty(etSearch.getText())) {
                    ivClear.setVisibility(View.VISIBLE);
                } else {
                    ivClear.setVisibility(View.GONE);
                }

                if (TextUtils.isEmpty(etSearch.getText().toString().trim())) {
                    emptyView.setVisibility(View.GONE);
                }
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts the keyboard search action or any key-up event, such as a hardware
                // Enter, and returns true to consume it.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getAction() == KeyEvent.ACTION_UP)) {
                    EditTextUtils.hideKeyboard(etSearch);

                    // The reset must come first so the request is for page 1 and the earlier
                    // results are gone before new ones arrive.
                    resetSearch();
                    searchMembers();
                    return true;
                }
                return false;
            }
        });

        removeSubscription = RxBus.getInstance().toObservable(ChannelMemberRemoveEvent.class).subscribe(new Consumer<ChannelMemberRemoveEvent>() {

            @Override
            public void accept(ChannelMemberRemoveEvent event) {
                // The event bus is app-wide, so removals from other channels are ignored by
                // comparing channel ids.
                if (TextUtils.equals(channelInfo.getChannelId(), event.getChannelId())) {
                    adapter.removeMemberById(event.getMemberUserId());
                }
            }
        });
        updateSubscription = RxBus.getInstance().toObservable(ChannelMemberInfoUpdateEvent.class).subscribe(new Consumer<ChannelMemberInfoUpdateEvent>() {

            @Override
            public void accept(ChannelMemberInfoUpdateEvent event) {
                ChannelMemberInfo memberInfo = event.getChannelMemberInfo();
                // Only role changes for this channel are passed to the adapter; other member
                // updates are dropped.
                if (memberInfo != null && TextUtils.equals(channelInfo.getChannelId(), memberInfo.getChannelId()) && event.isRoleChange()) {
                    adapter.addMember(event.getChannelMemberInfo());
                }
            }
        });
    }

    private void searchMembers() {
        // An empty or blank keyword sends no request and leaves isLoading and the footer
        // untouched.
        String keyword = etSearch.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            return;
        }

        // Only later pages show footer state 2 while loading; the first page has no footer shown.
        if (pageIndex > 1) {
            mSearchListView.setLoadMoreSate(2);
        }

        // Cleared in showSearchResult. The page size 18 here must match the 18 that
        // showSearchResult uses to detect the last page.
        isLoading = true;
        ((ChannelMemberPagePresenter) presenter).loadMemberPage(channelInfo.getChannelId(), keyword, pageIndex, 18);
    }

    /**
     * Clears paging state and rows but leaves isLoading unchanged.
     */
    private void resetSearch() {
        pageIndex = 1;
        endReached = false;
        adapter.clearData();
    }

    @Override
    protected void initData() {
        channelInfo = getIntent().getParcelableExtra("CHANNEL_INFO");
        modifyType = getIntent().getIntExtra("modify_type", 0);
        isTransfer = getIntent().getBooleanExtra("is_transfer", false);
        fromSource = getIntent().getIntExtra("EXTRA_FROM", 0);
        // Requests that the screen close when no channel was passed.
        if (channelInfo == null) {
            finish();
        }
        adapter = new ChannelMemberAdminListAdapter(this, null);
        adapter.setChannelInfo(channelInfo);
        if (fromSource == 1001) {
            adapter.setShowManage(false);
        }
        mSearchListView.setAdapter(adapter);
        mSearchListView.initLoadMoreView();
        // The header holds a list title that stays hidden until results exist. It shifts adapter
        // positions by one, which the item click handler allows for.
        View headerView = getLayoutInflater().inflate(R.layout.header_channel_search, null);
        listTitleView = headerView.findViewById(R.id.list_title);
        listTitleView.setVisibility(View.GONE);
        mSearchListView.addHeaderView(headerView);
        loadMoreView = mSearchListView.getLoadMoreView();
        loadMoreView.setVisibility(View.GONE);
        // Retrying repeats the same pageIndex, because a failed response does not advance it.
        loadMoreView.setOnErrorClickListener(new LoadMoreView.OnErrorClickListener() {

            @Override
            public void onErrorClick(View view) {
                mSearchListView.setLoadMoreSate(2);
                searchMembers();
            }
        });
        // Pull-to-refresh is off; new rows come only from a search or from scrolling to the
        // bottom.
        mSearchListView.setRefreshEnable(false);
        mSearchListView.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Adds bottom spacing to every row except the last, so gaps appear only between
                // rows.
                if (parent.getChildLayoutPosition(view) < parent.getAdapter().getItemCount() - 1) {
                    outRect.bottom = (int) getResources().getDimension(R.dimen.session_divider_height);
                }
            }
        });
        mSearchListView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        break;
                    // When the list settles at the bottom, it loads the next page. It skips this
                    // when the end was reached, a load is running, or pageIndex is 1, so scrolling
                    // never starts the first page.
                    case RecyclerView.SCROLL_STATE_IDLE:
                        if (isListScrollable()) {
                            if (endReached || isLoading || pageIndex == 1) {
                                return;
                            }
                            searchMembers();
                        }
                        break;
                }
            }
        });
        adapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position 从0开始且 mSearchListView 是多了一个headerView
                final ChannelMemberInfo member = adapter.getItem(position - 1);
                // Skips the tap when the adapter gives no member for the shifted position.
                if (member == null) {
                    return;
                }
                // Both pick modes confirm first, with different texts, and then return the
                // member's UserInfo through finishWithUser.
                if (modifyType == 1) {
                    showAlertDialogSimple(String.format(getString(R.string.tips_exit_channel_change_master_sure), DisplayUtils.getUserNickOrMid(member.getUserInfo())), getString(R.string.text_appoint_and_quit), getString(R.string.text_cancel), new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finishWithUser(member.getUserInfo());
                        }
                    });
                } else if (modifyType == 2) {
                    showAlertDialogSimple(String.format(getString(R.string.tips_channel_change_master_sure), DisplayUtils.getUserNickOrMid(member.getUserInfo())), getString(R.string.text_transfer), getString(R.string.text_cancel), new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finishWithUser(member.getUserInfo());
                        }
                    });
                } else {
                    // From source 1001 the admin detail screen opens; otherwise the contact detail
                    // opens with source value 6.
                    if (fromSource == 1001) {
                        ChannelMemberAdminDetailActivity.start(activity, channelInfo, member);
                    } else {
                        DisplayUtils.openContactDetailWithSource(activity, member.getUserId(), 6);
                    }
                }
            }
        });

        adapter.setOnMemberManageClickListener(new ChannelMemberAdminListAdapter.OnMemberManageClickListener() {

            @Override
            public void onMemberManageClick(View view, ChannelMemberInfo info) {
                ChannelMemberAdminDetailActivity.start(activity, channelInfo, info);
            }
        });
    }

    private boolean isListScrollable() {
        // Despite its name, this reports whether the inner RecyclerView is scrolled to the bottom.
        return RecyclerViewUtils.isScrolledToBottom(mSearchListView.getmRecycleView());
    }

    protected ChannelMemberPagePresenter newPresenter() {
        return new ChannelMemberPagePresenter(this);
    }

    @Override
    public View getTitleView() {
        return mTitleBar;
    }

    @Override
    public void showSearchResult(boolean isSuccess, List<ChannelMemberInfo> list) {
        isLoading = false;
        mSearchListView.refreshComplete();
        // After page 1 the footer is removed from the list; on later pages it is only hidden.
        if (pageIndex == 1) {
            mSearchListView.removeFooterView(loadMoreView);
        } else {
            loadMoreView.setVisibility(View.GONE);
        }

        // Filtering runs before the size check below, so removed entries count toward detecting a
        // short last page.
        if (fromSource == 1001) {
            ((ChannelMemberPagePresenter) presenter).removeInvalidMembers(list);
        }

        if (list != null && list.size() > 0) {
            // A first page replaces what is shown, while later pages append.
            if (pageIndex == 1) {
                adapter.clearData();
            }
            adapter.addDataList(list);
        }
        // A null list or fewer than 18 items marks the end. For example, 40 matches arrive as
        // pages of 18, 18 and 4, and the third page is short. With isSuccess set, endReached is set
        // and the footer dropped. Otherwise later pages show footer state 3.
        if (list == null || list.size() < 18) {
            if (isSuccess) {
                endReached = true;
                mSearchListView.removeFooterView(loadMoreView);
            } else {
                if (pageIndex > 1) {
                    mSearchListView.setLoadMoreSate(3);
                }
            }
        }
        // Runs after every response, so an empty first page shows the empty view.
        updateEmptyState();

        // pageIndex stays the same when the request failed.
        if (isSuccess) {
            ++pageIndex;
        }
    }

    private void updateEmptyState() {
        // The empty view and the list title are never visible together; the choice depends only on
        // the adapter's row count.
        if (adapter.getItemCount() <= 0) {
            emptyView.setVisibility(View.VISIBLE);
            listTitleView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            listTitleView.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.ivClear})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivClear:
                // The text watcher then hides the clear button and the empty view; the rows
                // already shown stay.
                etSearch.setText("");
                break;
        }
    }

    @OnClick(R.id.ivSearchBack)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_channel_member_search;
    }

    /**
     * Hands the chosen user back under "data" with RESULT_OK to an activity that started this one
     * for a result.
     */
    private void finishWithUser(UserInfo userInfo) {
        Intent intent = new Intent();
        intent.putExtra("data", userInfo);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Disposing before super.onDestroy stops bus events from reaching the adapter once the
        // screen is gone.
        if (removeSubscription != null && !removeSubscription.isDisposed()) {
            removeSubscription.dispose();
        }
        if (updateSubscription != null && !updateSubscription.isDisposed()) {
            updateSubscription.dispose();
        }
        super.onDestroy();
    }
}
