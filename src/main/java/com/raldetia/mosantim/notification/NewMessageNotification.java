/*
 * New-message notice for a chat id, with the app name as title. It keeps the default shouldShow,
 * so only NotificationSender's checks gate it.
 */
package com.raldetia.mosantim.notification;

import android.content.Context;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.global.ServerConfig;

public class NewMessageNotification extends AppNotification {

    private String chatId;

    public NewMessageNotification(Context context, String chatId) {
        super(context);
        this.chatId = chatId;

        title = ServerConfig.AppInfo.appName;
        text = context.getResources().getString(R.string.you_have_new_msg);
    }

    @Override
    public int getNotificationId() {
        return (int) (Math.random() * 10000);
    }

    @Override
    String getTargetId() {
        return chatId;
    }

    @Override
    public int getNotifyType() {
        // Type 3 is also used by NewRequestNotification, so the payload tells the two apart only
        // by id.
        return 3;
    }
}
