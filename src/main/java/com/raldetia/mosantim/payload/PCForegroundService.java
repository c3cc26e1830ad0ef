/*
 * Foreground service that PCMessageSender starts when a PC client comes online and stops when it
 * goes offline, keeping a persistent notification on screen in between. Each start command
 * rebuilds the notification and posts it through showForegroundNotification. Binding returns a
 * binder with no methods of its own. The notification title says whether the desktop session runs
 * on Windows or Mac, and tapping the notification opens MainActivity.
 */
package com.raldetia.mosantim.payload;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.raldetia.im.sdk.IMClient;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.module.home.MainActivity;
import com.raldetia.mosantim.utils.AppContextUtils;

/**
 * PC
 *
 */

public class PCForegroundService extends Service {

    private final IBinder binder = new LocalBinder();

    /**
     * Has no methods, so a bound client gets nothing beyond the connection itself.
     */
    public class LocalBinder extends Binder {

    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Going foreground here matters on API 26+, where a service started with
        // startForegroundService must call startForeground promptly or the system stops the app.
        showForegroundNotification();
        return super.onStartCommand(intent, flags, startId);
    }

    public void showForegroundNotification() {
        NotificationCompat.Builder builder;
        // Notification channels exist from API 26 on. Creating a channel again with the same id
        // does not add a second one, so running this on every start is fine.
        if (Build.VERSION.SDK_INT >= 26) {
            String CHANNEL_ID = AppContextUtils.getResString(R.string.default_notification_pc);
            CharSequence name = AppContextUtils.getResString(R.string.text_notify_pc);
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, name, importance);
            channel.enableLights(true);
            channel.setLightColor(AppContextUtils.getResColor(R.color.colorAccent));
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            assert notificationManager != null;
            notificationManager.createNotificationChannel(channel);
            builder = new NotificationCompat.Builder(this, CHANNEL_ID);
        } else {
            builder = new NotificationCompat.Builder(this);
        }
        Intent intent = new Intent(this, MainActivity.class);
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, 0);
        String description;
        // A system reported as not Mac gets the Windows text; every other case gets the Mac text.
        if (IMClient.getInstance().getPcManager().isNotMacSystem())
            description = AppContextUtils.getResString(R.string.tips_windows_login);
        else
            description = AppContextUtils.getResString(R.string.tips_mac_login);
        builder.setContentIntent(contentIntent)
                .setShowWhen(false)
                .setPriority(2)
                .setColor(AppContextUtils.getResColor(R.color.colorAccent))
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                .setSmallIcon(R.mipmap.ic_notification)
                .setContentTitle(description);
        // startForeground needs a non-zero id. Integer.MIN_VALUE meets that, and because the id is
        // the same on every call, repeated starts replace the one notification.
        startForeground(Integer.MIN_VALUE, builder.build());
    }

}
