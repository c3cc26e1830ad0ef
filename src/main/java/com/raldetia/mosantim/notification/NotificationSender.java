/*
 * Posts notifications through the system manager and remembers each posted id so that cancelAll
 * can withdraw them later. The id list is static and shared across callers.
 */
package com.raldetia.mosantim.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.raldetia.mosantim.AndroidApplication;
import com.raldetia.mosantim.utils.TaskUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class NotificationSender {

    /**
     * A copy-on-write list lets cancelAll iterate while show adds from another thread, without a
     * ConcurrentModificationException.
     */
    private static List<Integer> activeIds = new CopyOnWriteArrayList<>();

    /**
     * Posts only while the app is in the background, the account's new-message notice is on and
     * the notification's shouldShow allows it.
     */
    public static void show(Context context, AppNotification notification) {
        if (TaskUtils.isAppForeground() || !AndroidApplication.settingsManager.isNewMsgNotice()
                || !notification.shouldShow()) {
            return;
        }

        NotificationManager manager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            // The id is fetched once and reused for both notify and the record, since
            // getNotificationId may return a new random value on each call.
            int notificationId = notification.getNotificationId();
            Notification notify = notification.build();
            manager.notify(notificationId, notify);
            activeIds.add(notificationId);
        }
    }

    public static void cancelAll(Context context) {
        if (activeIds == null) {
            return;
        }
        NotificationManager manager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            for (int id : activeIds) {
                manager.cancel(id);
            }
            // The list is cleared only when a manager was obtained. Otherwise the ids stay
            // recorded for a later call.
            activeIds.clear();
        }
    }
}
