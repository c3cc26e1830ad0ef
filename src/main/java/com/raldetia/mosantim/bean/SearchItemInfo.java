/*
 * Holds one search result row: the contact, phone, group or channel it matched, or a list of
 * matched messages. The row is tagged with a SearchType constant and also carries whether the
 * match was on the name and an index array.
 */
package com.raldetia.mosantim.bean;

import com.raldetia.mosantim.bean.greenDao.ChannelInfo;
import com.raldetia.mosantim.bean.greenDao.ContactInfo;
import com.raldetia.mosantim.bean.greenDao.GroupInfo;
import com.raldetia.mosantim.bean.greenDao.MessageInfo;
import com.raldetia.mosantim.bean.greenDao.PhoneInfo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

public class SearchItemInfo {

    private ContactInfo contactInfo;
    private PhoneInfo phoneInfo;
    private GroupInfo groupInfo;
    private ChannelInfo channelInfo;
    /**
     * This is a list, so one result can carry several matched messages.
     */
    private ArrayList<MessageInfo> messageInfoList;

    /**
     * This is meant to hold a SearchType value, but the setter takes any int and the annotation is
     * source-only.
     */
    private @SearchType int searchType;
    private boolean isMatchName;
    /**
     * The setter stores the caller's array and the getter returns it, so both sides share the same
     * array.
     */
    private int[] indexArr;

    public int[] getIndexArr() {
        return indexArr;
    }

    public void setIndexArr(int[] indexArr) {
        this.indexArr = indexArr;
    }

    public int getSearchType() {
        return searchType;
    }

    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }

    public ContactInfo getContactInfo() {
        return contactInfo;
    }

    public void setContactInfo(ContactInfo contactInfo) {
        this.contactInfo = contactInfo;
    }

    public PhoneInfo getPhoneInfo() {
        return phoneInfo;
    }

    public void setPhoneInfo(PhoneInfo phoneInfo) {
        this.phoneInfo = phoneInfo;
    }

    public GroupInfo getGroupInfo() {
        return groupInfo;
    }

    public void setGroupInfo(GroupInfo groupInfo) {
        this.groupInfo = groupInfo;
    }

    public ChannelInfo getChannelInfo() {
        return channelInfo;
    }

    public void setChannelInfo(ChannelInfo channelInfo) {
        this.channelInfo = channelInfo;
    }

    public ArrayList<MessageInfo> getMessageInfoList() {
        return messageInfoList;
    }

    public void setMessageInfoList(ArrayList<MessageInfo> messageInfoList) {
        this.messageInfoList = messageInfoList;
    }

    public boolean isMatchName() {
        return isMatchName;
    }

    /**
     * Bean-style setter for the isMatchName field, paired with the isMatchName() getter.
     */
    public void setMatchName(boolean matchName) {
        isMatchName = matchName;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface SearchType {
        int TYPE_CONTACT = 0;
        int TYPE_GROUP = 1;
        int TYPE_SESSION = 2;
        int TYPE_CHANNEL = 3;
    }
}
