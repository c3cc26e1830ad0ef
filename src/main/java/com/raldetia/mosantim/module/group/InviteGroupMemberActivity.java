/*
 * Screen for picking contacts to invite into an existing group, with at most 40 selections. Group
 * info and members come from the intent, and contacts come from GroupInvitePresenter. The
 * presenter calls back showContactGroups, showContacts, toggleSelection and removeSelection to
 * refresh the list, the chips, the title counter and the confirm button. Existing members are
 * tracked in memberUserIds, so the adapter can mark them and clicks on them are ignored. RxBus
 * group-update events refresh the group and add new member ids, and that subscription is disposed
 * in onDestroy.
 */
package com.raldetia.mosantim.module.group;

import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import butterknife.OnClick;

import com.raldetia.eventbus.RxBus;
import com.raldetia.mosantim.AndroidApplication;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.adapter.ContactChooseAdapter;
import com.raldetia.mosantim.bean.greenDao.ContactInfo;
import com.raldetia.mosantim.bean.greenDao.GroupInfo;
import com.raldetia.mosantim.bean.greenDao.GroupMember;
import com.raldetia.mosantim.bean.greenDao.UserInfo;
import com.raldetia.mosantim.manager.ImageLoader;
import com.raldetia.mosantim.module.base.BaseContactChooseActivity;
import com.raldetia.mosantim.rxbus.event.GroupInfoUpdateEvent;
import com.raldetia.mosantim.utils.ChatStatistics;
import com.raldetia.mosantim.utils.EditTextUtils;
import com.raldetia.mosantim.utils.GroupUtils;
import com.raldetia.mosantim.utils.SystemUtils;
import com.raldetia.mosantim.utils.ToastUtils;
import com.raldetia.mosantim.widget.SimpleTextWatcher;

import java.util.ArrayList;
import java.util.List;

public class InviteGroupMemberActivity extends BaseContactChooseActivity {
    private GroupInfo groupInfo;
    private List<GroupMember> groupMembers;
    /**
     * Held so onDestroy can dispose it and stop group-update events after the screen is gone.
     */
    private Disposable groupInfoSubscription;
    private ContactChooseAdapter adapter;
    /**
     * User ids of current members, shared by the click listener, the adapter and
     * onGroupInfoUpdate; null until showContactGroups or showContacts first runs.
     */
    private List<String> memberUserIds;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite_group_member;
    }

    @Override
    protected GroupInvitePresenter createPresenter() {
        return new GroupInvitePresenter(this);
    }

    @Override
    public int getListTopMargin() {
        // Same value as the 64 dp top margin that toggleSelection gives the list once chips
        // appear.
        return 64;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The adapter starts with no data; it is filled when the presenter calls showContactGroups
        // or showContacts.
        adapter = new ContactChooseAdapter(this, null);
        mContactListView.setAdapter(adapter);
        mContactListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ContactInfo contactInfo = (ContactInfo) adapter.getItem(position);
                // Users who are already in the group can't be chosen again
                if (!memberUserIds.contains(contactInfo.getUserId())) {
                    ((GroupInvitePresenter) presenter).toggleSelection(contactInfo);
                }
            }
        });
        etSearch.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon follows the raw text, but the catalog and the search follow the
                // trimmed text. For example, "  " shows the clear icon, keeps the catalog, and
                // searches for "".
                if (!TextUtils.isEmpty(etSearch.getText())) {
                    ivClear.setVisibility(View.VISIBLE);
                } else {
                    ivClear.setVisibility(View.GONE);
                }
                // The search runs on every edit, including the setText("") calls elsewhere, which
                // search with an empty keyword.
                if (!TextUtils.isEmpty(etSearch.getText().toString().trim())) {
                    adapter.setHideCatalog(true);
                } else {
                    adapter.setHideCatalog(false);
                }
                ((GroupInvitePresenter) presenter).searchContacts(etSearch.getText().toString().trim());
            }
        });
        // Toolbar colour and back icon follow the hide-mode setting, with a white back icon on the
        // hide-mode background.
        if (AndroidApplication.settingsManager.isHideMode()) {
            searchTitleBar.setBackgroundColor(getResources().getColor(R.color.bg_toolbar_hide));
            ivSearchBack.setImageResource(R.mipmap.ic_white_back);
        } else {
            searchTitleBar.setBackgroundColor(getResources().getColor(R.color.bg_toolbar_normal));
            ivSearchBack.setImageResource(R.mipmap.ic_black_back);
        }
        contactChooseLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // This only disables confirm when a layout pass leaves no chips; enabling is done
                // in toggleSelection and removeSelection. This covers chip taps, which never touch
                // the button directly.
                if (contactChooseLayout.getChildCount() == 0) {
                    mTitleBar.setTitleBarRightTextEnable(false);
                }
            }
        });

        // Every posted GroupInfoUpdateEvent is passed to onGroupInfoUpdate, which ignores events
        // for other groups.
        groupInfoSubscription = RxBus.getInstance().toObservable(GroupInfoUpdateEvent.class).subscribe(new Consumer<GroupInfoUpdateEvent>() {
            @Override
            public void accept(GroupInfoUpdateEvent event) throws Exception {
                onGroupInfoUpdate(event);
            }
        });
    }

    @Override
    protected void initData() {
        // These extra keys must match what the starting screen puts in the intent; the spelling
        // "MENBER" is part of the key.
        groupInfo = getIntent().getParcelableExtra("GROUP_INFO");
        groupMembers = getIntent().getParcelableArrayListExtra("GROUP_MENBER_LIST");
        // Without group info, the method returns before contacts load, so the list stays empty.
        if (groupInfo == null) {
            return;
        }
        // Members missing or empty in the intent are loaded by group id through the presenter,
        // which returns them directly.
        if (groupMembers == null || groupMembers.size() == 0) {
            groupMembers = ((GroupInvitePresenter) presenter).loadGroupMembers(groupInfo.getGroupId());
        }
        ((GroupInvitePresenter) presenter).loadContacts();
        ((GroupInvitePresenter) presenter).setMaxSelectCount(40);
        // The 40 passed to setMaxSelectCount is repeated literally in the title counters below, so
        // change all of them together. Confirm stays off until the first chip is added.
        mTitleBar.setTitleBarRightTextEnable(false);
    }

    @Override
    public void showContactGroups(List contacts, List selectedContacts) {
        // Duplicate user ids collapse to one entry; each contains check scans the list, so the
        // cost grows with the square of the member count.
        List<String> memberUserIds = new ArrayList<>();
        for (GroupMember member : groupMembers) {
            if (!memberUserIds.contains(member.getUserId())) {
                memberUserIds.add(member.getUserId());
            }
        }
        // While searching, the empty view is left untouched, so a search result does not show the
        // contact-empty state.
        if (!searching) {
            if (contacts.isEmpty()) {
                contactEmptyLL.setVisibility(View.VISIBLE);
            } else {
                contactEmptyLL.setVisibility(View.GONE);
            }
        }
        // The field is swapped for a fresh list, so later clicks and onGroupInfoUpdate work on the
        // current members.
        this.memberUserIds = memberUserIds;
        adapter.updateData(contacts, selectedContacts, memberUserIds);
    }

    @Override
    public void showContacts(String keyword, List contacts, List selectedContacts) {
        List<String> memberUserIds = new ArrayList<>();
        // Here, unlike showContactGroups, a null member list just yields no member ids.
        if (groupMembers != null) {
            for (GroupMember member : groupMembers) {
                if (!memberUserIds.contains(member.getUserId())) {
                    memberUserIds.add(member.getUserId());
                }
            }
        }

        // Only the contact list decides emptiness. Selected contacts alone still count as "empty".
        // While searching, emptyLL is used; otherwise contactEmptyLL.
        if (contacts == null || contacts.size() == 0) {
            if (searching) {
                emptyLL.setVisibility(View.VISIBLE);
            } else {
                contactEmptyLL.setVisibility(View.VISIBLE);
            }
        } else {
            // A non-empty result hides both empty views whatever the mode, clearing whichever one
            // an earlier call showed.
            emptyLL.setVisibility(View.GONE);
            contactEmptyLL.setVisibility(View.GONE);
        }

        // The keyword is set before updateData so the new rows are shown with the current keyword.
        adapter.setKeyword(keyword);
        this.memberUserIds = memberUserIds;
        adapter.updateData(contacts, selectedContacts, memberUserIds);
    }

    @Override
    public void showContactsLoading() {
        showLoadingWithMessage("");
    }

    @Override
    public void hideContactsLoading() {
        hideLoadingDialog();
    }

    @Override
    public void showSelectionLimitReached() {
        ToastUtils.showToast(activity, R.string.tips_contact_choose_over_max);
        // Reaching the cap also leaves search mode, so the user is returned to the full list with
        // their chips.
        switchSearchMode(false);
    }

    /**
     * A tap on a chip removes that chip view and resets the list margin when the last chip goes.
     * It then drops the contact from the presenter and refreshes the title. The confirm button is
     * disabled by the layout listener rather than here.
     */
    private View.OnClickListener onContactChipClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ContactInfo info = (ContactInfo) v.getTag();
            if (info != null) {
                contactChooseLayout.removeView(v);
                if (contactChooseLayout.getChildCount() == 0) {
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mContactListView.getLayoutParams();
                    layoutParams.topMargin = 0;
                    mContactListView.setLayoutParams(layoutParams);
                }
                ((GroupInvitePresenter) presenter).removeSelection(info);
                if (((GroupInvitePresenter) presenter).getSelectedCount() == 0) {
                    mTitleBar.setTitleBarLeftTitle(getString(R.string.title_choose_constant_no_num));
                } else {
                    // With 3 selected, the title is formatted with (3, 40); the 40 must match
                    // setMaxSelectCount.
                    mTitleBar.setTitleBarLeftTitle(String.format(getString(R.string.title_choose_constant), ((GroupInvitePresenter) presenter).getSelectedCount(), 40));
                }
            }
        }
    };

    @Override
    public void loadContacts(List items) {
        // The search entry is shown only once contacts exist, and the items are marked checked in
        // the adapter.
        searchLayout.setVisibility(View.VISIBLE);
        emptyLL.setVisibility(View.GONE);
        adapter.setCheckedContacts(items);
    }

    @Override
    public void removeSelection(ContactInfo contactInfo) {
        // The title uses the presenter's current count: zero shows the title without a number, and
        // anything else shows count and cap.
        if (((GroupInvitePresenter) presenter).getSelectedCount() == 0) {
            mTitleBar.setTitleBarLeftTitle(getString(R.string.title_choose_constant_no_num));
        } else {
            mTitleBar.setTitleBarLeftTitle(String.format(getString(R.string.title_choose_constant), ((GroupInvitePresenter) presenter).getSelectedCount(), 40));
        }
        int childCount = contactChooseLayout.getChildCount();
        // Matching chips are collected first and removed afterwards, because removing while
        // indexing would shift later children past the loop.
        List<View> chipViews = new ArrayList<>();
        for (int i = 0; i < childCount; i++) {
            View childAt = contactChooseLayout.getChildAt(i);
            Object tag = childAt.getTag();
            if (tag != null) {
                // This compares by identity, so only chips tagged with this same ContactInfo
                // instance are removed; an equal but separate object would not match.
                if (tag == contactInfo) {
                    chipViews.add(childAt);
                }
            }
        }
        for (int i = 0; i < chipViews.size(); i++) {
            contactChooseLayout.removeView(chipViews.get(i));
        }
        chipViews.clear();
        if (contactChooseLayout.getChildCount() == 0) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mContactListView.getLayoutParams();
            layoutParams.topMargin = 0;
            mContactListView.setLayoutParams(layoutParams);
            mTitleBar.setTitleBarRightTextEnable(false);
        } else {
            mTitleBar.setTitleBarRightTextEnable(true);
        }
        // If search was open, it is closed, the keyboard is hidden and the text is cleared.
        // Clearing triggers a search for "". The list is collapsed only if chips remain.
        if (searchTitleBar.getVisibility() == View.VISIBLE) {
            hideSearchTitleBar();
            EditTextUtils.hideKeyboard(etSearch);
            etSearch.setText("");
            if (contactChooseLayout.getChildCount() != 0) {
                collapseContactList();
            }
        }
    }

    @Override
    public void toggleSelection(ContactInfo contactInfo) {
        // Search is closed first, even when contactInfo is null, so a null call only leaves search
        // mode.
        if (searchTitleBar.getVisibility() == View.VISIBLE) {
            hideSearchTitleBar();
            etSearch.setText("");
            if (((GroupInvitePresenter) presenter).getSelectedCount() > 0) {
                collapseContactList();
            }
        }
        if (contactInfo == null)
            return;
        if (((GroupInvitePresenter) presenter).getSelectedCount() == 0) {
            mTitleBar.setTitleBarLeftTitle(getString(R.string.title_choose_constant_no_num));
        } else {
            mTitleBar.setTitleBarLeftTitle(String.format(getString(R.string.title_choose_constant), ((GroupInvitePresenter) presenter).getSelectedCount(), 40));
        }
        // The view is inflated without a parent, so the root's XML layout params are dropped and
        // addView supplies defaults.
        View chipView = LayoutInflater.from(this).inflate(R.layout.item_choose_group_contact, null);
        ImageView userPhotoIV = chipView.findViewById(R.id.headView);
        UserInfo userInfo = contactInfo.getUser();
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getThumbAvatar())) {
            ImageLoader.loadRoundedImage(this, userInfo.getThumbAvatar(), R.mipmap.ic_header_default, 43, userPhotoIV);
        } else {
            userPhotoIV.setImageResource(R.mipmap.ic_header_default);
        }
        // The tag ties the chip to its contact; the chip click listener and removeSelection both
        // read it back.
        chipView.setTag(contactInfo);
        chipView.setOnClickListener(onContactChipClickListener);
        contactChooseLayout.addView(chipView);
        chooseContactScrollLayout.setVisibility(View.VISIBLE);
        scrollChooseContactToEnd();
        // The list is pushed down 64 dp below the chip row only when the search bar is hidden;
        // while searching, the margin is left alone.
        if (contactChooseLayout.getChildCount() != 0 && searchTitleBar.getVisibility() == View.GONE) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mContactListView.getLayoutParams();
            layoutParams.topMargin = SystemUtils.dpToPx(64);
            mContactListView.setLayoutParams(layoutParams);
        }
        mTitleBar.setTitleBarRightTextEnable(true);
    }

    @Override
    public void onConfirmClick() {
        // The invite is sent for all selected contacts, then one statistics report per contact is
        // sent with fixed event values and the group and user ids.
        ArrayList<ContactInfo> selectedContacts = ((GroupInvitePresenter) presenter).getSelectedContacts();
        ((GroupInvitePresenter) presenter).inviteMembers(groupInfo, selectedContacts);
        for (ContactInfo contactInfo : selectedContacts) {
            ChatStatistics.reportGroupMemberEvent("210303", 7,
                    groupInfo.getGroupId(), contactInfo.getUserId());
        }
    }

    @OnClick({R.id.ivSearchBack, R.id.searchLayout, R.id.ivClear})
    public void onClick(View v) {
        // Clicks arrive through the generated view binding for these three ids.
        switch (v.getId()) {
            case R.id.ivSearchBack:
                switchSearchMode(false);
                break;
            case R.id.searchLayout:
                switchSearchMode(true);
                break;
            case R.id.ivClear:
                etSearch.setText("");
                break;
        }
    }

    private void onGroupInfoUpdate(GroupInfoUpdateEvent event) {
        // Only updates for the group shown here are applied, and the stored group info is replaced
        // with the event's copy.
        if (GroupUtils.isSameGroup(groupInfo, event.getGroupInfo())) {
            groupInfo = event.getGroupInfo();
            if (event.isUpdateGroupMember()) {
                groupMembers = ((GroupInvitePresenter) presenter).loadGroupMembers(groupInfo.getGroupId());
                // Member ids are only ever added here, never removed, so a member who left stays
                // excluded until showContacts or showContactGroups rebuilds the list.
                if (memberUserIds != null && groupMembers != null) {
                    for (GroupMember member : groupMembers) {
                        if (!memberUserIds.contains(member.getUserId())) {
                            memberUserIds.add(member.getUserId());
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The subscription is disposed before the base teardown, so no update reaches this
        // activity after it is destroyed.
        if (groupInfoSubscription != null && !groupInfoSubscription.isDisposed()) {
            groupInfoSubscription.dispose();
        }
        super.onDestroy();
    }
}
