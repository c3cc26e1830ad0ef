/*
 * Reads the JSON code value as a password type; isLoginPwd is true only when that value is 2.
 */
package com.raldetia.mosantim.api.bean;

import com.google.gson.annotations.SerializedName;

public class PwdTypeWrapper {
    @SerializedName("code")
    private int pwdType;

    public int getPwdType() {
        return pwdType;
    }

    public void setPwdType(int pwdType) {
        this.pwdType = pwdType;
    }

    public boolean isLoginPwd(){
        return pwdType == 2;
    }
}
