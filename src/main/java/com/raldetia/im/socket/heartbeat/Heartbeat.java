/*
 * Contract for a keep-alive signal that callers can start, stop and restart.
 */
package com.raldetia.im.socket.heartbeat;

public interface Heartbeat {

    void start();

    void stop();

    void restart();
}
