/*
 * View contract for a contact list screen. It shows the whole list or a single contact, reacts to
 * removal from the blacklist or deletion, and toggles loading.
 */
package com.raldetia.mosantim.module.user;

import com.raldetia.mosantim.bean.greenDao.ContactInfo;
import com.raldetia.mosantim.module.base.BaseView;

import java.util.List;

public interface ContactListView extends BaseView {
    void showContacts(List<ContactInfo> contacts);

    void showContact(ContactInfo contactInfo);

    void showRemovedFromBlacklist(ContactInfo contactInfo);

    void showContactDeleted(ContactInfo contactInfo);

    void showLoading();

    void hideLoading();
}
