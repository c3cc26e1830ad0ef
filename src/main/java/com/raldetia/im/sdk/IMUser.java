/*
 * Gson-mapped user record: the JSON key user_id fills userid through @SerializedName, while
 * public_key is matched by its field name.
 */
package com.raldetia.im.sdk;

public class IMUser {
    @com.google.gson.annotations.SerializedName("user_id")
    private String userid;

    private String public_key;

    public String getUserId() {
        return userid;
    }

    public String getPubKey() {
        return public_key;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setPublic_key(String public_key) {
        this.public_key = public_key;
    }
}
