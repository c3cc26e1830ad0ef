/*
 * Lets the user pick up to 40 contacts for a new channel, showing each pick as an avatar chip
 * above a searchable list, then hands the picks to NewChanelNamedActivity. Taps and search text go
 * to the ContactSelectPresenter, which calls back into showContacts, showContactGroups,
 * toggleSelection, removeSelection and loadContacts to redraw the list, the chips and the title
 * count. The RECHOOSE_CONTACT extra sets which of two roles the activity plays. An instance opened
 * without it listens on RxBus for re-choose and remove events from the naming screen. An instance
 * opened with it posts its picks back on confirm instead.
 */
package com.raldetia.mosantim.module.channel;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import butterknife.OnClick;

import com.raldetia.eventbus.RxBus;
import com.raldetia.mosantim.AndroidApplication;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.adapter.ContactChooseAdapter;
import com.raldetia.mosantim.bean.greenDao.ContactInfo;
import com.raldetia.mosantim.bean.greenDao.UserInfo;
import com.raldetia.mosantim.manager.ImageLoader;
import com.raldetia.mosantim.module.base.BaseContactChooseActivity;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.module.base.ContactSelectPresenter;
import com.raldetia.mosantim.rxbus.event.RechooseContactEvent;
import com.raldetia.mosantim.rxbus.event.RemoveContactEvent;
import com.raldetia.mosantim.utils.EditTextUtils;
import com.raldetia.mosantim.utils.SystemUtils;
import com.raldetia.mosantim.utils.ToastUtils;
import com.raldetia.mosantim.widget.SimpleTextWatcher;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CreateNewChannelActivity extends BaseContactChooseActivity {

    /**
     * Contacts passed in under CHOOSE_CONTACT. This is null when the extra is absent, and initData
     * hands it to the presenter as is.
     */
    private List<ContactInfo> chooseContacts;
    /**
     * True when opened from the naming screen's invite cell. It decides whether this instance
     * subscribes to bus events or posts a RechooseContactEvent on confirm.
     */
    private boolean rechooseContact;
    /**
     * Bus subscriptions, made only by an instance opened without RECHOOSE_CONTACT and disposed in
     * onDestroy.
     */
    private io.reactivex.disposables.Disposable rechooseDisposable;
    private io.reactivex.disposables.Disposable removeDisposable;

    private ContactChooseAdapter adapter;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void initViews() {
        super.initViews();
        chooseContacts = getIntent().getParcelableArrayListExtra("CHOOSE_CONTACT");
        rechooseContact = getIntent().getBooleanExtra("RECHOOSE_CONTACT", false);

        // The adapter starts with no data. Rows arrive once initData asks the presenter to load
        // contacts and the presenter calls showContactGroups or showContacts.
        adapter = new ContactChooseAdapter(this, null);
        mContactListView.setAdapter(adapter);
        mContactListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                ContactInfo contactInfo = (ContactInfo) adapter.getItem(i);
                ((ContactSelectPresenter) presenter).toggleSelection(contactInfo);

            }
        });

        etSearch.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon follows the raw text, but catalog hiding and the search keyword
                // use the trimmed text. So typing only spaces shows the clear icon, keeps the
                // catalog, and searches with an empty keyword.
                if (!TextUtils.isEmpty(etSearch.getText())) {
                    ivClear.setVisibility(View.VISIBLE);
                } else {
                    ivClear.setVisibility(View.GONE);
                }
                String trim = etSearch.getText().toString().trim();
                if (!TextUtils.isEmpty(trim)) {
                    adapter.setHideCatalog(true);
                } else {
                    adapter.setHideCatalog(false);
                }
                ((ContactSelectPresenter) presenter).searchContacts(etSearch.getText().toString().trim());
            }
        });

        // Hide mode gives the search bar the hide-mode toolbar colour with a white back arrow;
        // otherwise it gets the normal colour with a black arrow.
        if (AndroidApplication.settingsManager.isHideMode()) {
            searchTitleBar.setBackgroundColor(getResources().getColor(R.color.bg_toolbar_hide));
            ivSearchBack.setImageResource(R.mipmap.ic_white_back);
        } else {
            searchTitleBar.setBackgroundColor(getResources().getColor(R.color.bg_toolbar_normal));
            ivSearchBack.setImageResource(R.mipmap.ic_black_back);
        }

        registerRxEvents();
    }

    private void registerRxEvents() {
        // 仅在首次选择时监听重新选择与移除联系人事件
        if (!rechooseContact) {
            // A RechooseContactEvent, posted when a re-choose instance confirms, replaces the
            // current picks. Every existing chip goes through removeSelection, the presenter's
            // selected list is emptied, and the event's list is loaded as the new selection.
            rechooseDisposable = RxBus.getInstance().toObservable(RechooseContactEvent.class).subscribe(new io.reactivex.functions.Consumer() {
                @Override
                public void accept(Object event) throws Exception {
                    RechooseContactEvent rechooseContactEvent = (RechooseContactEvent) event;
                    handleRechoose(rechooseContactEvent);
                }

                public void handleRechoose(RechooseContactEvent event) {
                    List<ContactInfo> chooseContacts = event.getChooseContacts();
                    // removeSelection matches chips by reference, so only chips tagged with these
                    // same instances are removed.
                    ArrayList<ContactInfo> selectedContacts = ((ContactSelectPresenter) presenter).getSelectedContacts();
                    Iterator<ContactInfo> iterator = selectedContacts.iterator();
                    while (iterator.hasNext()) {
                        ContactInfo next = iterator.next();
                        removeSelection(next);
                    }
                    ((ContactSelectPresenter) presenter).getSelectedContacts().clear();
                    ((ContactSelectPresenter) presenter).loadContacts(chooseContacts);
                }
            });
            // A RemoveContactEvent, posted when a member is dropped on the naming screen, is
            // handled exactly like a re-choose: all chips are cleared and the event's remaining
            // list is reloaded as the selection.
            removeDisposable = RxBus.getInstance().toObservable(RemoveContactEvent.class).subscribe(new io.reactivex.functions.Consumer() {
                @Override
                public void accept(Object event) throws Exception {
                    RemoveContactEvent removeContactEvent = (RemoveContactEvent) event;
                    handleRemove(removeContactEvent);
                }

                public void handleRemove(RemoveContactEvent event) {
                    List<ContactInfo> chooseContacts = event.getChooseContacts();
                    ArrayList<ContactInfo> selectedContacts = ((ContactSelectPresenter) presenter).getSelectedContacts();
                    Iterator<ContactInfo> iterator = selectedContacts.iterator();
                    while (iterator.hasNext()) {
                        ContactInfo next = iterator.next();
                        removeSelection(next);
                    }
                    ((ContactSelectPresenter) presenter).getSelectedContacts().clear();
                    ((ContactSelectPresenter) presenter).loadContacts(chooseContacts);
                }
            });
        }
    }

    protected ContactSelectPresenter newPresenter() {
        return new ContactSelectPresenter<>(this);
    }

    /**
     * The limit of 40 set here is also hard-coded as the denominator in every title update, so the
     * two must change together.
     */
    @Override
    protected void initData() {
        ((ContactSelectPresenter) presenter).loadContacts(chooseContacts);
        ((ContactSelectPresenter) presenter).setMaxSelectCount(40);
    }

    @Override
    public void showContactGroups(List contacts, List selectedContacts) {
        // While searching, an empty grouped list does not raise the no-contacts placeholder; the
        // search empty view belongs to showContacts.
        if (!searching) {
            if (contacts == null || contacts.isEmpty()) {
                contactEmptyLL.setVisibility(View.VISIBLE);
            } else {
                contactEmptyLL.setVisibility(View.GONE);
            }
        }
        adapter.updateData(contacts, selectedContacts, null);
    }

    @Override
    public void showContacts(String keyword, List contacts, List selectedContacts) {
        // An empty result shows the search empty view during a search and the no-contacts view
        // otherwise. A non-empty result hides both.
        if (contacts == null || contacts.size() == 0) {
            if (searching) {
                emptyLL.setVisibility(View.VISIBLE);
            } else {
                contactEmptyLL.setVisibility(View.VISIBLE);
            }
        } else {
            emptyLL.setVisibility(View.GONE);
            contactEmptyLL.setVisibility(View.GONE);
        }
        adapter.setKeyword(keyword);
        adapter.updateData(contacts, selectedContacts, null);
    }

    @Override
    public void showSelectionLimitReached() {
        // Reaching the limit also leaves search mode.
        ToastUtils.showToast(activity, R.string.tips_contact_choose_over_max);
        switchSearchMode(false);
    }

    @Override
    public void toggleSelection(ContactInfo contactInfo) {
        if (searchTitleBar.getVisibility() == View.VISIBLE) {
            hideSearchTitleBar();
            etSearch.setText("");
            // The list collapses only when at least one contact is already selected.
            if (((ContactSelectPresenter) presenter).getSelectedCount() > 0) {
                collapseContactList();
            }
        }
        // A null contact still closes the search above, but it adds no chip.
        if (contactInfo == null) return;
        if (((ContactSelectPresenter) presenter).getSelectedCount() == 0) {
            mTitleBar.setTitleBarLeftTitle(getString(R.string.title_choose_constant_no_num));
        } else {
            // For example, with 3 selected the title is formatted with 3 and 40.
            mTitleBar.setTitleBarLeftTitle(String.format(getString(R.string.title_choose_constant),
                    ((ContactSelectPresenter) presenter).getSelectedCount(), 40));
        }
        View view = LayoutInflater.from(this).inflate(R.layout.item_choose_group_contact, null);
        ImageView headView = (ImageView) view.findViewById(R.id.headView);
        UserInfo userInfo = contactInfo.getUser();
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getThumbAvatar())) {
            ImageLoader.loadRoundedImage(this, userInfo.getThumbAvatar(), R.mipmap.ic_header_default, 43, headView);
        } else {
            headView.setImageResource(R.mipmap.ic_header_default);
        }
        view.setTag(contactInfo);
        view.setOnClickListener(contactChipClickListener);
        contactChooseLayout.addView(view);
        chooseContactScrollLayout.setVisibility(View.VISIBLE);
        scrollChooseContactToEnd();
        // Once a chip exists and the search bar is hidden, the list is pushed down 64dp to clear
        // the chip row, the same 64 that getListTopMargin returns.
        if (contactChooseLayout.getChildCount() != 0 && searchTitleBar.getVisibility() == View.GONE) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mContactListView.getLayoutParams();
            layoutParams.topMargin = SystemUtils.dpToPx(64);
            mContactListView.setLayoutParams(layoutParams);
        }
        EditTextUtils.hideKeyboard(etSearch);
    }

    @Override
    public void loadContacts(List contactInfos) {
        searchLayout.setVisibility(View.VISIBLE);
        adapter.setCheckedContacts(contactInfos);
    }

    @Override
    public void removeSelection(ContactInfo contactInfo) {
        if (((ContactSelectPresenter) presenter).getSelectedCount() == 0) {
            mTitleBar.setTitleBarLeftTitle(getString(R.string.title_choose_constant_no_num));
        } else {
            mTitleBar.setTitleBarLeftTitle(String.format(getString(R.string.title_choose_constant),
                    ((ContactSelectPresenter) presenter).getSelectedCount(), 40));
        }
        // Matches are gathered first and removed afterwards. Removing inside the index loop would
        // shift later children, and the fixed bound count would then run past the end.
        List<View> removeViews = new ArrayList<>();
        int count = contactChooseLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = contactChooseLayout.getChildAt(i);
            Object tag = view.getTag();
            if (tag != null) {
                if (tag == contactInfo) {
                    removeViews.add(view);
                }
            }
        }
        for (int j = 0; j < removeViews.size(); j++) {
            contactChooseLayout.removeView(removeViews.get(j));
        }
        removeViews.clear();
        // With no chips left, the list returns to the top.
        if (contactChooseLayout.getChildCount() == 0) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mContactListView.getLayoutParams();
            params.topMargin = 0;
            mContactListView.setLayoutParams(params);
        }
        // If a search was open, it is closed and cleared, and the list collapses again under any
        // remaining chips.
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
        // On a re-choose instance the picks are posted first, so the naming screen and the first
        // chooser replace their lists. A naming screen is then started with the picks under
        // CHOOSE_CONTACTS, which is a different key from the CHOOSE_CONTACT key this activity
        // reads.
        ArrayList<ContactInfo> selectedContacts = ((ContactSelectPresenter) presenter).getSelectedContacts();
        if (rechooseContact) {
            RxBus.getInstance().post(new RechooseContactEvent(selectedContacts));
        }
        Intent intent = new Intent(this, NewChanelNamedActivity.class);
        intent.putParcelableArrayListExtra("CHOOSE_CONTACTS", selectedContacts);

        startActivityWithAnimation(intent);
    }

    @OnClick({R.id.ivClear, R.id.ivSearchBack, R.id.searchLayout})
    public void onClick(View view) {
        // The back arrow leaves search mode and, with no break, also runs the ivClear case.
        switch (view.getId()) {
            case R.id.searchLayout:
                switchSearchMode(true);
                break;
            case R.id.ivSearchBack:
                switchSearchMode(false);
                // 返回时同时清空搜索框
            case R.id.ivClear:
                etSearch.setText("");
                break;

        }
    }

    @Override
    public void onDestroy() {
        // Disposing stops the bus from calling removeSelection and loadContacts on a destroyed
        // activity. Both fields stay null on a re-choose instance, hence the null checks.
        if (rechooseDisposable != null && !rechooseDisposable.isDisposed()) {
            rechooseDisposable.dispose();
        }
        if (removeDisposable != null && !removeDisposable.isDisposed()) {
            removeDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public int getListTopMargin() {
        // This is the same 64 used in dp for the list's top margin while chips are shown.
        return 64;
    }

    /**
     * Tapping a chip deselects that contact. The chip is removed directly, and the list margin is
     * reset if none remain. Then the presenter is told to drop the contact, and the title count is
     * read from the presenter after that call.
     */
    private View.OnClickListener contactChipClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Object tag = view.getTag();
            if (tag != null) {
                ContactInfo contactInfo = (ContactInfo) tag;
                contactChooseLayout.removeView(view);
                if (contactChooseLayout.getChildCount() == 0) {
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mContactListView.getLayoutParams();
                    layoutParams.topMargin = 0;
                    mContactListView.setLayoutParams(layoutParams);
                }
                ((ContactSelectPresenter) presenter).removeSelection(contactInfo);
                if (((ContactSelectPresenter) presenter).getSelectedCount() == 0) {
                    mTitleBar.setTitleBarLeftTitle(getString(R.string.title_choose_constant_no_num));
                } else {
                    mTitleBar.setTitleBarLeftTitle(String.format(getString(R.string.title_choose_constant),
                            ((ContactSelectPresenter) presenter).getSelectedCount(), 40));
                }
            }
        }
    };

    @Override
    public void showContactsLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideContactsLoading() {
        hideLoadingDialog();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_new_chnnel;
    }
}
