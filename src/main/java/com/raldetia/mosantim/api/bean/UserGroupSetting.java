/*
 * Holds one user's settings within a group, read by Gson from the is_hidden, is_undisturb and
 * role_id keys.
 */
package com.raldetia.mosantim.api.bean;

import com.google.gson.annotations.SerializedName;

public class UserGroupSetting {
    /**
     * 是否在通讯录中隐藏
     */
    @SerializedName(value = "is_hidden")
    private Integer isHiddenGroup;

    /**
     * 是否免打扰
     */
    @SerializedName(value = "is_undisturb")
    private Integer isUndisturb;

    /**
     * 群中身份
     */
    @SerializedName(value = "role_id")
    private int roleId = 1;


    /**
     * Both flags are boxed Integer, so a key absent from JSON leaves them null rather than 0, and
     * unboxing into int needs a null check first.
     */
    public Integer getIsHiddenGroup() {
        return isHiddenGroup;
    }

    public void setIsHiddenGroup(Integer isHiddenGroup) {
        this.isHiddenGroup = isHiddenGroup;
    }

    public Integer getIsUndisturb() {
        return isUndisturb;
    }

    public void setIsUndisturb(Integer isUndisturb) {
        this.isUndisturb = isUndisturb;
    }

    /**
     * Stays 1 when role_id is absent, since the implicit constructor runs the initializer.
     */
    public int getRoleId() {
        return roleId;
    }

    public void setRoleId(int roleId) {
        this.roleId = roleId;
    }
}
