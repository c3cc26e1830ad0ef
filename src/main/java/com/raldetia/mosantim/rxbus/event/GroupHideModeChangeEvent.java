package com.raldetia.mosantim.rxbus.event;

import com.raldetia.mosantim.bean.greenDao.GroupInfo;

public class GroupHideModeChangeEvent {
    private GroupInfo groupInfo;

    public GroupHideModeChangeEvent(GroupInfo groupInfo) {
        this.groupInfo = groupInfo;
    }

    public GroupInfo getGroupInfo() {
        return groupInfo;
    }
}
