/*
 * Holds one MyUserInfo under the field name user, with a plain getter and setter.
 */
package com.raldetia.mosantim.api.bean;

public class UserInfoWrapper{
    private MyUserInfo user;

    public MyUserInfo getUser() {
        return user;
    }

    public void setUser(MyUserInfo user) {
        this.user = user;
    }
}
