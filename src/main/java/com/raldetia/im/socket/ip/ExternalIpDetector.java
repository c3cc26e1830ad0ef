/*
 * Abstraction implemented by ExternalIpChecker for triggering a public-IP check.
 */
package com.raldetia.im.socket.ip;

public interface ExternalIpDetector {

    /**
     * 请求获取最新的外网IP，如果有变化则请求重连
     */
    void checkExternalIp();
}
