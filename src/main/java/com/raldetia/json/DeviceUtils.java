/*
 * Tells whether the maker reported by Build.MANUFACTURER, lowercased, exactly matches one of four
 * brand names.
 */
package com.raldetia.json;

import android.os.Build;

public class DeviceUtils {
    public static boolean isHuawei() {
        return Build.MANUFACTURER.toLowerCase().equals("huawei");
    }

    public static boolean isXiaomi() {
        return Build.MANUFACTURER.toLowerCase().equals("xiaomi");
    }

    public static boolean isOppo() {
        return Build.MANUFACTURER.toLowerCase().equals("oppo");
    }

    public static boolean isVivo() {
        return Build.MANUFACTURER.toLowerCase().equals("vivo");
    }
}
