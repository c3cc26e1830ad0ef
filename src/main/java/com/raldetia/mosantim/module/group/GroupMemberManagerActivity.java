package com.raldetia.mosantim.module.group;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.BindView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import com.raldetia.eventbus.RxBus;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.adapter.GroupMemberSimpleAdapter;
import com.raldetia.mosantim.bean.greenDao.GroupInfo;
import com.raldetia.mosantim.bean.greenDao.GroupMember;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.mosantim.module.base.BaseHideModeSwipeBackActivity;
import com.raldetia.mosantim.rxbus.event.GroupInfoUpdateEvent;
import com.raldetia.mosantim.utils.ChatStatistics;
import com.raldetia.mosantim.utils.DisplayUtils;
import com.raldetia.mosantim.utils.GroupUtils;
import com.raldetia.mosantim.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 群成员删除页面
 */
public class GroupMemberManagerActivity extends BaseHideModeSwipeBackActivity<GroupMemberSelectView, GroupMemberKickPresenter>
        implements GroupMemberSelectView {

    @BindView(R.id.mTitleBar)
    TitleBar mTitleBar;
    @BindView(R.id.menberGridView)
    GridView menberGridView;

    private GroupMemberSimpleAdapter adapter;

    private GroupInfo groupInfo;
    private ArrayList<GroupMember> memberList;
    private Disposable removeSubscription;

    private boolean hasChanged = false;

    @Override
    protected GroupMemberKickPresenter createPresenter() {
        return new GroupMemberKickPresenter(this);
    }

    /**
     * Not started for a result; changes made here are announced by the group event posted in
     * finish().
     */
    public static void start(Activity activity, GroupInfo groupInfo) {
        Intent intent = new Intent(activity, GroupMemberManagerActivity.class);
        intent.putExtra("GROUP_INFO", groupInfo);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        // Shares the layout with GroupMemberActivity, so both bind the same view ids.
        return R.layout.activity_group_menber;
    }

    @Override
    protected void initViews() {
        groupInfo = getIntent().getParcelableExtra("GROUP_INFO");
        if (groupInfo == null) {
            finish();
        }
        mTitleBar.setTitleBarLeftTitle(getString(R.string.text_group_menber));
        mTitleBar.setTitleBarRightImageVisibility(View.GONE);

        adapter = new GroupMemberSimpleAdapter(this, null);
        menberGridView.setAdapter(adapter);
        menberGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Grid position maps straight to memberList because the list has no placeholder
                // cell here.
                final GroupMember member = memberList.get(position);
                if (member != null) {
                    String tips = String.format(getString(R.string.tips_remove_group_menber), DisplayUtils.getUserDisplayName(member.getUserId()));
                    showAlertDialogSimple(tips, getString(R.string.text_sure), getString(R.string.text_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String userId = member.getUserId();
                            // The current user is never kicked. Confirming on oneself does nothing
                            // and reports nothing.
                            if (TextUtils.equals(userId, AccountManager.getInstance().getUserId())) {
                                return;
                            }
                            if (!TextUtils.equals(userId, AccountManager.getInstance().getUserId())) {
                                presenter.kickMember(groupInfo, member);
                            }
                            // Reported once the kick request is issued, whatever its outcome.
                            ChatStatistics.reportGroupMemberEvent("210303", 7,
                                    groupInfo.getGroupId(), userId);
                        }
                    });
                }
            }
        });

        // Unlike the sibling pages, this subscribes in initViews; onDestroy disposes it.
        removeSubscription = RxBus.getInstance()
                .toObservable(GroupInfoUpdateEvent.class)
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleGroupInfoUpdate((GroupInfoUpdateEvent) o);
                    }

                    public void handleGroupInfoUpdate(GroupInfoUpdateEvent event) {
                        if (GroupUtils.isSameGroup(groupInfo, event.getGroupInfo())) {
                            groupInfo = event.getGroupInfo();
                            if (event.isUpdateGroupMember()) {
                                presenter.loadMembers(groupInfo);
                            }
                        }
                    }
                });
    }

    @Override
    protected void initData() {
        presenter.loadMembers(groupInfo);
    }

    /**
     * Marks the page as changed so finish() posts a group event, then hands kw to the adapter.
     * Once the adapter holds no items, the page closes itself.
     */
    @Override
    public void showSearchKeyword(String kw) {
        ChatStatistics.reportUserEvent("210304", 7, kw);
        hasChanged = true;
        adapter.removeMember(kw);
        if (adapter.getCount() == 0) {
            //通知群管理界面刷新列表并退出
            finish();
        }
    }

    @Override
    public void showLoadingState() {
        showLoadingWithMessage("");
    }

    @Override
    public void hideLoadingState() {
        hideLoadingDialog();
    }

    @Override
    public View getTitleView() {
        return mTitleBar;
    }

    @Override
    public void showMemberList(List<GroupMember> list) {
        if (memberList == null) {
            memberList = new ArrayList<>();
        }
        memberList.clear();
        memberList.addAll(list);
        // The click handler indexes memberList, so the grid order must match it item for item.
        adapter.setItems(memberList);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (removeSubscription != null && !removeSubscription.isDisposed()) {
            removeSubscription.dispose();
        }
    }

    @Override
    public void finish() {
        // One event is posted on leaving, covering both a back press and the automatic close when
        // the list empties.
        if (hasChanged) {
            GroupUtils.postGroupInfoEvent(groupInfo, true);
        }
        super.finish();
    }
}
