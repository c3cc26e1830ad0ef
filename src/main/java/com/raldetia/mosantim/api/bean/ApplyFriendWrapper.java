package com.raldetia.mosantim.api.bean;

import com.google.gson.annotations.SerializedName;
import com.raldetia.mosantim.bean.greenDao.ContactInfo;

/**
 * Answer to a friend request: status 1 added at once, 2 already a friend; both carry the contact.
 */
public class ApplyFriendWrapper {
    private int status;
    @SerializedName("contact_info")
    private ContactInfo contactInfo;

    public int getStatus() {
        return status;
    }

    public ContactInfo getContactInfo() {
        return contactInfo;
    }
}
