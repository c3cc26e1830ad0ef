/*
 * Carries a list of ContactInfo entries. The constructor stores the caller's list reference as
 * given, and the setter can replace it. The getter returns that list itself.
 */
package com.raldetia.mosantim.rxbus.event;

import com.raldetia.mosantim.bean.greenDao.ContactInfo;

import java.util.List;

public class RechooseContactEvent {
    private List<ContactInfo> chooseContacts;

    public RechooseContactEvent(List<ContactInfo> chooseContacts) {
        this.chooseContacts = chooseContacts;
    }

    public List<ContactInfo> getChooseContacts() {
        return chooseContacts;
    }

    public void setChooseContacts(List<ContactInfo> chooseContacts) {
        this.chooseContacts = chooseContacts;
    }
}
