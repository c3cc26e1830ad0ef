/*
 * Wraps one IMAddFriendMsg in a single event object. The constructor stores it, and the setter can
 * swap it afterwards. The getter returns that same stored reference.
 */
package com.raldetia.mosantim.rxbus.event;

import com.raldetia.im.common.message.IMAddFriendMsg;

public class AddFriendDeliverReceiveEvent {
    private IMAddFriendMsg imAddFriendMsg;

    public AddFriendDeliverReceiveEvent(IMAddFriendMsg imAddFriendMsg) {
        this.imAddFriendMsg = imAddFriendMsg;
    }

    public IMAddFriendMsg getImAddFriendMsg() {
        return imAddFriendMsg;
    }

    public void setImAddFriendMsg(IMAddFriendMsg imAddFriendMsg) {
        this.imAddFriendMsg = imAddFriendMsg;
    }
}
