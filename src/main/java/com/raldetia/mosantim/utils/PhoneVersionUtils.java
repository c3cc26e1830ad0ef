/*
 * Reads and saves, per logged-in user, the highest update version found in a batch of phone
 * records. The value is stored as a string through SpHelper, with "0" as the default.
 */
package com.raldetia.mosantim.utils;

import com.raldetia.json.SpHelper;
import com.raldetia.mosantim.bean.greenDao.PhoneInfo;
import com.raldetia.mosantim.manager.AccountManager;

import java.util.List;

public class PhoneVersionUtils {
    public static String getPhoneDiffVersion() {
        // Key is the fixed prefix followed directly by the user id, so user 42 gives
        // "phone_diff_version_142".
        String key = "phone_diff_version_1" + AccountManager.getInstance().getUserId();
        return SpHelper.getStringWithDefault(key, "0");
    }

    public static void saveMaxUpdateVersion(List<PhoneInfo> phoneInfoList){
        if (phoneInfoList == null || phoneInfoList.isEmpty()){
            return;
        }

        // Starts at 0, so a list whose versions are all null or negative saves "0".
        long max = 0;
        for (PhoneInfo phoneInfo : phoneInfoList){
            Long updateVersion = phoneInfo.getUpdateVersion();
            if (updateVersion != null) {
                if (updateVersion > max ) {
                    max = updateVersion;
                }
            }
        }

        String key = "phone_diff_version_1" + AccountManager.getInstance().getUserId();
        SpHelper.putString(key, max + "");
    }
}
