/*
 * Heartbeat packet with no entity and no body. It is retried on a FixedRetryPolicy and cached in
 * SocketCache under one fixed key.
 */
package com.raldetia.im.socket.packet;

import com.raldetia.im.proto.ImPub;
import com.raldetia.im.socket.SocketCache;
import com.raldetia.im.socket.send.SendCallback;
import com.raldetia.im.socket.retry.FixedRetryPolicy;

/**
 * 心跳消息
 */
public class HeartbeatWrapper extends AbstractImPacket {

    public HeartbeatWrapper(SendCallback callback) {
        super(null, callback, new FixedRetryPolicy());
    }

    /**
     * 序列化自己
     */
    @Override
    public byte[] getBytes() {
        // There is no entity, so no body is passed, only the command id.
        return super.perfectBytes(ImPub.CmdId.SYSTEM_HEARTBEAT.getNumber(), null);
    }

    @Override
    public int getCmdID() {
        return ImPub.CmdId.SYSTEM_HEARTBEAT.getNumber();
    }

    @Override
    public void sendAction() {
        //什么也不做
    }

    /**
     * 取消，不再retry
     */
    public void cancel() {
        // Clears the callback, then removes the cache entry. Because the key is a constant, every
        // heartbeat wrapper uses this same slot.
        setCallback(null);
        SocketCache.getInstance().remove(getCacheKey());
    }

    @Override
    public String getCacheKey() {
        return "KEY_SEND_HEARTBEAT";
    }
}
