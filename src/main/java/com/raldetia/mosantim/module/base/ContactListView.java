package com.raldetia.mosantim.module.base;

import com.raldetia.mosantim.bean.greenDao.ContactInfo;

import java.util.List;

/**
 * Contact picker view: loading, keyword results with the current selection, group lists and an
 * empty state.
 */
public interface ContactListView extends BaseView {

    void loadContacts(List<ContactInfo> contacts);

    void showContacts(String key, List<ContactInfo> searchedList, List<ContactInfo> selectedList);

    void toggleSelection(ContactInfo contactInfo);

    void removeSelection(ContactInfo contactInfo);

    void showContactsLoading();

    /**
     * Shown when a choice would pass the selection limit.
     */
    void showSelectionLimitReached();

    void showContactGroups(List<ContactInfo> contactInfoList, List<ContactInfo> selectedList);

    /**
     * Ends the loading state that showContactsLoading started.
     */
    void hideContactsLoading();
}
