/*
 * View callbacks through which the forwarding presenter delivers recent chat targets, or search
 * hits together with the keyword that produced them.
 */
package com.raldetia.mosantim.module.extension;

import com.raldetia.mosantim.bean.SearchItemInfo;
import com.raldetia.mosantim.module.base.ContactListView;

import java.util.List;

public interface ContactSearchView extends ContactListView {

    void showContacts(List<Object> contacts);

    void showContactSearchResults(String searchKey, List<SearchItemInfo> searchItemInfos);
}
