package com.raldetia.mosantim.module.group;

import com.raldetia.mosantim.module.base.ContactListView;

/**
 * Contact list view extended with contact search and coded result messages.
 */
public interface GroupNameView extends ContactListView {

    void searchContacts(String contactName);

    void showResultMessage(int resultCode, String message);

}
