/*
 * Concrete SocketWrapper that adds nothing to the plain socket it wraps.
 */
package com.raldetia.im.socket.wrapper;

import android.support.annotation.NonNull;

import java.net.Socket;

public class PlainSocketWrapper extends SocketWrapper {
    public PlainSocketWrapper(@NonNull Socket socket) {
        super(socket);
    }
}
