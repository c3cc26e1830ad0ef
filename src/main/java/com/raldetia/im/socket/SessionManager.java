/*
 * Provides the process-wide IM session. init builds the single instance, which sets up the socket
 * cache, a connection event receiver, a network receiver and the login info store. start picks a
 * server config, either the one passed in or the one saved earlier, and initializes
 * ImSocketManager with it. It then hands that manager to the event receiver and asks it to connect
 * on the main thread. getInstance and getClient need init, and then start, to have run first.
 */
package com.raldetia.im.socket;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.raldetia.im.listener.IMClient;
import com.raldetia.im.socket.receiver.ConnectionEventReceiver;
import com.raldetia.im.socket.receiver.NetworkReceiverWorker;
import com.raldetia.im.socket.receiver.ReceiverInitializer;
import com.raldetia.im.socket.transport.ServerConfig;
import com.raldetia.log.Logger;

import java.lang.ref.WeakReference;

public class SessionManager {
    /**
     * Held weakly so the session does not keep the context alive, which means getContext and the
     * setup calls can see null once the context has been collected.
     */
    private WeakReference<Context> contextRef;

    /**
     * DCL 延迟加载单例，如果没有执行init，getInstance会抛出异常
     */
    private static SessionManager instance;
    private LoginInfoStore configStore;

    private ConnectionEventReceiver eventReceiver;
    private ReceiverInitializer networkReceiver;

    private SessionManager(Context context) {
        this.contextRef = new WeakReference<>(context);
        initialize();
    }

    public static SessionManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException(
                    SessionManager.class.getSimpleName() + " 没有初始化"
            );
        }
        return instance;
    }

    public static void init(Context context) {
        if (instance == null) {
            synchronized (SessionManager.class) {
                if (instance == null) {
                    // Only the first init call builds the instance, and later calls keep it even
                    // when given another context.
                    instance = new SessionManager(context);
                }
            }
        }
    }

    public Context getContext() {
        return contextRef.get();
    }

    private void initialize() {
        Logger.error("IMSessionManager onCreate");
        SocketCache.init();
        eventReceiver = new ConnectionEventReceiver();
        networkReceiver = new NetworkReceiverWorker();
        // The network receiver and the store both read contextRef while the constructor runs, so
        // the context passed to init must still be reachable here.
        networkReceiver.init(contextRef.get());
        configStore = new LoginInfoStore(contextRef.get());
    }

    /**
     * 非阻塞连接
     */
    public void start(ServerConfig serverConfig) {
        handleConfig(serverConfig);
        // When a manager exists, connecting is posted to the main looper; otherwise the stored
        // login info is wiped.
        if (ImSocketManager.getInstance() != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ImSocketManager.getInstance().connect();
                }
            });
        } else {
            configStore.clearLoginInfo();
        }
    }

    private void handleConfig(ServerConfig serverConfig) {
        Logger.error("IMSessionManager handleIntentData");
        if (serverConfig != null) {
            Logger.debug("serverConfig=" + serverConfig.toString());
            configStore.saveConnectConfig(serverConfig);
            ImSocketManager.init(contextRef.get(), configStore);
            eventReceiver.setConnectApi(ImSocketManager.getInstance());
        } else {
            // With no config passed in, the saved config is reused only if its host is non-empty;
            // otherwise nothing is initialized and only a debug line is logged.
            ServerConfig serverConfig1 = configStore.getConnectConfig();
            if (serverConfig1 != null && !TextUtils.isEmpty(serverConfig1.getHost())) {
                ImSocketManager.init(contextRef.get(), configStore);
                eventReceiver.setConnectApi(ImSocketManager.getInstance());
            } else {
                Logger.debug("存储的配置文件信息不足");
            }
        }
    }

    public IMClient getClient() {
        return ImSocketManager.getInstance().getPacketSender();
    }
}
