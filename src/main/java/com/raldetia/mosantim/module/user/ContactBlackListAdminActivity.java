/*
 * Lists blacklisted contacts and lets the user add or remove them through a ContactPresenter.
 * Tapping a row asks for confirmation and then requests removal. The title bar add icon opens a
 * contact chooser whose pick comes back as a NameCardShareChooseEvent on RxBus; after
 * confirmation, that contact is sent to the presenter to be blacklisted. Presenter callbacks add
 * or remove adapter rows and switch between the list and the empty view. finish ends the RxBus
 * subscription and posts a contact list update if a removal was reported.
 */
package com.raldetia.mosantim.module.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.raldetia.eventbus.RxBus;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.adapter.RemoveBlackContactAdapter;
import com.raldetia.mosantim.bean.greenDao.ContactInfo;
import com.raldetia.mosantim.module.base.BaseHideModeSwipeBackActivity;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.rxbus.event.NameCardShareChooseEvent;
import com.raldetia.mosantim.utils.ContactUtils;
import com.raldetia.mosantim.utils.DisplayUtils;
import com.raldetia.mosantim.utils.ToastUtils;
import com.raldetia.mosantim.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 *
 *       ContactBlackListAdminActivity 黑名单管理界面
 */
public class ContactBlackListAdminActivity extends BaseHideModeSwipeBackActivity implements ContactListView {

    @BindView(R.id.mTitleBar)
    TitleBar mTitleBar;

    @BindView(R.id.mContactListView)
    ListView mContactListView;

    @BindView(R.id.empty_ll)
    View emptyView;

    private RemoveBlackContactAdapter adapter;
    /**
     * When true, finish posts a contact list update. showRemovedFromBlacklist sets it, even for a null
     * contact.
     */
    private boolean changed = false;

    /**
     * Holds the RxBus subscription for chooser results; finish disposes it.
     */
    private Disposable disposable;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void initViews() {
        mTitleBar.setTitleBarLeftTitle(getString(R.string.text_black_list));
        mTitleBar.setTitleBarRightImageResource(R.mipmap.ic_normal_nav_add);
        mTitleBar.setTitleBarRightImageHideResource(R.mipmap.ic_add);

        mTitleBar.setOnRightImageClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ContactBlackListAdminActivity.this, NameCardShareContactChooseActivity.class);
                // Passes false under the chooser's group-choice key.
                intent.putExtra(NameCardShareContactChooseActivity.groupChooseEnableKey, false);
                startActivity(intent);
            }
        });

        // The adapter starts without items; showContacts fills it after loadContacts.
        adapter = new RemoveBlackContactAdapter(this, null);
        mContactListView.setAdapter(adapter);
        mContactListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Captured as final so the dialog listener can send this same contact to the
                // presenter.
                final ContactInfo contact = adapter.getItem(position);
                showAlertDialogSimple(
                        String.format(getString(R.string.text_black_list_remove_tips), DisplayUtils.getContactDisplayName(contact)),
                        getString(R.string.text_sure), getString(R.string.text_cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ((ContactPresenter) presenter).removeFromBlacklist(contact);
                            }
                        });

            }
        });


    }

    @SuppressWarnings(value = {"unchecked"})
    @Override
    protected void initData() {
        // Subscribes with a raw Consumer, so each event is cast by hand, which is why unchecked
        // warnings are suppressed.
        disposable = RxBus.getInstance().toObservable(NameCardShareChooseEvent.class).subscribe(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                onChooseEvent((NameCardShareChooseEvent) o);
            }

            public void onChooseEvent(NameCardShareChooseEvent event) {
                // Only events of type 0 lead to the add confirmation; every other type is ignored.
                if (event.getType() == 0) {
                    final ContactInfo contact = event.getContactInfo();
                    showAlertDialogSimple(
                            String.format(getString(R.string.tips_sure_add_to_black_list), DisplayUtils.getContactDisplayName(contact)),
                            getString(R.string.text_sure), getString(R.string.text_cancel), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ((ContactPresenter) presenter).addToBlacklist(contact);
                                }
                            });
                }
            }
        });

        ((ContactPresenter) presenter).loadContacts();
    }

    protected ContactPresenter newPresenter() {
        return new ContactPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact_black_list_admin;
    }

    @Override
    public View getTitleView() {
        return mTitleBar;
    }

    @Override
    public void showContacts(List<ContactInfo> contacts) {
        // Replaces the rows, then picks between list and empty view.
        adapter.setItems(contacts);
        updateEmptyView();

    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    @Override
    public void showContact(ContactInfo contact) {
        // A null contact shows nothing; otherwise a toast names the contact using the removal
        // failure text.
        if (contact == null) {
            return;
        }
        ToastUtils.showToast(activity, getString(R.string.text_black_list_remove_fail_tips, DisplayUtils.getContactDisplayName(contact)));
    }

    @Override
    public void showRemovedFromBlacklist(ContactInfo contact) {
        changed = true;
        if (contact == null) return;
        // Removing the last row switches the screen to the empty view.
        adapter.removeItem(contact);
        updateEmptyView();
    }

    @Override
    public void showContactDeleted(ContactInfo contact) {
        if (contact == null) return;
        // addItems takes a list, so the single contact is wrapped in one.
        ArrayList<ContactInfo> contacts = new ArrayList<>();
        contacts.add(contact);
        adapter.addItems(contacts);
        updateEmptyView();
    }

    @Override
    public void finish() {
        super.finish();
        // The null check covers a finish before initData subscribed; isDisposed avoids disposing
        // twice.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        if (changed) {
            ContactUtils.postContactListUpdate();
        }
    }

    /**
     * Shows exactly one of the list and the empty view, from the adapter count: 0 rows shows the
     * empty view, 1 or more shows the list.
     */
    private void updateEmptyView() {
        if (adapter.getCount() > 0) {
            mContactListView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            mContactListView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }
}
