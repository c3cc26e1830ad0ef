/*
 * Holds insert_count, a single count read under that same key; it is 0 until set.
 */
package com.raldetia.mosantim.api.bean;

public class ContactCollectResult {

    private int insert_count;

    public int getInsert_count() {
        return insert_count;
    }

    public void setInsert_count(int insert_count) {
        this.insert_count = insert_count;
    }
}
