/*
 * Describes one name card choice through two ints, type and chooseType, plus one slot each for a
 * contact, a group and a channel. Only the default constructor exists, so the sender fills fields
 * through setters. Any slot left unset reads back as null, or as 0 for the ints.
 */
package com.raldetia.mosantim.rxbus.event;

import com.raldetia.mosantim.bean.greenDao.ChannelInfo;
import com.raldetia.mosantim.bean.greenDao.ContactInfo;
import com.raldetia.mosantim.bean.greenDao.GroupInfo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class NameCardShareChooseEvent {
    /**
     * Plain int; nothing in this class ties it to the Type constants or checks its range.
     */
    private int type;

    private int chooseType;

    private ContactInfo mContactInfo;
    private GroupInfo mGroupInfo;
    private ChannelInfo mChannelInfo;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public ContactInfo getContactInfo() {
        return mContactInfo;
    }

    public void setContactInfo(ContactInfo contactInfo) {
        this.mContactInfo = contactInfo;
    }

    public GroupInfo getGroupInfo() {
        return mGroupInfo;
    }

    public void setGroupInfo(GroupInfo groupInfo) {
        this.mGroupInfo = groupInfo;
    }

    public ChannelInfo getChannelInfo() {
        return mChannelInfo;
    }

    public void setChannelInfo(ChannelInfo channelInfo) {
        this.mChannelInfo = channelInfo;
    }

    public int getChooseType() {
        return chooseType;
    }

    public void setChooseType(int chooseType) {
        this.chooseType = chooseType;
    }

    /**
     * SOURCE retention drops the annotation after compilation, but its constants CONTACT 0, GROUP
     * 1 and CHANNEL 2 stay usable as plain int values.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
        int CONTACT = 0;
        int GROUP = 1;
        int CHANNEL = 2;
    }
}
