// Stand-in for Huawei push's com.huawei.android.pushagent.api.PushManager (the SDK is not
// served). There is no Huawei push service here, so a token request is never answered.
package com.huawei.android.pushagent.api;

import android.content.Context;

public class PushManager {

    public static void requestToken(Context context) {
    }
}
