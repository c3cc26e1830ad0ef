/*
 * Fetches the minimum apply id from the ApplyInfoDaoUtils singleton.
 */
package com.raldetia.mosantim.utils;

import com.raldetia.mosantim.local.utils.ApplyInfoDaoUtils;

public class MinIdUtils {

    public static String getMinApplyId() {
        return ApplyInfoDaoUtils.getInstance().getMinId();
    }
}
