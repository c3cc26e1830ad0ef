/*
 * Lets the user pick a channel from a list indexed by section, with behaviour set by the
 * CHOOSE_MODE extra. In mode 1 a tap opens the channel's session and reports an event. In mode 2
 * it posts a NameCardShareChooseEvent on RxBus carrying the CONTACT_CHOOSE_TYPE extra, then closes
 * the screen. initViews reads both extras, builds the adapter before the RecyclerView that takes
 * it, and wires the SlideView to scroll by section. initData asks ChannelListPresenter for
 * channels, and showChannels toggles the empty placeholder and swaps the adapter data.
 */
package com.raldetia.mosantim.module.channel;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.raldetia.eventbus.RxBus;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.adapter.ChannelListAdapter;
import com.raldetia.mosantim.bean.greenDao.ChannelInfo;
import com.raldetia.mosantim.module.base.BaseHideModeSwipeBackActivity;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.rxbus.event.NameCardShareChooseEvent;
import com.raldetia.mosantim.utils.ChatStatistics;
import com.raldetia.mosantim.widget.SlideView;
import com.raldetia.mosantim.widget.TitleBar;

import java.util.List;

/**
 * 频道列表
 *
 */
public class ChannelChooseActivity extends BaseHideModeSwipeBackActivity  implements ChannelListView{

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
    /**
     * Forwarded unchanged into each share event; it is 0 when the extra is missing.
     */
    private int chooseType;
    /**
     * Only 1 and 2 have behaviour in the item click handler; with any other value a tap does
     * nothing.
     */
    private int chooseMode = 1;//选择模式

    @Override
    protected BasePresenter createPresenter() {
        return createChooseChannelPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_channel_list;
    }

    @Override
    protected void initViews() {
        // Both extras are read before the adapter and its click handler exist, so the fields
        // already hold their final values when a row is tapped.
        chooseType = getIntent().getIntExtra("CONTACT_CHOOSE_TYPE",0);
        chooseMode = getIntent().getIntExtra("CHOOSE_MODE",
                1);
        mTitleBar.setTitleBarLeftTitle(getString(R.string.choose_channel_title));
        initAdapter();
        initRecyclerView();
        //设置名称
        mTitleBar.setTitleBarLeftTitle(getString(R.string.choose_channel_title));
        mSlideView.setSlideViewListener(new SlideView.SlideViewListener() {
            @Override
            public void onChange(String section) {
                // The text_wujiaoxing section returns to the top. Otherwise the section's first
                // character picks the position, and a -1 result, or no adapter, leaves the list
                // unscrolled.
                if (section.equals(getString(R.string.text_wujiaoxing))){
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
        adapter = new ChannelListAdapter(this,null);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ChannelInfo channelInfo = ChannelChooseActivity.this.adapter.getItem(position);
                // In mode 1 the statistics event is reported only when the tapped item is
                // non-null.
                if (chooseMode == 1) {
                    ChannelSessionActivity.startChannelSession(activity, channelInfo);
                    if(channelInfo != null){
                        ChatStatistics.reportChannelEvent("200103"
                                ,3
                                ,channelInfo.getChannelId());
                    }
                } else if (chooseMode == 2) {
                    // 发送选择事件后关闭页面
                    NameCardShareChooseEvent event = new NameCardShareChooseEvent();
                    // The event's type is fixed at 2 while chooseType comes from the extra; finish
                    // follows the post, so the screen closes only after the choice has been sent.
                    event.setChooseType(chooseType);
                    event.setType(2);
                    event.setChannelInfo(channelInfo);
                    RxBus.getInstance().post(event);
                    finish();
                }
            }
        });
    }

    private void initRecyclerView(){
        layoutManager = new LinearLayoutManager(activity);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setItemAnimator(null);
    }

    @Override
    protected void initData() {
        ((ChannelListPresenter) presenter).loadChannelList();
    }

    @Override
    public View getTitleView() {
        return mTitleBar;
    }


    protected ChannelListPresenter createChooseChannelPresenter() {
        return new ChannelListPresenter(this);
    }

    @Override
    public void showChannels(List<ChannelInfo> channels) {
        setChannelList(channels);
    }

    private void setChannelList(List<ChannelInfo> channelInfos){
        // A null or empty list shows the placeholder and hides the SlideView before the adapter
        // data is replaced; a non-empty list does the reverse.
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
}
