/*
 * Carries a list of GroupMessageInfo records as one event, storing and returning the caller's list
 * reference as given.
 */
package com.raldetia.mosantim.rxbus.event;

import com.raldetia.mosantim.bean.greenDao.GroupMessageInfo;

import java.util.List;

public class ChannelOprEvent {
    /**
     * Package-private rather than private, so other classes in this package can read or replace
     * the list directly without the accessors.
     */
    List<GroupMessageInfo> groupMessageInfos;

    public ChannelOprEvent(List<GroupMessageInfo> groupMessageInfos) {
        this.groupMessageInfos = groupMessageInfos;
    }

    public List<GroupMessageInfo> getGroupMessageInfos() {
        return groupMessageInfos;
    }

    public void setGroupMessageInfos(List<GroupMessageInfo> groupMessageInfos) {
        this.groupMessageInfos = groupMessageInfos;
    }
}
