/*
 * Heartbeat packet. Each instance carries one random message id, which serves as both the ping
 * body and the cache key. The packet measures the time since it was sent on the elapsed-realtime
 * clock. It uses callback type SYSTEM_PING and reports no retry.
 */
package com.raldetia.im.socket.packet;

import android.os.SystemClock;

import com.raldetia.im.common.message.IMMessage;
import com.raldetia.im.proto.ImPub;
import com.raldetia.im.socket.retry.RetryPolicy;
import com.raldetia.im.socket.send.SendCallback;

public class SystemPingPacket extends AbstractImPacket {

    /**
     * Set at construction and reset in sendAction, so getExpTime counts from the last send, or
     * from construction if the packet was never sent.
     */
    private long startTime = SystemClock.elapsedRealtime();
    /**
     * Fixed per instance, so sending the same packet again reuses the id.
     */
    private final String msgId = IMMessage.getRandomMsgId();

    public SystemPingPacket(SendCallback callback, RetryPolicy retryPolicy) {
        super(null, callback, retryPolicy);
    }

    @Override
    public byte[] getBytes() {
        ImPub.SystemPing.Builder builder = ImPub.SystemPing.newBuilder();
        builder.setMsgId(msgId);
        byte[] body = builder.build().toByteArray();
        return super.perfectBytes(ImPub.CmdId.SYSTEM_PING.getNumber(), body);
    }

    @Override
    public int getCmdID() {
        return ImPub.CmdId.SYSTEM_PING.getNumber();
    }

    @Override
    public CallbackType getCallbackType() {
        return CallbackType.SYSTEM_PING;
    }

    @Override
    public void sendAction() {
        super.sendAction();
        // Taken after the monitor starts. elapsedRealtime is monotonic and unaffected by
        // wall-clock changes.
        startTime = SystemClock.elapsedRealtime();
    }

    @Override
    public String getCacheKey() {
        return msgId;
    }

    public long getExpTime() {
        // Milliseconds since startTime. For example, sent at 10000 and read at 10350 gives 350.
        return SystemClock.elapsedRealtime() - startTime;
    }

    @Override
    public boolean needRetry() {
        // Keeps the base answer of no retry even when a RetryPolicy is passed in.
        return false;
    }
}
