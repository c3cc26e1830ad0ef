package com.raldetia.mosantim.utils;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.raldetia.mosantim.callback.CallbackListener;

/**
 * 功能描述：定位工具类
 */
public class LocationUtils2 {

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
