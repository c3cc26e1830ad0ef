package com.raldetia.im.socket.send;

import com.raldetia.im.socket.packet.AbstractImPacket;

public interface SendCallback {
    /**
     * Receives each packet with its send result. SocketSender hands one instance to every packet
     * it builds.
     */
    void onSendResult(AbstractImPacket socketPacket, String result);
}
