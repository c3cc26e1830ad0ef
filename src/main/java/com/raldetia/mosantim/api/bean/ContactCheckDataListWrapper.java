package com.raldetia.mosantim.api.bean;

import com.google.gson.annotations.SerializedName;
import com.raldetia.mosantim.bean.greenDao.UserInfo;

/**
 * The friends offered in a login check step, with how many the user may select.
 */
public class ContactCheckDataListWrapper extends DataListWrapper<UserInfo> {
    @SerializedName("max_select")
    private int maxSelect;

    public int getMaxSelect() {
        return maxSelect;
    }
}
