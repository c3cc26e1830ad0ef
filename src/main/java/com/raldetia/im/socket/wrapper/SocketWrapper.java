/*
 * Guards a connected socket. The stream getters and close are synchronized on the wrapper, and the
 * streams are handed out only while the socket is open, connected and not shut down in either
 * direction. The creation time comes from TrueTime.
 */
package com.raldetia.im.socket.wrapper;

import android.support.annotation.NonNull;

import com.raldetia.log.Logger;
import com.raldetia.truetime.TrueTime;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

public abstract class SocketWrapper {

    private Socket socket;
    private long createTime;

    SocketWrapper(@NonNull Socket socket) {
        this.socket = socket;
        this.createTime = TrueTime.now();
    }

    public synchronized InputStream getInputStream() throws IOException {
        // Returns null instead of throwing when the socket is unavailable, so callers must check
        // for null.
        return !isUnavailable() ? socket.getInputStream() : null;
    }

    public synchronized OutputStream getOutputStream() throws IOException {
        return !isUnavailable() ? socket.getOutputStream() : null;
    }

    public boolean isUnavailable() {
        return socket == null || socket.isClosed() || !socket.isConnected()
                || socket.isInputShutdown() || socket.isOutputShutdown();
    }

    public long getCreateTime() {
        return createTime;
    }

    /**
     * close() closes the socket whatever its state, including one with either direction shut down
     * or never connected.
     */
    public synchronized void close() {
        closeSocket();
    }

    @Override
    public String toString() {
        return "SocketWrapper{" +
                "mSocket=" + socket +
                '}';
    }

    private void closeSocket() {
        if (socket != null) {
            try {
                if (!socket.isClosed()) {
                    socket.close();
                }
            } catch (IOException e) {
                Logger.errorWithException("关闭socket 异常 ", e);
            } finally {
                // Clearing the field makes isUnavailable true from then on, so later stream calls
                // and getSocket return null.
                socket = null;
            }
        }
    }

    public Socket getSocket() {
        return socket;
    }
}
