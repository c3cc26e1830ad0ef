// Stand-in for Huawei push's com.huawei.android.pushagent.api.PushEventReceiver (the SDK is not
// served): a receiver that hands the token of a broadcast ("device_token", UTF-8 bytes) to onToken.
package com.huawei.android.pushagent.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.nio.charset.StandardCharsets;

public abstract class PushEventReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        byte[] token = intent.getByteArrayExtra("device_token");
        if (token != null) {
            onToken(context, new String(token, StandardCharsets.UTF_8), intent.getExtras());
        }
    }

    public void onToken(Context context, String token, Bundle extras) {
    }
}
