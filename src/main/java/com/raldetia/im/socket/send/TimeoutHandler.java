/*
 * Acts as the send-timeout callback. Each timeout triggers an external IP check. A packet still
 * held in SocketCache is then either restarted and put back on the send queue, or, once needRetry
 * says no, reported to its callback through SocketCallbackDispatcher and evicted from the cache. A
 * packet already gone from the cache is only logged.
 */
package com.raldetia.im.socket.send;

import com.raldetia.im.socket.SocketCache;
import com.raldetia.im.socket.ip.ExternalIpDetector;
import com.raldetia.im.socket.packet.AbstractImPacket;
import com.raldetia.im.socket.receiver.SocketCallbackDispatcher;
import com.raldetia.log.Logger;

/**
 * 消息发送超时回调。在此实现重试机制
 *
 */
public class TimeoutHandler implements SendCallback {
    private SendQueue2 sendQueue;
    private ExternalIpDetector ipDetector;

    public TimeoutHandler(ExternalIpDetector ipDetector, SendQueue2 sendQueue) {
        this.ipDetector = ipDetector;
        this.sendQueue = sendQueue;
    }

    /**
     * 超时回调
     *
     * @param packet      与超时关联的数据包
     * @param eventString 超时标记
     */
    @Override
    public void onSendTimeout(AbstractImPacket packet, String eventString) {
        Logger.debug("消息发送超时 tag=" + eventString + " pack=" + packet);
        // Runs on every timeout, including for packets no longer cached.
        ipDetector.checkExternalIp();
        if (SocketCache.getInstance().contains(packet.getCacheKey())) {//仍在缓存中才处理超时
            Logger.debug("消息发送超时 1 cmd=0x" + Integer.toHexString(packet.getCmdID()));
            if (packet.needRetry()) {
                Logger.debug("消息发送超时 2 cmd=0x" + Integer.toHexString(packet.getCmdID()));
                packet.startRetry();
                sendQueue.enqueue(packet);//重试
                Logger.debug("重试发送 cmd=0x" + Integer.toHexString(packet.getCmdID()));
            } else {
                Logger.debug("消息发送超时 3 cmd=0x" + Integer.toHexString(packet.getCmdID()));
                // The fixed code 41492 is passed with the packet's own callback, and the cache
                // entry is removed afterwards, so a later timeout for the same key is ignored.
                SocketCallbackDispatcher.dispatchCallback(41492, packet, packet.getCallback());
                SocketCache.getInstance().getCache().remove(packet.getCacheKey());
            }
        } else {
            Logger.debug("消息发送超时 4 cmd=0x" + Integer.toHexString(packet.getCmdID()));
        }
    }
}
