/*
 * Holds the context, sender and period shared by heartbeat implementations. The period is an int
 * field that defaults to zero until setHeartbeatPeriod is called.
 */
package com.raldetia.im.socket.heartbeat;

import android.content.Context;

import com.raldetia.im.socket.send.SenderApi;

public abstract class HeartbeatBase implements Heartbeat {

    protected final Context context;
    final SenderApi sender;

    /**
     * HeartbeatScheduler reads this as seconds when start schedules a beat, so a change only takes
     * effect on the next start.
     */
    int heartbeatPeriod;

    HeartbeatBase(Context context, SenderApi sender) {
        this.context = context;
        this.sender = sender;
    }

    public void setHeartbeatPeriod(int heartbeatPeriod) {
        this.heartbeatPeriod = heartbeatPeriod;
    }
}
