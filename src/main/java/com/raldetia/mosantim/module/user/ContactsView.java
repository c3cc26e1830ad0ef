/*
 * Receives contacts from ContactsPresenter: the full list, a sorted batch to append, and search
 * matches with their filter.
 */
package com.raldetia.mosantim.module.user;

import com.raldetia.mosantim.bean.greenDao.ContactInfo;
import com.raldetia.mosantim.module.base.BaseView;

import java.util.List;

/**
 * 通讯录列表
 */
public interface ContactsView extends BaseView {

    void showContacts(List<ContactInfo> contacts);

    void appendContacts(List<ContactInfo> contacts);

    void showSearchResult(String filter, List<ContactInfo> list);
}
