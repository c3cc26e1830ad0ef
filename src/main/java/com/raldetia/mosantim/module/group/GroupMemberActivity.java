/*
 * Shows a group's members in a grid with an add-member cell first, and opens a member's profile or
 * the invite screen when a cell is tapped. The group arrives as the "GROUP_INFO" extra; initViews
 * builds the adapter and click handling, then initData asks GroupMemberSortPresenter to load
 * members, and the presenter hands them back through showMemberList. Three bus subscriptions
 * reload the list when contact, user or group info changes, and a successful invite result reloads
 * it too. All three subscriptions are disposed in onDestroy.
 */
package com.raldetia.mosantim.module.group;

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
import com.raldetia.mosantim.adapter.GroupMemberAdapter;
import com.raldetia.mosantim.bean.greenDao.ContactInfo;
import com.raldetia.mosantim.bean.greenDao.GroupInfo;
import com.raldetia.mosantim.bean.greenDao.GroupMember;
import com.raldetia.mosantim.local.utils.ContactInfoDaoUtils;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.mosantim.module.base.BaseHideModeSwipeBackActivity;
import com.raldetia.mosantim.module.user.StrangeContactInfoActivity;
import com.raldetia.mosantim.rxbus.event.ContactInfoUpdateEvent;
import com.raldetia.mosantim.rxbus.event.GroupInfoUpdateEvent;
import com.raldetia.mosantim.rxbus.event.UserInfoUpdateEvent;
import com.raldetia.mosantim.utils.DisplayUtils;
import com.raldetia.mosantim.utils.GroupUtils;
import com.raldetia.mosantim.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 群成员
 */
public class GroupMemberActivity extends BaseHideModeSwipeBackActivity<GroupMemberListView, GroupMemberSortPresenter>
        implements GroupMemberListView {
    @BindView(R.id.mTitleBar)
    TitleBar mTitleBar;
    @BindView(R.id.menberGridView)
    GridView menberGridView;

    /**
     * Receives a list whose first item is a placeholder Object and whose rest are GroupMember
     * entries; see showMemberList.
     */
    private GroupMemberAdapter adapter;

    private GroupInfo groupInfo;
    /**
     * Copy of the last loaded members without the placeholder, passed to the invite screen as
     * "GROUP_MENBER_LIST".
     */
    private ArrayList<GroupMember> memberList;
    /**
     * True when GroupUtils.isGroupOwner holds for the current group; recomputed on each group
     * update and read by showMemberList to decide on the manage button.
     */
    private boolean canManage;
    private Disposable groupUpdateDisposable;
    private Disposable contactUpdateDisposable;
    private Disposable userUpdateDisposable;

    @Override
    protected GroupMemberSortPresenter createPresenter() {
        return new GroupMemberSortPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_menber;
    }

    @Override
    protected void initViews() {
        groupInfo = getIntent().getParcelableExtra("GROUP_INFO");
        if (groupInfo == null) {
            finish();
        }
        canManage = GroupUtils.isGroupOwner(groupInfo);
        mTitleBar.setTitleBarLeftTitle(getString(R.string.text_group_menber));
        mTitleBar.setTitleBarRightImageVisibility(View.GONE);

        // The adapter starts with no items; they arrive later through showMemberList.
        adapter = new GroupMemberAdapter(this, null, groupInfo, false);
        menberGridView.setAdapter(adapter);
        menberGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final Object object = adapter.getItem(position);
                // A saved contact opens through DisplayUtils with source 5, any other member
                // through StrangeContactInfoActivity with 5, and the current user's own cell
                // through StrangeContactInfoActivity without a source argument.
                if (object != null && object instanceof GroupMember) {
                    GroupMember groupMember = (GroupMember) object;
                    if (!TextUtils.equals(groupMember.getUserId(), AccountManager.getInstance().getUserId())) {
                        ContactInfo contactInfo = ContactInfoDaoUtils.getInstance().queryContactByUserId(groupMember.getUserId());
                        if (contactInfo != null) {
                            DisplayUtils.openContactDetailWithSource(activity, contactInfo.getUserId(), 5);
                        } else {
                            StrangeContactInfoActivity.startByUserId(activity, groupMember.getUserId(), 5);
                        }
                    } else {
                        StrangeContactInfoActivity.startByUserId(activity, AccountManager.getInstance().getUserId());
                    }
                } else if (position == 0) { //加入群成员
                    Intent inviteIntent = new Intent(GroupMemberActivity.this, InviteGroupMemberActivity.class);
                    inviteIntent.putExtra("GROUP_INFO", groupInfo);
                    inviteIntent.putParcelableArrayListExtra("GROUP_MENBER_LIST", memberList);
                    startActivityForResult(inviteIntent, 0);
                }
            }
        });
    }

    @Override
    protected void initData() {
        presenter.loadMembers(groupInfo);

        // Any non-null contact update reloads the whole member list for this group.
        contactUpdateDisposable = RxBus.getInstance()
                .toObservable(ContactInfoUpdateEvent.class)
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleContactInfoUpdate((ContactInfoUpdateEvent) o);
                    }

                    public void handleContactInfoUpdate(ContactInfoUpdateEvent event) {
                        if (null == event) {
                            return;
                        }
                        presenter.loadMembers(groupInfo);
                    }
                });

        // A user info update reloads the list only when the event carries user info.
        userUpdateDisposable = RxBus.getInstance()
                .toObservable(UserInfoUpdateEvent.class)
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object object) throws Exception {
                        handleUserInfoUpdate((UserInfoUpdateEvent) object);
                    }

                    public void handleUserInfoUpdate(UserInfoUpdateEvent event) {
                        if (event.getUserInfo() != null) {
                            presenter.loadMembers(groupInfo);
                        }
                    }
                });

        // Updates for other groups are ignored; for this group the stored info, owner flag and
        // adapter are refreshed, and members are reloaded only when isUpdateGroupMember is set.
        groupUpdateDisposable = RxBus.getInstance()
                .toObservable(GroupInfoUpdateEvent.class)
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleGroupInfoUpdate((GroupInfoUpdateEvent) o);
                    }

                    public void handleGroupInfoUpdate(GroupInfoUpdateEvent event) {
                        if (GroupUtils.isSameGroup(groupInfo, event.getGroupInfo())) {
                            groupInfo = event.getGroupInfo();
                            canManage = GroupUtils.isGroupOwner(groupInfo);
                            adapter.setGroupInfo(groupInfo);
                            if (event.isUpdateGroupMember()) {
                                presenter.loadMembers(groupInfo);
                            }
                        }
                    }
                });
    }

    @Override
    public View getTitleView() {
        return mTitleBar;
    }

    @Override
    public void showMemberList(List<GroupMember> list) {
        // memberList is created on the first call and then reused, its contents replaced in place
        // on each load.
        if (memberList == null) {
            memberList = new ArrayList<>();
        }
        memberList.clear();
        if (list != null) {
            memberList.addAll(list);
        }
        List<Object> data = new ArrayList<>();
        // Placeholder at index 0 for the add-member cell; for example three members give four
        // items, with members at positions 1 to 3.
        data.add(new Object());

        //添加群成员
        if (list != null && list.size() > 0) {
            // The manage text needs at least two members and ownership; with one member, or for a
            // non-owner, the right text is hidden, while an empty or null list leaves the title
            // bar as it was.
            if (list.size() > 1 && canManage) {
                //展示管理
                showManageButton();
            } else {
                mTitleBar.setTitleBarRightTextVisibility(View.GONE);
            }
            data.addAll(list);
        }
        adapter.setItems(data);
    }

    private void showManageButton() {
        mTitleBar.setTitleBarRightText(getString(R.string.text_manage));
        mTitleBar.setTitleBarRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The manager screen gets groupInfo as it stands at tap time, so group updates
                // received after showManageButton ran are included.
                GroupMemberManagerActivity.start(GroupMemberActivity.this, groupInfo);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the invite screen; setResult passes the success on to whatever started
        // this screen, then the list reloads.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            presenter.loadMembers(groupInfo);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Each subscription is disposed only if it was created and is still live, so this also
        // holds when initData never ran.
        if (contactUpdateDisposable != null && !contactUpdateDisposable.isDisposed()) {
            contactUpdateDisposable.dispose();
        }

        if (userUpdateDisposable != null && !userUpdateDisposable.isDisposed()) {
            userUpdateDisposable.dispose();
        }

        if (groupUpdateDisposable != null && !groupUpdateDisposable.isDisposed()) {
            groupUpdateDisposable.dispose();
        }
    }
}
