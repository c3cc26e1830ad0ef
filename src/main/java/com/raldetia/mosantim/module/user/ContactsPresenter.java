/*
 * Loads the local contact list, caches it, and runs searches against that cache, with sorting and
 * filtering done off the main thread. searchContacts does nothing until loadContacts has delivered
 * to an attached view, because the search reads only the cached list. Results reach ContactsView
 * as showContacts, appendContacts or showSearchResult, each skipped when no view is attached.
 */
package com.raldetia.mosantim.module.user;

import android.text.TextUtils;

import com.raldetia.json.BackgroundTask;
import com.raldetia.json.TaskRunner;
import com.raldetia.mosantim.api.Optional;
import com.raldetia.mosantim.bean.greenDao.ContactInfo;
import com.raldetia.mosantim.local.utils.ContactInfoDaoUtils;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.utils.ContactUtils;
import com.raldetia.mosantim.utils.DisplayUtils;
import com.raldetia.mosantim.utils.RxUtils;
import com.raldetia.mosantim.utils.StringUtils;
import com.raldetia.mosantim.utils.MatchRange;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

/**
 * 通讯录辅助类
 */
public class ContactsPresenter extends BasePresenter<ContactsView> {

    /**
     * Holds the contacts of the last load. searchContacts filters this list, not the
     * store. It stays null until a load reaches an attached view.
     */
    private List<ContactInfo> contacts;

    public ContactsPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * 获取本地通讯录
     */
    public void loadContacts() {
        // The query runs on an io thread and the result is delivered on the main thread.
        // bindUntilEvent(DESTROY) stops delivery once the activity is destroyed.
        Observable.create(new ObservableOnSubscribe<Optional<List<ContactInfo>>>() {
            @Override
            public void subscribe(ObservableEmitter<Optional<List<ContactInfo>>> emitter) {
                final List<ContactInfo> list = ContactInfoDaoUtils.getInstance().queryContactInfoList();
                emitter.onNext(RxUtils.wrap(list));
                emitter.onComplete();
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity2.<Optional<List<ContactInfo>>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<Optional<List<ContactInfo>>>() {
                    @Override
                    public void accept(Optional<List<ContactInfo>> list) throws Exception {
                        onContactsLoaded(list);
                    }

                    public void onContactsLoaded(Optional<List<ContactInfo>> data) {
                        final List<ContactInfo> result = data.getIncludeNull();
                        if (getView() != null) {
                            // Created lazily. Each load replaces what the cache held.
                            if (contacts == null) {
                                contacts = new ArrayList<>();
                            }
                            contacts.clear();
                            contacts.addAll(result);
                            // The view gets the query result itself, while the cache holds its own
                            // copy, so changes the view makes to its list leave the cache as it
                            // was.
                            getView().showContacts(result);
                        }
                    }
                });
    }

    /**
     * 整理通讯录并追加到列表
     */
    public void sortContacts(final List<ContactInfo> list) {
        // Null or empty input returns before any worker starts, so appendContacts is not called.
        if (list == null || list.size() == 0) {
            return;
        }
        // ContactUtils.sortContacts sorts the caller's list in place on a worker thread, and that
        // same list object goes to appendContacts. The cache is not touched.
        TaskRunner.executeOnWorker(new BackgroundTask<List<ContactInfo>>() {
            @Override
            public List<ContactInfo> onExecute() {
                return sortInBackground();
            }

            @Override
            public void onCallback(List<ContactInfo> data) {
                onContactsSorted(data);
            }

            // The parameter shadows the cache field and is the same object as list, which is what
            // the view receives.
            public void onContactsSorted(List<ContactInfo> contacts) {
                if (getView() != null) {
                    getView().appendContacts(list);
                }
            }

            public List<ContactInfo> sortInBackground() {
                ContactUtils.sortContacts(list);
                return list;
            }
        });
    }

    /**
     * 通讯录搜索
     */
    public void searchContacts(final String filter) {
        // No result, not even an empty one, is sent until a load has filled the cache.
        if (contacts == null) {
            return;
        }
        // Filtering and sorting run on a worker thread into a new list, so the cache keeps its
        // order. showSearchResult receives that list together with the filter.
        TaskRunner.executeOnWorker(new BackgroundTask<List<ContactInfo>>() {
            @Override
            public List<ContactInfo> onExecute() {
                return filterContacts();
            }

            @Override
            public void onCallback(List<ContactInfo> data) {
                onSearchResult(data);
            }

            public void onSearchResult(List<ContactInfo> list) {
                if (getView() != null) {
                    getView().showSearchResult(filter, list);
                }
            }

            public List<ContactInfo> filterContacts() {
                final List<ContactInfo> list = new ArrayList<>();
                for (ContactInfo contact : contacts) {
                    final String displayName = DisplayUtils.getContactDisplayName(contact);
                    final String contactMid = DisplayUtils.getContactMid(contact);
                    // A non-null range array from MatchRange.find counts as a match; the ranges
                    // themselves are not kept.
                    final int[] displayRanges = MatchRange.find(filter, displayName);
                    final int[] midRanges = MatchRange.find(filter, contactMid);

                    final boolean isNameValid = !StringUtils.isEmpty(displayName) && displayRanges != null;
                    final boolean isMidValid = !StringUtils.isEmpty(contactMid) && midRanges != null;
                    // A contact is kept when its non-empty name or mid matches, or when filter is
                    // null or empty. Example: with filter "", every cached contact is returned,
                    // sorted.
                    if (isMidValid || isNameValid || TextUtils.isEmpty(filter)) {
                        list.add(contact);
                    }
                }
                // Matches are sorted with the same rule as sortContacts before they are shown.
                ContactUtils.sortContacts(list);
                return list;
            }
        });
    }
}
