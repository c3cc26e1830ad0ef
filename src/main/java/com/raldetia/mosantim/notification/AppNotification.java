/*
 * Builds a system notification whose tap opens MainActivity with a small JSON payload naming the
 * notify type and target id. Subclasses supply both of these, along with the notification id.
 * Subclasses set title and text, and empty ones are left off. On Android O and later, build also
 * registers a channel and channel group before creating the builder, since the channel id must
 * exist for the notice to appear.
 */
package com.raldetia.mosantim.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.raldetia.log.Logger;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.module.home.MainActivity;
import com.raldetia.mosantim.utils.AppContextUtils;

public abstract class AppNotification {

    protected Context context;

    /**
     * Subclasses fill title and text in their constructors. A null or empty value is skipped in
     * build.
     */
    protected String title;

    protected String text;

    public AppNotification(Context context) {
        this.context = context;
    }

    /**
     * The default allows every notice, and subclasses override it to suppress one.
     */
    public boolean shouldShow() {
        return true;
    }

    private PendingIntent createContentIntent() {
        Intent notificationIntent = new Intent(context, MainActivity.class);
        int notifyType = getNotifyType();
        String id = getTargetId();
        // Example: type 5 with id "abc" gives {"notify_type":5,"id":"abc"}. A null id is written
        // as the word null inside the quotes.
        String content = "{\"notify_type\":" + notifyType + ",\"id\":\"" + id + "\"}";
        Logger.debug("通知的data=" + content);
        notificationIntent.putExtra("data", content);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addNextIntent(notificationIntent);
        // With request code 0 and FLAG_UPDATE_CURRENT, a matching PendingIntent already held by
        // the system takes the newest data extra instead of a new one being made.
        return stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public Notification build() {
        NotificationCompat.Builder builder;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ID = AppContextUtils.getString(R.string.default_notification_channel_id);
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, AppContextUtils.getString(R.string.text_notify_item1), NotificationManager.IMPORTANCE_HIGH);
            channel.enableLights(true);//设置提示灯
            channel.setLightColor(AppContextUtils.getColor(R.color.colorAccent));//设置提示灯颜色
            channel.setShowBadge(true);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            assert notificationManager != null;

            String name = AppContextUtils.getString(R.string.text_notify_item1);
            String id = "11";
            NotificationChannelGroup group = new NotificationChannelGroup(id, name);
            //设置group
            notificationManager.createNotificationChannelGroup(group);
            //重新设置channel到group中
            channel.setGroup(id);
            notificationManager.createNotificationChannel(channel);

            // The channel-aware constructor ties the notice to the channel just created. Older
            // versions use the constructor without a channel.
            builder = new NotificationCompat.Builder(context, CHANNEL_ID);
        } else {
            builder = new NotificationCompat.Builder(context);
        }

        if (!TextUtils.isEmpty(title)) {
            builder.setContentTitle(title);
        }
        if (!TextUtils.isEmpty(text)) {
            builder.setContentText(text);
        }

        // Auto-cancel clears the notice when it is tapped, and DEFAULT_ALL requests the system
        // sound, vibration and light defaults.
        builder.setContentIntent(createContentIntent())
                .setWhen(System.currentTimeMillis())
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL)
                .setColor(ContextCompat.getColor(context, R.color.colorAccent))
                .setLargeIcon(
                        BitmapFactory.decodeResource(context.getResources(),
                                R.mipmap.ic_launcher))
                .setSmallIcon(R.mipmap.ic_notification);
        return builder.build();
    }

    abstract String getTargetId();

    public abstract int getNotificationId();

    public abstract int getNotifyType();
}
