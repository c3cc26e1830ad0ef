/*
 * Holds a list of CollectInfo entries through a plain getter and setter; the list stays null until
 * set.
 */
package com.raldetia.mosantim.bean;

import com.raldetia.mosantim.api.bean.CollectInfo;

import java.util.List;

public class CollectListRetureWrapper {
    private List<CollectInfo> lists;

    public List<CollectInfo> getLists() {
        return lists;
    }

    public void setLists(List<CollectInfo> lists) {
        this.lists = lists;
    }
}
