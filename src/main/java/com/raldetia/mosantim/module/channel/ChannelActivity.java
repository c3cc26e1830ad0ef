/*
 * Shows the user's channels in a list indexed by section, with a header row that opens channel
 * creation. initViews builds the adapter, with its header and item click handling, before the
 * RecyclerView that receives it. It then hooks the side SlideView so that picking a section
 * scrolls the list. initData asks the ChannelListSyncPresenter first to load local channels and
 * then to sync them, and showChannelInfos toggles the empty placeholder and replaces the adapter
 * data.
 */
package com.raldetia.mosantim.module.channel;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.adapter.ChannelListAdapter;
import com.raldetia.mosantim.bean.greenDao.ChannelInfo;
import com.raldetia.mosantim.module.base.BaseHideModeSwipeBackActivity;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.utils.ChatStatistics;
import com.raldetia.mosantim.widget.SlideView;
import com.raldetia.mosantim.widget.TitleBar;

import java.util.List;

/**
 * 频道列表
 *
 */
public class ChannelActivity extends BaseHideModeSwipeBackActivity implements ChannelInfoListView,View.OnClickListener{

    @BindView(R.id.mTitleBar)
    TitleBar mTitleBar;
    @BindView(R.id.groupList)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty_ll)
    View emptyView;
    @BindView(R.id.mslideView)
    SlideView mSlideView;

    private ChannelListAdapter adapter;
    private LinearLayoutManager layoutManager;

    @Override
    protected BasePresenter createPresenter() {
        return createChannelPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_channel;
    }

    @Override
    protected void initViews() {
        initAdapter();
        initRecyclerView();
        //设置名称
        mTitleBar.setTitleBarLeftTitle(getString(R.string.channel_title));
        // A section equal to the text_wujiaoxing string jumps to the top. Any other section
        // scrolls by its first character, and a -1 position, or a missing adapter, leaves the list
        // where it is.
        mSlideView.setSlideViewListener(new SlideView.SlideViewListener() {
            @Override
            public void onChange(String section) {
                if (section.equals(getString(R.string.text_wujiaoxing))){
                    // Offset 0 puts the target row at the very top of the list, not merely
                    // somewhere in view.
                    layoutManager.scrollToPositionWithOffset(0,0);
                }else {
                    int position = adapter != null ? adapter.getPositionForSection(section.charAt(0)) : -1;
                    if (position == -1) {
                        return;
                    }
                    layoutManager.scrollToPositionWithOffset(position,0);
                }
            }
        });
    }

    private void initAdapter(){
        // Inflated without a parent because the adapter, not a ViewGroup, hosts the header; its
        // newChannelLayout row routes taps to this activity's onClick.
        View headerView = LayoutInflater.from(this).inflate(R.layout.layout_header_channel_list,null);
        headerView.findViewById(R.id.newChannelLayout).setOnClickListener(this);

        adapter = new ChannelListAdapter(this,null);
        adapter.addHeaderView(headerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads through the outer ChannelListAdapter field, since the callback parameter
                // shadows that name. Items that are null or have an empty channel id are ignored,
                // so no session is opened and no event is reported for them.
                ChannelInfo item = ChannelActivity.this.adapter.getItem(position);
                if(item == null || TextUtils.isEmpty(item.getChannelId())){
                    return;
                }
                ChannelSessionActivity.startChannelSession(activity,item,true);
                ChatStatistics.reportChannelEvent("200101"
                        ,3
                        ,item.getChannelId());
            }
        });
    }

    private void initRecyclerView(){
        layoutManager = new LinearLayoutManager(activity);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        // Item animations are off, so replaceData swaps rows without animated transitions.
        mRecyclerView.setItemAnimator(null);
    }

    @Override
    protected void initData() {
        ((ChannelListSyncPresenter) presenter).loadLocalChannels();
        ((ChannelListSyncPresenter) presenter).syncChannels();
    }

    @Override
    public void showChannelInfos(List<ChannelInfo> channelInfos) {
        setChannelList(channelInfos);
    }

    private void setChannelList(List<ChannelInfo> channelInfos){
        // The empty state is decided from the incoming list before it replaces the adapter data. A
        // null or empty list shows the placeholder and hides the SlideView index.
        updateEmptyState(channelInfos);
        adapter.replaceData(channelInfos);
    }

    private void updateEmptyState(List<ChannelInfo> channelInfos){
        if(channelInfos == null || channelInfos.isEmpty()){
            emptyView.setVisibility(View.VISIBLE);
            mSlideView.setVisibility(View.GONE);
        }else{
            emptyView.setVisibility(View.GONE);
            mSlideView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View getTitleView() {
        return mTitleBar;
    }


    /**
     * Protected so a subclass can supply its own ChannelListSyncPresenter; createPresenter
     * delegates here, and initData relies on the result having that type.
     */
    protected ChannelListSyncPresenter createChannelPresenter() {
        return new ChannelListSyncPresenter(this);
    }


    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.newChannelLayout){
            startActivityClassWithAnimation(CreateNewChannelActivity.class);
        }
    }
}
