package com.raldetia.mosantim.module.group;

import com.raldetia.mosantim.module.base.ContactListView;

/**
 * Contact list view extended with a group-created callback and coded result messages.
 */
public interface GroupNameView extends ContactListView {

    void onGroupCreated(String groupId);

    void showResultMessage(int resultCode, String message);

}
