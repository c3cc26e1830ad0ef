package com.raldetia.im.socket.packet;

/**
 * callback  类型
 *
 */
public enum CallbackType {

    /**
     * 回调方式 A
     */
    IM_CALLBACK_A,
    /**
     * 回调方式 C
     */
    IM_CALLBACK_C,
    /**
     * 回调方式 D
     */
    IM_CALLBACK_D,
    /**
     * 登录回调
     */
    IM_LOGIN_CALLBACK,
    /**
     * 消息监听类型
     */
    IM_MSG_LISTENER,
    /**
     * 离线消息
     */
    OFFLINE_MSG,
    /**
     * 已读
     */
    READ_MSG,
    /**
     * 协商密钥
     */
    EXCH_KEY,
    /**
     * 发起RTC
     */
    INVITE_RTC,
    /**
     * 心跳
     */
    SYSTEM_PING,
}
