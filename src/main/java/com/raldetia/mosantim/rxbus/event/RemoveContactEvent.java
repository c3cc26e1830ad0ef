/*
 * Event object that carries the list of contacts chosen for removal; it keeps the list reference
 * it is given, and the setter can replace that list after construction.
 */
package com.raldetia.mosantim.rxbus.event;

import com.raldetia.mosantim.bean.greenDao.ContactInfo;

import java.util.List;

/**
 * intro :删除联系人
 */

public class RemoveContactEvent {

    public RemoveContactEvent(List<ContactInfo> chooseContacts) {
        this.chooseContacts = chooseContacts;
    }

    /**
     * 选中的联系人
     */
    private List<ContactInfo> chooseContacts;

    public List<ContactInfo> getChooseContacts() {
        return chooseContacts;
    }

    public void setChooseContacts(List<ContactInfo> chooseContacts) {
        this.chooseContacts = chooseContacts;
    }
}
