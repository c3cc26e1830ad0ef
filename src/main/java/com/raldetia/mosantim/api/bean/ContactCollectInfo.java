package com.raldetia.mosantim.api.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One phone-book name with its phone numbers and email, uploaded as JSON.
 */
public class ContactCollectInfo {
    private String name;
    private List<ContactCollectItem> contacts = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<ContactCollectItem> getContacts() {
        return contacts;
    }
}
