/*
 * Contract for the queue SendThread drains: enqueue adds packets, dequeue may wait and can be
 * interrupted, cacheUnsent holds packets refused before login, and restorePending is called after
 * a later successful write.
 */
package com.raldetia.im.socket.send;

import com.raldetia.im.socket.packet.Sendable;

/**
 * 发送队列，直接将需要发送的Java对象放入队列，然后从队列中把数据取出来，即可发送
 *
 */
public interface SendQueue2 {
    void enqueue(Sendable packet);

    Sendable dequeue() throws InterruptedException;

    /**
     * 未登录时，由于消息对象，需要缓存，以便登录之后发送
     */
    void cacheUnsent(Sendable packet);

    void restorePending();
}
