/*
 * Request notice for a group: the title is the app name, the text is the new-request string, and
 * the target is the given group id.
 */
package com.raldetia.mosantim.notification;

import android.content.Context;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.global.ServerConfig;

public class GroupRequestNotification extends AppNotification {

    private String groupId;

    public GroupRequestNotification(Context context, String groupId) {
        super(context);
        this.groupId = groupId;

        title = ServerConfig.AppInfo.appName;
        text = context.getResources().getString(R.string.you_have_new_request);
    }

    @Override
    public int getNotificationId() {
        return (int) (Math.random() * 10000);
    }

    @Override
    String getTargetId() {
        return groupId;
    }

    @Override
    public int getNotifyType() {
        // Shares type 2 with GroupNotification, so the tap payload differs from it only in the id.
        return 2;
    }
}
