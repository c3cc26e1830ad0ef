package com.raldetia.mosantim.rxbus.event;

import com.raldetia.mosantim.bean.greenDao.ApplyInfo;

public class ChannelRequestJoinEvent {
    private ApplyInfo applyInfo;

    public ChannelRequestJoinEvent(ApplyInfo applyInfo) {
        this.applyInfo = applyInfo;
    }

    public ApplyInfo getApplyInfo() {
        return applyInfo;
    }
}
