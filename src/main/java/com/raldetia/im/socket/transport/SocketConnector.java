/*
 * Opens a plain TCP socket by racing the candidate hosts, which are local hosts from HostManager
 * plus the configured host. The attempts start one second apart on a shared thread pool. The first
 * socket to connect wins under connectLock and releases the waiting worker through a latch, after
 * which the others are closed and the winner's host is promoted. If no host connects, the round
 * repeats up to getRetryTimes times before reporting an error. A SocketTimeoutEvent closes the
 * current socket and demotes its host.
 */
package com.raldetia.im.socket.transport;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import io.reactivex.functions.Consumer;

import com.raldetia.common.HostManager;
import com.raldetia.common.bean.HostInfo;
import com.raldetia.encrypt.Preconditions;
import com.raldetia.eventbus.RxBus;
import com.raldetia.im.common.event.SocketTimeoutEvent;
import com.raldetia.im.socket.wrapper.PlainSocketWrapper;
import com.raldetia.json.TaskRunner;
import com.raldetia.log.Logger;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class SocketConnector extends AbstractConnector {

    /**
     * Attempt timers run on the main looper, so the stagger between hosts is timed there, while
     * the blocking connects run on the executor.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final Object connectLock = new Object();
    /**
     * Shared by all instances, it runs up to 10 connects in parallel with an unbounded queue.
     * Because core threads may time out, idle threads end after 60 ms.
     */
    private static final ThreadPoolExecutor executor = new ThreadPoolExecutor(10, 10, 60L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
    private String lastError;
    private volatile HostInfo currentHost;
    private volatile Socket socket;
    /**
     * Holds every socket that connectSocket creates, keyed to its host, including those that
     * failed or lost the race, so all of them can be closed after the round.
     */
    private volatile Map<Socket, HostInfo> socketHosts;
    public SocketConnector(ServerConfig serverConfig) {
        super(serverConfig);
        socketHosts = new ConcurrentHashMap<>();
        executor.allowCoreThreadTimeOut(true);
        registerTimeoutListener();
    }

    private void registerTimeoutListener() {
        RxBus.getInstance().toObservable(SocketTimeoutEvent.class).subscribe(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                SocketTimeoutEvent event = (SocketTimeoutEvent) o;
                onSocketTimeout(event);
            }

            /**
             * 当socket 超时的时候，关闭当前socket，并将当前可用的Host移动到host链表的末尾
             */
            public void onSocketTimeout(SocketTimeoutEvent event) {
                closeCurrentSocket();
                // The configured host is named default and is never reordered; only hosts from
                // HostManager's list are moved to the back.
                if (currentHost != null && !"default".equals(currentHost.getName())) {
                    HostManager.getInstance().moveCMHostToLast(currentHost);
                    Logger.error("socket 连接异常, 排到最后" + currentHost.toString());
                }
            }
        });
    }

    private volatile List<HostInfo> hostList = new CopyOnWriteArrayList<>();
    private int retryCount = 0;

    @Override
    public synchronized void connect(final ConnectionListener listener) {
        Preconditions.requireNotNull(listener, "listener");
        // Clearing socket first makes isConnected false, so a leftover connection does not cause
        // the new round's attempts to be skipped.
        socket = null;
        socketHosts.clear();
        hostList.clear();
        // The synchronized method covers only this reset; the race itself runs on a worker thread,
        // and connect returns before any socket is opened.
        TaskRunner.executeOnWorker(new Runnable() {
            @Override
            public void run() {
                List<HostInfo> localHostList = HostManager.getInstance().getCMHostList();
                if (localHostList != null) {
                    Logger.debug("socket 本地备选" + localHostList);
                    hostList.addAll(localHostList);
                }
                // The configured host always goes last, so with two local hosts it gets index 2
                // and its attempt starts after 2000 ms.
                hostList.add(buildHostInfo(config.getHost(), config.getPort()));
                final int count = hostList.size();
                final CountDownLatch latch = new CountDownLatch(count);
                try {
                    for (int i = 0; i < count; i++) {
                        final int index = i;
                        // Attempt i is scheduled i seconds after this loop runs, and each attempt
                        // first checks isConnected, so hosts queued after a success never open a
                        // socket.
                        mainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (isConnected()) {
                                    return;
                                }
                                executor.submit(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            Socket socket = connectSocket(hostList.get(index));
                                            // The lock makes the check and the assignment atomic
                                            // between pool threads, so only one socket is adopted
                                            // and any later one is closed.
                                            synchronized (connectLock) {
                                                if (!isConnected()) {
                                                    SocketConnector.this.socket = socket;
                                                    // The winner counts the latch down by the full count
                                                    // so that await returns at once, whereas each failed
                                                    // attempt subtracts only one.
                                                    for (int i = 0; i < count; i++) {
                                                        latch.countDown();
                                                        Logger.debug("socket countLatch退出");
                                                    }
                                                } else {
                                                    closeSocket(socket);
                                                }
                                            }
                                        } catch (IOException e) {
                                            Logger.error("socket 连接异常 e=" + e.getMessage());
                                            // Each failure removes one count, so when every host
                                            // fails the latch reaches zero and the round ends
                                            // early.
                                            latch.countDown();
                                        }
                                    }
                                });
                            }
                        }, (i * 1000));
                    }
                    // The wait allows one second per scheduled host plus the connect timeout. With
                    // 3 hosts and a 10 s connect timeout, the worker waits at most 3000 + 10000 =
                    // 13000 ms.
                    latch.await(count * 1000 + config.getConnectTimeout() * 1000, TimeUnit.MILLISECONDS);
                } catch (InterruptedException e) {
                    Logger.error("socket countDownLatch超时 e=" + e.getMessage());
                    lastError = e.getCause() == null ? "" : e.getCause().toString();
                }

                // This runs before the success check, so losing and failed sockets are closed and
                // currentHost is set whether or not any socket won.
                releaseRedundantSockets();
                if (isConnected()) {
                    Logger.error("socket onSuccess");
                    listener.onSuccess(new PlainSocketWrapper(socket));
                    retryCount = 0;
                } else {
                    Logger.error("socket retryConnect");
                    retryConnect(listener);
                }
            }
        });
    }

    /**
     * Closes every tracked socket except the adopted one, moves the adopted socket's non-default
     * host to the front of HostManager's list, and then empties the map.
     */
    private void releaseRedundantSockets() {
        Logger.debug("socket, releaseRedundantSocket");
        Iterator<Map.Entry<Socket, HostInfo>> iterator = socketHosts.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Socket, HostInfo> entry = iterator.next();
            Socket key = entry.getKey();
            if (key != socket) {
                try {
                    key.close();
                    Logger.debug("socket关闭成功:" + key.toString());
                } catch (IOException e) {
                    Logger.errorWithException("socket关闭失败:" + key.toString(), e);
                }
            } else {
                currentHost = entry.getValue();
                if (currentHost != null && !"default".equals(currentHost.getName())) {
                    HostManager.getInstance().moveHostToFront(currentHost);
                    Logger.debug("socket 连接成功, 排到前面" + currentHost.toString());
                }
            }
        }
        socketHosts.clear();
    }

    private void closeSocket(Socket socket) {
        try {
            socket.close();
            Logger.debug("socket关闭成功:" + socket.toString());
        } catch (IOException e) {
            Logger.errorWithException("socket关闭失败:" + socket.toString(), e);
        }
        socketHosts.remove(socket);
    }

    private HostInfo buildHostInfo(String host, int port) {
        HostInfo hostInfo = new HostInfo();
        hostInfo.setName("default");
        hostInfo.setHost(host);
        hostInfo.setPort(port);
        return hostInfo;
    }

    @WorkerThread
    private void retryConnect(ConnectionListener listener) {
        Logger.debug("retryTimes=" + config.getRetryTimes());
        if (retryCount < config.getRetryTimes()) {
            retryCount++;
            Logger.debug("第" + retryCount + "次重试登录");
            try {
                Thread.sleep(1000);
                // No retry if a socket was assigned during the sleep; report it instead.
                if (isConnected()) {
                    listener.onSuccess(new PlainSocketWrapper(socket));
                    retryCount = 0;
                } else {
                    connect(listener);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Logger.error("socket onError");
            retryCount = 0;
            listener.onError(41493, lastError);
        }
    }

    public void closeCurrentSocket() {
        if (isConnected()) {
            try {
                socket.close();
                Logger.debug("socket关闭成功:" + socket.toString());
            } catch (IOException e) {
                Logger.errorWithException("socket关闭失败:" + socket.toString(), e);
            }
        }
    }

    public boolean isConnected() {
        // A socket counts as connected when it is assigned, not closed, and has connected at least
        // once; a hang-up by the peer is not detected here.
        return socket != null
                && !socket.isClosed()
                && socket.isConnected();
    }

    @WorkerThread
    private Socket connectSocket(HostInfo hostInfo) throws IOException {
        String server = hostInfo.getHost();
        int port = hostInfo.getPort();
        Logger.error("socket 开始 connect server=" + server + " port=" + port);
        //check params
        if (port <= 0 || TextUtils.isEmpty(server) || "null".equals(server.toLowerCase())) {
            throw new IOException("host or port params error");
        }
        Socket socket = new Socket();
        // The socket is registered before connecting so that one whose connect throws is still
        // closed by releaseRedundantSockets.
        socketHosts.put(socket, hostInfo);
        // Both timeouts are configured in seconds, so a setting of 15 becomes 15000 ms.
        socket.setSoTimeout(config.getSocketTimeout() * 1000);
        socket.setKeepAlive(true);
        socket.bind(null);
        socket.connect(new InetSocketAddress(server, port), config.getConnectTimeout() * 1000);
        Logger.debug("socket 连接成功 socket=" + socket.toString() + " localIP=" + socket.getLocalAddress());
        return socket;
    }
}
