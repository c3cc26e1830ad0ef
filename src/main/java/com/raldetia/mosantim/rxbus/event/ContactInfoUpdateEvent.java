package com.raldetia.mosantim.rxbus.event;

import com.raldetia.mosantim.bean.greenDao.ContactInfo;

public class ContactInfoUpdateEvent {
    private ContactInfo contactInfo;

    public ContactInfoUpdateEvent(ContactInfo contactInfo) {
        this.contactInfo = contactInfo;
    }

    public ContactInfo getContactInfo() {
        return contactInfo;
    }
}
