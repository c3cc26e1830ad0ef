// Stand-in for Xiaomi push's com.xiaomi.mipush.sdk.PushMessageReceiver (the SDK is not served): a
// receiver that hands a broadcast message ("key_message") or command result ("key_command") to
// the pass-through or command callbacks. Notifications are not posted here, so their callbacks
// are never called.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getSerializableExtra("key_message") instanceof MiPushMessage) {
            onReceivePassThroughMessage(context, (MiPushMessage) intent.getSerializableExtra("key_message"));
        } else if (intent.getSerializableExtra("key_command") instanceof MiPushCommandMessage) {
            MiPushCommandMessage command = (MiPushCommandMessage) intent.getSerializableExtra("key_command");
            if ("register".equals(command.getCommand())) {
                onReceiveRegisterResult(context, command);
            }
            onCommandResult(context, command);
        }
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}
