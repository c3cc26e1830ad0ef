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

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.raldetia.mosantim.callback.CallbackListener;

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

    public static void requestLocation(Context context, CallbackListener<AMapLocation> callback) {
        // Defaults onceLocation to false.
        requestLocation(context, false, callback);
    }

    public static void requestLocation(final Context context, boolean onceLocation, final CallbackListener<AMapLocation> callback) {
        // Built with the application context, so the client does not hold on to the caller's
        // context.
        final AMapLocationClient client = new AMapLocationClient(context.getApplicationContext());
        client.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // The callback gets each location the listener delivers before client.stopLocation()
                // runs.
                callback.onCallback(aMapLocation);
                client.stopLocation();
                client.onDestroy();
            }
        });
        AMapLocationClientOption.setOpenAlwaysScanWifi(false);
        AMapLocationClientOption option = new AMapLocationClientOption();
        // High accuracy mode.
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setNeedAddress(true);
        // The onceLocation argument is passed only here.
        option.setOnceLocation(onceLocation);
        client.setLocationOption(option);
        // The listener and option are attached before these calls.
        client.stopLocation();
        client.startLocation();

    }
}
