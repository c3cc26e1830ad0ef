package com.raldetia.mosantim.api.bean;

import java.util.List;

/**
 * A list result of the login check steps.
 */
public class DataListWrapper<T> {
    private List<T> list;

    public List<T> getList() {
        return list;
    }
}
