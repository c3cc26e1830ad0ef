/*
 * Abstract base for workers bound to one SocketWrapper, which subclasses start, stop with a tag,
 * and report as writing or not.
 */
package com.raldetia.im.socket.send;

import com.raldetia.im.socket.wrapper.SocketWrapper;

public abstract class ConnectionHandler {
    final SocketWrapper connection;

    ConnectionHandler(SocketWrapper connection) {
        this.connection = connection;
    }

    public abstract void stop(String tag);

    public abstract void start();

    public abstract boolean isWriting();
}
