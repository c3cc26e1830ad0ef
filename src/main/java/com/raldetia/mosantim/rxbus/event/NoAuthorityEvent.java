/*
 * Carries an int type and a last-login time, which can be given either as epoch milliseconds or as
 * a date-time string. On each read, the time is resolved from whichever form is usable, falling
 * back to the current TrueTime clock.
 */
package com.raldetia.mosantim.rxbus.event;

import android.text.TextUtils;

import com.raldetia.mosantim.utils.TimeFormatUtils;
import com.raldetia.truetime.TrueTime;

public class NoAuthorityEvent {
    private int type;

    private long lastLoginTime;
    private String lastLoginTimeStr;

    public NoAuthorityEvent(int type, long lastLoginTime) {
        this.type = type;
        this.lastLoginTime = lastLoginTime;
    }

    public NoAuthorityEvent(int type, String lastLoginTimeStr) {
        this.type = type;
        this.lastLoginTimeStr = lastLoginTimeStr;
    }

    /**
     * Tries the values in order. A positive lastLoginTime wins. Otherwise a non-empty string is
     * parsed with TimeFormatUtils.parseDateTime. Otherwise the current time is used. For example,
     * built with (type, 1700), it returns 1700 even if a string is set later; built with a string
     * and no positive long, it parses the string.
     */
    private long getRetTime() {
        if (lastLoginTime > 0) {
            return lastLoginTime;
        } else if (!TextUtils.isEmpty(lastLoginTimeStr)) {
            return TimeFormatUtils.parseDateTime(lastLoginTimeStr);
        }

        return TrueTime.currentTimeMillis();
    }

    /**
     * Recomputed on every call, so when neither value is usable, each call returns a fresh current
     * time.
     */
    public long getLastLoginTime() {
        return getRetTime();
    }

    public void setLastLoginTime(long lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public void setLastLoginTimeStr(String lastLoginTimeStr) {
        this.lastLoginTimeStr = lastLoginTimeStr;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
