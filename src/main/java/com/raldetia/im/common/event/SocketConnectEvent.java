/*
 * Event that carries a connection status (CONNECT is 1, DISCONNECT is 2 in Status) and an optional
 * int tag.
 */
package com.raldetia.im.common.event;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SocketConnectEvent {

    private final int status;
    /**
     * Stays 0 when the one-argument constructor is used, so that case looks the same as an
     * explicit tag of 0.
     */
    private int tag;

    public SocketConnectEvent(int status) {
        this.status = status;
    }

    public SocketConnectEvent(int status, int tag) {
        this.status = status;
        this.tag = tag;
    }

    public int getTag() {
        return tag;
    }

    public int getStatus() {
        return status;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface Status {
        int CONNECT = 1;
        int DISCONNECT = 2;
    }
}
