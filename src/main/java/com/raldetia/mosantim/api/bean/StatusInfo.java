package com.raldetia.mosantim.api.bean;

/**
 * Answer to the account check: status 0 the account exists, 1 it is new.
 */
public class StatusInfo {
    private int status;

    public int getStatus() {
        return status;
    }
}
