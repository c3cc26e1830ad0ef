/*
 * Reads framed messages from the socket on a dedicated thread and queues each one on a
 * DecodeDispatcher for decoding and dispatch. A frame is a 20-byte header, decoded into an
 * ImMessagePacket that supplies the body length, followed by that many body bytes. The loop ends
 * on end of stream, an unavailable socket or any exception. Its finally block always calls stop
 * and posts a logged-out LoginStateEvent. A read timeout additionally restarts the heartbeat and
 * requests a reconnect. start and stop are synchronized and share the executor and the queue.
 */
package com.raldetia.im.socket.reader;

import com.raldetia.eventbus.RxBus;
import com.raldetia.im.common.event.LoginStateEvent;
import com.raldetia.im.common.event.RequestReconnectEvent;
import com.raldetia.im.common.event.SocketTimeoutEvent;
import com.raldetia.im.socket.ImMessagePacket;
import com.raldetia.im.socket.IMSocket;
import com.raldetia.im.socket.wrapper.SocketWrapper;
import com.raldetia.im.socket.heartbeat.Heartbeat;
import com.raldetia.im.socket.decode.ConnectionPool;
import com.raldetia.im.socket.decode.DecodeDispatcher;
import com.raldetia.im.socket.receiver.AckEventListener;
import com.raldetia.im.socket.receiver.MessageHandler;
import com.raldetia.im.socket.send.SenderApi;
import com.raldetia.log.Logger;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SocketReader extends SocketReaderBase {

    /**
     * Built as a DecodeDispatcher from the sender, socket, ack listener and handler; it is started
     * and stopped together with the reader.
     */
    private final ConnectionPool<ImMessagePacket> messageQueue;

    /**
     * Created anew by every start and shut down and cleared by stop.
     */
    private ExecutorService readExecutor;
    private Heartbeat heartbeat;
    /**
     * Set by stop and cleared when the read task begins. It is only used to log an IOException as
     * an active or a passive close.
     */
    private boolean stopped;
    /**
     * True from the first header read until the loop exits or stop runs. It is volatile because
     * the read thread writes it and isReceiving reads it.
     */
    private volatile boolean receiving;

    public SocketReader(SocketWrapper socket, IMSocket imSocket, SenderApi sender, AckEventListener ackListener, Heartbeat heartbeat,
                        MessageHandler messageHandler) {
        super(socket);
        this.heartbeat = heartbeat;
        messageQueue = new DecodeDispatcher<>(sender, imSocket, ackListener, messageHandler);
    }

    @Override
    public synchronized void start() {
        // Each start gets a new single-thread executor running one read task.
        readExecutor = Executors.newSingleThreadExecutor();
        readExecutor.execute(readTask);
        messageQueue.start();
    }

    @Override
    public synchronized void stop(String tag) {
        // Set first, so an IOException raised after the shutdown below is logged as an active
        // close.
        stopped = true;
        receiving = false;
        Logger.debug("停止读任务 tag=" + tag + " socket=" + socket);
        if (readExecutor != null) {
            // Interrupts the read thread; if it is in the 50 ms sleep between frames, it leaves
            // through the generic Exception handler.
            readExecutor.shutdownNow();
            readExecutor = null;
        }
        messageQueue.stop();
    }

    @Override
    public boolean isReceiving() {
        return receiving;
    }

    /**
     * Reads exactly length bytes in chunks of at most 8192, looping because read may return fewer.
     * For example, length 20000 needs at least three reads of up to 8192, 8192 and 3616 bytes. It
     * throws EOFException if the stream ends first and returns an empty array for length 0.
     */
    private static byte[] readExtra(InputStream is, int length) throws IOException {
        byte[] buff = new byte[8192];
        // Initial capacity is capped at the buffer size, so a large declared length is not
        // allocated up front.
        ByteArrayOutputStream extra = new ByteArrayOutputStream(Math.min(length, buff.length));
        int remaining = length;
        while (remaining > 0) {
            int readcount = is.read(buff, 0, Math.min(buff.length, remaining));
            if (readcount < 0) {
                throw new EOFException();
            }
            extra.write(buff, 0, readcount);
            remaining -= readcount;
        }
        return extra.toByteArray();
    }

    private final Runnable readTask = new Runnable() {
        @Override
        public void run() {
            // Reset at the start of each run, so an earlier stop does not mark this session's
            // failures as active closes.
            stopped = false;
            try {
                InputStream is = socket.getInputStream();
                int readNum = 0;
                // One 20-byte header buffer, refilled for every frame.
                byte[] headerbyte = new byte[20];
                Logger.debug("tcp read socket=" + socket.getSocket());
                // read returns -1 at end of stream, which ends the loop normally; it can also
                // return fewer than 20 bytes.
                while (is != null && !socket.isUnavailable() && (readNum = is.read(headerbyte)) >= 0) {
                    receiving = true;
                    // Completes a partial header. For example, if read returned 12, readExtra
                    // fetches the remaining 8 and they are copied in at offset 12; a full read of
                    // 20 asks for 0 more bytes.
                    byte[] rest = readExtra(is, headerbyte.length - readNum);
                    System.arraycopy(rest, 0, headerbyte, readNum, rest.length);

                    // 解析消息头
                    ImMessagePacket packet = new ImMessagePacket();
                    packet.decode(headerbyte);

                    int length = packet.getMsgLength();
                    // Header-only frames with a length of 0 get no extra bytes.
                    if (length > 0) {
                        packet.setExtra(readExtra(is, length));
                    }
                    messageQueue.put(packet);
                    // Pauses 50 ms after every frame, which limits the reader to at most about 20
                    // frames per second.
                    Thread.sleep(50);
                }

                // Logs which loop condition ended the read: a null stream, an unavailable socket,
                // or readNum of -1.
                Logger.error("断开日志追踪："
                        + (is == null) + ";socket->" + socket.isUnavailable() + ";readNum:" + readNum);
            } catch (SocketTimeoutException e) {
                // 读超时，重启心跳并请求重连
                heartbeat.restart();
                // The timeout event is posted before the reconnect request. heartbeat.restart
                // above only reschedules if a beat is still pending.
                RxBus.getInstance().post(new SocketTimeoutEvent());
                RxBus.getInstance().post(new RequestReconnectEvent(SocketReader.class.getSimpleName()));
                Logger.debug("socket读异常, SocketTimeoutException");
            } catch (IOException ie) {
                Logger.debugException("Socket读异常", ie);
                // True only if stop ran before this exception, because the stop in finally comes
                // later.
                if (!stopped) {
                    Logger.debug("socket读异常，被动关闭");
                } else {
                    Logger.debug("socket读异常，主动关闭");
                }
            } catch (Exception e) {
                Logger.debug("socket读异常，Exception" + e);
            } finally {
                receiving = false;
                Logger.debug("socket 读数据结束");
                // Runs on every exit path, so the executor and the queue are shut down even after
                // a normal end of stream.
                stop("finally");
                // Posted on every exit, including after an explicit stop.
                RxBus.getInstance().post(new LoginStateEvent(false));
            }
        }
    };
}
