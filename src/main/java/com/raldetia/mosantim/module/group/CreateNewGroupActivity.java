/*
 * Lets the user pick up to 40 contacts for a new group chat, with a row of avatars across the top
 * that mirrors the current selection. The CreateGroupPresenter built in buildPresenter holds the
 * selection and drives this view through callbacks such as toggleSelection, removeSelection and
 * showContacts, while list clicks, avatar clicks and search text flow back into it. Extras read in
 * initViews decide what confirm does: SINGLE_TO_GROUP creates the group at once, otherwise the
 * selection is handed on to NewGroupNamedActivity. Instances opened without RECHOOSE_CONTACT
 * listen on RxBus for rechoose and remove events and rebuild their selection from them until
 * onDestroy disposes the subscriptions.
 */
package com.raldetia.mosantim.module.group;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import butterknife.OnClick;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import com.raldetia.eventbus.RxBus;
import com.raldetia.mosantim.AndroidApplication;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.adapter.ContactChooseAdapter;
import com.raldetia.mosantim.api.HttpCode;
import com.raldetia.mosantim.bean.greenDao.ContactInfo;
import com.raldetia.mosantim.bean.greenDao.UserInfo;
import com.raldetia.mosantim.manager.ImageLoader;
import com.raldetia.mosantim.module.base.BaseContactChooseActivity;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.module.chats.NewGroupNamedActivity;
import com.raldetia.mosantim.rxbus.event.RechooseContactEvent;
import com.raldetia.mosantim.rxbus.event.RemoveContactEvent;
import com.raldetia.mosantim.utils.ChatStatistics;
import com.raldetia.mosantim.utils.ClickThrottle;
import com.raldetia.mosantim.utils.SystemUtils;
import com.raldetia.mosantim.utils.EditTextUtils;
import com.raldetia.mosantim.utils.ToastUtils;
import com.raldetia.mosantim.widget.SimpleTextWatcher;

import java.util.ArrayList;
import java.util.List;

public class CreateNewGroupActivity extends BaseContactChooseActivity implements ContactChooseView {

    /**
     * Set from the RECHOOSE_CONTACT extra; when true, confirm posts a RechooseContactEvent and
     * this instance skips the bus subscriptions.
     */
    private boolean rechooseContact;
    /**
     * Set from the SINGLE_TO_GROUP extra; when true, the contacts passed in are locked through
     * chosenUserIds and confirm creates the group directly.
     */
    private boolean singleToGroup;
    private ContactChooseAdapter contactAdapter;
    /**
     * Contacts from the CHOOSE_CONTACT extra, handed to the presenter unchanged in initData.
     */
    private List<ContactInfo> chooseContacts;
    private Disposable rechooseSubscription;
    private Disposable removeSubscription;

    // user ids that are already fixed and cannot be toggled in the list
    List<String> chosenUserIds = new ArrayList<>();

    // removes a chosen avatar from the top bar when it is clicked
    private View.OnClickListener removeContactListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The tag is the ContactInfo set in toggleSelection; views without a tag are ignored.
            ContactInfo contact = (ContactInfo) view.getTag();
            if (contact != null) {
                contactChooseLayout.removeView(view);
                // Once the row is empty, the list's top margin goes back to 0 so the list moves up
                // into the space the avatars used.
                if (contactChooseLayout.getChildCount() == 0) {
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mContactListView.getLayoutParams();
                    layoutParams.topMargin = 0;
                    mContactListView.setLayoutParams(layoutParams);
                }
                ((CreateGroupPresenter) presenter).removeSelection(contact);
                if (((CreateGroupPresenter) presenter).getSelectedCount() == 0) {
                    mTitleBar.setTitleBarLeftTitle(getString(R.string.title_choose_constant_no_num));
                } else {
                    // The title shows the presenter's count against the fixed limit of 40, so 3
                    // selected formats the title with 3 and 40.
                    mTitleBar.setTitleBarLeftTitle(String.format(getString(R.string.title_choose_constant), ((CreateGroupPresenter) presenter).getSelectedCount(), 40));
                }
            }
        }
    };

    @Override
    protected BasePresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    protected void initViews() {
        super.initViews();

        chooseContacts = getIntent().getParcelableArrayListExtra("CHOOSE_CONTACT");
        rechooseContact = getIntent().getBooleanExtra("RECHOOSE_CONTACT", false);
        singleToGroup = getIntent().getBooleanExtra("SINGLE_TO_GROUP", false);

        contactAdapter = new ContactChooseAdapter(this, null);
        mContactListView.setAdapter(contactAdapter);
        // In single-to-group mode the starting members are fixed: their ids go into chosenUserIds,
        // so the item click below ignores them and the adapter receives them on every update.
        if (singleToGroup) {
            for (ContactInfo info : chooseContacts) {
                chosenUserIds.add(info.getUserId());
            }
        }
        mContactListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ContactInfo contact = (ContactInfo) contactAdapter.getItem(position);
                // Clicks on locked contacts are dropped; all others go to the presenter, which
                // owns the selection state.
                if (!chosenUserIds.contains(contact.getUserId())) {
                    ((CreateGroupPresenter) presenter).toggleSelection(contact);
                }
            }
        });

        etSearch.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon tracks the raw text, while catalog hiding and the search use the
                // trimmed text. So typing only spaces shows the icon but keeps the catalog and
                // searches with an empty keyword.
                if (!TextUtils.isEmpty(etSearch.getText())) {
                    ivClear.setVisibility(View.VISIBLE);
                } else {
                    ivClear.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(etSearch.getText().toString().trim())) {
                    contactAdapter.setHideCatalog(true);
                } else {
                    contactAdapter.setHideCatalog(false);
                }
                ((CreateGroupPresenter) presenter).searchContacts(etSearch.getText().toString().trim());
            }
        });

        //hide-status-begin
        if (AndroidApplication.settingsManager.isHideMode()) {
            // The toolbar colour and back icon follow the app-wide hide mode setting.
            searchTitleBar.setBackgroundColor(getResources().getColor(R.color.bg_toolbar_hide));
            ivSearchBack.setImageResource(R.mipmap.ic_white_back);
        } else {
            searchTitleBar.setBackgroundColor(getResources().getColor(R.color.bg_toolbar_normal));
            ivSearchBack.setImageResource(R.mipmap.ic_black_back);
        }
        //hide-status-end
        subscribeRechooseEvent();
    }

    private void subscribeRechooseEvent() {
        // Only instances opened without RECHOOSE_CONTACT subscribe, so an instance opened to
        // re-choose does not receive the RechooseContactEvent it posts itself from onConfirmClick.
        if (!rechooseContact) {
            rechooseSubscription = RxBus.getInstance()
                    .toObservable(RechooseContactEvent.class)
                    .subscribe(new Consumer<RechooseContactEvent>() {
                        @Override
                        public void accept(RechooseContactEvent event) throws Exception {
                            handleRechooseEvent(event);
                        }

                        // removeSelection here is the activity's method: it strips each old avatar
                        // from the top row and does not touch the presenter's list, so the loop
                        // over that list is undisturbed. The list is then cleared and the event's
                        // contacts are passed to the presenter's loadContacts.
                        public void handleRechooseEvent(RechooseContactEvent event) {
                            List<ContactInfo> contacts = event.getChooseContacts();
                            ArrayList<ContactInfo> selectedContacts = ((CreateGroupPresenter) presenter).getSelectedContacts();
                            for (ContactInfo info : selectedContacts) {
                                removeSelection(info);
                            }
                            ((CreateGroupPresenter) presenter).getSelectedContacts().clear();
                            ((CreateGroupPresenter) presenter).loadContacts(contacts);
                        }
                    });

            removeSubscription = RxBus.getInstance()
                    .toObservable(RemoveContactEvent.class)
                    .subscribe(new Consumer<RemoveContactEvent>() {
                        @Override
                        public void accept(RemoveContactEvent event) throws Exception {
                            handleRemoveEvent(event);
                        }

                        // Runs the same steps as the rechoose handler, driven by
                        // RemoveContactEvent instead.
                        public void handleRemoveEvent(RemoveContactEvent event) {
                            List<ContactInfo> contacts = event.getChooseContacts();
                            ArrayList<ContactInfo> selectedContacts = ((CreateGroupPresenter) presenter).getSelectedContacts();
                            for (ContactInfo info : selectedContacts) {
                                removeSelection(info);
                            }
                            ((CreateGroupPresenter) presenter).getSelectedContacts().clear();
                            ((CreateGroupPresenter) presenter).loadContacts(contacts);
                        }
                    });
        }
    }

    // subclasses may override this to use their own presenter
    protected CreateGroupPresenter buildPresenter() {
        return new CreateGroupPresenter(this);
    }

    @Override
    protected void initData() {
        ((CreateGroupPresenter) presenter).loadContacts(chooseContacts);
        ((CreateGroupPresenter) presenter).setMaxSelectCount(40);
    }

    @Override
    public void showContactGroups(List<ContactInfo> contacts, List<ContactInfo> selectedContacts) {
        // While searching, the empty-contacts placeholder is left as it is; search results use
        // their own empty view in showContacts.
        if (!searching) {
            if (contacts.isEmpty()) {
                contactEmptyLL.setVisibility(View.VISIBLE);
            } else {
                contactEmptyLL.setVisibility(View.GONE);
            }
        }
        contactAdapter.updateData(contacts, selectedContacts,chosenUserIds);
    }

    @Override
    public void showContacts(String keyword, List<ContactInfo> contacts, List<ContactInfo> selectedContacts) {
        // A null or empty result shows emptyLL during a search and contactEmptyLL otherwise.
        if (contacts != null && contacts.size() != 0) {
            emptyLL.setVisibility(View.GONE);
            contactEmptyLL.setVisibility(View.GONE);
        } else {
            if (searching) {
                emptyLL.setVisibility(View.VISIBLE);
            } else {
                contactEmptyLL.setVisibility(View.VISIBLE);
            }
        }
        contactAdapter.setKeyword(keyword);
        contactAdapter.updateData(contacts, selectedContacts, chosenUserIds);
    }

    @Override
    public void showSelectionLimitReached() {
        // After the toast, the view also leaves search mode.
        ToastUtils.showToast(activity, R.string.tips_contact_choose_over_max);
        switchSearchMode(false);
    }

    @Override
    public int getListTopMargin() {
        // Taken as dp, this matches the margin that toggleSelection applies through dpToPx(64)
        // when the avatar row is shown.
        return 64;
    }

    //对选择人进行处理的方法
    @Override
    public void toggleSelection(ContactInfo contact) {
        // Picking a contact from search results ends the search: the search bar is hidden, the
        // query is cleared, and the list is collapsed when anything is selected.
        if (searchTitleBar.getVisibility() == View.VISIBLE) {
            hideSearchTitleBar();
            etSearch.setText("");
            if (((CreateGroupPresenter) presenter).getSelectedCount() > 0) {
                collapseContactList();
            }
        }

        // A null contact still ends the search above but adds no avatar.
        if (contact == null) {
            return;
        }

        if (((CreateGroupPresenter) presenter).getSelectedCount() == 0) {
            mTitleBar.setTitleBarLeftTitle(getString(R.string.title_choose_constant_no_num));
        } else {
            mTitleBar.setTitleBarLeftTitle(String.format(getString(R.string.title_choose_constant), ((CreateGroupPresenter) presenter).getSelectedCount(), 40));
        }

        //添加头像到最上面
        View view = LayoutInflater.from(this).inflate(R.layout.item_choose_group_contact, null);
        ImageView headImage = view.findViewById(R.id.headView);
        UserInfo user = contact.getUser();
        // Falls back to the default header image when there is no user or no thumbnail.
        if (user != null && !TextUtils.isEmpty(user.getThumbAvatar())) {
            ImageLoader.loadRoundedImage(this, user.getThumbAvatar(), R.mipmap.ic_header_default, 43, headImage);
        } else {
            headImage.setImageResource(R.mipmap.ic_header_default);
        }
        // The tag links the avatar to its contact: the click listener reads it back, and
        // removeSelection finds the avatar by reference through it.
        view.setTag(contact);
        view.setOnClickListener(removeContactListener);
        contactChooseLayout.addView(view);

        chooseContactScrollLayout.setVisibility(View.VISIBLE);
        // Scrolls so the newly appended avatar at the end of the row is visible.
        scrollChooseContactToEnd();

        if (contactChooseLayout.getChildCount() != 0) {
            // The 64dp top margin makes room for the avatar row and is applied only while the
            // search bar is hidden.
            if (searchTitleBar.getVisibility() == View.GONE) {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mContactListView.getLayoutParams();
                layoutParams.topMargin = SystemUtils.dpToPx(64);
                mContactListView.setLayoutParams(layoutParams);
            }
        }
        EditTextUtils.hideKeyboard(etSearch);
    }

    @Override
    public void loadContacts(List<ContactInfo> contacts) {
        searchLayout.setVisibility(View.VISIBLE);
        // Marks the given contacts as checked in the adapter and reveals the search entry.
        contactAdapter.setCheckedContacts(contacts);
    }

    @Override
    public void removeSelection(final ContactInfo contact) {
        if (((CreateGroupPresenter) presenter).getSelectedCount() == 0) {
            mTitleBar.setTitleBarLeftTitle(getString(R.string.title_choose_constant_no_num));
        } else {
            mTitleBar.setTitleBarLeftTitle(String.format(getString(R.string.title_choose_constant), ((CreateGroupPresenter) presenter).getSelectedCount(), 40));
        }

        //删除最上面选择的头像
        int countChoose = contactChooseLayout.getChildCount();
        // Matching is by reference (==), so only avatars tagged with this exact ContactInfo
        // instance are removed; an equal but distinct object leaves its avatar in place.
        List<View> removeViews = new ArrayList<>();
        for (int i = 0; i < countChoose; i++) {
            View view = contactChooseLayout.getChildAt(i);
            Object tag = view.getTag();
            if (tag != null && tag == contact) {
                removeViews.add(view);
            }
        }

        // 避免遍历中对 contactChooseLayout 做了操作
        for (int i = 0; i < removeViews.size(); i++) {
            contactChooseLayout.removeView(removeViews.get(i));
        }
        removeViews.clear();

        // With no avatars left, the list moves back up to a top margin of 0.
        if (contactChooseLayout.getChildCount() == 0) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mContactListView.getLayoutParams();
            layoutParams.topMargin = 0;
            mContactListView.setLayoutParams(layoutParams);
        }

        // As in toggleSelection, a removal made while searching ends the search; here the list is
        // collapsed only if avatars remain.
        if (searchTitleBar.getVisibility() == View.VISIBLE) {
            EditTextUtils.hideKeyboard(etSearch);
            hideSearchTitleBar();
            etSearch.setText("");
            if (contactChooseLayout.getChildCount() != 0) {
                collapseContactList();
            }
        }

    }

    @Override
    public void onConfirmClick() {
        //点击确定按钮
        ArrayList<ContactInfo> groupMembers = ((CreateGroupPresenter) presenter).getSelectedContacts();
        // In single-to-group mode the group is created at once with empty strings for the first
        // two arguments, and rapid repeat taps are ignored through ClickThrottle.
        if (singleToGroup) {
            if (!ClickThrottle.isRapidCall()) {
                ((CreateGroupPresenter) presenter).createGroup("", "", groupMembers);
            }
        } else {
            // A re-choose instance first posts the selection so that any listening instance opened
            // without RECHOOSE_CONTACT rebuilds its own; after that, every non-single path opens
            // the naming screen with the selection.
            if (rechooseContact) {
                RxBus.getInstance().post(new RechooseContactEvent(groupMembers));
            }
            Intent intent = new Intent(CreateNewGroupActivity.this, NewGroupNamedActivity.class);
            intent.putParcelableArrayListExtra("CHOOSE_CONTACTS", groupMembers);
            startActivityWithAnimation(intent);
        }
    }

    @OnClick({R.id.ivSearchBack, R.id.ivClear, R.id.searchLayout})
    public void onClick(View view) {
        switch (view.getId()) {
            // There is no break: after leaving search mode, the back button falls through and also
            // clears the search text.
            case R.id.ivSearchBack:
                switchSearchMode(false);
            case R.id.ivClear:
                etSearch.setText("");
                break;
            case R.id.searchLayout:
                switchSearchMode(true);
                break;
        }
    }

    @Override
    public void showContactsLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideContactsLoading() {
        hideLoadingDialog();
    }

    @Override
    public void onGroupCreated(String groupId) {
        // This only reports the creation; the presenter opens the session.
        ChatStatistics.reportGroupEvent("210101", 7, groupId);
    }

    @Override
    public void onDestroy() {
        // Both bus subscriptions are disposed before super.onDestroy, so later events no longer
        // reach this activity's views.
        if (rechooseSubscription != null && !rechooseSubscription.isDisposed()) {
            rechooseSubscription.dispose();
        }
        if (removeSubscription != null && !removeSubscription.isDisposed()) {
            removeSubscription.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void showResultMessage(int resultCode, String message) {
        // Known group error codes map to fixed toasts; any other code shows the message argument
        // as given.
        if (resultCode == HttpCode.ERR_GROUP_OVERCREATION) {
            ToastUtils.showToast(activity, R.string.tips_over_personal_group_num);
        } else if (resultCode == HttpCode.ERR_GROUP_OVERJOIN) {
            ToastUtils.showToast(activity, R.string.tips_over_personal);
        } else if (resultCode == HttpCode.ERR_USER_ID_EMPTY
                || resultCode == HttpCode.ERR_GROUP_NAME_EMPTY
                || resultCode == HttpCode.ERR_GROUP_NAME_LENGTH
                || resultCode == HttpCode.ERR_GROUP_MEMBER_NUM_LIMIT
                || resultCode == HttpCode.ERR_GROUP_ID_EXIST) {//数据错误
            ToastUtils.showToast(activity, R.string.data_error);
        } else if (resultCode == HttpCode.ERR_CREATE_GROUP_FAIL) {
            ToastUtils.showToast(activity, R.string.text_operation_fail);
        } else {
            ToastUtils.showToast(activity, message);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_new_group;
    }
}
