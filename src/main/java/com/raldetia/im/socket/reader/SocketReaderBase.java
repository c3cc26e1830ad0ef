/*
 * Base for socket readers. It holds the socket wrapper they read from and declares the start,
 * tagged stop and receiving-state operations.
 */
package com.raldetia.im.socket.reader;

import com.raldetia.im.socket.wrapper.SocketWrapper;

public abstract class SocketReaderBase {
    final SocketWrapper socket;
    SocketReaderBase(SocketWrapper socket) {
        this.socket = socket;
    }

    public abstract void start();
    public abstract void stop(String tag);

    public abstract boolean isReceiving();
}
