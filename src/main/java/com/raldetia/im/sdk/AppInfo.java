/*
 * Reads the application's manifest meta-data once, in the constructor, into an app id and a Xiaomi
 * id/key pair; the two getters return the Xiaomi values trimmed.
 */
package com.raldetia.im.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.raldetia.log.Logger;

public class AppInfo {
    private String appId;
    private String miAppId;
    private String miAppKey;

    public AppInfo(Context context){
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bd = applicationInfo.metaData;
            // Bundle.getInt returns 0 for a missing key, so an absent entry makes appId "0" rather
            // than empty.
            appId = "" + bd.getInt("MOSANTIM_APPID");
            // missing entries become "" so the emptiness checks can detect them
            miAppId = bd.getString("XIAOMI_APPID", "");
            miAppKey = bd.getString("XIAOMI_APPKEY", "");

        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, all three fields stay null; the getters then return
            // null, which TextUtils.isEmpty still treats as empty.
            Logger.errorException(e);
        }
    }

    public String getMiAppId() {
        // A null or empty value is returned as it is; otherwise surrounding whitespace is trimmed,
        // so " 123 " becomes "123".
        return TextUtils.isEmpty(miAppId) ? miAppId : miAppId.trim();
    }

    public String getMiAppKey() {
        return TextUtils.isEmpty(miAppKey) ? miAppKey : miAppKey.trim();
    }

    @Override
    public String toString() {
        return "IMAppInfo{" +
                "appid='" + appId + '\'' +
                ", miAppid='" + miAppId + '\'' +
                ", miAppKey='" + miAppKey + '\'' +
                '}';
    }
}
