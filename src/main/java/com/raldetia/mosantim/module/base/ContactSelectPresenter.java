/*
 * Loads all contacts on an io thread, sorts them and delivers them on the main thread until the
 * activity is destroyed. The full list is kept in contactList, and the picks go in
 * selectedContacts, capped at maxSelectCount. searchContacts filters contactList on a worker by
 * display name or mobile. toggleSelection and removeSelection change the selection and push the
 * result to the view.
 */
package com.raldetia.mosantim.module.base;

import android.text.TextUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import com.trello.rxlifecycle2.android.ActivityEvent;

import com.raldetia.json.BackgroundTask;
import com.raldetia.json.TaskRunner;
import com.raldetia.mosantim.api.Optional;
import com.raldetia.mosantim.bean.greenDao.ContactInfo;
import com.raldetia.mosantim.local.utils.ContactInfoDaoUtils;
import com.raldetia.mosantim.utils.ContactUtils;
import com.raldetia.mosantim.utils.DisplayUtils;
import com.raldetia.mosantim.utils.RxUtils;
import com.raldetia.mosantim.utils.StringUtils;
import com.raldetia.mosantim.utils.MatchRange;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择联系人
 */
public class ContactSelectPresenter<V extends ContactListView> extends BasePresenter<V> {

    protected List<ContactInfo> contactList;
    protected ArrayList<ContactInfo> selectedContacts = new ArrayList<>();
    /**
     * Defaults to 0, so every addition hits the limit until setMaxSelectCount is called.
     */
    protected int maxSelectCount;

    public ContactSelectPresenter(BaseActivity activity) {
        super(activity);
    }

    public void setMaxSelectCount(int maxSelectCount) {
        this.maxSelectCount = maxSelectCount;
    }

    public void loadContacts(final List<ContactInfo> selections) {
        Observable.create(new ObservableOnSubscribe<Optional<List<ContactInfo>>>() {
            @Override
            public void subscribe(ObservableEmitter<Optional<List<ContactInfo>>> emitter) {
                List<ContactInfo> list = ContactInfoDaoUtils.getInstance().queryContactInfoList();
                ContactUtils.sortContacts(list);

                emitter.onNext(RxUtils.wrap(list));
                emitter.onComplete();
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<Optional<List<ContactInfo>>>() {
                    @Override
                    public void accept(Optional<List<ContactInfo>> listOptional) {
                        // With the view detached, the loaded list is discarded and contactList
                        // stays null.
                        if (getView() == null) {
                            return;
                        }
                        contactList = listOptional.getIncludeNull();

                        // Preselection goes through toggleSelection, so maxSelectCount applies and
                        // extra matches trigger the limit notice, showSelectionLimitReached. The contains
                        // check stops a duplicate userId in selections from toggling a contact off
                        // again.
                        if (selections != null) {
                            for (ContactInfo c : contactList) {
                                for (ContactInfo i : selections) {
                                    if (TextUtils.equals(c.getUserId(), i.getUserId())) {
                                        if (!selectedContacts.contains(c)) {
                                            toggleSelection(c);
                                        }
                                    }
                                }
                            }
                        }
                        getView().showContactGroups(contactList, selectedContacts);
                    }
                });
    }

    /**
     * 搜索联系人
     */
    public void searchContacts(final String keyword) {
        // Does nothing until loadContacts has delivered a list.
        if (contactList == null) {
            return;
        }

        // onExecute builds the filtered list on a worker, and onCallback hands it to the view if
        // one is attached.
        TaskRunner.executeOnWorker(new BackgroundTask<List<ContactInfo>>() {

            @Override
            public void onCallback(List<ContactInfo> list) {
                showFilteredContacts(list);
            }

            @Override
            public List<ContactInfo> onExecute() {
                // 过滤联系人
                return filterContacts();
            }

            public void showFilteredContacts(List<ContactInfo> list) {
                if (getView() != null) {
                    getView().showContacts(keyword, list, selectedContacts);
                }
            }

            public List<ContactInfo> filterContacts() {
                List<ContactInfo> filtered = new ArrayList<>();
                for (ContactInfo item : contactList) {
                    String name = DisplayUtils.getContactDisplayName(item);
                    String mobile = DisplayUtils.getContactMid(item);

                    int[] nameRanges = MatchRange.find(keyword, name);
                    int[] mobileRanges = MatchRange.find(keyword, mobile);

                    // A field matches only if it is non-empty and MatchRange.find returned ranges.
                    boolean nameMatches = !StringUtils.isEmpty(name) && nameRanges != null;
                    boolean mobileMatches = !StringUtils.isEmpty(mobile) && mobileRanges != null;

                    // An empty keyword keeps every contact. Example: keyword "" returns all
                    // contacts, sorted again.
                    if (nameMatches || mobileMatches || TextUtils.isEmpty(keyword)) {
                        filtered.add(item);
                    }
                }
                // 排序
                ContactUtils.sortContacts(filtered);
                return filtered;
            }
        });
    }


    /**
     * Removes the item if it is already selected, otherwise adds it, and then refreshes the view's
     * selection.
     */
    public void toggleSelection(ContactInfo item) {
        if (selectedContacts.contains(item)) {
            selectedContacts.remove(item);
            if (getView() != null) {
                getView().removeSelection(item);
            }
        } else {
            // Example: with a limit of 3 and 3 selected, a fourth contact only triggers the limit
            // notice; it is not added, and loadContacts is not called on the view.
            if (selectedContacts.size() >= maxSelectCount) {
                if (getView() != null) {
                    getView().showSelectionLimitReached();
                }
                return;
            }
            selectedContacts.add(item);
            if (getView() != null) {
                getView().toggleSelection(item);
            }
        }
        if (getView() != null) {
            getView().loadContacts(selectedContacts);
        }
    }

    /**
     * Unlike toggleSelection, this redraws the whole grouped list and has no limit check.
     */
    public void removeSelection(ContactInfo item) {
        selectedContacts.remove(item);

        if (getView() != null) {
            getView().showContactGroups(contactList, selectedContacts);
        }
    }

    public int getSelectedCount() {
        return selectedContacts == null ? 0 : selectedContacts.size();
    }

    /**
     * Returns the live list, so callers that change it also change the selection.
     */
    public ArrayList<ContactInfo> getSelectedContacts() {
        return selectedContacts;
    }
}
