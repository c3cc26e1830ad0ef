package com.raldetia.mosantim.api.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to one step of the login check (friends, groups, devices): whether the selection passed.
 */
public class CheckResult {
    @SerializedName("is_pass")
    private int isPass;

    public boolean isPass() {
        return isPass == 1;
    }
}
