/*
 * Lists a channel's administrators and keeps that list current while the screen is open. The
 * channel comes from the CHANNEL_INFO extra written by start. initData finishes the activity when
 * that extra is missing; otherwise it asks ChannelMembersPresenter for the channel's members,
 * which arrive in showMembers or showError. initViews builds the list with a header holding an
 * add-admin button and a title, and subscribes to two RxBus events that add or drop admins and
 * hide the title when the list empties. Both subscriptions are disposed in onDestroy.
 */
package com.raldetia.mosantim.module.channel;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import com.raldetia.eventbus.RxBus;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.adapter.ChannelMemberAdminListAdapter;
import com.raldetia.mosantim.api.bean.ChannelMemberInfo;
import com.raldetia.mosantim.bean.greenDao.ChannelInfo;
import com.raldetia.mosantim.module.base.BaseHideModeSwipeBackActivity;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.rxbus.event.ChannelMemberInfoUpdateEvent;
import com.raldetia.mosantim.rxbus.event.ChannelMemberRemoveEvent;
import com.raldetia.mosantim.utils.ChannelUtils;
import com.raldetia.mosantim.utils.ToastUtils;
import com.raldetia.mosantim.widget.TitleBar;
import com.raldetia.mosantim.widget.refreshview.DefaultListDecoration;
import com.raldetia.mosantim.widget.refreshview.RefreshRecycleView;

import java.util.List;

/**
 * 频道管理员设置
 *
 */

public class ChannelAdminSettingActivity extends BaseHideModeSwipeBackActivity implements ChannelMembersView, View.OnClickListener {
    @BindView(R.id.mTitleBar)
    TitleBar mTitleBar;
    @BindView(R.id.mRecyclerView)
    RefreshRecycleView mRecyclerView;

    private TextView listTitleView;
    private TextView adminEditView;
    private ChannelMemberAdminListAdapter memberAdapter;
    private ChannelInfo channelInfo;
    private Disposable memberInfoSubscription;
    private Disposable memberRemoveSubscription;

    @Override
    protected BasePresenter createPresenter() {
        return createChannelAdminPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_channel_member_admin;
    }

    /**
     * Passes channelInfo as a parcelable extra under CHANNEL_INFO, the key initData reads back;
     * without it the activity closes itself.
     */
    public static void start(Context context,ChannelInfo channelInfo){
        Intent intent = new Intent(context,ChannelAdminSettingActivity.class);
        intent.putExtra("CHANNEL_INFO",channelInfo);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        mTitleBar.setTitleBarLeftTitle(getString(R.string.setting_channel_admin));
        initRecyclerView();
        // Events for other channels are dropped by comparing channel ids. On a role change, a
        // member who is no longer an admin is removed by user id. A new admin is inserted only if
        // the adapter does not already hold that user id, so a repeated event adds no duplicate.
        memberInfoSubscription = RxBus.getInstance().toObservable(ChannelMemberInfoUpdateEvent.class)
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleMemberInfoUpdate((ChannelMemberInfoUpdateEvent)o);
                    }

                    public void handleMemberInfoUpdate(ChannelMemberInfoUpdateEvent event) {
                        ChannelMemberInfo channelMemberInfo = event.getChannelMemberInfo();
                        // Returns early on a null member. channelInfo is read here, so initData
                        // must already have set it when an event arrives.
                        if(channelMemberInfo == null || !TextUtils.equals(channelInfo.getChannelId(),event.getChannelMemberInfo().getChannelId())){
                            return;
                        }
                        if(event.isRoleChange()){
                            //角色变化，比如从普通群成员变为管理员，则新增加到列表的前面
                            if(!ChannelUtils.isAdmin(event.getChannelMemberInfo())){
                                memberAdapter.removeMemberById(event.getChannelMemberInfo().getUserId());
                            }else{
                                if(!memberAdapter.containsMember(channelMemberInfo.getUserId())){
                                    memberAdapter.addData(channelMemberInfo,0);
                                }
                            }
                            // After an add or a removal the header title follows the list: it is
                            // hidden when no admins remain and shown otherwise.
                            if(memberAdapter.isDataEmpty()){
                                listTitleView.setVisibility(View.GONE);
                            }else{
                                listTitleView.setVisibility(View.VISIBLE);
                            }
                        }else{
                            //不是角色变化，仅仅是成员信息变化，则调用数据刷新
                            memberAdapter.notifyDataSetChanged();
                        }

                    }
                });
        // Removal events carry the channel id and the member's user id directly; a matching event
        // removes by that user id, and the title visibility is then recomputed.
        memberRemoveSubscription = RxBus.getInstance().toObservable(ChannelMemberRemoveEvent.class)
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleMemberRemove((ChannelMemberRemoveEvent) o);
                    }

                    public void handleMemberRemove(ChannelMemberRemoveEvent event) {
                        if(!TextUtils.equals(channelInfo.getChannelId(),event.getChannelId())){
                            return;
                        }
                        memberAdapter.removeMemberById(event.getMemberUserId());
                        //移除管理员后，如lis列表为空，则隐藏列表Title
                        if(memberAdapter.isDataEmpty()){
                            listTitleView.setVisibility(View.GONE);
                        }else{
                            listTitleView.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    private void initRecyclerView(){
        mRecyclerView.setItemAnimator(null);
        memberAdapter = new ChannelMemberAdminListAdapter(this,null, false);
        mRecyclerView.setAdapter(memberAdapter);

        // Inflated against mRecyclerView with attach set to false, so its layout params come from
        // the list while the list itself adds it as a header.
        View headView = getLayoutInflater().inflate(R.layout.header_channel_admin_list,mRecyclerView,false);
        adminEditView = headView.findViewById(R.id.adminEdit);
        listTitleView = headView.findViewById(R.id.list_title);

        adminEditView.setText(R.string.add_channel_admin);
        listTitleView.setText(R.string.channel_admin);
        mRecyclerView.addHeaderView(headView);
        adminEditView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens ChannelMemberAdminActivity for this channel with false and 1001 as
                // arguments. This class overrides no result callback, so changes reach the list
                // through the RxBus events subscribed in initViews.
                ChannelMemberAdminActivity.start(activity,channelInfo,false,1001);
            }
        });

        //禁用下拉刷新
        mRecyclerView.setRefreshEnable(false);

        mRecyclerView.addItemDecoration(new DefaultListDecoration(this, 1));
        memberAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //position需要减1，是因为加1个HeaderView
                ChannelMemberInfo memberInfo = memberAdapter.getItem(position - 1);
                // A null item is ignored rather than opening the detail screen with no member.
                if(memberInfo == null){
                    return;
                }
                ChannelMemberAdminDetailActivity.start(activity,channelInfo,memberInfo);
            }
        });
    }

    @Override
    protected void initData() {
        // Read here, not in initViews, yet the event handlers and the add-admin click both use it,
        // so they depend on this step having run.
        channelInfo = getIntent().getParcelableExtra("CHANNEL_INFO");
        if(channelInfo == null){
            finish();
            return;
        }
        ((ChannelMembersPresenter) presenter).loadChannelMembers(channelInfo.getChannelId());
    }


    protected ChannelMembersPresenter createChannelAdminPresenter() {
        return new ChannelMembersPresenter(this);
    }

    @Override
    public View getTitleView() {
        return mTitleBar;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.adminEdit:

                break;
        }
    }

    @Override
    public void showMembers(List<ChannelMemberInfo> channelMemberInfos) {
        // A null or empty result hides only the title. A non-empty result clears the adapter
        // before adding the whole list, so reloading does not double the rows.
        if(channelMemberInfos == null || channelMemberInfos.isEmpty()){
            listTitleView.setVisibility(View.GONE);
        }else{
            listTitleView.setVisibility(View.VISIBLE);
            memberAdapter.clearData();
            memberAdapter.addDataList(channelMemberInfos);
        }
    }

    @Override
    public void showError(int errorCode, String errorMessage) {
        // On failure the title is hidden and the given message is shown as a toast; rows already
        // displayed stay as they are.
        listTitleView.setVisibility(View.GONE);
        ToastUtils.showToast(activity,errorMessage);
    }

    @Override
    protected void onDestroy() {
        // Each subscription is disposed only if it exists and is still live, and this happens
        // before the base teardown, so no handler touches this activity's views after destruction.
        if(memberInfoSubscription != null && !memberInfoSubscription.isDisposed()){
            memberInfoSubscription.dispose();
        }
        if(memberRemoveSubscription != null && !memberRemoveSubscription.isDisposed()){
            memberRemoveSubscription.dispose();
        }
        super.onDestroy();
    }
}
