/*
 * Reads and removes string entries in the app-wide AndroidApplication.preferences; a missing key
 * reads as an empty string, and remove commits synchronously.
 */
package com.raldetia.mosantim.utils;

import com.raldetia.mosantim.AndroidApplication;

/**
 * Preference工具类，直接不带Context操作
 */

public class SharedPrefsUtils {

    public static String getString(String key){
        String str = AndroidApplication.preferences.getString(key,"");
        if("".equals(str)){
            return "";
        }else{
            return str;
        }
    }

    public static void remove(String key){
        AndroidApplication.preferences.edit().remove(key).commit();
    }

}
