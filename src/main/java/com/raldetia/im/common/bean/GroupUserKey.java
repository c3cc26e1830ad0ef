/*
 * Pairs a user id with a key string. Both are set once in the constructor and only read
 * afterwards.
 */
package com.raldetia.im.common.bean;

public class GroupUserKey {
    private String userId;
    private String key;

    public GroupUserKey(String userId, String key) {
        this.userId = userId;
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public String getUserId() {
        return userId;
    }

    @Override
    public String toString() {
        return "GroupUserKey{" +
                "userId='" + userId + '\'' +
                ", key='" + key + '\'' +
                '}';
    }
}
