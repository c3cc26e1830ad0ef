/*
 * Notifies about a group, with the group id as the target and type 2. Nothing is shown for a null
 * or silent group.
 */
package com.raldetia.mosantim.notification;

import android.content.Context;

import com.raldetia.mosantim.bean.greenDao.GroupInfo;

public class GroupNotification extends BaseNotification {

    private GroupInfo group;

    public GroupNotification(Context context, GroupInfo group) {
        super(context);
        this.group = group;
    }

    @Override
    public int getNotificationId() {
        // A random id in 0 to 9999, drawn anew on each call.
        return (int) (Math.random() * 10000);
    }

    @Override
    String getTargetId() {
        return group == null ? "" : group.getGroupId();
    }

    @Override
    public boolean shouldShow() {
        return group != null && !group.isSilent();
    }

    @Override
    public int getNotifyType() {
        return 2;
    }
}
