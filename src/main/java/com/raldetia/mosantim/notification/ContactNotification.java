/*
 * Notifies about a contact, using the user id as the target and type 1. A null or silent contact
 * is not shown.
 */
package com.raldetia.mosantim.notification;

import android.content.Context;

import com.raldetia.mosantim.bean.greenDao.ContactInfo;

public class ContactNotification extends BaseNotification {

    private ContactInfo contact;

    public ContactNotification(Context context, ContactInfo contact) {
        super(context);
        this.contact = contact;
    }

    @Override
    public int getNotificationId() {
        // Random in 0 to 9999, so repeated notices usually occupy separate slots.
        return (int) (Math.random() * 10000);
    }

    @Override
    String getTargetId() {
        return contact == null ? "" : contact.getUserId();
    }

    @Override
    public boolean shouldShow() {
        return contact != null && !contact.isSilent();
    }

    @Override
    public int getNotifyType() {
        return 1;
    }
}
