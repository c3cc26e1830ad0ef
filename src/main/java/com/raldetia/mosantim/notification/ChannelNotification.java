/*
 * Notifies about a channel, using the channel id as the target. Notices are suppressed for a null
 * or silent channel.
 */
package com.raldetia.mosantim.notification;

import android.content.Context;

import com.raldetia.mosantim.bean.greenDao.ChannelInfo;

public class ChannelNotification extends BaseNotification {

    private ChannelInfo channel;

    public ChannelNotification(Context context, ChannelInfo channel) {
        super(context);
        this.channel = channel;
    }

    @Override
    public int getNotificationId() {
        // A fresh random id in 0 to 9999 per call, so notices usually do not replace one another.
        return (int) (Math.random() * 10000);
    }

    @Override
    String getTargetId() {
        return channel == null ? "" : channel.getChannelId();
    }

    @Override
    public boolean shouldShow() {
        return channel != null && !channel.isSilent();
    }

    @Override
    public int getNotifyType() {
        return 5;
    }
}
