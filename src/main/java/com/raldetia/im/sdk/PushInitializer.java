/*
 * Starts push registration with a vendor service. Huawei devices request a token from the Huawei
 * push agent, and other devices register with Xiaomi push using the id and key read from the
 * manifest. Xiaomi SDK logging is routed into the app logger first, on every path.
 */
package com.raldetia.im.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.raldetia.json.DeviceUtils;
import com.raldetia.log.Logger;

public class PushInitializer {
    public static void initPush(Context context) {
        if (context == null) {
            throw new NullPointerException("context can not be null.");
        }
        initLogging(context);
        if (DeviceUtils.isHuawei()) {
            Logger.debug("申请华为token");
            com.huawei.android.pushagent.api.PushManager.requestToken(context);
            // Huawei devices return here, so Xiaomi push is never registered on them even when the
            // manifest keys exist.
            return;
        }

        AppInfo appInfo = new AppInfo(context);
        // The getters trim, so a manifest value of only spaces becomes "" and counts as missing.
        if (TextUtils.isEmpty(appInfo.getMiAppId()) || TextUtils.isEmpty(appInfo.getMiAppKey())) {
            Logger.debug("因没有从manifest里获取到miappid和miappke，所有没有初始化mi push");
            return;
        }
        Logger.debug("注册小米推送 " + appInfo);
        com.xiaomi.mipush.sdk.MiPushClient.registerPush(context, appInfo.getMiAppId(), appInfo.getMiAppKey());
    }

    private static void initLogging(Context context) {
        com.xiaomi.mipush.sdk.Logger.setLogger(context, new com.xiaomi.channel.commonutils.logger.LoggerInterface() {
            @Override
            public void log(String log) {
                Logger.debug("milog content->" + log);
            }

            @Override
            public void log(String tag, Throwable e) {
                Logger.debug("milog content->" + tag + " t->" + e);
            }
        });
    }
}
