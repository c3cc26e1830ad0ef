/*
 * Drives the contact list screen: loading contacts through the blacklist query, and moving a
 * contact into or out of the blacklist. Each action sends a request through BlackListRequests and
 * reacts in its RequestCallback. Loaded contacts are saved and sorted on a worker thread before
 * the view sees them. Blacklist changes update the local contact store, post RxBus events or list
 * updates, and then update the view, whose every call is guarded by a null check.
 */
package com.raldetia.mosantim.module.user;

import com.raldetia.eventbus.RxBus;
import com.raldetia.log.Logger;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.bean.greenDao.ContactInfo;
import com.raldetia.mosantim.callback.RequestCallback;
import com.raldetia.mosantim.local.RecordCleaner;
import com.raldetia.mosantim.local.utils.ContactInfoDaoUtils;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.user.BlackListRequests;
import com.raldetia.mosantim.rxbus.event.MessageHistoryClearEvent;
import com.raldetia.mosantim.rxbus.event.OnContactRemoveEvent;
import com.raldetia.mosantim.utils.ContactUtils;
import com.raldetia.mosantim.utils.DisplayUtils;
import com.raldetia.mosantim.utils.ToastUtils;
import com.raldetia.json.BackgroundTask;
import com.raldetia.json.TaskRunner;

import java.util.List;

import io.reactivex.functions.Consumer;

public class ContactPresenter extends BasePresenter<ContactListView> {

    public ContactPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * Contacts come from queryBlackList; the response is cast to a list of ContactInfo without a
     * type check.
     */
    public void loadContacts() {
        BlackListRequests.queryBlackList(activity,new RequestCallback() {
            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onSuccess(Object response) {
                onContactsLoaded((List<ContactInfo>)response);
            }

            @Override
            public void onError(int i, String s, Exception e) {
                // On error loading is hidden and a timeout toast is shown; the view's contact list
                // is left as it was.
                if(getView() != null) {
                    getView().hideLoading();
                    if(getView() != null && activity != null) {
                        ToastUtils.showToast(activity, R.string.tips_operation_over_time);
                    }
                }
            }

            @Override
            public void onComplete() {

            }

            // A null response skips the worker and shows a null list at once, still hiding
            // loading.
            public void onContactsLoaded(final List<ContactInfo> response) {
                if(response != null) {
                    // Saving and sorting run in onExecute on a worker; the sorted list comes back
                    // through onCallback for the view.
                    TaskRunner.executeOnWorker(new BackgroundTask() {
                        @Override
                        public Object onExecute() {
                            return persistContacts();
                        }

                        @Override
                        public void onCallback(Object result) {
                            onContactsSaved((List<ContactInfo>) result);
                        }

                        public List<ContactInfo> persistContacts() {
                            final List<ContactInfo> contacts = response;
                            // The list is saved before sorting, so the order written to the store
                            // is the order the server sent.
                            ContactInfoDaoUtils.getInstance().insertOrUpdateContactList(contacts, false);
                            // The sort is applied to the response list itself and that same list
                            // is returned, not a copy.
                            ContactUtils.sortContacts(contacts);
                            return contacts;
                        }

                        public void onContactsSaved(List<ContactInfo> contacts) {
                            if(getView() != null) {
                                // The list is shown before loading is hidden, so the indicator
                                // stays until the list is in place.
                                getView().showContacts(contacts);
                                getView().hideLoading();
                            }
                        }
                    });
                }else if(getView() != null) {
                    getView().showContacts(null);
                    getView().hideLoading();
                }
            }
        });
    }

    /**
     * Shared by loadContacts so its onStart does nothing when the view has gone.
     */
    private void showLoading() {
        if(getView() != null) {
            getView().showLoading();
        }
    }

    /**
     * Sends removeFromBlacklist for the contact's user id; a null contact returns without any request. On
     * error the view gets the unchanged contact back.
     */
    public void removeFromBlacklist(final ContactInfo contact) {
        if(contact == null) {
            return;
        }

        BlackListRequests.removeFromBlacklist(activity, contact.getUserId(), new RequestCallback() {
            @Override
            public void onStart() {
                if(getView()!= null){
                    getView().showLoading();
                }
            }

            @Override
            public void onSuccess(Object response) {
                onRemovedFromBlacklist((ContactInfo)response);
            }

            @Override
            public void onError(int i, String s, Exception e) {
                // The failure is only logged; the error code and exception are not used.
                Logger.debug("移除黑名单失败 errMsg="+s);
                if(getView() != null) {
                    getView().hideLoading();
                    getView().showContact(contact);
                }
            }

            @Override
            public void onComplete() {

            }

            public void onRemovedFromBlacklist(ContactInfo response) {
                // The old local row for the contact is deleted before the server's version is
                // inserted, so the entity passed in is replaced by the response.
                ContactInfoDaoUtils.getInstance().deleteEntity(contact);
                ContactInfoDaoUtils.getInstance().insertOrUpdateContact(response);

                // The list update is posted before the view is told, and it is posted even when no
                // view is attached.
                ContactUtils.postContactListUpdate();
                if(getView() != null) {
                    getView().hideLoading();
                    // The view gets the contact the caller passed in, not the response saved
                    // above.
                    getView().showRemovedFromBlacklist(contact);
                }
            }
        });
    }

    /**
     * Sends addToBlacklist for the contact's user id; a null contact returns without any request. On
     * success the contact the server returns is saved locally, then its records are cleaned.
     */
    public void addToBlacklist(final ContactInfo contact) {
        if(contact == null) {
            return;
        }
        BlackListRequests.addToBlacklist(activity, contact.getUserId(), new RequestCallback() {
            @Override
            public void onStart() {
                if(getView()!= null){
                    getView().showLoading();
                }
            }

            @Override
            public void onSuccess(Object response) {
                // The server's contact is saved first; cleaning then uses the caller's contact,
                // not the response.
                ContactInfoDaoUtils.getInstance().insertOrUpdateContact((ContactInfo) response);
                RecordCleaner.cleanUser(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        onHistoryCleared(aBoolean);
                    }

                    // Both events carry the caller's contact user id and are posted whatever
                    // Boolean the cleaner reports.
                    public void onHistoryCleared(Boolean aBoolean) {
                        RxBus.getInstance().post(new MessageHistoryClearEvent(contact.getUserId()));
                        RxBus.getInstance().post(new OnContactRemoveEvent(contact.getUserId()));
                    }
                }, true, contact);
                // The view is updated right after cleanUser is called; it does not depend on the
                // cleaner's Boolean or on those events.
                if(getView() != null) {
                    getView().hideLoading();
                    getView().showContactDeleted(contact);
                }
            }

            @Override
            public void onError(int i, String s, Exception e) {
                Logger.debug("拉黑失败 code="+i+"error="+s);
                if(getView() != null) {
                    getView().hideLoading();
                    // The failure toast names the contact by its display name through a formatted
                    // string resource.
                    ToastUtils.showToast(activity, activity.getString(R.string.text_add_friend_to_black_list_fail, DisplayUtils.getContactDisplayName(contact)));
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
