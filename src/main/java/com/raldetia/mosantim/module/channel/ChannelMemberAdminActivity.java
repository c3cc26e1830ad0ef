/*
 * Shows one channel's members page by page. Depending on launch extras, a tap opens a member's
 * profile, opens their admin detail, or returns the picked member's UserInfo to the caller.
 * initViews reads the extras and builds the list, initData asks the presenter for the first page,
 * and the presenter answers through showMembers; later pages load when scrolling stops at the
 * bottom. The page counter, noMoreData and isLoading are shared by the scroll listener, the retry
 * handlers and showMembers. Three bus subscriptions keep rows in step with member removals and
 * updates until onDestroy disposes them.
 */
package com.raldetia.mosantim.module.channel;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import com.raldetia.eventbus.RxBus;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.adapter.ChannelMemberAdminListAdapter;
import com.raldetia.mosantim.api.bean.ChannelMemberInfo;
import com.raldetia.mosantim.bean.greenDao.ChannelInfo;
import com.raldetia.mosantim.bean.greenDao.UserInfo;
import com.raldetia.mosantim.module.base.BaseHideModeSwipeBackActivity;
import com.raldetia.mosantim.rxbus.event.ChannelMemberInfoUpdateEvent;
import com.raldetia.mosantim.rxbus.event.ChannelMemberRemoveEvent;
import com.raldetia.mosantim.utils.AppContextUtils;
import com.raldetia.mosantim.utils.ChatStatistics;
import com.raldetia.mosantim.utils.DisplayUtils;
import com.raldetia.mosantim.utils.RecyclerViewUtils;
import com.raldetia.mosantim.utils.SystemUtils;
import com.raldetia.mosantim.widget.LoadMoreView;
import com.raldetia.mosantim.widget.TitleBar;
import com.raldetia.mosantim.widget.refreshview.RefreshRecycleView;

import java.util.List;

public class ChannelMemberAdminActivity extends BaseHideModeSwipeBackActivity<ChannelMemberListView, ChannelMemberListPresenter> implements View.OnClickListener, ChannelMemberListView {

    @BindView(R.id.mTitleBar)
    TitleBar mTitleBar;
    @BindView(R.id.mRecyclerView)
    RefreshRecycleView mRecyclerView;
    @BindView(R.id.network_error)
    View networkErrorLL;
    @BindView(R.id.error_text)
    View errorText;
    private int itemPopupHeight;
    private int screenHeight;
    private int padding;
    private boolean itemClickEnabled = true;
    private PopupWindow popupWindow;
    private TextView listTitle;
    private View adminEdit;
    private ChannelInfo channelInfo;
    private ChannelMemberAdminListAdapter adapter;
    /**
     * Next page to request, starting at 1. showMembers advances it only on success, so a retry
     * asks for the same page again.
     */
    private int page;
    /**
     * Set once a successful response returns fewer than 18 rows. Nothing in this class clears it,
     * not even the error retry, so scroll paging stays off afterwards.
     */
    private boolean noMoreData;
    /**
     * Guards the scroll listener against a second page request while one is outstanding. It is set
     * only there and cleared in showMembers.
     */
    private boolean isLoading;
    /**
     * Read from the launching intent. The start methods never put modify_type or is_transfer, so
     * these stay 0 and false unless the caller builds the intent itself.
     */
    private int modifyType;
    private boolean isTransfer;
    /**
     * Launch source. The value 1001 switches the title, the search target, the item click action
     * and the role-change handling.
     */
    private int from;
    private Disposable removeEventDisposable;
    private Disposable roleEventDisposable;
    private Disposable infoEventDisposable;

    /**
     * 是否显示管理员编辑入口
     */
    private boolean adminEditEnable;
    private LoadMoreView loadMoreView;

    //页面跳转时需要的键值对
    public static void start(Context context, ChannelInfo channelInfo, boolean adminEditEnable) {
        // Passes from as 0, which takes the default branch in every from check.
        start(context, channelInfo, adminEditEnable, 0);
    }

    /**
     * The extra keys written here are the ones initViews reads back.
     */
    public static void start(Context context, ChannelInfo channelInfo, boolean adminEditEnable, int from) {
        Intent intent = new Intent(context, ChannelMemberAdminActivity.class);
        intent.putExtra("CHANNEL_INFO", channelInfo);
        intent.putExtra("ADMIN_EDIT_ENABLE", adminEditEnable);
        intent.putExtra("EXTRA_FROM", from);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_channel_member_admin;
    }

    @Override
    protected void initViews() {
        from = getIntent().getIntExtra("EXTRA_FROM", 0);
        channelInfo = getIntent().getParcelableExtra("CHANNEL_INFO");
        modifyType = getIntent().getIntExtra("modify_type", 0);
        isTransfer = getIntent().getBooleanExtra("is_transfer", false);
        // Defaults to true when the extra is missing, though both start overloads always supply
        // it.
        adminEditEnable = getIntent().getBooleanExtra("ADMIN_EDIT_ENABLE", true);
        if (from == 1001) {
            mTitleBar.setTitleBarLeftTitle(getString(R.string.text_member_select));
        } else {
            mTitleBar.setTitleBarLeftTitle(getString(R.string.channel_member));
        }
        mTitleBar.setTitleBarRightImageResource(R.mipmap.ic_search);
        mTitleBar.setTitleBarRightImageHideResource(R.mipmap.ic_white_search);
        itemPopupHeight = AppContextUtils.getDimensionPixelSize(R.dimen.item_popup_height);
        screenHeight = SystemUtils.getScreenHeight(this);
        padding = SystemUtils.dpToPx(18);
        errorText.setOnClickListener(this);
        // In transfer mode the search waits for a result under request code 1, so onActivityResult
        // can pass the chosen user back. The other two modes just open the search screen, and each
        // of the three branches reports its own event code with the channel id.
        mTitleBar.setOnRightImageClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isTransfer) {
                    Intent intent = new Intent(activity, ChannelMemberSearchActivity.class);
                    intent.putExtra("CHANNEL_INFO", channelInfo);
                    intent.putExtra("modify_type", modifyType);
                    intent.putExtra("is_transfer", isTransfer);
                    startActivityForResult(intent, 1);
                    ChatStatistics.reportChannelEvent("290503", 7, channelInfo.getChannelId());
                } else {
                    if (from == 1001) {
                        Intent intent = new Intent(activity, ChannelMemberSearchActivity.class);
                        intent.putExtra("CHANNEL_INFO", channelInfo);
                        intent.putExtra("EXTRA_FROM", 1001);
                        activity.startActivity(intent);
                        ChatStatistics.reportChannelEvent("290502", 7, channelInfo.getChannelId());
                    }else {
                        ChannelMemberSearchActivity.start(ChannelMemberAdminActivity.this, channelInfo);
                        ChatStatistics.reportChannelEvent("290501", 7, channelInfo.getChannelId());
                    }
                }
            }
        });
        initRecyclerView();
        // Drops a removed member from the list and hides the header title once no rows remain.
        // Events for other channels are ignored.
        removeEventDisposable = RxBus.getInstance().toObservable(ChannelMemberRemoveEvent.class).subscribe(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                onMemberRemoved((ChannelMemberRemoveEvent) o);
            }

            public void onMemberRemoved(ChannelMemberRemoveEvent event) {
                if (TextUtils.equals(channelInfo.getChannelId(), event.getChannelId())) {
                    adapter.removeMemberById(event.getMemberUserId());
                    if (adapter.isDataEmpty()) {
                        listTitle.setVisibility(View.GONE);
                    } else {
                        listTitle.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        // This subscription and the next one listen to the same event type, so each
        // ChannelMemberInfoUpdateEvent reaches both handlers.
        roleEventDisposable = RxBus.getInstance().toObservable(ChannelMemberInfoUpdateEvent.class).subscribe(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                onMemberRoleUpdated((ChannelMemberInfoUpdateEvent) o);
            }

            public void onMemberRoleUpdated(ChannelMemberInfoUpdateEvent event) {
                ChannelMemberInfo channelMemberInfo = event.getChannelMemberInfo();
                if (channelMemberInfo != null && TextUtils.equals(channelInfo.getChannelId(), channelMemberInfo.getChannelId())) {
                    // Only role changes matter here. In the 1001 mode the member is taken off the
                    // list; otherwise it is handed to adapter.addMember.
                    if (event.isRoleChange()) {
                        if (from == 1001) {
                            adapter.removeMemberById(channelMemberInfo.getUserId());
                            if (adapter.isDataEmpty()) {
                                listTitle.setVisibility(View.GONE);
                            } else {
                                listTitle.setVisibility(View.VISIBLE);
                            }
                        } else {
                            adapter.addMember(event.getChannelMemberInfo());
                        }
                    }
                }
            }
        });
        infoEventDisposable = RxBus.getInstance().toObservable(ChannelMemberInfoUpdateEvent.class).subscribe(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                onMemberInfoUpdated((ChannelMemberInfoUpdateEvent) o);
            }

            public void onMemberInfoUpdated(ChannelMemberInfoUpdateEvent event) {
                ChannelMemberInfo channelMemberInfo = event.getChannelMemberInfo();
                // Refreshes the matching row for any update to this channel's members, whether or
                // not the role changed.
                if (channelMemberInfo != null && TextUtils.equals(channelMemberInfo.getChannelId(), channelInfo.getChannelId())) {
                    adapter.updateMember(channelMemberInfo);
                }
            }
        });

    }

    private void initRecyclerView() {
        // With no item animator, rows added or removed by bus events change without animation.
        mRecyclerView.setItemAnimator(null);
        adapter = new ChannelMemberAdminListAdapter(this, null);
        adapter.setChannelInfo(channelInfo);
        // Selection and transfer modes hide the per-row manage control.
        if (from == 1001 || isTransfer) {
            adapter.setShowManage(false);
        }
        mRecyclerView.setAdapter(adapter);
        // The header row holds the list title and the admin settings entry. It takes the list's
        // first position, which is why item clicks subtract one.
        View headerView = LayoutInflater.from(activity).inflate(R.layout.header_channel_admin_list, mRecyclerView, false);
        mRecyclerView.addHeaderView(headerView);
        listTitle = (TextView) headerView.findViewById(R.id.list_title);
        adminEdit = headerView.findViewById(R.id.adminEdit);
        // Hidden until showMembers has rows to show.
        listTitle.setVisibility(View.GONE);
        adminEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //群管理设置
                ChannelAdminSettingActivity.start(activity, channelInfo);
            }
        });

        mRecyclerView.initLoadMoreView();
        loadMoreView = mRecyclerView.getLoadMoreView();
        loadMoreView.setVisibility(View.GONE);
        // Retrying after a failed later page reuses the current page, because showMembers did not
        // advance it on failure.
        loadMoreView.setOnErrorClickListener(new LoadMoreView.OnErrorClickListener() {
            @Override
            public void onErrorClick(View view) {
                mRecyclerView.setLoadMoreSate(2);
                presenter.loadMembers(channelInfo.getChannelId(), page, 18);
            }
        });
        mRecyclerView.setRefreshEnable(false);
        // Adds a divider gap below every row except the last, judged by the adapter's item count.
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildLayoutPosition(view);
                if (position < parent.getAdapter().getItemCount() - 1) {
                    outRect.bottom = (int) getResources().getDimension(R.dimen.session_divider_height);
                }
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Worked case: after page 1 returns 18 rows, page is 2. When scrolling stops
                    // at the bottom with noMoreData and isLoading both false, page 2 is requested,
                    // and isLoading blocks repeats until showMembers runs.
                    if (isRecyclerViewAtBottom() && !noMoreData && !isLoading) {
                        //首页之外才在滚动到底部时加载下一页
                        if (page != 1) {
                            isLoading = true;
                            mRecyclerView.setLoadMoreSate(2);
                            presenter.loadMembers(channelInfo.getChannelId(), page, 18);
                        }
                    }
                }
            }
        });

        adapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {
                if (!itemClickEnabled) {
                    itemClickEnabled = !popupWindow.isShowing();
                    return;
                }
                // Subtracts one for the header row, and a null result is ignored.
                final ChannelMemberInfo member = adapter.getItem(i - 1);
                if (member == null) {
                    return;
                }
                // modifyType 1 and 2 both confirm and then return the member through
                // finishWithUser, differing only in message and button text. Otherwise 1001 opens
                // the admin detail and the remaining modes open the contact page.
                if (modifyType == 1) {
                    showAlertDialogSimple(String.format(getString(R.string.tips_exit_channel_change_master_sure),
                            DisplayUtils.getUserNickOrMid(member.getUserInfo())),
                            getString(R.string.text_appoint_and_quit), getString(R.string.text_cancel), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    //反馈数据
                                    finishWithUser(member.getUserInfo());
                                }
                            });
                } else if (modifyType == 2) {
                    showAlertDialogSimple(String.format(getString(R.string.tips_channel_change_master_sure),
                            DisplayUtils.getUserNickOrMid(member.getUserInfo())),
                            getString(R.string.text_transfer), getString(R.string.text_cancel), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    //反馈数据
                                    finishWithUser(member.getUserInfo());
                                }
                            });

                } else if (from == 1001) {
                    ChannelMemberAdminDetailActivity.start(ChannelMemberAdminActivity.this, channelInfo, member);
                } else {
                    DisplayUtils.openContactDetailWithSource(activity, member.getUserId(), 6);
                }
            }
        });

        // The per-row manage control opens the admin detail in every mode where it is shown.
        adapter.setOnMemberManageClickListener(new ChannelMemberAdminListAdapter.OnMemberManageClickListener() {
            @Override
            public void onMemberManageClick(View view, ChannelMemberInfo member) {
                ChannelMemberAdminDetailActivity.start(ChannelMemberAdminActivity.this, channelInfo, member);
            }
        });
    }

    private boolean isRecyclerViewAtBottom() {
        return RecyclerViewUtils.isScrolledToBottom(mRecyclerView.getmRecycleView());
    }

    @Override
    protected void initData() {
        // Without a channel nothing can load, so the screen closes. adminEdit below is created in
        // initViews, so that method must have run first.
        if (channelInfo == null) {
            finish();
            return;
        }
        adminEdit.setVisibility(adminEditEnable ? View.VISIBLE : View.GONE);
        // Transfer mode hides the admin entry regardless of adminEditEnable.
        if (isTransfer) {
            adminEdit.setVisibility(View.GONE);
        }
        page = 1;
        // The first request passes isTransfer. Later page requests from scrolling and the
        // load-more retry use the three-argument overload.
        presenter.loadMembers(channelInfo.getChannelId(), page, 18, isTransfer);
    }

    @Override
    protected ChannelMemberListPresenter createPresenter() {
        return new ChannelMemberListPresenter(this);
    }

    @Override
    public View getTitleView() {
        return mTitleBar;
    }

    @Override
    public void showMembers(boolean isSuccess, List<ChannelMemberInfo> members) {
        // Clears the scroll guard first so the next bottom-of-list check can request again.
        isLoading = false;
        mRecyclerView.refreshComplete();
        // On the first page the load-more footer is removed entirely; on later pages it is only
        // hidden.
        if (page == 1) {
            mRecyclerView.removeFooterView(loadMoreView);
        } else {
            loadMoreView.setVisibility(View.GONE);
        }

        // Counted before removeInvalidMembers is given the list, so the paging decision below uses
        // the number loaded, whatever that call does to the list.
        int loadedCount = members == null ? 0 : members.size();
        if (from == 1001) {
            presenter.removeInvalidMembers(members);
        }

        // An empty later page leaves the existing rows untouched, while an empty first page hides
        // the title.
        if (members == null || members.isEmpty()) {
            if (page == 1) {
                listTitle.setVisibility(View.GONE);
            }
        } else {
            networkErrorLL.setVisibility(View.GONE);
            // Page 1 replaces the list, so the error retry starts fresh; later pages append.
            if (page == 1) {
                adapter.clearData();
            }
            adapter.addDataList(members);
            listTitle.setVisibility(View.VISIBLE);
        }
        // A page shorter than 18 ends paging on success. For example, 5 rows on page 2 set
        // noMoreData and footer state 1, a failed page 2 sets state 3, and a failed page 1 shows
        // the network error view.
        if (members == null || loadedCount < 18) {
            if (isSuccess) {
                networkErrorLL.setVisibility(View.GONE);
                noMoreData = true;
                if (page > 1) {
                    mRecyclerView.setLoadMoreSate(1);
                }
            } else {
                if (page > 1) {
                    mRecyclerView.setLoadMoreSate(3);
                } else {
                    networkErrorLL.setVisibility(View.VISIBLE);
                }
            }
        }

        // Only success moves on, for example page 2 becomes 3; after a failure the same page is
        // requested again.
        if (isSuccess) {
            page++;
        }
    }

    @Override
    public void showProgress() {
        showLoadingWithMessage("");
    }

    @Override
    public void hideProgress() {
        hideLoadingDialog();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.error_text:
                // The network error retry restarts from page 1, which showMembers treats as a full
                // replace of the list.
                page = 1;
                presenter.loadMembers(channelInfo.getChannelId(), page, 18, isTransfer);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the transfer search launched from the title bar. The user chosen there
        // is passed straight back to this screen's caller.
        if (1 == requestCode && RESULT_OK == resultCode) {
            UserInfo userInfo = data.getParcelableExtra("data");
            finishWithUser(userInfo);
        }
    }

    /**
     * Returns the member under the key data with RESULT_OK and closes. This is the same key this
     * screen reads the search result with.
     */
    private void finishWithUser(UserInfo userInfo) {
        Intent intent = new Intent();
        intent.putExtra("data", userInfo);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Disposed before super so no bus event reaches the adapter or header views after
        // destruction.
        if (removeEventDisposable != null && !removeEventDisposable.isDisposed()) {
            removeEventDisposable.dispose();
        }
        if (roleEventDisposable != null && !roleEventDisposable.isDisposed()) {
            roleEventDisposable.dispose();
        }
        if (infoEventDisposable != null && !infoEventDisposable.isDisposed()) {
            infoEventDisposable.dispose();
        }
        super.onDestroy();
    }

}
