package com.raldetia.im.socket;

/**
 * 状态回调监听
 */
public interface StatusCallback{
    /**
     * 状态回调
     */
    void onStatus(String userId,String userToken);
}
