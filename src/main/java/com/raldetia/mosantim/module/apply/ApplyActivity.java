/*
 * Shows the list of friend, group and channel applications and lets the user accept or refuse each
 * one. initViews builds the adapter and RecyclerView. initData asks the presenter for the first
 * page of up to 100 entries and subscribes to four RxBus event types, each of which pushes its
 * ApplyInfo into the adapter. Presenter results come back through the ApplyView callbacks, which
 * also call adapter.updateItem, so both live events and accept/refuse outcomes land at the top of
 * their type group. Scrolling near the end requests the next page at the current item count.
 * onDestroy marks the list read and disposes every subscription.
 */
package com.raldetia.mosantim.module.apply;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.raldetia.eventbus.RxBus;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.bean.greenDao.ApplyInfo;
import com.raldetia.mosantim.module.base.BaseHideModeSwipeBackActivity;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.rxbus.event.AddFriendDeliverEvent;
import com.raldetia.mosantim.rxbus.event.ChannelRequestJoinEvent;
import com.raldetia.mosantim.rxbus.event.GroupInviteeEvent;
import com.raldetia.mosantim.rxbus.event.GroupRequestJoinEvent;
import com.raldetia.mosantim.widget.CustomLoadMoreView;
import com.raldetia.mosantim.widget.TitleBar;

import java.util.List;

/**
 * 申请列表 Activity
 */
public class ApplyActivity extends BaseHideModeSwipeBackActivity
        implements ApplyView {

    @BindView(R.id.mTitleBar)
    TitleBar mTitleBar;

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    /**
     * Null until initAdapter runs; every event handler and view callback below dereferences it
     * without a check.
     */
    private ApplyListAdapter adapter;
    /**
     * Each one is kept so onDestroy can dispose it; only the four subscriptions made in initData
     * are stored here.
     */
    private Disposable addFriendSubscription, groupInviteeSubscription,
            groupRequestSubscription, channelRequestSubscription;

    @NonNull
    @Override
    protected BasePresenter createPresenter() {
        // Activity code casts getPresenter() and presenter to ApplyPresenter, so this must keep
        // returning one from newPresenter.
        return newPresenter();
    }

    @Override
    protected void initViews() {
        mTitleBar.setTitleBarLeftTitle(getString(R.string.title_new_request));
        initAdapter();
        initRecyclerView();
    }

    @Override
    protected void initData() {
        //获取第一页申请列表
        ((ApplyPresenter) getPresenter()).loadApplyList(0, 100);
        //接收添加好友的请求
        addFriendSubscription = RxBus.getInstance()
                .toObservable(AddFriendDeliverEvent.class)
                .subscribe(new Consumer<AddFriendDeliverEvent>() {
                    @Override
                    public void accept(@NonNull AddFriendDeliverEvent event) throws Exception {
                        handleAddFriendDeliver(event);
                    }

                    /**
                     * 处理添加好友的投递信息，将数据显示到列表上方
                     * @param event 添加好友的投递事件
                     */
                    public void handleAddFriendDeliver(AddFriendDeliverEvent event) {
                        // Of the four handlers, only this one checks the event for null; the
                        // others read getApplyInfo directly.
                        if (event == null) {
                            return;
                        }
                        ApplyInfo applyInfo = event.getApplyInfo();
                        if (applyInfo != null) {
                            // updateItem drops any entry with the same id and re-inserts this one,
                            // so a repeated delivery refreshes the row instead of duplicating it.
                            adapter.updateItem(applyInfo);
                        }
                    }
                });
        //收到邀请入群的申请事件
        groupInviteeSubscription = RxBus.getInstance().toObservable(GroupInviteeEvent.class)
                .subscribe(new Consumer<GroupInviteeEvent>() {
                    @Override
                    public void accept(@NonNull GroupInviteeEvent groupInviteeEvent)
                            throws Exception {
                        handleGroupInvitee(groupInviteeEvent);
                    }

                    /**
                     * 处理邀请入群的申请事件，将数据显示到列表上方
                     * @param event 邀请入群的申请事件
                     */
                    public void handleGroupInvitee(GroupInviteeEvent event) {
                        ApplyInfo applyInfo = event.getApplyInfo();
                        if (applyInfo != null) {
                            adapter.updateItem(applyInfo);
                        }
                    }
                });
        //接收群组加群请求的申请事件
        groupRequestSubscription = RxBus.getInstance()
                .toObservable(GroupRequestJoinEvent.class)
                .subscribe(new Consumer<GroupRequestJoinEvent>() {
                    @Override
                    public void accept(@NonNull GroupRequestJoinEvent event) throws Exception {
                        handleGroupRequestJoin(event);
                    }

                    /**
                     * 处理群组加群请求的申请信息，将数据显示到列表上方
                     * @param event 加群请求的申请事件
                     */
                    public void handleGroupRequestJoin(GroupRequestJoinEvent event) {
                        ApplyInfo applyInfo = event.getApplyInfo();
                        if (applyInfo != null) {
                            adapter.updateItem(applyInfo);
                        }
                    }
                });
        //接收频道加频道请求的申请事件
        channelRequestSubscription = RxBus.getInstance().toObservable(ChannelRequestJoinEvent.class)
                .subscribe(new Consumer<ChannelRequestJoinEvent>() {
                    @Override
                    public void accept(@NonNull ChannelRequestJoinEvent event) throws Exception {
                        handleChannelRequestJoin(event);
                    }

                    /**
                     * 处理频道加频道请求的申请信息，将数据显示到列表上方
                     * @param event 加频道请求的申请事件
                     */
                    public void handleChannelRequestJoin(ChannelRequestJoinEvent event) {
                        ApplyInfo applyInfo = event.getApplyInfo();
                        if (applyInfo != null) {
                            adapter.updateItem(applyInfo);
                        }
                    }
                });
    }

    private void initAdapter() {
        adapter = new ApplyListAdapter(activity, null);
        adapter.setEmptyView(LayoutInflater.from(activity).inflate(R.layout.empty_apply, null));
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.setOnApplyListener(new ApplyListAdapter.OnApplyListener() {
            @Override
            public void onAccept(ApplyInfo applyInfo) {
                // An entry that is neither a friend application nor a group request or invite is
                // treated as a channel application.
                if (applyInfo.isFriend()) {
                    //同意好友申请
                    ((ApplyPresenter) getPresenter()).acceptFriendApply(applyInfo);
                } else if (applyInfo.isGroupRequest() || applyInfo.isGroupInvite()) {
                    //同意群组申请或邀请
                    ((ApplyPresenter) getPresenter()).acceptGroupApply(applyInfo);
                } else {
                    //同意频道申请
                    ((ApplyPresenter) getPresenter()).acceptChannelApply(applyInfo);
                }
            }

            @Override
            public void onRefuse(ApplyInfo applyInfo) {
                ((ApplyPresenter) getPresenter()).rejectApply(applyInfo);
            }
        });
        //预加载的阈值
        adapter.setPreLoadNumber(20);
        //加载更多事件回调
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                ((ApplyPresenter) presenter).loadApplyList(getDataCount(), 100);
            }
        }, mRecyclerView);
        // Placed after setOnLoadMoreListener, which hands the adapter the RecyclerView it measures
        // to decide whether the page fills the screen.
        adapter.disableLoadMoreIfNotFullPage();
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        // 关闭条目动画
        mRecyclerView.setItemAnimator(null);
    }

    protected int getDataCount() {
        // Returns 0 while the adapter is not yet created, so an early load-more request starts
        // from the first entry.
        return adapter == null ? 0 : adapter.getDataCount();
    }

    @Override
    public void showApplyList(List<ApplyInfo> applyInfoList) {
        // A result of 100 entries counts as a full page and keeps load-more enabled; 37 entries or
        // a null list ends paging. The paging state is set before the items are appended.
        if (applyInfoList != null && applyInfoList.size() >= 100) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd();
        }
        adapter.appendItems(applyInfoList);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply;
    }

    @NonNull
    protected ApplyPresenter newPresenter() {
        return new ApplyPresenter(activity);
    }

    @Override
    public View getTitleView() {
        return mTitleBar;
    }

    @Override
    public void onFriendApplyAccepted(ApplyInfo applyInfo) {
        adapter.updateItem(applyInfo);
    }

    @Override
    public void onFriendApplyExists(ApplyInfo applyInfo) {
        adapter.updateItem(applyInfo);
    }

    @Override
    public void onApplyRejected(ApplyInfo applyInfo) {
        adapter.updateItem(applyInfo);
    }

    @Override
    public void onGroupApplyAccepted(ApplyInfo applyInfo) {
        adapter.updateItem(applyInfo);
    }

    @Override
    public void onChannelApplyAccepted(ApplyInfo applyInfo) {
        adapter.updateItem(applyInfo);
    }

    @Override
    public void onGroupApplyFailed(ApplyInfo applyInfo) {
        adapter.updateItem(applyInfo);
    }

    @Override
    public void onChannelApplyFailed(ApplyInfo applyInfo) {
        adapter.updateItem(applyInfo);
    }

    @Override
    public void refreshItems() {
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter marks the list read after the base teardown; it is skipped when no
        // presenter was created.
        if (presenter != null) {
            ((ApplyPresenter) presenter).markApplyListRead();
        }
        // Disposing stops RxBus from delivering further events into this destroyed activity's
        // adapter; the checks skip subscriptions that were never made or are already disposed.
        if (addFriendSubscription != null && !addFriendSubscription.isDisposed()) {
            addFriendSubscription.dispose();
        }
        if (groupInviteeSubscription != null && !groupInviteeSubscription.isDisposed()) {
            groupInviteeSubscription.dispose();
        }
        if (groupRequestSubscription != null && !groupRequestSubscription.isDisposed()) {
            groupRequestSubscription.dispose();
        }
        if (channelRequestSubscription != null && !channelRequestSubscription.isDisposed()) {
            channelRequestSubscription.dispose();
        }
    }


}
