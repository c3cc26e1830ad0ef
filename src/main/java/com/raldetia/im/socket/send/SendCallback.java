package com.raldetia.im.socket.send;

import com.raldetia.im.socket.packet.AbstractImPacket;

public interface SendCallback {
    /**
     * Receives a packet whose send timed out, with a tag. SocketSender hands one instance to every
     * packet it builds.
     */
    void onSendTimeout(AbstractImPacket socketPacket, String tag);
}
