/*
 * Shows and edits the settings of one group, which arrives as the GROUP_INFO intent extra: avatar,
 * name, a member grid, the do-not-disturb and join-verification switches, the user's own group
 * nickname, and a title bar menu for owner transfer and hide-contact membership. initData reads
 * the group and asks GroupSettingPresenter to load the members and the current user's member
 * record. The presenter answers through the GroupDetailView callbacks such as showMemberList,
 * showMember, showGroupInfo, showResultMessage and showMasterChangePrompt. Five RxBus
 * subscriptions registered in initViews keep groupInfo, members and nickname in step with changes
 * made elsewhere, and onDestroy disposes them. groupInfo and isMaster are shared by nearly every
 * handler; child screens started with request codes 0 to 3 report back through onActivityResult.
 */
package com.raldetia.mosantim.module.group;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldetia.eventbus.RxBus;
import com.raldetia.im.common.message.IMMessage;
import com.raldetia.im.common.message.expand.IMVisitCardBody;
import com.raldetia.mosantim.AndroidApplication;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.adapter.GroupMemberAdapter;
import com.raldetia.mosantim.api.HttpCode;
import com.raldetia.mosantim.api.HttpParams;
import com.raldetia.mosantim.bean.greenDao.ContactInfo;
import com.raldetia.mosantim.bean.greenDao.GroupInfo;
import com.raldetia.mosantim.bean.greenDao.GroupMember;
import com.raldetia.mosantim.local.utils.ContactInfoDaoUtils;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.mosantim.manager.ImageLoader;
import com.raldetia.mosantim.module.base.BaseHideModeSwipeBackActivity;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.module.extension.TransmitActivity;
import com.raldetia.mosantim.module.setting.UserWallpaperActivity;
import com.raldetia.mosantim.module.user.AvatarPreviewActivity;
import com.raldetia.mosantim.module.user.StrangeContactInfoActivity;
import com.raldetia.mosantim.rxbus.event.ContactInfoUpdateEvent;
import com.raldetia.mosantim.rxbus.event.GroupInfoUpdateEvent;
import com.raldetia.mosantim.rxbus.event.GroupMemberChangeEvent;
import com.raldetia.mosantim.rxbus.event.GroupMemberUpdateEvent;
import com.raldetia.mosantim.rxbus.event.UserInfoUpdateEvent;
import com.raldetia.mosantim.user.GroupActions;
import com.raldetia.mosantim.utils.AppContextUtils;
import com.raldetia.mosantim.utils.ChatStatistics;
import com.raldetia.mosantim.utils.DisplayUtils;
import com.raldetia.mosantim.utils.GroupUtils;
import com.raldetia.mosantim.utils.StringUtils;
import com.raldetia.mosantim.utils.ToastUtils;
import com.raldetia.mosantim.widget.MTextView;
import com.raldetia.mosantim.widget.TitleBar;
import com.raldetia.mosantim.widget.dialog.MainPopupDialog;
import com.raldetia.mosantim.widget.toggle.ToggleButton;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements GroupDetailView so the presenter returned by createPresenter can push results back.
 * The fields presenter and activity and the initViews/initData hooks used below come from the base
 * class.
 */
public class GroupDetailSettingActivity extends BaseHideModeSwipeBackActivity implements GroupDetailView {

    /**
     * Replaced as a whole when a matching GroupInfoUpdateEvent arrives and in showGroupInfo, so
     * handlers always read the latest copy through this field rather than keeping their own.
     */
    private GroupInfo groupInfo; // 群组数据
    /**
     * Recomputed with GroupUtils.isGroupOwner whenever groupInfo is replaced. It gates the name
     * edit icon, the rename screen, the verification section, the owner transfer menu entry and
     * the exit flow.
     */
    private boolean isMaster; // 是否群主

    // 顶部工具栏
    private MainPopupDialog popupDialog;
    /**
     * Parallel lists rebuilt by buildMoreMenu: the title at index i belongs to the icon at index
     * i, so both must be added together.
     */
    private List<String> popupTitles;
    private List<Integer> popupIcons;

    /** 群成员列表(完整数据) */
    private ArrayList<GroupMember> groupMembers;

    /**
     * Each is created in initViews and disposed in onDestroy; without disposal the handlers would
     * keep running and referencing this activity after it closes.
     */
    private Disposable groupInfoSubscription;
    private Disposable groupMemberChangeSubscription;
    private Disposable userInfoSubscription;
    private Disposable contactInfoSubscription;
    private Disposable groupMemberUpdateSubscription;
    private GroupMemberAdapter memberAdapter;
    /**
     * Caps how many members showMemberList copies into the grid. With 12 members the grid gets the
     * + cell, the first 8 members and the trailing cell, 10 items in all.
     */
    private final int maxShownMembers = 8;
    /**
     * Visible only when global hide mode is on and this group is hidden; see refreshHideMode.
     */
    @BindView(R.id.hideModeTag)
    View hideModeTag;

    /**
     * 当前用户在群内的信息
     */
    private GroupMember currentMember;

    @BindView(R.id.mTitleBar)
    TitleBar mTitleBar;
    /**
     * 群头像
     */
    @BindView(R.id.groupHeader)
    ImageView groupHeader;
    /**
     * 群名称
     */
    @BindView(R.id.groupName)
    MTextView groupName;
    /**
     * 二维码
     */
    @BindView(R.id.groupQrCode)
    View groupQrCode;
    /**
     * 免打扰开关
     */
    @BindView(R.id.groupSilent)
    ToggleButton groupSilent;
    /**
     * 入群验证开关
     */
    @BindView(R.id.groupVerify)
    ToggleButton groupVerify;
    /**
     * 入群验证模块(仅群主可见)
     */
    @BindView(R.id.groupEnjoyVerifyLayout)
    View groupEnjoyVerifyLayout;

    /** 成员宫格 */
    @BindView(R.id.gv_menberGrid)
    GridView mGvMenberGrid;
    /** 我的群昵称 */
    @BindView(R.id.tv_group_nickname)
    TextView tvGroupNickname;

    /**
     * Builds the presenter through the protected factory createGroupSettingPresenter, so a
     * subclass can supply its own; every handler here casts presenter to GroupSettingPresenter.
     */
    @Override
    protected BasePresenter createPresenter() {
        return createGroupSettingPresenter();
    }

    /**
     * Only registers listeners and subscriptions; the group data itself is filled in by initData
     * and the presenter callbacks.
     */
    @Override
    protected void initViews() {

        mTitleBar.setTitleBarLeftTitle(getString(R.string.title_group_detial_info));
        mTitleBar.setTitleBarRightImageResource(R.mipmap.ic_more);
        mTitleBar.setTitleBarRightImageHideResource(R.mipmap.ic_white_more);
        mTitleBar.setOnRightImageClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is created lazily and reused across taps; resetPopupDialog clears it
                // so the next tap builds a fresh one.
                if (popupDialog == null) {
                    popupDialog = new MainPopupDialog(GroupDetailSettingActivity.this);
                }
                // Titles and icons are read at each tap, so the popup shows whatever buildMoreMenu
                // produced last.
                popupDialog.showPopup(popupTitles, popupIcons, new MainPopupDialog.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // A popup entry is matched by the Integer icon resource in its
                        // group_popup_id tag, not by position. The menu built in
                        // buildMoreMenu changes length and order with hide mode, ownership
                        // and member count.
                        Object pid = view.getTag(R.id.group_popup_id);
                        // An entry without an Integer tag returns early, which also skips the
                        // dismiss call below and leaves the popup open.
                        if (pid == null || !(pid instanceof Integer)) {
                            return;
                        }

                        int resId = (int) pid;
                        // Request code 0 with MODIFY_TYPE 0 is a plain ownership transfer;
                        // onActivityResult then calls changeMaster with the picked member. The
                        // exit flow uses code 1 and type 1 instead.
                        if (resId == R.mipmap.pop_change_group_owner) { // 更换群主

                            // 进入选择候选人
                            Intent intent = new Intent(GroupDetailSettingActivity.this, ModifyGroupMasterChooseActivity.class);
                            intent.putExtra("GROUP_INFO", groupInfo);
                            intent.putExtra("MODIFY_TYPE", 0);
                            startActivityForResult(intent, 0);
                        } else if (resId == R.mipmap.pop_dishide || resId == R.mipmap.pop_hide) { // 进入/退出热视图

                            // 弹框提示
                            if (groupInfo.isHideGroup()) {
                                // 显示确认框确认是否要从热视图删除
                                String content = String.format(getString(R.string.tips_remove_hide_contact), DisplayUtils.getGroupDisplayName(groupInfo));
                                // Leaving the hide contacts needs confirmation; only the positive
                                // button reports the event, sends option 0 and rebuilds the menu
                                // and hide tag from the current groupInfo. Cancel changes nothing.
                                showAlertDialogSimple(content, getString(R.string.text_sure), getString(R.string.text_cancel), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        ChatStatistics.reportGroupEvent("230506", 7, groupInfo.getGroupId());
                                        ((GroupSettingPresenter) presenter).updateGroupOption(groupInfo, 0);
                                        refreshMenus();
                                    }
                                });
                            } else {
                                // Adding needs no confirmation: option 1 is sent at once, the
                                // menus are rebuilt, then a one-button dialog tells the user where
                                // to find the group.
                                ChatStatistics.reportGroupEvent("230503", 7, groupInfo.getGroupId());
                                ((GroupSettingPresenter) presenter).updateGroupOption(groupInfo, 1);
                                refreshMenus();
                                // 提示用户在热视图看哪里查找
                                String tips = String.format(getString(R.string.tips_add_hide_contact), DisplayUtils.getGroupDisplayName(groupInfo));
                                showPositiveDialogDefault(tips, getString(R.string.text_sure), null);
                            }
                        }
                        // Runs for any tagged entry, including an icon that matches neither branch
                        // above.
                        popupDialog.dismiss();
                    }
                });
            }
        });

        // 成员列表
        memberAdapter = new GroupMemberAdapter(GroupDetailSettingActivity.this, null, groupInfo, true);
        // Grid items are either GroupMember objects or plain Object placeholders added by
        // showMemberList.
        mGvMenberGrid.setAdapter(memberAdapter);
        // 监听
        mGvMenberGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A placeholder at position 0 is the invite cell; any other placeholder is the
                // trailing cell that opens the full member list.
                Object item = memberAdapter.getItem(position);
                if (item != null && item instanceof GroupMember) { // 用户

                    GroupMember member = (GroupMember) item;
                    String userId = member.getUserId();
                    // 是自己
                    if (TextUtils.equals(userId, AccountManager.getInstance().getUserId())) {
                        // Tapping yourself opens the profile screen for the current user without
                        // the source value 5 that the two branches below pass.
                        StrangeContactInfoActivity.startByUserId(activity, AccountManager.getInstance().getUserId());
                    } else {
                        // 是否是好友
                        ContactInfo contactInfo = ContactInfoDaoUtils.getInstance().queryContactByUserId(member.getUserId());
                        // A local contact record decides the screen: known contacts open the
                        // contact detail view, everyone else the stranger profile, both with
                        // source 5.
                        if (contactInfo != null) {
                            DisplayUtils.openContactDetailWithSource(activity, contactInfo.getUserId(), 5);
                        } else {
                            StrangeContactInfoActivity.startByUserId(activity, member.getUserId(), 5);
                        }
                    }
                } else if (position == 0) { // +号, 进入邀请
                    // 进入加群好友选择
                    Intent intent = new Intent(activity, InviteGroupMemberActivity.class);
                    intent.putExtra("GROUP_INFO", groupInfo);
                    // The invite screen gets the full member list kept in groupMembers, not the
                    // capped subset shown in the grid.
                    intent.putParcelableArrayListExtra("GROUP_MENBER_LIST", groupMembers);
                    // Request code 2: on RESULT_OK onActivityResult reloads the members and the
                    // group.
                    startActivityForResult(intent, 2);
                } else {
                    Intent intent = new Intent(activity, GroupMemberActivity.class);
                    intent.putExtra("IS_MASTER", isMaster);
                    intent.putExtra("GROUP_INFO", groupInfo);
                    // Request code 3: on RESULT_OK onActivityResult likewise reloads the members
                    // and the group.
                    startActivityForResult(intent, 3);
                }
            }
        });

        // On sends 1 and off sends 0. showUndisturb is empty, so the switch is otherwise set from
        // groupInfo.isUndisturb() in refreshGroupInfo.
        groupSilent.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                if (on) {
                    ((GroupSettingPresenter) presenter).setUndisturb(groupInfo, 1);
                } else {
                    ((GroupSettingPresenter) presenter).setUndisturb(groupInfo, 0);
                }
            }
        });
        // On maps to 2 and off to 1, the same mapping refreshGroupInfo reads back, where 1 shows
        // off and any other value shows on.
        groupVerify.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                ((GroupSettingPresenter) presenter).setVerifyWay(groupInfo, on ? 2 : 1);
            }
        });

        // 群信息数据监听
        groupInfoSubscription = RxBus.getInstance().toObservable(GroupInfoUpdateEvent.class).subscribe(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                // The raw Consumer receives Object, so each handler casts to the event class it
                // subscribed to.
                onGroupInfoUpdate((GroupInfoUpdateEvent) o);
            }

            public void onGroupInfoUpdate(GroupInfoUpdateEvent event) {
                // Events for other groups are ignored. For this group the new GroupInfo is
                // adopted, passed to the adapter and ownership recomputed before the view refresh.
                if (GroupUtils.isSameGroup(groupInfo, event.getGroupInfo())) {
                    groupInfo = event.getGroupInfo();
                    memberAdapter.setGroupInfo(groupInfo);
                    isMaster = GroupUtils.isGroupOwner(groupInfo); // 是否群主
                    // Members are reloaded only when the event asks for it; other group updates
                    // refresh just the header, switches and hide tag.
                    if (event.isUpdateGroupMember()) {
                        ((GroupSettingPresenter) presenter).loadMembers(groupInfo);
                    }
                    // View work is posted through runOnUiThread, while the field updates above run
                    // on whatever thread delivered the event.
                    AppContextUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            refreshGroupInfo();
                        }
                    });
                }
            }
        });
        groupMemberChangeSubscription = RxBus.getInstance().toObservable(GroupMemberChangeEvent.class).subscribe(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                onGroupMemberChange((GroupMemberChangeEvent) o);
            }

            public void onGroupMemberChange(GroupMemberChangeEvent event) {
                // Any member change event, for any group, only re-renders the name; the event's
                // contents are not read.
                showGroupName();
            }
        });
        //监听用户信息变化，重新获取群成员
        userInfoSubscription = RxBus.getInstance().toObservable(UserInfoUpdateEvent.class).subscribe(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                onUserInfoUpdate((UserInfoUpdateEvent) o);
            }

            public void onUserInfoUpdate(UserInfoUpdateEvent event) {
                // Any user info event carrying a user reloads this group's members, whichever user
                // changed.
                if (event.getUserInfo() != null) {
                    ((GroupSettingPresenter) presenter).loadMembers(groupInfo);
                }
            }
        });
        //监听好友信息变化，重新获取群成员
        contactInfoSubscription = RxBus.getInstance().toObservable(ContactInfoUpdateEvent.class).subscribe(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                onContactInfoUpdate((ContactInfoUpdateEvent) o);
            }

            public void onContactInfoUpdate(ContactInfoUpdateEvent event) {
                // Every non-null contact event triggers a full member reload of this group.
                if (event == null) {
                    return;
                }
                ((GroupSettingPresenter) presenter).loadMembers(groupInfo);
            }
        });
        groupMemberUpdateSubscription = RxBus.getInstance().toObservable(GroupMemberUpdateEvent.class).subscribe(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                onGroupMemberUpdate((GroupMemberUpdateEvent) o);
            }

            public void onGroupMemberUpdate(GroupMemberUpdateEvent event) {
                GroupMember groupMember = event.getGroupMember();
                // Only members of this group are patched into the adapter in place, without a
                // reload.
                if (groupMember != null && TextUtils.equals(groupInfo.getGroupId(), groupMember.getGroupId())) {
                    memberAdapter.updateMember(groupMember);
                    // 当前用户群昵称设置变化
                    if (TextUtils.equals(AccountManager.getInstance().getUserId(), groupMember.getUserId())) {
                        currentMember = groupMember;
                        refreshNickname();
                    }
                }
            }
        });
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {

        groupInfo = getIntent().getParcelableExtra("GROUP_INFO");
        // Without GROUP_INFO the screen finishes at once and nothing is loaded.
        if (groupInfo == null) {
            finish();
            return;
        }
        // Ownership is first computed from the intent's copy; group update events and
        // showGroupInfo recompute it later.
        isMaster = GroupUtils.isGroupOwner(groupInfo);
        ((GroupSettingPresenter) presenter).loadMembers(groupInfo);
        ((GroupSettingPresenter) presenter).loadGroupMember(groupInfo, AccountManager.getInstance().getUserId());
        // The view is filled from the intent data right away. refreshNickname shows nothing until
        // showMember or a member update event has set currentMember.
        refreshGroupInfo();
        refreshNickname();
        // The menu depends on isMaster and the local member count, so it is built only after both
        // are known.
        buildMoreMenu();
        // Loads the group by id in addition to the local data shown above; the same call follows
        // invite and member-list results in onActivityResult.
        GroupActions.loadGroup(groupInfo.getGroupId(), null, true);
    }

    /**
     * 昵称更新
     */
    private void refreshNickname() {
        // Nothing is shown until the current user's member record is known.
        if (currentMember == null) {
            return;
        }
        // An empty nickname shows the set-nickname prompt.
        if (!TextUtils.isEmpty(currentMember.getGroupNickname())) {
            // A set nickname is shown as is; an empty or null one falls through to the prompt
            // text.
            tvGroupNickname.setText(currentMember.getGroupNickname());
        } else {
            tvGroupNickname.setText(R.string.tip_set_group_nickname);
        }
    }

    /**
     * 刷新群组信息
     */
    private void refreshGroupInfo() {
        // 显示头像
        ImageLoader.loadRoundedImage(this, groupInfo.getGroupThumbAvatar(), R.mipmap.ic_group_default, 45, groupHeader);

        // 显示群名称
        showGroupName();

        // Each switch is changed only when its state differs from groupInfo. Exceptions are
        // printed and swallowed, so a failure in one switch does not stop the rest of the refresh.
        try {
            if (!groupInfo.isUndisturb()) {
                if (groupSilent.getToggleStatus()) {
                    groupSilent.setToggleOff();
                }
            } else {
                if (!groupSilent.getToggleStatus()) {
                    groupSilent.setToggleOn();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Verify way 1 shows off; any other value shows on, for example 2, the value the
            // switch sends when turned on.
            if (HttpParams.integerEquals(groupInfo.getVerifyWay(), 1)) {
                if (groupVerify.getToggleStatus()) {
                    groupVerify.setToggleOff();
                }
            } else {
                if (!groupVerify.getToggleStatus()) {
                    groupVerify.setToggleOn();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The join-verification section is shown to the owner only and hidden with GONE for
        // everyone else.
        if (isMaster) {
            groupEnjoyVerifyLayout.setVisibility(View.VISIBLE);
        } else {
            groupEnjoyVerifyLayout.setVisibility(View.GONE);
        }

        // Hide styling is refreshed on every group refresh, so a change to the hidden flag shows
        // up with the next update.
        refreshHideMode();
    }

    /**
     * Hide styling needs both the global hide mode and the group's hidden flag; if either is false
     * the tag is hidden and the name goes back to black.
     */
    private void refreshHideMode() {
        if (AndroidApplication.settingsManager.isHideMode() && groupInfo.isHideGroup()) {
            hideModeTag.setVisibility(View.VISIBLE);
            groupName.setTextColor(AppContextUtils.getColor(R.color.text_hide_name));
        } else {
            hideModeTag.setVisibility(View.GONE);
            groupName.setTextColor(AppContextUtils.getColor(R.color.colorBlack));
        }
    }

    /**
     * 显示群名称
     */
    private void showGroupName() {
        // Owners get an edit icon after the name, matching onViewClicked, where only owners can
        // open the rename screen.
        String displayName = DisplayUtils.getGroupDisplayName(groupInfo);
        //加一个编辑icon
        if (isMaster) {
            StringUtils.showIconFollowText(activity, groupName, displayName, R.mipmap.ic_edit);
        } else {
            groupName.setMText(displayName);
        }
    }

    /**
     * 生成标题栏更多菜单
     */
    private void buildMoreMenu() {
        // Both lists are rebuilt from scratch on each call, so repeated calls from refreshMenus
        // never duplicate entries.
        popupTitles = new ArrayList<>();
        popupIcons = new ArrayList<>();

        // The member count is read from the presenter's local store by group id, not from
        // groupMembers.
        int localMemberCount = ((GroupSettingPresenter) getPresenter()).getLocalMemberCount(groupInfo.getGroupId());
        // Outside hide mode only the owner sees the button, and the menu can hold only the
        // transfer entry. An owner alone in the group gets an empty menu, and the guard at the end
        // hides the button again.
        if (!AndroidApplication.settingsManager.isHideMode()) {
            if (isMaster) {
                mTitleBar.setTitleBarRightImageVisibility(View.VISIBLE);
                // 大于一个人才有更换群主选项
                if (localMemberCount > 1) {
                    popupTitles.add(getString(R.string.text_change_group_own));
                    popupIcons.add(R.mipmap.pop_change_group_owner);
                }
            } else {
                mTitleBar.setTitleBarRightImageVisibility(View.GONE);
            }
        } else {
            // 热视图模式
            mTitleBar.setTitleBarRightImageVisibility(View.VISIBLE);
            if (isMaster) {
                // 大于一个人才有更换群主选项
                if (localMemberCount > 1) {
                    popupTitles.add(getString(R.string.text_change_group_own));
                    popupIcons.add(R.mipmap.pop_change_group_owner);
                }
            }

            if (groupInfo.isHideGroup()) { // 已加入热视图
                popupTitles.add(getString(R.string.text_remove_from_hide_contact));
                popupIcons.add(R.mipmap.pop_dishide);
            } else {
                popupTitles.add(getString(R.string.text_add_to_hide_contact));
                popupIcons.add(R.mipmap.pop_hide);
            }
        }

        // Final guard: an empty menu hides the button even if a branch above made it visible.
        if (popupTitles == null || popupTitles.size() == 0) {
            mTitleBar.setTitleBarRightImageVisibility(View.GONE);
        }
    }

    /**
     * Protected factory used by createPresenter; the presenter receives this activity as its view.
     */
    protected GroupSettingPresenter createGroupSettingPresenter() {
        return new GroupSettingPresenter(this);
    }

    @Override
    public void resetPopupDialog() {
        popupDialog = null;
    }

    /**
     * 刷新菜单及隐藏模式显示
     */
    public void refreshMenus() {
        buildMoreMenu();
        refreshHideMode();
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
    public void showMember(GroupMember member) {
        this.currentMember = member;
        refreshNickname();
    }

    @Override
    public void showGroupInfo(GroupInfo groupInfo) {
        if (groupInfo != null) {
            isMaster = GroupUtils.isGroupOwner(groupInfo);
            this.groupInfo = groupInfo;
            refreshGroupInfo();
        }
    }

    @Override
    public void showResultMessage(int status, String msg) {
        // Maps presenter status codes to feedback. Losing transfer permission reloads the group
        // info and shows the server message; a parameter error shows a fixed data-error text;
        // dismissed group, missing transfer target or already-owner show the message and reload
        // members; any other status shows the timeout text.
        switch (status) {
            case HttpCode.ERR_NOT_TRANSFER_PERMISSION:
                ((GroupSettingPresenter) getPresenter()).loadGroupInfo(groupInfo.getGroupId());
                ToastUtils.showToast(activity, msg);
                break;
            case HttpCode.ERR_PARAM_EX:
                ToastUtils.showToast(activity, R.string.data_error);
                break;
            case HttpCode.ERR_GROUP_DISMISSED:
            case HttpCode.ERR_TRANSTER_MEMBER_NOTEXIST:
            case HttpCode.ERR_IS_GTOUP_MASTER:
                ToastUtils.showToast(activity, msg);
                ((GroupSettingPresenter) presenter).loadMembers(groupInfo);
                break;
            default:
                ToastUtils.showToast(activity, R.string.tips_operation_over_time);
                break;
        }
    }

    @Override
    public void showUndisturb(int isUndisturb) {

    }

    @Override
    public void showVerifyWay(int verifyWay) {

    }

    @Override
    public View getTitleView() {
        return mTitleBar;
    }

    /**
     * Butterknife routes the six listed view ids to this handler.
     */
    @OnClick({R.id.exitGroup, R.id.groupFindHistory, R.id.groupClearHistory, R.id.groupShare, R.id.groupQrCode, R.id.ll_group_nickname})
    public void onClick(View view) {
        switch (view.getId()) {
            // An owner who is the only member quits at once with no successor. An owner with other
            // members must first pick a successor through showMasterChangePrompt. A non-owner only
            // confirms.
            case R.id.exitGroup: // 退群
                if (isMaster) {
                    // 群主只有一个人时直接退群
                    if (((GroupSettingPresenter) presenter).isSoleMember(groupInfo.getGroupId(), isMaster)) {
                        ((GroupSettingPresenter) presenter).quitGroup(groupInfo, null);
                    } else {
                        // The successor picked there returns under request code 1 and is passed to
                        // quitGroup as the new owner.
                        showMasterChangePrompt();
                    }
                } else {
                    // Non-owners quit with a null successor, and only after confirming.
                    showAlertDialogSimple(getString(R.string.tips_exit_group), getString(R.string.text_sure), getString(R.string.text_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ((GroupSettingPresenter) presenter).quitGroup(groupInfo, null);
                        }
                    });
                }
                break;
            case R.id.groupFindHistory: // 查找聊天记录
                // The search screen gets the group and need_search set to true.
                Intent intent = new Intent(this, GroupSessionSearchActivity.class);
                intent.putExtra("GROUP_INFO", groupInfo);
                intent.putExtra("need_search", true);
                startActivityWithAnimation(intent);
                break;
            case R.id.groupClearHistory: // 清空消息记录
                String content = String.format(getString(R.string.tips_clear_group_session_history), DisplayUtils.getGroupDisplayName(groupInfo));
                // Only the positive button clears the history; cancel does nothing.
                showAlertDialogSimple(content, getString(R.string.text_sure), getString(R.string.text_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((GroupSettingPresenter) presenter).clearHistory(groupInfo);
                    }
                });
                break;
            case R.id.groupQrCode:
                GroupQrCodeActivity.start(activity, groupInfo);
                break;
            case R.id.groupShare: // 群分享
                // Builds one message carrying a visiting card for the group, sent from the current
                // user with encrypt flag 1, and hands it to TransmitActivity for forwarding.
                IMMessage imMessage = new IMMessage();
                imMessage.setFromId(AccountManager.getInstance().getUserId());
                imMessage.setEncrypt(1);

                IMVisitCardBody visitCardBody = new IMVisitCardBody();
                visitCardBody.setId(groupInfo.getGroupId());
                visitCardBody.setType(1);
                // The icon is set only when a thumb avatar exists; the group's display name fills
                // both the username and name fields.
                if (groupInfo.getGroupThumbAvatar() != null) {
                    visitCardBody.setIcon(groupInfo.getGroupThumbAvatar());
                }
                String name = DisplayUtils.getGroupDisplayName(groupInfo);
                visitCardBody.setUsername(name);
                visitCardBody.setName(name);

                // 放入群名片信息
                imMessage.setMsgBody(visitCardBody);

                ArrayList<IMMessage> msgBundle = new ArrayList<>();
                msgBundle.add(imMessage);

                // Reuses the intent variable declared in the history case; the one-message bundle
                // goes with the group id and NEED_TIPS false.
                intent = new Intent(this, TransmitActivity.class);
                intent.putParcelableArrayListExtra("MESSAGE_BUNDLE", msgBundle);
                intent.putExtra("GROUP_ID", groupInfo.getGroupId());
                intent.putExtra("NEED_TIPS", false);
                startActivityWithAnimation(intent);
                break;

            case R.id.ll_group_nickname: // 群昵称
                // The nickname screen gets the group; the new nickname comes back through
                // GroupMemberUpdateEvent, which updates currentMember and the row.
                GroupNicknameModifyActivity.start(activity, groupInfo);
                break;
            default:
                break;
        }
    }

    /**
     * 群主选择权限转让
     */
    @Override
    public void showMasterChangePrompt() {
        // Also a GroupDetailView callback, so the presenter can trigger it; the loading dialog is
        // hidden first. Confirm opens the successor picker with MODIFY_TYPE 1 under request code
        // 1; cancel leaves the user in the group.
        hideProgress();
        // 弹框提示,若是取消操作，不存入相关的设置信息，
        showAlertDialogSimple(getString(R.string.tips_master_change), getString(R.string.text_sure), getString(R.string.text_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 进入选择候选人
                Intent intent = new Intent(GroupDetailSettingActivity.this, ModifyGroupMasterChooseActivity.class);
                intent.putExtra("GROUP_INFO", groupInfo);
                intent.putExtra("MODIFY_TYPE", 1);
                startActivityForResult(intent, 1);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 0
                && resultCode == Activity.RESULT_OK) { // 群主选择处理
            GroupMember groupMember = data.getParcelableExtra("data");
            if (groupMember != null) {
                // 转让给其他人
                ((GroupSettingPresenter) presenter).changeMaster(groupInfo, groupMember.getUserId(), groupMember.getUser());
            }
        } else if (requestCode == 1
                && resultCode == Activity.RESULT_OK) { // 退群处理
            GroupMember groupMember = data.getParcelableExtra("data");
            if (groupMember != null) {
                // 转让给其他人
                ((GroupSettingPresenter) presenter).quitGroup(groupInfo, groupMember.getUserId());
            }
        } else if (requestCode == 2
                && resultCode == Activity.RESULT_OK) { // 邀请处理

            ((GroupSettingPresenter) presenter).loadMembers(groupInfo);

            GroupActions.loadGroup(groupInfo.getGroupId(), null, true);
        } else if (requestCode == 3
                && resultCode == Activity.RESULT_OK) { //更多处理

            ((GroupSettingPresenter) presenter).loadMembers(groupInfo);

            GroupActions.loadGroup(groupInfo.getGroupId(), null, true);
        }
    }

    /**
     * 显示群成员数据
     */
    @Override
    public void showMemberList(List<GroupMember> data) {
        // groupMembers holds the full list for the invite screen, while the grid receives a capped
        // copy.
        if (groupMembers == null) {
            groupMembers = new ArrayList<>();
        }
        // Cleared before refilling so a second call replaces the list rather than appending; null
        // or empty data leaves it empty.
        groupMembers.clear();
        if (data != null && data.size() > 0) {
            groupMembers.addAll(data);
        }

        // Layout for 3 members is [+, m1, m2, m3, trailing]. With no members only the + cell is
        // added, so the trailing cell never appears for an empty list.
        List<Object> memberData = new ArrayList<>();
        // 第一项为"+"
        memberData.add(new Object());

        if (data != null && data.size() > 0) {

            if (data.size() > maxShownMembers) {
                // subList(0, 8) keeps the first eight members in the order given.
                memberData.addAll(data.subList(0, maxShownMembers));
            } else {
                memberData.addAll(data);
            }

            // 最后一项为"-"
            memberData.add(new Object());
        }

        mGvMenberGrid.setVisibility(View.VISIBLE);
        // 成员宫格
        memberAdapter.setItems(memberData);
    }

    @Override
    public void onDestroy() {
        // Each subscription is disposed before super.onDestroy; the null checks cover any
        // subscription that was never created.
        if (groupInfoSubscription != null && !groupInfoSubscription.isDisposed()) {
            groupInfoSubscription.dispose();
        }
        if (groupMemberChangeSubscription != null && !groupMemberChangeSubscription.isDisposed()) {
            groupMemberChangeSubscription.dispose();
        }
        if (userInfoSubscription != null && !userInfoSubscription.isDisposed()) {
            userInfoSubscription.dispose();
        }
        if (contactInfoSubscription != null && !contactInfoSubscription.isDisposed()) {
            contactInfoSubscription.dispose();
        }
        if (groupMemberUpdateSubscription != null && !groupMemberUpdateSubscription.isDisposed()) {
            groupMemberUpdateSubscription.dispose();
        }
        super.onDestroy();
    }

    @OnClick({R.id.groupHeader, R.id.groupName, R.id.ivChat, R.id.tvChangeBg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.groupHeader: // 查看头像
                Intent intent = new Intent(this, AvatarPreviewActivity.class);
                // The preview gets both the source and thumbnail avatars, with avatar_type 1.
                intent.putExtra("avatar", groupInfo.getGroupSourceAvatar());
                intent.putExtra("avatar_thumb", groupInfo.getGroupThumbAvatar());
                intent.putExtra("avatar_type", 1);
                startActivityWithAnimation(intent);
                break;

            case R.id.groupName: // 修改群名
                // Non-owners tapping the name get no reaction, matching the missing edit icon from
                // showGroupName.
                if (!isMaster) { // 非群主，返回
                    return;
                }
                intent = new Intent(this, GroupModifyActivity.class);
                intent.putExtra("GROUP_INFO", groupInfo);
                startActivityWithAnimation(intent);
                break;
            case R.id.ivChat: // 打开聊天
                // Opens the group's chat screen with the current groupInfo.
                GroupSessionActivity.start(this, groupInfo);
                break;

            case R.id.tvChangeBg: // 修改聊天背景
                intent = new Intent(this, UserWallpaperActivity.class);
                // The group id goes in the extra named extra_user_id.
                intent.putExtra("extra_user_id", groupInfo.getGroupId());
                startActivityWithAnimation(intent);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_detail_setting;
    }

}
