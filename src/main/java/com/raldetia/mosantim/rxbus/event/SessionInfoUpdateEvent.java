/*
 * Event object that carries one updated session record; the no-argument constructor leaves that
 * record null, so readers of getUpdateSessionInfo must allow for null.
 */
package com.raldetia.mosantim.rxbus.event;

import com.raldetia.mosantim.bean.greenDao.SessionInfo;

/**
 * intro :会话信息更新事件
 */

public class SessionInfoUpdateEvent {

    public SessionInfoUpdateEvent() {

    }

    public SessionInfoUpdateEvent(SessionInfo updateSessionInfo) {

        this.updateSessionInfo = updateSessionInfo;
    }

    private SessionInfo updateSessionInfo;

    public SessionInfo getUpdateSessionInfo() {
        return updateSessionInfo;
    }

    public void setUpdateSessionInfo(SessionInfo updateSessionInfo) {
        this.updateSessionInfo = updateSessionInfo;
    }
}
