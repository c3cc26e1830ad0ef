/*
 * Wraps one RTCNotifyInfo that is given at construction and can be replaced through the setter.
 * The getter returns the same stored reference.
 */
package com.raldetia.mosantim.rxbus.event;

import com.raldetia.im.common.bean.RTCNotifyInfo;

public class RTCNotifyEvent {
    private RTCNotifyInfo notifyInfo;

    public RTCNotifyEvent(RTCNotifyInfo notifyInfo) {
        this.notifyInfo = notifyInfo;
    }

    public RTCNotifyInfo getNotifyInfo() {
        return notifyInfo;
    }

    public void setNotifyInfo(RTCNotifyInfo notifyInfo) {
        this.notifyInfo = notifyInfo;
    }
}
