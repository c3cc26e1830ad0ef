/*
 * Holds outgoing packets in an unbounded FIFO queue that the writer drains with dequeue, plus a
 * side list of packets set aside by cacheUnsent. restorePending appends the set-aside packets to
 * the queue. clearAll fails them with an exception and empties the queue. One lock covers enqueue,
 * cacheUnsent, restorePending and clearAll, while dequeue takes from the queue without it.
 */
package com.raldetia.im.socket.send;

import com.raldetia.im.socket.packet.Sendable;
import com.raldetia.log.Logger;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.locks.ReentrantLock;

public class SendQueue implements SendQueue2 {
    private final BlockingQueue<Sendable> queue;
    private final List<Sendable> pendingList;//暂存的待发消息
    /**
     * Volatile so the double-checked getInstance sees a fully built instance.
     */
    private static volatile SendQueue instance;
    private final ReentrantLock lock;

    public SendQueue() {
        // Unbounded, so put only throws when the calling thread is interrupted.
        queue = new LinkedBlockingQueue<>();
        pendingList = new CopyOnWriteArrayList<>();
        lock = new ReentrantLock();
    }

    public static SendQueue getInstance() {
        if (instance == null) {
            synchronized (SendQueue.class) {
                if (instance == null) {
                    instance = new SendQueue();
                }
            }
        }
        return instance;
    }

    @Override
    public void enqueue(Sendable data) {
        try {
            // enqueue and restorePending share this lock, so restored messages go in as one block and are
            // not interleaved with new ones.
            lock.lock();
            queue.put(data);
        } catch (InterruptedException e) {
            e.printStackTrace();
            Logger.error("DefSendQueue put 失败：" + e.toString());
            // An interrupted put never queues the packet and reports it through sendException
            // instead.
            data.sendException(e);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public Sendable dequeue() throws InterruptedException {
        return queue.take();
    }

    @Override
    public void cacheUnsent(Sendable data) {
        try {
            lock.lock();
            pendingList.add(data);
        } catch (Exception e) {
            e.printStackTrace();
            data.sendException(e);
        } finally {
            lock.unlock();
        }
    }

    /** 把暂存消息放回发送队列。 */
    @Override
    public void restorePending() {
        try {
            lock.lock();
            Logger.debug("恢复暂存消息 size=" + pendingList.size());
            if (!pendingList.isEmpty()) {
                Sendable[] pending =
                        pendingList.toArray(new Sendable[pendingList.size()]);
                if (pending != null) {
                    Collection<Sendable> coll = Arrays.asList(pending);
                    // Pending packets go after what is already queued, in the order they were
                    // cached: pending [A, B] and queue [C] become [C, A, B].
                    queue.addAll(coll);
                }
                pendingList.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // If moving them fails, each pending packet is notified with the error and the list is
            // emptied.
            notifyPendingFailed(e);
        } finally {
            lock.unlock();
        }
    }

    /** 清除暂存消息和发送队列。 */
    public void clearAll() {
        try {
            lock.lock();
            notifyPendingFailed(new IllegalStateException("主动清除数据"));

            // Packets still in the queue are removed without being notified.
            queue.clear();
        } finally {
            lock.unlock();
        }
    }

    /**
     * Called with the lock held, by restorePending and clearAll.
     */
    private void notifyPendingFailed(Exception e) {
        if (!pendingList.isEmpty()) {
            for (Sendable packet : pendingList) {
                packet.sendException(e);
            }
            pendingList.clear();
        }
    }
}
