/*
 * Collects the navigation apps installed on the device and converts a coordinate pair through a
 * fixed polar transform.
 */
package com.raldetia.mosantim.navigation;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class MapUtils {

    public static List<NavigationApp> getNavigationApps(Context context) {
        // Providers are checked in a fixed order and kept in that order. Each check scans the
        // installed packages, and an empty list means none matched.
        List<NavigationApp> apps = new ArrayList<>();
        addIfInstalled(apps, new GaodeMapProvider(context));
        addIfInstalled(apps, new BaiduMapProvider(context));
        addIfInstalled(apps, new GoogleMapProvider(context));
        addIfInstalled(apps, new TencentNavigationApp(context));
        return apps;
    }

    private static void addIfInstalled(List<NavigationApp> apps, NavigationApp provider) {
        if (apps != null && provider != null) {
            if (provider.isInstalled()) {
                apps.add(provider);
            }
        }
    }

    public static double[] convertCoordinate(double longitude, double latitude) {
        double xPi = 52.35987755982988;
        // The point's radius and angle get small sinusoidal nudges before the fixed offsets are
        // added. For (0, 0), z is 0 and the result is (0.0065, 0.006).
        double z = Math.sqrt(longitude * longitude + latitude * latitude) + 0.00002 * Math.sin(latitude * xPi);
        double theta = Math.atan2(latitude, longitude) + 0.000003 * Math.cos(longitude * xPi);
        double gdLongitude = z * Math.cos(theta) + 0.0065;
        double gdLatitude = z * Math.sin(theta) + 0.006;
        return new double[]{gdLongitude, gdLatitude};
    }
}
