/*
 * Drains a SendQueue2 on a single-thread executor and writes each packet's bytes to the
 * connection's output stream. A packet is written only while the client reports login or when it
 * is the login command; other packets go back to the queue's unsent cache. Each write restarts the
 * heartbeat, and each successful non-login write asks the queue to restore its cached packets. A
 * write error, an interrupt or any other exception calls stop, which shuts the executor down.
 * However the loop ends, it posts a LoginStateEvent(false). start schedules the loop only when no
 * executor exists, and stop clears the executor, so a later start launches a fresh loop.
 */
package com.raldetia.im.socket.send;

import com.raldetia.eventbus.RxBus;
import com.raldetia.im.common.event.LoginStateEvent;
import com.raldetia.im.proto.ImPub;
import com.raldetia.im.socket.IMSocket;
import com.raldetia.im.socket.wrapper.SocketWrapper;
import com.raldetia.im.socket.heartbeat.Heartbeat;
import com.raldetia.im.socket.packet.Sendable;
import com.raldetia.log.Logger;

import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 将发送队列，直接从队列中取出来，发送给Socket
 */
public class SendThread extends ConnectionHandler {

    /**
     * Volatile because isWriting reads it from other threads.
     */
    private volatile boolean writing;

    /**
     * Asked once per dequeued packet whether sending is currently allowed.
     */
    private IMSocket client;

    /**
     * Restarted after every packet written to the stream.
     */
    private Heartbeat heartbeat;

    /**
     * Cleared when the loop starts and set by stop; in the catch blocks below both branches break,
     * so it only chooses which line is logged.
     */
    private boolean closedByUser;

    /**
     * Non-null while a write loop is scheduled; start and stop are synchronized so they never race
     * on it.
     */
    private ExecutorService executor;
    private SendQueue2 queue;

    public SendThread(SocketWrapper socketWrapper, IMSocket client,
                      Heartbeat heartbeat, SendQueue2 queue) {
        super(socketWrapper);
        this.client = client;
        this.queue = queue;
        this.heartbeat = heartbeat;
    }

    /**
     * Packets with cmd SYSTEM_HEARTBEAT are discarded rather than cached while sending is not
     * allowed.
     */
    private void cacheUnauthorized(Sendable packet) {
        if (ImPub.CmdId.SYSTEM_HEARTBEAT_VALUE != packet.getCmdID() ) {
            Logger.debug("CM未登录，数据暂存 cmdID=0x" + Integer.toHexString(packet.getCmdID()));
            queue.cacheUnsent(packet);
        }
    }


    /**
     * The loop condition is checked before every dequeue; a null or unavailable connection ends
     * the loop without an error, and the event at the end is still posted.
     */
    private final Runnable writeTask = new Runnable() {
        @Override
        public void run() {
            closedByUser = false;
            while (connection != null && !connection.isUnavailable()) {
                // Set on each pass; stop and the end of the loop both clear it.
                writing = true;
                Sendable packet = null;
                try {
                    // 从队列中获取待发送的数据包
                    packet = queue.dequeue();

                    // Packets are written only when "sendRunnable" passes or the cmd is CM_LOGIN.
                    // Every other packet is handed to cacheUnauthorized.
                    if (client.isLoggedIn("sendRunnable") || packet.getCmdID() == ImPub.CmdId.CM_LOGIN_VALUE) {
                        // The bytes written below come from this call; the log line calls getBytes
                        // again only to report the length.
                        byte[] bytes = packet.getBytes();
                        // A packet failing this check is dropped: it is neither written nor
                        // cached, and the loop moves on to the sleep.
                        if (packet.checkAvaliable()) {
                            packet.sendAction();
                            Logger.debug("发送 cmd=0x" + Integer.toHexString(packet.getCmdID())
                                    + " length= " + packet.getBytes().length
                                    + " socket=" + connection.getSocket());
                            OutputStream out = connection.getOutputStream();
                            // 发送数据包给CM
                            if (out != null && !connection.isUnavailable()) {
                                out.write(bytes);
                                Logger.logWrite(packet.getCmdID(), packet);
                                heartbeat.restart();
                                // Every successful write except cmd CM_LOGIN calls queue.restorePending().
                                if (packet.getCmdID() !=  ImPub.CmdId.CM_LOGIN_VALUE) {
                                    Logger.debug("CM已经OK，恢复数据暂存 ");
                                    queue.restorePending();
                                }
                            } else {
                                Logger.error("Socket已关闭");
                                // stop calls shutdownNow on the executor running this task, which
                                // interrupts this thread; the break leaves the loop right away
                                // either way.
                                stop("outStream != null && !socketWrapper.isClosed()");
                                break;
                            }
                        }
                    } else {
                       cacheUnauthorized(packet);
                    }

                    // Paces the loop to at most about ten packets per second plus write time; an
                    // interrupt during the sleep lands in the InterruptedException branch.
                    Thread.sleep(100);

                } catch (IOException e) {
                    // The failed packet is cached before stopping (unless it is a heartbeat), so a
                    // later restorePending can send it again.
                    cacheUnauthorized(packet);
                    Logger.debugException("Socket写异常", e);
                    stop("IOException ");
                    packet.sendException(e);
                    // 既然连接已经断开，那么不再发送了
                    if (!closedByUser) {
                        Logger.debug("socket写异常，被动关闭");
                        break;
                    } else {
                        Logger.debug("socket写异常，主动关闭");
                        break;
                    }
                } catch (InterruptedException e) {
                    Logger.errorException(e);
                    // Restore the interrupted status
                    Thread.currentThread().interrupt();
                    // The interrupt flag is restored before stop, so the flag is still set when
                    // shutdownNow interrupts the thread again.
                    stop("InterruptedException ");
                    // 既然连接已经断开，那么不再发送了
                    if (!closedByUser) {
                        Logger.debug("socket写异常，被动关闭");
                        break;
                    } else {
                        Logger.debug("socket写异常，主动关闭");
                        break;
                    }
                }catch (Exception e) {
                    Logger.debug("socket写异常，Exception"+e);
                    if (packet != null) {
                        packet.sendException(e);
                    }
                    stop("Exception ");
                    break;
                }finally {
                    Logger.debug("socket 写数据结束");
                }
            }
            // Reached on every exit from the loop, including a normal end when the connection
            // becomes unavailable.
            writing = false;
            // 发布登录状态事件
            RxBus.getInstance().post(new LoginStateEvent(false));
        }
    };

    @Override
    public synchronized void start() {
        Logger.debug("write start");
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
            executor.execute(writeTask);
        }
    }

    @Override
    public synchronized void stop(String tag) {
        closedByUser = true;
        writing = false;
        Logger.debug("write stop tag=" + tag);
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }

    @Override
    public boolean isWriting() {
        return writing;
    }
}
