package com.raldetia.mosantim.rxbus.event;

import com.raldetia.mosantim.bean.greenDao.ContactInfo;

public class UserHideModeChangeEvent {
    private ContactInfo contactInfo;

    public UserHideModeChangeEvent(ContactInfo contactInfo) {
        this.contactInfo = contactInfo;
    }

    public ContactInfo getContactInfo() {
        return contactInfo;
    }
}
