package com.raldetia.mosantim.module.home;

import com.raldetia.json.BackgroundTask;
import com.raldetia.json.TaskRunner;
import com.raldetia.mosantim.api.bean.ContactCollectInfo;
import com.raldetia.mosantim.bean.greenDao.ContactInfo;
import com.raldetia.mosantim.bean.greenDao.PhoneInfo;
import com.raldetia.mosantim.callback.RequestCallback;
import com.raldetia.mosantim.callback.ResultCallback;
import com.raldetia.mosantim.local.utils.ContactInfoDaoUtils;
import com.raldetia.mosantim.local.utils.PhoneInfoDaoUtils;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.mosantim.manager.ContactCollector;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.user.ContactActions;
import com.raldetia.mosantim.user.ContactRefresher;
import com.raldetia.mosantim.user.PhoneListHelper;
import com.raldetia.mosantim.utils.ContactUtils;
import com.raldetia.mosantim.utils.PhoneVersionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter for the contacts tab. It uploads collected device contacts, syncs contacts and phone
 * entries, and shows the merged local list.
 */
public class ContactListPresenter extends BasePresenter<ContactListView> {
    public ContactListPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * A non-empty result is uploaded first, and the reload follows the upload. A null or empty
     * result skips straight to the reload.
     */
    public void loadContactCollect() {
        ContactCollector.getInstance().loadContacts(new ResultCallback<List<ContactCollectInfo>>() {
            @Override
            public void onResult(List<ContactCollectInfo> result) {
                if (result != null && result.size() > 0) {
                    uploadContactCollect(result);
                } else {
                    reloadContactsAndPhones();
                }
            }
        });
    }

    /**
     * Both requests start at once, and their completion order is not fixed.
     */
    public void reloadContactsAndPhones() {
        syncContactsFromServer();
        loadPhoneContacts();
    }

    public void loadPhoneContacts() {
        // A manual login ("is_hand_login") forces tag "0" in place of the stored phone diff
        // version.
        String handTag = activity2.getIntent().getBooleanExtra("is_hand_login", false) ? "0" : PhoneVersionUtils.getPhoneDiffVersion();
        PhoneListHelper.queryPhoneListByType(activity2, handTag, new RequestCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(Object obj) {
                onPhoneListLoaded((List) obj);
            }

            // The returned list is not used. The view is rebuilt from the local database.
            public void onPhoneListLoaded(List<PhoneInfo> phones) {
                loadLocalContacts();
            }

            @Override
            public void onError(int errorCode, String message, Exception e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    public void loadLocalContacts() {
        TaskRunner.executeOnIoPool(new BackgroundTask() {
            @Override
            public void onCallback(Object obj) {
                deliverContacts((List) obj);
            }

            @Override
            public Object onExecute() {
                return loadContactsAndPhones();
            }

            public void deliverContacts(List<Object> items) {
                if (getView() != null) {
                    getView().showContacts(items);
                    getView().hideLoading();
                }
            }

            // Sorted contacts come first, then added phone entries, so the view gets a mixed
            // ContactInfo/PhoneInfo list.
            public List<Object> loadContactsAndPhones() {
                List<Object> result = new ArrayList<>();
                List<ContactInfo> contacts = ContactInfoDaoUtils.getInstance().queryContactInfoList();
                ContactUtils.sortContacts(contacts);
                List<PhoneInfo> phones = PhoneInfoDaoUtils.getInstance().queryAddPhoneList();
                if (contacts != null) {
                    result.addAll(contacts);
                }
                if (phones != null) {
                    result.addAll(phones);
                }
                return result;
            }
        });
    }

    public void uploadContactCollect(List<ContactCollectInfo> contacts) {
        ContactActions.collectUserContacts(contacts, new RequestCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(Object obj) {
                onUploaded((String) obj);
            }

            // Saves the uploaded contact versions for the current user before refreshing. An error
            // also refreshes, so the list updates either way.
            public void onUploaded(String data) {
                ContactCollector.getInstance().saveVersionMap(AccountManager.getInstance().getUserId());
                reloadContactsAndPhones();
            }

            @Override
            public void onError(int errorCode, String message, Exception e) {
                reloadContactsAndPhones();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    public void syncContactsFromServer() {
        // Same manual-login rule as loadPhoneContacts, using the contact diff version. An error
        // also shows the load-error state.
        String handTag = activity2.getIntent().getBooleanExtra("is_hand_login", false) ? "0" : ContactUtils.getContactDiffVersion();
        ContactRefresher.refreshContactsByTag(handTag, new RequestCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(Object obj) {
                onSyncSuccess((List) obj);
            }

            public void onSyncSuccess(List<ContactInfo> contacts) {
                if (getView() != null) {
                    getView().hideLoading();
                }
            }

            @Override
            public void onError(int errorCode, String message, Exception e) {
                if (getView() != null) {
                    getView().hideLoading();
                    getView().showLoadError();
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    public void setContactHidden(final ContactInfo contact, int isHidden) {
        ContactUtils.setHidden(activity2, contact, isHidden);
    }
}
