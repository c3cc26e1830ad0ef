/*
 * Screen that lists a channel's members page by page so the user can pick one. initData asks
 * ChannelMemberSearchPresenter for page 1 with a page size of 18. showUsers fills the adapter and
 * advances pageIndex on success. Scrolling to the bottom requests the next page until a short
 * successful page sets loadedAll. Picking a member, or the group choice shown to the channel's
 * master or admins, posts an AitEvent on RxBus. This screen subscribes to that event and finishes
 * on any AitEvent, including one posted by the search screen it opens.
 */
package com.raldetia.mosantim.module.channel;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;

import com.raldetia.eventbus.RxBus;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.adapter.AitChannelMemberListAdapter;
import com.raldetia.mosantim.bean.greenDao.ChannelInfo;
import com.raldetia.mosantim.bean.greenDao.UserInfo;
import com.raldetia.mosantim.module.base.BaseHideModeSwipeBackActivity;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.rxbus.event.AitEvent;
import com.raldetia.mosantim.utils.ChannelUtils;
import com.raldetia.mosantim.utils.DisplayUtils;
import com.raldetia.mosantim.utils.RecyclerViewUtils;
import com.raldetia.mosantim.widget.LoadMoreView;
import com.raldetia.mosantim.widget.TitleBar;
import com.raldetia.mosantim.widget.refreshview.RefreshRecycleView;

import java.util.List;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class AitChannelMemberActivity extends BaseHideModeSwipeBackActivity
        implements View.OnClickListener, ChannelMemberSearchView {

    @Override
    protected BasePresenter createPresenter() {
        return buildPresenter();
    }

    @BindView(R.id.mTitleBar)
    TitleBar mTitleBar;
    @BindView(R.id.mRecyclerView)
    RefreshRecycleView mRecyclerView;
    @BindView(R.id.network_error)
    View networkErrorLL;
    @BindView(R.id.error_text)
    View errorText;
    @BindView(R.id.search_ll)
    View searchLL;
    private ChannelInfo channelInfo;
    private AitChannelMemberListAdapter adapter;
    /**
     * Next page to request, starting at 1; only a successful showUsers advances it, so a failed
     * page is requested again with the same index.
     */
    private int pageIndex;
    private LoadMoreView loadMoreView;
    /**
     * Held so onDestroy can dispose the AitEvent subscription.
     */
    private Disposable aitSubscription;
    /**
     * Set once a successful page returns fewer than 18 users and never cleared in this class, so
     * scroll loading stops for the life of the screen.
     */
    private boolean loadedAll;
    /**
     * Set only by the scroll-triggered load and cleared in showUsers, so a second scroll cannot
     * fire while a page is in flight.
     */
    private boolean isLoading;


    /**
     * Header title above the list, shown whenever a page brings users and hidden when page 1 comes
     * back empty.
     */
    private View listTitleView;

    /**
     * The ChannelInfo travels as a Parcelable extra under CHANNEL_INFO, the key initViews reads
     * back.
     */
    public static void start(Context context, final ChannelInfo channelInfo) {
        Intent intent = new Intent(context, AitChannelMemberActivity.class);
        intent.putExtra("CHANNEL_INFO", channelInfo);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ait_channel_member;
    }

    @Override
    protected void initViews() {
        mTitleBar.setTitleBarLeftTitle(getString(R.string.ait_choose_title));
        channelInfo = getIntent().getParcelableExtra("CHANNEL_INFO");
        if (channelInfo == null) {
            finish();
        }

        mTitleBar.setTitleBarRightImageResource(R.mipmap.ic_search);
        mTitleBar.setTitleBarRightImageHideResource(R.mipmap.ic_white_search);

        errorText.setOnClickListener(this);
        searchLL.setOnClickListener(this);
        initRecyclerView();

        // Any AitEvent closes this screen, whether it comes from a row, the group choice or the
        // search screen.
        aitSubscription = RxBus.getInstance().toObservable(AitEvent.class)
                .subscribe(new Consumer<AitEvent>() {
                    @Override
                    public void accept(AitEvent aitEvent) throws Exception {
                        onEvent(aitEvent);
                    }

                    private void onEvent(AitEvent aitEvent) {
                        finish();
                    }
                });

    }

    private void initRecyclerView() {
        // 禁用动画
        mRecyclerView.setItemAnimator(null);

        // The adapter starts with no data; rows arrive through showUsers.
        adapter = new AitChannelMemberListAdapter(this, null);

        mRecyclerView.setAdapter(adapter);

        View headerView = getLayoutInflater().inflate(R.layout.ait_channel_layout_header,
                mRecyclerView, false);
        mRecyclerView.addHeaderView(headerView);

        View chooseGroupLayout = headerView.findViewById(R.id.chooseGroupLayout);
        // Only the channel master or an admin sees the group choice; clicking it posts an AitEvent
        // built with true, which also closes this screen through the subscription.
        if (ChannelUtils.isMaster(channelInfo) || ChannelUtils.isAdmin(channelInfo)) {
            chooseGroupLayout.setVisibility(View.VISIBLE);
            chooseGroupLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RxBus.getInstance().post(new AitEvent(true));
                }
            });
        } else {
            chooseGroupLayout.setVisibility(View.GONE);
        }

        listTitleView = headerView.findViewById(R.id.list_title);


        // The load-more footer starts hidden; tapping it after an error sets state 2 and requests
        // the current pageIndex again.
        mRecyclerView.initLoadMoreView();
        loadMoreView = mRecyclerView.getLoadMoreView();
        loadMoreView.setVisibility(View.GONE);
        loadMoreView.setOnErrorClickListener(new LoadMoreView.OnErrorClickListener() {
            @Override
            public void onErrorClick(View view) {
                mRecyclerView.setLoadMoreSate(2);
                ((ChannelMemberSearchPresenter) presenter).searchMembers(channelInfo.getChannelId(), pageIndex, 18);
            }
        });
        mRecyclerView.setRefreshEnable(false);

        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view,
                                       RecyclerView parent, RecyclerView.State state) {
                // Every row except the last gets a bottom gap of session_divider_height: with an
                // item count of 5, positions 0 to 3 get the gap and position 4 does not.
                if (parent.getChildLayoutPosition(view) < parent.getAdapter().getItemCount() - 1) {
                    outRect.bottom = (int) getResources().getDimension(R.dimen.session_divider_height);
                }
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {

                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Loads more only when idle at the bottom, not finished, not already loading
                    // and past page 1; pageIndex 1 means page 1 has not yet succeeded, so
                    // scrolling cannot jump ahead of it.
                    if (isAtBottom()) {

                        if (loadedAll || isLoading || pageIndex == 1) {
                            return;
                        }

                        // loadingMore
                        isLoading = true;
                        mRecyclerView.setLoadMoreSate(2);
                        ((ChannelMemberSearchPresenter) presenter).searchMembers(channelInfo.getChannelId(), pageIndex,
                                18);
                    }
                }
            }
        });

        adapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The position is shifted down by one before the lookup, while the search screen,
                // which adds no header view, uses its position unchanged.
                UserInfo userInfo = adapter.getItem(i - 1);
                if (userInfo != null) {
                    String displayName = DisplayUtils.getUserDisplayName(userInfo.getUserId(), userInfo);
                    String nick = DisplayUtils.getUserNickOrMid(userInfo);

                    // The chosen member goes out with display name, user id and nick; the
                    // subscription in initViews then finishes this screen.
                    RxBus.getInstance().post(new AitEvent(displayName, userInfo.getUserId(), nick));
                }
            }
        });
    }

    private boolean isAtBottom() {
        return RecyclerViewUtils.isScrolledToBottom(mRecyclerView.getmRecycleView());
    }


    @Override
    protected void initData() {
        // Each fresh load starts at page 1 with size 18, the same size showUsers compares against
        // to detect the last page.
        pageIndex = 1;
        ((ChannelMemberSearchPresenter) presenter).searchMembers(channelInfo.getChannelId(), pageIndex, 18);
    }

    protected ChannelMemberSearchPresenter buildPresenter() {
        return new ChannelMemberSearchPresenter(this);
    }

    @Override
    public View getTitleView() {
        return mTitleBar;
    }

    @Override
    public void showUsers(boolean success, List<UserInfo> data) {
        // Trace: page 1 returns 18 users with success, so the list is cleared and filled,
        // loadedAll stays false and pageIndex becomes 2. Page 2 then returns 7 users; they are
        // appended, loadedAll is set, the footer gets state 1 and pageIndex becomes 3.
        isLoading = false;

        mRecyclerView.refreshComplete();

        // On page 1 the footer is removed from the list; on later pages it is only hidden.
        if (pageIndex == 1) {
            mRecyclerView.removeFooterView(loadMoreView);
        } else {
            loadMoreView.setVisibility(View.GONE);
        }

        if (data != null && !data.isEmpty()) {
            networkErrorLL.setVisibility(View.GONE);
            if (pageIndex == 1) {
                // The adapter is cleared only when page 1 actually brings data, so a failed or
                // empty page 1 leaves earlier rows in place.
                adapter.clearData();
            }
            adapter.addDataList(data);

            listTitleView.setVisibility(View.VISIBLE);

        } else if (pageIndex == 1) {
            listTitleView.setVisibility(View.GONE);
        }

        // A short or null page ends paging only on success; on failure, later pages set footer
        // state 3 and page 1 shows the full network error view.
        if (data == null || data.size() < 18) {
            if (success) {
                networkErrorLL.setVisibility(View.GONE);
                loadedAll = true;
                if (pageIndex > 1) {
                    mRecyclerView.setLoadMoreSate(1);
                }
            } else {
                if (pageIndex > 1) {
                    mRecyclerView.setLoadMoreSate(3);
                } else {
                    networkErrorLL.setVisibility(View.VISIBLE);
                }
            }
        }

        if (success) {
            // pageIndex moves on only after success, so the next request after a failure repeats
            // the same page.
            pageIndex++;
        }

    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    @Override
    public void onClick(View v) {
        // Tapping the error text restarts at page 1 without clearing loadedAll or the adapter; the
        // adapter is cleared only when that page returns data.
        switch (v.getId()) {
            case R.id.error_text:
                // 重新请求
                pageIndex = 1;
                ((ChannelMemberSearchPresenter) presenter).searchMembers(channelInfo.getChannelId(), pageIndex, 18);
                break;
            case R.id.search_ll:
                // 进入搜索
                AitChannelMemberSearchActivity.start(activity, channelInfo);
                break;
        }
    }

    @Override
    protected void onDestroy() {

        // Disposing the RxBus subscription stops AitEvents from reaching this activity after it is
        // destroyed.
        if (aitSubscription != null) {
            if (!aitSubscription.isDisposed()) {
                aitSubscription.dispose();
            }
        }

        super.onDestroy();
    }
}
