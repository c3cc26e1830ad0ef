/*
 * Wraps the lists entry, a list of CountryInfo that stays null until set.
 */
package com.raldetia.mosantim.api.bean;

import java.util.List;

public class CountryListWrapper {

    private List<CountryInfo> lists;

    public List<CountryInfo> getLists() {
        return lists;
    }

    public void setLists(List<CountryInfo> lists) {
        this.lists = lists;
    }
}
