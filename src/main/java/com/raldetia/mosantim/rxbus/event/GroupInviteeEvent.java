/*
 * Holds one ApplyInfo that only the constructor sets, since there is no setter.
 */
package com.raldetia.mosantim.rxbus.event;

import com.raldetia.mosantim.bean.greenDao.ApplyInfo;

public class GroupInviteeEvent {
    private ApplyInfo applyInfo;

    public GroupInviteeEvent(ApplyInfo applyInfo) {
        this.applyInfo = applyInfo;
    }

    public ApplyInfo getApplyInfo() {
        return applyInfo;
    }
}
