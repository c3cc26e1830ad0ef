/*
 * Carries one MyUserInfo that is set by the constructor and can be replaced through the setter.
 * The getter returns that same reference.
 */
package com.raldetia.mosantim.rxbus.event;

import com.raldetia.mosantim.api.bean.MyUserInfo;

public class MidModifyUpdateEvent {
    private MyUserInfo userInfo;

    public MidModifyUpdateEvent(MyUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public MyUserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(MyUserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
