/*
 * Lets the user pick contacts from a searchable list and either open a chat with the one picked
 * contact or pass several picked contacts on to group naming. Row taps go to the
 * ContactSelectPresenter, which is built with this activity as its ContactListView. The list
 * views, the avatar chips in contactChooseLayout and the title bar are then updated through that
 * view's callbacks. Shared state is the chip layout, whose child count decides the list's top
 * margin and whether confirm is enabled, plus the header row that search mode takes out and puts
 * back. RxBus events from the group naming screen replace the whole selection.
 */
package com.raldetia.mosantim.module.chats;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.OnClick;

import com.raldetia.eventbus.RxBus;
import com.raldetia.mosantim.AndroidApplication;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.adapter.ContactChooseAdapter2;
import com.raldetia.mosantim.bean.greenDao.ContactInfo;
import com.raldetia.mosantim.bean.greenDao.UserInfo;
import com.raldetia.mosantim.manager.ImageLoader;
import com.raldetia.mosantim.module.base.BaseContactChooseActivity;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.module.base.ContactListView;
import com.raldetia.mosantim.module.base.ContactSelectPresenter;
import com.raldetia.mosantim.module.channel.ChannelChooseActivity;
import com.raldetia.mosantim.module.group.CreateGroupFaceToFaceActivity;
import com.raldetia.mosantim.module.user.GroupChooseActivity;
import com.raldetia.mosantim.rxbus.event.RechooseContactEvent;
import com.raldetia.mosantim.rxbus.event.RemoveContactEvent;
import com.raldetia.mosantim.utils.ChatStatistics;
import com.raldetia.mosantim.utils.EditTextUtils;
import com.raldetia.mosantim.utils.SystemUtils;
import com.raldetia.mosantim.utils.ToastUtils;
import com.raldetia.mosantim.widget.SimpleTextWatcher;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class NewConversationActivity extends BaseContactChooseActivity implements View.OnClickListener, ContactListView {
    /**
     * 已选联系人栏显示时列表的上边距
     */
    private static final int contactListTopMargin = SystemUtils.dpToPx(72);

    /**
     * Built in initViews with no data; the presenter fills it later through showContactGroups and
     * showContacts.
     */
    private ContactChooseAdapter2 contactAdapter;
    /**
     * Header row with the choose-group, create-group and choose-channel entries; switchSearchMode
     * removes it, and other code re-adds it only when the list has no header, so it is never added
     * twice.
     */
    private View headerView;

    /**
     * Subscriptions to the RechooseContactEvent and RemoveContactEvent buses; both are disposed in
     * onDestroy.
     */
    private Disposable chooseSubscription;

    private Disposable removeSubscription;

    @Override
    protected BasePresenter createPresenter() {
        return createContactPresenter();
    }

    @Override
    protected void initViews() {
        super.initViews();
        headerView = LayoutInflater.from(this).inflate(R.layout.new_conversation_list_header,
                null);
        View chooseGroupLayout = headerView.findViewById(R.id
                .chooseGroupLayout);
        View createGroupLayout = headerView.findViewById(R.id
                .createGroupLayout);
        View chooseChannelpLayout = headerView.findViewById(R.id
                .chooseChannelpLayout);

        chooseGroupLayout.setOnClickListener(this);
        createGroupLayout.setOnClickListener(this);
        chooseChannelpLayout.setOnClickListener(this);

        // Added before setAdapter, so the header sits above the contact rows.
        mContactListView.addHeaderView(headerView);

        contactAdapter = new ContactChooseAdapter2(this, null, true);
        mContactListView.setAdapter(contactAdapter);
        mContactListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row is looked up by its id, not its position; the presenter toggles the
                // selection and decides how the screen changes.
                ContactInfo contactInfo = (ContactInfo) contactAdapter.getItem((int) id);
                ((ContactSelectPresenter) presenter).toggleSelection(contactInfo);
            }
        });
        etSearch.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon uses the untrimmed text, so a query of only spaces still shows
                // it, while the catalog and the search below use the trimmed text, "".
                if (!TextUtils.isEmpty(etSearch.getText())) {
                    ivClear.setVisibility(View.VISIBLE);
                } else {
                    ivClear.setVisibility(View.GONE);
                }

                // Catalog headings are hidden for any non-blank query; a blank query restores them
                // and searches with "", e.g. "  " gives searchContacts("").
                if (!TextUtils.isEmpty(etSearch.getText().toString().trim())) {
                    contactAdapter.setHideCatalog(true);
                } else {
                    contactAdapter.setHideCatalog(false);
                }
                ((ContactSelectPresenter) presenter).searchContacts(etSearch.getText().toString().trim());
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 隐藏键盘
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getAction() ==
                        KeyEvent.ACTION_UP)) {
                    // Fires on the search key or on any key-up event; returning true consumes
                    // every editor action, search or not.
                    EditTextUtils.hideKeyboard(etSearch);
                }
                return true;
            }
        });

        // Hide mode uses the dark toolbar color with the white back icon; otherwise the normal
        // color with the black icon.
        if (AndroidApplication.settingsManager.isHideMode()) {
            searchTitleBar.setBackgroundColor(getResources().getColor(R.color.bg_toolbar_hide));
            ivSearchBack.setImageResource(R.mipmap.ic_white_back);
        } else {
            searchTitleBar.setBackgroundColor(getResources().getColor(R.color.bg_toolbar_normal));
            ivSearchBack.setImageResource(R.mipmap.ic_black_back);
        }

        contactChooseLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int
                    oldLeft, int oldTop, int oldRight,
                                       int oldBottom) {
                // After any layout of the chip bar, an empty bar disables confirm, covering
                // removals that skip the other code paths.
                if (contactChooseLayout.getChildCount() == 0) {
                    mTitleBar.setTitleBarRightTextEnable(false);
                }
            }
        });

        subscribeSelectionEvents();
    }

    private void subscribeSelectionEvents() {
        // Both events are handled alike: a chip is dropped for each currently selected contact,
        // the presenter's list is cleared, and the contacts are reloaded with the event's list as
        // the new selection.
        chooseSubscription = RxBus.getInstance().toObservable(RechooseContactEvent.class)
                .subscribe(new Consumer<RechooseContactEvent>() {
                    @Override
                    public void accept(RechooseContactEvent rechooseContactEvent) throws Exception {
                        List<ContactInfo> chosenContacts = rechooseContactEvent.getChooseContacts();
                        // Iterates the presenter's list before clearing it; removeSelection here
                        // only updates views and does not change that list.
                        for (ContactInfo contactInfo : (ArrayList<ContactInfo>) ((ContactSelectPresenter) presenter)
                                .getSelectedContacts()) {
                            removeSelection(contactInfo);
                        }
                        ((ContactSelectPresenter) presenter).getSelectedContacts().clear();
                        ((ContactSelectPresenter) presenter).loadContacts(chosenContacts);
                    }
                });

        removeSubscription = RxBus.getInstance().toObservable(RemoveContactEvent.class)
                .subscribe(new Consumer<RemoveContactEvent>() {
                    @Override
                    public void accept(RemoveContactEvent removeContactEvent) throws Exception {
                        List<ContactInfo> chosenContacts = removeContactEvent.getChooseContacts();
                        for (ContactInfo contactInfo : (ArrayList<ContactInfo>) ((ContactSelectPresenter) presenter)
                                .getSelectedContacts()) {
                            removeSelection(contactInfo);
                        }
                        ((ContactSelectPresenter) presenter).getSelectedContacts().clear();
                        ((ContactSelectPresenter) presenter).loadContacts(chosenContacts);
                    }
                });
    }

    /**
     * Kept separate from createPresenter so a subclass can supply a different selection presenter.
     */
    protected ContactSelectPresenter createContactPresenter() {
        return new ContactSelectPresenter<>(this);
    }


    @Override
    protected void initData() {
        ((ContactSelectPresenter) presenter).loadContacts((List<ContactInfo>) null);
        ((ContactSelectPresenter) presenter).setMaxSelectCount(40);
        mTitleBar.setTitleBarRightTextEnable(false);
    }

    @Override
    public void showContactGroups(List contactInfos, List selectedContacts) {
        // Outside search, the contact-empty view tracks whether there are any groups; during
        // search it is left as is.
        if (!searching) {
            if (contactInfos == null || contactInfos.isEmpty()) {
                contactEmptyLL.setVisibility(View.VISIBLE);
            } else {
                contactEmptyLL.setVisibility(View.GONE);
            }
        }
        contactAdapter.updateData(contactInfos, selectedContacts);
    }

    @Override
    public void showContacts(String keyword, List contactInfos, List selectedContacts) {
        // An empty result shows the search-empty view while searching and the contact-empty view
        // otherwise; any result hides both.
        if (contactInfos == null || contactInfos.size() == 0) {
            if (searching) {
                emptyLL.setVisibility(View.VISIBLE);
            } else {
                contactEmptyLL.setVisibility(View.VISIBLE);
            }
        } else {
            emptyLL.setVisibility(View.GONE);
            contactEmptyLL.setVisibility(View.GONE);
        }
        // The keyword is set before updateData so the refreshed rows use it.
        contactAdapter.setKeyword(keyword);
        contactAdapter.updateData(contactInfos, selectedContacts);
    }

    @Override
    public void toggleSelection(ContactInfo contactInfo) {
        // Picking a contact ends search: the bar is hidden and the query cleared, then the bar is
        // shown again if anything is selected.
        if (searchTitleBar.getVisibility() == View.VISIBLE) {
            hideSearchTitleBar();
            etSearch.setText("");
            if (((ContactSelectPresenter) presenter).getSelectedCount() > 0) {
                showSearchTitleBar();
            }
        }

        // A null contact only closes search; no chip is added and the title stays.
        if (contactInfo == null) {
            return;
        }
        if (((ContactSelectPresenter) presenter).getSelectedCount() == 0) {
            mTitleBar.setTitleBarLeftTitle(getString(R.string.title_choose_constant_no_num));
        } else {
            // Title shows count and cap, e.g. 3 selected gives the template filled with 3 and 40.
            mTitleBar.setTitleBarLeftTitle(String.format(getString(R.string.title_choose_constant),
                    ((ContactSelectPresenter) presenter).getSelectedCount(),
                    40));
        }

        View contactView = LayoutInflater.from(this).inflate(R.layout
                .item_new_conversation_choose_contact, null);
        ImageView headView = (ImageView) contactView.findViewById(R.id.headView);
        UserInfo userInfo = contactInfo.getUser();
        // Avatar is a rounded thumbnail with size 43 and a default placeholder; with no user or an
        // empty thumbnail the default image is used.
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getThumbAvatar())) {
            ImageLoader.loadRoundedImage(this, userInfo.getThumbAvatar(),
                    R.mipmap.ic_header_default, 43, headView);
        } else {
            headView.setImageResource(R.mipmap.ic_header_default);
        }

        // The tag holds the ContactInfo object itself; removeSelection finds chips by comparing
        // this reference.
        contactView.setTag(contactInfo);
        contactView.setOnClickListener(contactChipClickListener);
        contactChooseLayout.addView(contactView);

        chooseContactScrollLayout.setVisibility(View.VISIBLE);
        // Keeps the newest chip in view as the bar grows.
        scrollChooseContactToEnd();

        if (contactChooseLayout.getChildCount() != 0) {
            // The top margin clears the chip bar only when the search title bar is hidden.
            if (searchTitleBar.getVisibility() == View.GONE) {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mContactListView.getLayoutParams();
                layoutParams.topMargin = contactListTopMargin;
                mContactListView.setLayoutParams(layoutParams);
            }
        }
        mTitleBar.setTitleBarRightTextEnable(true);
        // Puts back the header if search mode had removed it.
        if (mContactListView.getHeaderViewsCount()==0){
            mContactListView.addHeaderView(headerView);
        }
        EditTextUtils.hideKeyboard(etSearch);
    }

    /**
     * Tapping a chip drops it from the bar at once, resets the margin when the bar empties, then
     * asks the presenter to deselect that contact.
     */
    private View.OnClickListener contactChipClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ContactInfo contactInfo = (ContactInfo) v.getTag();
            if (contactInfo != null) {
                contactChooseLayout.removeView(v);
                if (contactChooseLayout.getChildCount() == 0) {
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mContactListView.getLayoutParams();
                    layoutParams.topMargin = 0;
                    mContactListView.setLayoutParams(layoutParams);
                }
                ((ContactSelectPresenter) presenter).removeSelection(contactInfo);
            }
        }
    };

    @Override
    public int getListTopMargin() {
        return contactListTopMargin;
    }

    @Override
    public void loadContacts(List contactInfos) {
        searchLayout.setVisibility(View.VISIBLE);
        emptyLL.setVisibility(View.GONE);
        contactAdapter.setCheckedContacts(contactInfos);
    }


    @Override
    public void removeSelection(ContactInfo contactInfo) {

        // The title is rebuilt from the presenter's count, in the same form toggleSelection uses.
        if (((ContactSelectPresenter) presenter).getSelectedCount() == 0) {
            mTitleBar.setTitleBarLeftTitle(getString(R.string.title_choose_constant_no_num));
        } else {
            mTitleBar.setTitleBarLeftTitle(String.format(getString(R.string.title_choose_constant),
                    ((ContactSelectPresenter) presenter).getSelectedCount(),
                    40));
        }

        int childCount = contactChooseLayout.getChildCount();
        // Matching chips are gathered first and removed after the scan, so removal does not shift
        // indices mid-loop. Every chip tagged with this exact object is removed, none if it is not
        // there.
        List<View> removeViews = new ArrayList<>();
        for (int i = 0; i < childCount; i++) {
            View childView = contactChooseLayout.getChildAt(i);
            Object object = childView.getTag();
            if (object != null && object == contactInfo) {
                removeViews.add(childView);
            }
        }
        for (int j = 0; j < removeViews.size(); j++) {
            contactChooseLayout.removeView(removeViews.get(j));
        }
        removeViews.clear();

        // The last chip leaving resets the margin to 0 and disables confirm; otherwise confirm
        // stays enabled.
        if (contactChooseLayout.getChildCount() == 0) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mContactListView.getLayoutParams();
            layoutParams.topMargin = 0;
            mContactListView.setLayoutParams(layoutParams);
            mTitleBar.setTitleBarRightTextEnable(false);
        } else {
            mTitleBar.setTitleBarRightTextEnable(true);
        }

        // Same search exit as in toggleSelection, plus the keyboard is hidden first.
        if (searchTitleBar.getVisibility() == View.VISIBLE) {
            EditTextUtils.hideKeyboard(etSearch);
            hideSearchTitleBar();
            etSearch.setText("");
            if (contactChooseLayout.getChildCount() != 0) {
                showSearchTitleBar();
            }
        }
        if (mContactListView.getHeaderViewsCount() == 0) {
            mContactListView.addHeaderView(headerView);
        }
    }

    @Override
    public void onConfirmClick() {
        // Exactly one contact opens its chat directly and reports a user event; any other count
        // opens group naming with the list under CHOOSE_CONTACTS and extra_from 1, which
        // NewGroupNamedActivity checks before reporting its own event.
        ArrayList<ContactInfo> chosenContact = ((ContactSelectPresenter) presenter).getSelectedContacts();
        if (chosenContact.size() == 1) {
            ContactInfo contactInfo = chosenContact.get(0);
            SessionActivity.start(this, contactInfo);
            ChatStatistics.reportUserEvent("200103", 3, contactInfo.getUserId());
        } else {
            Intent intent = new Intent(this, NewGroupNamedActivity.class);
            intent.putParcelableArrayListExtra("CHOOSE_CONTACTS", chosenContact);
            intent.putExtra("extra_from", 1);
            startActivityWithAnimation(intent);
        }
    }

    /**
     * Serves both the header rows, which registered this listener in initViews, and the three
     * views bound by the annotation.
     */
    @Override
    @OnClick({R.id.searchLayout, R.id.ivSearchBack, R.id.ivClear})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.chooseGroupLayout:
                intent = new Intent(this, GroupChooseActivity.class);
                intent.putExtra("CHOOSE_MODE", 1);
                startActivityWithAnimation(intent);
                break;
            case R.id.chooseChannelpLayout:
                intent = new Intent(this, ChannelChooseActivity.class);
                intent.putExtra("CHOOSE_MODE", 1);
                startActivityWithAnimation(intent);
                break;
            case R.id.createGroupLayout:
                startActivityWithAnimation(new Intent(this, CreateGroupFaceToFaceActivity.class));
                break;
            case R.id.searchLayout:
                switchSearchMode(true);
                break;
            case R.id.ivSearchBack:
                switchSearchMode(false);
                break;
            case R.id.ivClear:
                // Clearing the text fires the watcher above, which hides the clear icon and
                // searches with "".
                etSearch.setText("");
                break;
            default:
                break;
        }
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
        // Hitting the limit shows a toast and leaves search mode.
        switchSearchMode(false);
    }

    @Override
    public void switchSearchMode(boolean open) {
        super.switchSearchMode(open);
        if (open) {
            // Search mode hides the header entries; leaving it adds them back only if no header is
            // present.
            mContactListView.removeHeaderView(headerView);
        } else if (mContactListView.getHeaderViewsCount() == 0) {
            mContactListView.addHeaderView(headerView);
        }
    }

    @Override
    public void onDestroy() {
        // Bus subscriptions are disposed before super.onDestroy so later events no longer reach
        // this activity's views.
        if (chooseSubscription != null && !chooseSubscription.isDisposed()) {
            chooseSubscription.dispose();
        }
        if (removeSubscription != null && !removeSubscription.isDisposed()) {
            removeSubscription.dispose();
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_new_conversation;
    }
}
