/*
 * Lets the user pick contacts to invite into a channel, with the presenter holding the selection
 * and this screen showing it as a row of avatar chips above a contact list. List taps go to the
 * presenter's toggleSelection. The listener callbacks toggleSelection and removeSelection here add
 * or drop chips, refresh the "count of 40" title, and enable or disable the confirm button. Search
 * text goes to presenter.searchContacts, and results arrive through showContacts or
 * showContactGroups into the adapter. A bus subscription for RemoveContactEvent resets the
 * selection and is disposed in onDestroy. Confirm sends the chosen contacts and the channel from
 * the launching intent to presenter.addMembers.
 */
package com.raldetia.mosantim.module.channel;

import android.content.Context;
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
import com.raldetia.mosantim.bean.greenDao.ChannelInfo;
import com.raldetia.mosantim.bean.greenDao.ContactInfo;
import com.raldetia.mosantim.bean.greenDao.UserInfo;
import com.raldetia.mosantim.manager.ImageLoader;
import com.raldetia.mosantim.module.base.BaseContactChooseActivity;
import com.raldetia.mosantim.rxbus.event.RemoveContactEvent;
import com.raldetia.mosantim.utils.EditTextUtils;
import com.raldetia.mosantim.utils.SystemUtils;
import com.raldetia.mosantim.utils.ToastUtils;
import com.raldetia.mosantim.widget.SimpleTextWatcher;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class ChannelMemberInviteActivity extends BaseContactChooseActivity<ChannelBaseListener, ChannelMemberAddPresenter> implements ChannelBaseListener {
    /**
     * Read from the "CHANNEL_INFO" intent extra in initData and passed to addMembers on confirm.
     */
    private ChannelInfo channelInfo;
    private ContactChooseAdapter contactAdapter;
    private List<ContactInfo> preselectedContacts;

    /**
     * Kept so onDestroy can dispose the bus subscription made in initViews.
     */
    private Disposable rxSubscription;

    /**
     * Click handler shared by every chip; each chip's tag holds the ContactInfo it stands for, so
     * tapping a chip removes that chip and deselects the contact in the presenter.
     */
    private View.OnClickListener chipClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ContactInfo contactInfo = (ContactInfo) v.getTag();
            if (contactInfo == null) {
                return;
            }

            contactChooseLayout.removeView(v);

            // With the last chip gone, the list's top margin goes back to 0 so the list moves up
            // into the space the chip row used.
            if (contactChooseLayout.getChildCount() == 0) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mContactListView.getLayoutParams();
                params.topMargin = 0;
                mContactListView.setLayoutParams(params);
            }

            presenter.removeSelection(contactInfo);
            if (presenter.getSelectedCount() == 0) {
                mTitleBar.setTitleBarLeftTitle(getString(R.string.title_choose_constant_no_num));
            } else {
                // The 40 matches setMaxSelectCount(40); for example, 3 selected gives the title
                // formatted with 3 and 40.
                mTitleBar.setTitleBarLeftTitle(String.format(getString(R.string.title_choose_constant), presenter.getSelectedCount(), 40));
            }
        }
    };

    @Override
    protected ChannelMemberAddPresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Puts the channel in the intent under the same key initData reads back.
     */
    public static void start(Context context, ChannelInfo channelInfo) {
        Intent intent = new Intent(context, ChannelMemberInviteActivity.class);
        intent.putExtra("CHANNEL_INFO", channelInfo);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Starts with no data; showContacts and showContactGroups fill it later.
        contactAdapter = new ContactChooseAdapter(this, null);
        mContactListView.setAdapter(contactAdapter);
        mContactListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ContactInfo contactInfo = (ContactInfo) contactAdapter.getItem(position);
                presenter.toggleSelection(contactInfo);
            }
        });

        etSearch.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon checks the untrimmed text, while catalog hiding and the search
                // use trimmed text; for example, "  " shows the clear icon but keeps the catalog
                // and searches an empty string.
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
                presenter.searchContacts(etSearch.getText().toString().trim());
            }
        });
        if (AndroidApplication.settingsManager.isHideMode()) {
            searchTitleBar.setBackgroundColor(getResources().getColor(R.color.bg_toolbar_hide));
            ivSearchBack.setImageResource(R.mipmap.ic_white_back);
        } else {
            searchTitleBar.setBackgroundColor(getResources().getColor(R.color.bg_toolbar_normal));
            ivSearchBack.setImageResource(R.mipmap.ic_black_back);
        }
        // Subscribed once per initViews call; it stays active until onDestroy disposes it.
        subscribeRemoveContactEvent();
    }


    private void subscribeRemoveContactEvent() {
        // The Consumer is raw, so each event arrives as Object and is cast to RemoveContactEvent.
        rxSubscription = RxBus.getInstance().toObservable(RemoveContactEvent.class).subscribe(new Consumer() {

            @Override
            public void accept(Object o) throws Exception {
                handleRemoveContact((RemoveContactEvent) o);
            }

            public void handleRemoveContact(RemoveContactEvent event) {
                List<ContactInfo> chooseContacts = event.getChooseContacts();
                // 清除view
                for (ContactInfo info : presenter.getSelectedContacts()) {
                    removeSelection(info);
                }
                // 重新设置预选列表
                presenter.getSelectedContacts().clear();
                // The event's contacts become the new preselection.
                presenter.loadContacts(chooseContacts);
            }
        });
    }

    @Override
    public int getListTopMargin() {
        return 64;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_channel_member_invite;
    }

    protected ChannelMemberAddPresenter newPresenter() {
        return new ChannelMemberAddPresenter(this);
    }

    @Override
    protected void initData() {
        // Without the extra the method returns early, so the presenter is never loaded and no
        // maximum count is set.
        channelInfo = getIntent().getParcelableExtra("CHANNEL_INFO");
        if (channelInfo == null) {
            return;
        }
        presenter.loadContacts(preselectedContacts);
        presenter.setMaxSelectCount(40);
        // Confirm stays disabled until the first chip is added.
        mTitleBar.setTitleBarRightTextEnable(false);
    }

    @Override
    public void onConfirmClick() {
        ArrayList<ContactInfo> contacts = presenter.getSelectedContacts();
		presenter.addMembers(channelInfo,contacts);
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
    public void toggleSelection(ContactInfo contact) {
        // Picking while search is open closes the search bar and clears its text, and collapses
        // the list only if something is already selected.
        if (searchTitleBar.getVisibility() == View.VISIBLE) {
            hideSearchTitleBar();
            etSearch.setText("");
            if (presenter.getSelectedCount() > 0) {
                collapseContactList();
            }
        }

        // A null contact still closes search but adds no chip and leaves the title unchanged.
        if (contact == null) {
            return;
        }

        if (presenter.getSelectedCount() == 0) {
            mTitleBar.setTitleBarLeftTitle(getString(R.string.title_choose_constant_no_num));
        } else {
            mTitleBar.setTitleBarLeftTitle(String.format(getString(R.string.title_choose_constant), presenter.getSelectedCount(), 40));
        }

        // Inflated with no parent, so the chip gets its layout params when added to
        // contactChooseLayout.
        View contactView = LayoutInflater.from(this).inflate(R.layout.item_choose_group_contact, null);
        ImageView headView = (ImageView) contactView.findViewById(R.id.headView);

        UserInfo user = contact.getUser();
        if (user != null && !TextUtils.isEmpty(user.getThumbAvatar())) {
            ImageLoader.loadRoundedImage(this, user.getThumbAvatar(), R.mipmap.ic_header_default, 43, headView);
        } else {
            headView.setImageResource(R.mipmap.ic_header_default);
        }

        // The tag is the contact object itself, which removeSelection matches by reference.
        contactView.setTag(contact);
        contactView.setOnClickListener(chipClickListener);
        contactChooseLayout.addView(contactView);
        chooseContactScrollLayout.setVisibility(View.VISIBLE);
        scrollChooseContactToEnd();

        // Pushes the list down 64 dp to make room for the chip row, but only while the search bar
        // is hidden.
        if (contactChooseLayout.getChildCount() != 0 && searchTitleBar.getVisibility() == View.GONE) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mContactListView.getLayoutParams();
            params.topMargin = SystemUtils.dpToPx(64);
            mContactListView.setLayoutParams(params);
        }
        mTitleBar.setTitleBarRightTextEnable(true);
    }

    /**
     * Bound to these three views by the generated ViewBinding.
     */
    @OnClick({R.id.ivSearchBack, R.id.ivClear, R.id.searchLayout})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivSearchBack:
                switchSearchMode(false);
                break;
            case R.id.ivClear:
                etSearch.setText("");
                break;
            case R.id.searchLayout:
                switchSearchMode(true);
                break;
        }
    }

    @Override
    public void removeSelection(ContactInfo contact) {
        // The title uses the presenter's count at the moment of the call.
        if (presenter.getSelectedCount() == 0) {
            mTitleBar.setTitleBarLeftTitle(getString(R.string.title_choose_constant_no_num));
        } else {
            mTitleBar.setTitleBarLeftTitle(String.format(getString(R.string.title_choose_constant), presenter.getSelectedCount(), 40));
        }
        int childCount = contactChooseLayout.getChildCount();
        List<View> removeViews = new ArrayList<View>();
        for (int i = 0; i < childCount; i++) {
            View child = contactChooseLayout.getChildAt(i);
            Object tag = child.getTag();
            // Uses reference equality, so an equal but distinct ContactInfo instance is not
            // matched. Matches are collected first and removed afterwards, so indices do not shift
            // during the scan.
            if (tag != null && tag == contact) {
                removeViews.add(child);
            }
        }
        for (int i = 0; i < removeViews.size(); i++) {
            contactChooseLayout.removeView(removeViews.get(i));
        }
        removeViews.clear();
        // With no chips left, the margin resets and confirm is disabled; otherwise confirm stays
        // enabled.
        if (contactChooseLayout.getChildCount() == 0) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mContactListView.getLayoutParams();
            params.topMargin = 0;
            mContactListView.setLayoutParams(params);
            mTitleBar.setTitleBarRightTextEnable(false);
        } else {
            mTitleBar.setTitleBarRightTextEnable(true);
        }
        // Unlike toggleSelection, this also hides the keyboard before clearing the search.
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
    public void showContactGroups(List contacts, List selectedContacts) {
        // While searching, the contact empty view is left as it is, and only the adapter data
        // changes.
        if (!searching) {
            if (contacts.isEmpty()) {
                contactEmptyLL.setVisibility(View.VISIBLE);
            } else {
                contactEmptyLL.setVisibility(View.GONE);
            }
        }
        contactAdapter.updateData(contacts, selectedContacts, null);
    }

    @Override
    public void showContacts(String keyword, List contacts, List selectedContacts) {
        // Null or empty results show emptyLL during a search and contactEmptyLL otherwise; any
        // results hide both.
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
        contactAdapter.setKeyword(keyword);
        contactAdapter.updateData(contacts, selectedContacts, null);
    }

    @Override
    public void loadContacts(List preselectedContacts) {
        // Shows the search entry, hides the search empty view and marks the preselected contacts
        // as checked in the adapter.
        searchLayout.setVisibility(View.VISIBLE);
        emptyLL.setVisibility(View.GONE);
        contactAdapter.setCheckedContacts(preselectedContacts);
    }

    @Override
    public void showSelectionLimitReached() {
        // Shows the over-limit toast, then leaves search mode.
        ToastUtils.showToast(activity, R.string.tips_contact_choose_over_max);
        switchSearchMode(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes only a live subscription, so a missing or already disposed one is skipped.
        if (rxSubscription != null && !rxSubscription.isDisposed()) {
            rxSubscription.dispose();
        }
    }
}
