/*
 * Event carrying a session and its new undisturb flag, both exposed as public mutable fields.
 */
package com.raldetia.mosantim.rxbus.event;

import com.raldetia.mosantim.bean.greenDao.SessionInfo;

public class UndisturbUpdateEvent {

    public UndisturbUpdateEvent(SessionInfo sessionInfo, boolean undisturb) {
        this.sessionInfo = sessionInfo;
        this.undisturb = undisturb;
    }

    public SessionInfo sessionInfo;
    public boolean undisturb;
}
