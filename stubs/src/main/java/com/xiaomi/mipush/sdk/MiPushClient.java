// Stand-in for Xiaomi push's com.xiaomi.mipush.sdk.MiPushClient (the SDK is not served). There is
// no Xiaomi push service here: each call is logged to the push logger and goes no further, so no
// registration result or message ever arrives.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {

    public static void registerPush(Context context, String appID, String appKey) {
        Logger.log("registerPush " + appID + ": no push service");
    }

    public static void setAlias(Context context, String alias, String category) {
        Logger.log("setAlias " + alias + ": no push service");
    }

    public static void unsetAlias(Context context, String alias, String category) {
        Logger.log("unsetAlias " + alias + ": no push service");
    }

    /** Clears the notifications that push posted: it posts none here. */
    public static void clearNotification(Context context) {
    }
}
