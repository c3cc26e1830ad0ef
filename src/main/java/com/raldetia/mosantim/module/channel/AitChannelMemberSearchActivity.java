/*
 * Search screen over a channel's members: the user types a key, submits it from the keyboard, and
 * ChannelUserListPresenter loads matching users 18 at a time. Submitting resets paging and clears
 * the list, and searchMembers sends the request with the current pageIndex. showUsers appends the
 * results, passes the current key to the adapter and advances pageIndex on success. Scrolling to
 * the bottom fetches the next page until a short successful page sets loadedAll. Choosing a user
 * posts an AitEvent on RxBus and closes the screen.
 */
package com.raldetia.mosantim.module.channel;

import android.content.Context;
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

import com.raldetia.mosantim.AndroidApplication;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.adapter.AitChannelMemberSearchAdapter;
import com.raldetia.mosantim.bean.greenDao.ChannelInfo;
import com.raldetia.mosantim.bean.greenDao.UserInfo;
import com.raldetia.mosantim.module.base.BaseHideModeSwipeBackActivity;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.rxbus.event.AitEvent;
import com.raldetia.mosantim.utils.DisplayUtils;
import com.raldetia.mosantim.utils.EditTextUtils;
import com.raldetia.mosantim.utils.RecyclerViewUtils;
import com.raldetia.mosantim.widget.LoadMoreView;
import com.raldetia.mosantim.widget.SimpleTextWatcher;
import com.raldetia.mosantim.widget.refreshview.RefreshRecycleView;
import com.raldetia.eventbus.RxBus;

import java.util.List;

public class AitChannelMemberSearchActivity extends BaseHideModeSwipeBackActivity
        implements View.OnClickListener, ChannelUserListView {

    @Override
    protected BasePresenter createPresenter() {
        return buildPresenter();
    }

    @BindView(R.id.title_bar)
    LinearLayout mTitleBar;
    @BindView(R.id.etSearch)
    EditText etSearch;
    @BindView(R.id.ivClear)
    View ivClear;

    @BindView(R.id.ivSearchBack)
    ImageView ivSearchBack;
    @BindView(R.id.mSearchListView)
    RefreshRecycleView mSearchListView;
    @BindView(R.id.emptyView)
    View emptyView;
    private ChannelInfo channelInfo;
    private AitChannelMemberSearchAdapter adapter;
    /**
     * Next page to request; resetSearch puts it back to 1, and only a successful showUsers moves
     * it on.
     */
    private int pageIndex = 1;
    private LoadMoreView loadMoreView;
    /**
     * Set when a successful page has fewer than 18 users, and cleared by resetSearch for each new
     * search.
     */
    private boolean loadedAll;
    /**
     * Set by every searchMembers call that sends a request and cleared in showUsers, so the scroll
     * listener cannot stack requests.
     */
    private boolean isLoading;

    public static void start(Context context, ChannelInfo channelInfo) {
        Intent intent = new Intent(context, AitChannelMemberSearchActivity.class);
        intent.putExtra("CHANNEL_INFO", channelInfo);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_channel_member_search;
    }

    @Override
    protected void initViews() {
        // In hide mode the title bar takes the hidden toolbar colour and the back icon switches to
        // the white one.
        if (AndroidApplication.settingsManager.isHideMode()) {
            mTitleBar.setBackgroundColor(ContextCompat.getColor(activity, R.color.bg_toolbar_hide));
            ivSearchBack.setImageResource(R.mipmap.ic_white_back);
        }

        etSearch.addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button shows whenever the field has any text, even only spaces. The
                // empty view is hidden when the trimmed text is empty, so clearing the field also
                // drops a leftover no-results view.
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
                boolean ret = false;

                // Either the search action or any key-up event submits: the keyboard is hidden,
                // paging is reset and the search runs, and returning true marks the event as
                // handled.
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        ((event != null) && (event.getAction() == KeyEvent.ACTION_UP))) {
                    EditTextUtils.hideKeyboard(etSearch);

                    resetSearch();
                    searchMembers();
                    ret = true;
                }

                return ret;
            }

        });
    }

    private void searchMembers() {
        String key = etSearch.getText().toString().trim();
        // A blank or space-only key sends nothing and leaves isLoading unchanged.
        if (TextUtils.isEmpty(key)) {
            return;
        }

        // Load-more state 2 is set only for pages after the first.
        if (pageIndex > 1) {
            mSearchListView.setLoadMoreSate(2);
        }

        // The request uses the trimmed text read now, so editing the field between pages changes
        // the key used for the next page.
        isLoading = true;
        ((ChannelUserListPresenter) presenter).loadChannelUsers(channelInfo.getChannelId(), key, pageIndex,
                18);
    }

    /**
     * Resets paging and empties the adapter before a new key is searched; isLoading is left as it
     * is.
     */
    private void resetSearch() {
        pageIndex = 1;
        loadedAll = false;
        adapter.clearData();
    }

    @Override
    protected void initData() {
        channelInfo = getIntent().getParcelableExtra("CHANNEL_INFO");
        if (channelInfo == null) {
            finish();
        }

        // The adapter starts with no data; rows arrive through showUsers.
        adapter = new AitChannelMemberSearchAdapter(this, null);

        mSearchListView.setAdapter(adapter);
        mSearchListView.initLoadMoreView();
        loadMoreView = mSearchListView.getLoadMoreView();
        loadMoreView.setVisibility(View.GONE);
        // Tapping the footer after an error retries the current pageIndex with the field's current
        // key.
        loadMoreView.setOnErrorClickListener(new LoadMoreView.OnErrorClickListener() {
            @Override
            public void onErrorClick(View view) {
                mSearchListView.setLoadMoreSate(2);
                searchMembers();
            }
        });
        mSearchListView.setRefreshEnable(false);

        mSearchListView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view,
                                       RecyclerView parent, RecyclerView.State state) {
                // Every row except the last gets a bottom gap of session_divider_height: with an
                // item count of 5, positions 0 to 3 get the gap.
                if (parent.getChildLayoutPosition(view) < parent.getAdapter().getItemCount() - 1) {
                    outRect.bottom = (int) getResources().getDimension(R.dimen.session_divider_height);
                }
            }
        });

        mSearchListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {

                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (isAtBottom()) {

                        // Fetches the next page only when idle at the bottom, not finished, not
                        // already loading, and after page 1 has succeeded.
                        if (loadedAll || isLoading || pageIndex == 1) {
                            return;
                        }

                        // loadingMore
                        searchMembers();
                    }
                }
            }
        });

        adapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The position is used unchanged, as this list adds no header view.
                UserInfo userInfo = adapter.getItem(i);
                if (userInfo != null) {
                    String displayName = DisplayUtils.getUserDisplayName(userInfo.getUserId(), userInfo);

                    String nick = DisplayUtils.getUserNickOrMid(userInfo);

                    // The pick is posted before finish, and the member list screen also finishes
                    // on any AitEvent.
                    RxBus.getInstance().post(new AitEvent(displayName, userInfo.getUserId(), nick));
                    finish();
                }
            }
        });

    }

    private boolean isAtBottom() {
        return RecyclerViewUtils.isScrolledToBottom(mSearchListView.getmRecycleView());
    }

    protected ChannelUserListPresenter buildPresenter() {
        return new ChannelUserListPresenter(this);
    }

    @Override
    public View getTitleView() {
        return mTitleBar;
    }

    @Override
    public void showUsers(boolean success, List<UserInfo> data) {
        // Trace: page 1 returns 18 users with success, so the adapter is cleared and filled and
        // pageIndex becomes 2. Page 2 returns 4 users; they are appended, loadedAll is set, the
        // footer is removed and pageIndex becomes 3.
        isLoading = false;
        mSearchListView.refreshComplete();
        // The adapter gets the field's trimmed text as read at this moment.
        adapter.setKeyword(etSearch.getText().toString().trim());

        if (pageIndex == 1) {
            mSearchListView.removeFooterView(loadMoreView);
        } else {
            loadMoreView.setVisibility(View.GONE);
        }

        if (data != null && data.size() > 0) {
            if (pageIndex == 1) {
                adapter.clearData();
            }
            adapter.addDataList(data);
        }

        // A short or null successful page ends paging and removes the footer. A failed later page
        // sets footer state 3, while a failed first page adds nothing more here.
        if (data == null || data.size() < 18) {
            if (success) {
                loadedAll = true;
                mSearchListView.removeFooterView(loadMoreView);
            } else {
                if (pageIndex > 1) {
                    mSearchListView.setLoadMoreSate(3);
                }
            }
        }
        // The empty view follows the adapter's item count after this page, so it shows only when
        // no rows at all are listed.
        updateEmptyView();

        if (success) {
            pageIndex++;
        }
    }

    private void updateEmptyView() {
        if (adapter.getItemCount() <= 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }


    @OnClick({R.id.ivClear})
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ivClear) {
            // Clearing the text fires the watcher, which hides the clear button and the empty
            // view; the listed rows stay until the next search.
            etSearch.setText("");
        }
    }

    @OnClick(R.id.ivSearchBack)
    public void onViewClicked() {
        // Leaves without posting an AitEvent.
        finish();
    }

    @Override
    protected void onDestroy() {


        super.onDestroy();
    }
}
