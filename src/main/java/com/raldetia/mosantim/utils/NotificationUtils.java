/*
 * Posts the ongoing notification shown while an audio or video call is in progress, and removes
 * notifications by id. showCallNotification builds a PendingIntent that opens
 * RTCNotificationActivity. On API 26 and up it also registers a silent channel inside its own
 * channel group. It then posts under the fixed id R.id.rtc_notification_id, so a later call
 * replaces the earlier notification instead of adding a second one. Passing that same id to
 * cancelNotification clears it.
 */
package com.raldetia.mosantim.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.support.v4.content.ContextCompat;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.module.home.MainActivity;
import com.raldetia.mosantim.module.rtc.RTCNotificationActivity;

public class NotificationUtils {


    /**
     * callType picks the body text: 1 gives the audio-call strings and 0 the video-call strings.
     * Any other value leaves content text and ticker unset, so only contentText shows, as the
     * title.
     */
    public static void showCallNotification(Context context, int callType, String contentText) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = new Intent(context, RTCNotificationActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(context);
        taskStackBuilder.addParentStack(MainActivity.class);
        taskStackBuilder.addNextIntent(intent);
        // The request code is uptime truncated to int, so successive calls usually get distinct
        // PendingIntents; FLAG_UPDATE_CURRENT refreshes one whose code matches.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, (int) SystemClock.uptimeMillis(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder;
        // Channels exist only from API 26. Re-creating a channel with an existing id changes
        // little beyond its name, so the light, sound and vibration settings below take effect
        // when the channel is first created.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel notificationChannel = new NotificationChannel("0", AppContextUtils.getString(R.string.text_notify_item2), NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.enableLights(false);
            notificationChannel.setShowBadge(true);
            notificationChannel.setSound(null, null);
            notificationChannel.enableVibration(false);
            NotificationManager notificationManager2 = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            assert notificationManager2 != null;
            notificationManager2.createNotificationChannelGroup(new NotificationChannelGroup("12", AppContextUtils.getString(R.string.text_notify_item2)));
            notificationChannel.setGroup("12");
            notificationManager2.createNotificationChannel(notificationChannel);
            // The builder must name the same channel id created just above, or the notification is
            // not shown on API 26 and up.
            builder = new NotificationCompat.Builder(context, "0");
        } else {
            builder = new NotificationCompat.Builder(context);
        }
        builder
                .setContentTitle(contentText)
                .setContentIntent(pendingIntent)
                .setWhen(System.currentTimeMillis())
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setAutoCancel(false)
                .setOngoing(true).setDefaults(8)
                .setColor(ContextCompat.getColor(AppContextUtils.getAppContext(), R.color.colorAccent))
                .setLargeIcon(BitmapFactory.decodeResource(AppContextUtils.getAppContext().getResources(), R.mipmap.ic_launcher))
                .setSmallIcon(R.mipmap.ic_notification);
        if (callType == 1) {
            builder.setContentText(context.getString(R.string.text_notify_audio_being_call));
            builder.setTicker(context.getString(R.string.text_sticky_audio_being_call));
        } else if (callType == 0) {
            builder.setContentText(context.getString(R.string.text_notify_video_being_call));
            builder.setTicker(context.getString(R.string.text_sticky_video_being_call));
        }
        // FLAG_NO_CLEAR together with setOngoing(true) keeps clear-all and swipe from removing the
        // notification; it stays until it is cancelled by id.
        final Notification notification = builder.build();
        notification.flags |= Notification.FLAG_NO_CLEAR;
        notificationManager.notify(R.id.rtc_notification_id, notification);
    }

    /**
     * Any exception from the service lookup or from cancel is printed, logged and swallowed, so
     * callers get no failure signal.
     */
    public static void cancelNotification(Context context, int id) {
        try {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(id);
        }catch (Exception e){
            e.printStackTrace();
            LogUtils.logQl(e.getMessage());
        }
    }
}
