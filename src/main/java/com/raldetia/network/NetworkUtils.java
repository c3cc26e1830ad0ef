/*
 * Classifies the device's active connection into the int code held by NetworkType. The code is 0
 * when there is no context, no service or no active network, or when the network is neither Wi-Fi
 * nor mobile. It is 1 for Wi-Fi, and 2, 3 or 4 for mobile links, chosen by radio subtype and
 * roaming. isNetworkConnected reduces that code to a boolean, so both methods follow the same
 * rules.
 */
package com.raldetia.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetworkUtils {

    /**
     * Any non-zero code counts as connected, so a mobile link whose TelephonyManager lookup fails
     * reads as disconnected.
     */
    public static boolean isNetworkConnected(Context context) {
        return !(getNetworkType(context).getType() == 0);
    }

    public static NetworkType getNetworkType(Context context) {
        if (context == null)
            return new NetworkType(0);
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null)
            return new NetworkType(0);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null)
            return new NetworkType(0);
        int netType = networkInfo.getType();
        if (netType == ConnectivityManager.TYPE_WIFI) {
            return new NetworkType(1);
        } else if (netType == ConnectivityManager.TYPE_MOBILE) {
            int subType = networkInfo.getSubtype();
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager == null)
                return new NetworkType(0);
            // LTE yields 4 only while not roaming; a roaming LTE link fails all three tests and
            // falls through to the final return of 2.
            if (subType == TelephonyManager.NETWORK_TYPE_LTE && !telephonyManager.isNetworkRoaming()) {
                return new NetworkType(4);
            } else if (subType == TelephonyManager.NETWORK_TYPE_UMTS || subType == TelephonyManager.NETWORK_TYPE_HSDPA ||
                    (subType == TelephonyManager.NETWORK_TYPE_EVDO_0 && !telephonyManager.isNetworkRoaming())) {
                // UMTS and HSDPA give 3 whether roaming or not; EVDO_0 gives 3 only when not
                // roaming.
                return new NetworkType(3);
            } else if (subType == TelephonyManager.NETWORK_TYPE_GPRS || subType == TelephonyManager.NETWORK_TYPE_EDGE ||
                    (subType == TelephonyManager.NETWORK_TYPE_CDMA && !telephonyManager.isNetworkRoaming())) {
                return new NetworkType(2);
            }
            // Any other mobile subtype, including roaming EVDO_0 or CDMA, also yields 2, so a
            // mobile link with a TelephonyManager never reports below 2.
            return new NetworkType(2);
        }
        // Network types other than Wi-Fi and mobile, such as Ethernet, report 0 and so count as
        // not connected.
        return new NetworkType(0);
    }
}
