/*
 * Exposes one query: whether the client is currently connected.
 */
package com.raldetia.im.sdk.client;

/**
 * 功能：连接状态查询接口
 */
public interface ConnectionState {

    boolean isConnected();
}
