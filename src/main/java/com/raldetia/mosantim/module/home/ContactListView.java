package com.raldetia.mosantim.module.home;

import com.raldetia.mosantim.module.base.BaseView;

import java.util.List;

/**
 * Contacts view; items mix ContactInfo and PhoneInfo.
 */
public interface ContactListView extends BaseView {
    void showContacts(List<Object> items);

    void showLoadError();

    void hideLoading();
}
