/*
 * Serializable base for packet pools fed by put and driven by start and stop.
 */
package com.raldetia.im.socket.decode;

import com.raldetia.im.socket.Packet;

import java.io.Serializable;

public abstract class ConnectionPool<T extends Packet>
        implements Serializable
{
    ConnectionPool() { }

    public abstract void put(T packet);

    public abstract void start();

    public abstract void stop();
}
