package com.raldetia.mosantim.rxbus.event;

import com.raldetia.mosantim.bean.greenDao.UserInfo;

public class UserInfoUpdateEvent {
    private UserInfo userInfo;

    public UserInfoUpdateEvent(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }
}
