/*
 * Maps the device's active connection to a NetworkEvent status code. Status 1 means none or an
 * unhandled type, 2 means WiFi, and 3 to 5 mean mobile links ranked by radio subtype. isConnected
 * only tests that code against 1.
 */
package com.raldetia.im.common.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.raldetia.im.common.event.NetworkEvent;

@SuppressWarnings("JavaDoc")
// 手机网络连接状态工具类
// 状态码：1 无网络，2 WiFi，3、4、5 移动网络
public class NetworkUtils {

     /**
     * <p>
     * 判断是否有网络连接（已连接有效wifi或手机网络），注意如果联上wifi未必有效
     * </p>
     *
     * @param context 应用程序上下文对象
     *
     * @return 如果状态为已连接返回true
     */
    public static boolean isConnected(Context context) {
        // Any WiFi or mobile link counts as connected, even one without working internet access.
        return getNetworkEvent(context).getStatus() != 1;
    }

    /**
     * 获取当前手机的网络连接状态
     *
     * @param context 应用程序上下文对象
     *
     * @return 描述当前网络状态的事件，未联网时状态为1
     */
    public static NetworkEvent getNetworkEvent(Context context) {
        // A null context, a missing system service, no active network, or a type that is neither
        // WiFi nor mobile (such as Ethernet) all give status 1.
        if (context == null) {
            return new NetworkEvent(1);
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return new NetworkEvent(1);
        }
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        if (info == null) {
            return new NetworkEvent(1);
        }
        int networkType = info.getType();
        if (networkType == ConnectivityManager.TYPE_WIFI) {
            return new NetworkEvent(2);
        }
        if (networkType != ConnectivityManager.TYPE_MOBILE) {
            return new NetworkEvent(1);
        }
        int netSubType = info.getSubtype();
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager == null) {
            return new NetworkEvent(1);
        }
        // LTE gives 5 only when not roaming. Roaming LTE matches none of the later tests and ends
        // at the final 3.
        if (netSubType == TelephonyManager.NETWORK_TYPE_LTE && !telephonyManager.isNetworkRoaming()) {
            return new NetworkEvent(5);
        }
        // UMTS and HSDPA give 4 even while roaming, but EVDO_0 gives 4 only when not roaming.
        if (netSubType == TelephonyManager.NETWORK_TYPE_UMTS
                || netSubType == TelephonyManager.NETWORK_TYPE_HSDPA
                || (netSubType == TelephonyManager.NETWORK_TYPE_EVDO_0 && !telephonyManager.isNetworkRoaming())) {
            return new NetworkEvent(4);
        }
        if (netSubType == TelephonyManager.NETWORK_TYPE_GPRS
                || netSubType == TelephonyManager.NETWORK_TYPE_EDGE
                || (netSubType == TelephonyManager.NETWORK_TYPE_CDMA && !telephonyManager.isNetworkRoaming())) {
            return new NetworkEvent(3);
        }
        // Any other mobile subtype, such as HSPA or roaming EVDO_0, defaults to 3.
        return new NetworkEvent(3);
    }
}
