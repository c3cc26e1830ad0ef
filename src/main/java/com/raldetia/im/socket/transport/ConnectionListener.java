package com.raldetia.im.socket.transport;

import com.raldetia.im.socket.wrapper.SocketWrapper;

/**
 * Outcome of one connect() call: onSuccess with the winning socket, or onError once retries are
 * used up.
 */
public interface ConnectionListener {

    /**
     * 连接成功
     * @param socketWrapper 底层SOCKET通道
     */
    void onSuccess(SocketWrapper socketWrapper);

    /**
     * 连接失败
     * @param type  ErrorCode
     * @param errorMsg 错误信息
     */
    void onError(int type,String errorMsg);

}
