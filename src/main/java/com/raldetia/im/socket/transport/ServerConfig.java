package com.raldetia.im.socket.transport;

/**
 * Socket and connect timeouts are in seconds; SocketConnector multiplies them by 1000.
 */
public interface ServerConfig {
    String getHost();

    int getPort();

    int getSocketTimeout();

    int getPingInterval() ;

    int getSendTimeout();

    String getBaseUrl();

    long getDnsScanTimeout();

    int getRetryTimes() ;

    int getConnectTimeout();
}
