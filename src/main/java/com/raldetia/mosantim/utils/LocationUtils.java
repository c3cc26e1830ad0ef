package com.raldetia.mosantim.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.provider.Settings;

/**
 * 定位服务、通讯录读取检查和系统设置页跳转
 */
public class LocationUtils {

    public static boolean isLocationServiceEnabled() {
        LocationManager manager = (LocationManager) AppContextUtils.getAppContext().getSystemService(Context.LOCATION_SERVICE);
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    /**
     * Where a granted permission can't be trusted, the contacts are really read once: readable
     * means allowed.
     */
    public static boolean isContactsReadable(Context context) {
        try (Cursor cursor = context.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
                new String[]{ContactsContract.Contacts._ID}, null, null, null)) {
            return cursor != null;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 打开本应用的系统设置页（权限在此开启）
     */
    public static void openPermissionSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    public static void openNotifySettings(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
            activity.startActivity(intent);
        } else {
            openPermissionSettings(activity);
        }
    }
}
