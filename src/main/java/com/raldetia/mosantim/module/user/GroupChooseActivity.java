/*
 * Lists groups in a RecyclerView, with a SlideView whose characters jump to list sections, then
 * acts on a tapped group according to the CHOOSE_MODE extra. Mode 2 posts a
 * NameCardShareChooseEvent on RxBus, carrying the group and the CONTACT_CHOOSE_TYPE value, and
 * closes the screen. Mode 1 opens the group's chat and reports a statistic; other modes ignore the
 * tap. initViews builds the adapter before the RecyclerView that uses it. initData asks the
 * GroupListPresenter to load groups, and showGroupList swaps the list in and toggles the empty
 * view and SlideView.
 */
package com.raldetia.mosantim.module.user;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.raldetia.eventbus.RxBus;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.adapter.GroupListAdapter;
import com.raldetia.mosantim.bean.greenDao.GroupInfo;
import com.raldetia.mosantim.module.base.BaseHideModeSwipeBackActivity;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.module.group.GroupSessionActivity;
import com.raldetia.mosantim.rxbus.event.NameCardShareChooseEvent;
import com.raldetia.mosantim.utils.ChatStatistics;
import com.raldetia.mosantim.widget.SlideView;
import com.raldetia.mosantim.widget.TitleBar;

import java.util.List;

public class GroupChooseActivity extends BaseHideModeSwipeBackActivity implements CommonGroupView {
    private LinearLayoutManager layoutManager;
    private GroupListAdapter groupAdapter;
    @BindView(R.id.mTitleBar) TitleBar mTitleBar;
    @BindView(R.id.groupList) RecyclerView mRecyclerView;
    @BindView(R.id.empty_ll) View emptyView;
    @BindView(R.id.mslideView) SlideView mSlideView;

    /**
     * The mode defaults to 1 both here and when the extra is missing.
     */
    private int chooseMode = 1;
    private int chooseType;

    @Override
    protected BasePresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_choose;
    }

    @Override
    protected void initData() {
        GroupListPresenter groupListPresenter = (GroupListPresenter) presenter;
        groupListPresenter.loadGroups();
    }

    protected GroupListPresenter buildPresenter() {
        return new GroupListPresenter(this);
    }

    @Override
    protected void initViews() {
        chooseType = getIntent().getIntExtra("CONTACT_CHOOSE_TYPE", 0);
        chooseMode = getIntent().getIntExtra("CHOOSE_MODE", 1);
        mTitleBar.setTitleBarLeftTitle(getString(R.string.title_choose_group));
        initAdapter();
        initRecyclerView();
        mSlideView.setSlideViewListener(new SlideView.SlideViewListener() {
            @Override
            public void onChange(String fistCharacter) {
                // A position of -1 means there is no target: it stays -1 without an adapter, and a
                // -1 from getPositionForSection also stops the scroll.
                int position = -1;
                // The R.string.text_wujiaoxing entry jumps to the first item rather than to a
                // section.
                if (fistCharacter.equals(getString(R.string.text_wujiaoxing))) {
                    layoutManager.scrollToPositionWithOffset(0, 0);
                } else {
                    if (null != groupAdapter) {
                        position = groupAdapter.getPositionForSection(fistCharacter.charAt(0));
                    }
                    if (position == -1) {
                        return;
                    }
                    // Offset 0 puts the section's first item at the top; for example, a character
                    // mapping to position 4 scrolls item 4 to the top edge.
                    layoutManager.scrollToPositionWithOffset(position, 0);
                }
            }
        });

    }

    private void initAdapter() {
        // The adapter starts with no data; rows arrive later through showGroupList.
        groupAdapter = new GroupListAdapter(this, null);
        groupAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GroupInfo groupInfo = groupAdapter.getItem(position);
                if (chooseMode == 2) {
                    // The event carries a fixed type of 1, the caller's chooseType and the tapped
                    // group; the screen closes right after posting.
                    NameCardShareChooseEvent event = new NameCardShareChooseEvent();
                    event.setType(1);
                    event.setChooseType(chooseType);
                    event.setGroupInfo(groupInfo);
                    RxBus.getInstance().post(event);
                    finish();
                } else if (chooseMode == 1) {
                    GroupSessionActivity.start(GroupChooseActivity.this, groupInfo);
                    ChatStatistics.reportGroupEvent("200103", 3, groupInfo.getGroupId());
                }
            }
        });
    }

    private void initRecyclerView() {
        // The layout manager is kept in a field because the SlideView listener scrolls through it.
        layoutManager = new LinearLayoutManager(activity);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(groupAdapter);
        // With no item animator, replacing the data redraws rows without change animations.
        mRecyclerView.setItemAnimator(null);
    }

    @Override
    public View getTitleView() {
        return mTitleBar;
    }

    @Override
    public void showGroupList(List<GroupInfo> data) {
        refreshGroupList(data);
        if (data == null || data.size() == 0){
            emptyView.setVisibility(View.VISIBLE);
        }else {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * 更新群聊 List
     *
     * @param groupDatas 群聊列表
     */
    private void refreshGroupList(List<GroupInfo> groupDatas) {
        // Visibility is set before the adapter receives the data; a null list and an empty list
        // both count as empty, and the SlideView is hidden in that case.
        updateEmptyState(groupDatas);
        groupAdapter.replaceData(groupDatas);
    }

    private void updateEmptyState(List<GroupInfo> groupDatas) {
        if (null == groupDatas || groupDatas.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            mSlideView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            mSlideView.setVisibility(View.VISIBLE);
        }
    }

}
