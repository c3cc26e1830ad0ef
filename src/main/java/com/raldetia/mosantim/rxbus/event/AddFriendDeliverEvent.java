package com.raldetia.mosantim.rxbus.event;

import com.raldetia.mosantim.bean.greenDao.ApplyInfo;

public class AddFriendDeliverEvent {
    private ApplyInfo applyInfo;

    public AddFriendDeliverEvent(ApplyInfo applyInfo) {
        this.applyInfo = applyInfo;
    }

    public ApplyInfo getApplyInfo() {
        return applyInfo;
    }
}
