/*
 * Adapts an IMClient to the LoginService contract by forwarding each call to the client. Any
 * Exception the client throws is logged rather than propagated, so getConnectVersion then returns
 * 0 and isConnected returns false. The constructor registers a single TransferCallback with the
 * client. That callback re-posts every transport event to the main looper and fans it out to the
 * two listener lists. Both lists are CopyOnWriteArrayLists, so each dispatch iterates a snapshot
 * taken when it starts, and listeners added or removed meanwhile do not affect that pass.
 */
package com.raldetia.im.sdk.client;

import android.os.Handler;
import android.os.Looper;

import com.raldetia.im.common.bean.LoginInfo;
import com.raldetia.im.listener.IMClient;
import com.raldetia.im.listener.TransferCallback;
import com.raldetia.im.sdk.callback.ConnectionListener;
import com.raldetia.im.sdk.callback.TimeoutListener;
import com.raldetia.log.Logger;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LoginServiceImpl implements LoginService {
    /**
     * Duplicate-free because addConnectionListener checks contains before adding; receives every
     * transport event except kickout.
     */
    private List<ConnectionListener> connectionListeners;
    /**
     * Receives only kickout events, and is kept duplicate-free the same way as the connection
     * list.
     */
    private List<TimeoutListener> kickoutListeners;
    private IMClient server;
    /**
     * Bound to the main looper, so every Runnable posted here runs on the main thread, whichever
     * thread the client reports from.
     */
    private final Handler mainHandler;
    private TransferCallback serverCallback;

    public LoginServiceImpl(IMClient server) {
        connectionListeners = new CopyOnWriteArrayList<>();
        kickoutListeners = new CopyOnWriteArrayList<>();
        mainHandler = new Handler(Looper.getMainLooper());
        // Transport events are re-posted to the main looper, so listeners always run on the main
        // thread. onLoginStatusChanged is passed on as onStateChanged; every other event keeps its
        // name.
        serverCallback = new TransferCallback() {
            @Override
            public void onLoginStatusChanged(final int state) {
                // The event is delivered asynchronously, so the state is captured as a final local
                // and read later inside the Runnable.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (ConnectionListener listener : connectionListeners) {
                            listener.onStateChanged(state);
                        }
                    }
                });
            }

            @Override
            public void onLoginSuccess() {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (ConnectionListener listener : connectionListeners) {
                            listener.onLoginSuccess();
                        }
                    }
                });
            }

            @Override
            public void onLoginFailed(final int i, final String s, final long l) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (ConnectionListener listener : connectionListeners) {
                            listener.onLoginFailed(i, s, l);
                        }
                    }
                });
            }

            @Override
            public void onKickout() {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only onKickout goes to the kickout listeners; every other event goes to
                        // the connection listeners.
                        for (TimeoutListener listener : kickoutListeners) {
                            listener.onKickout();
                        }
                    }
                });
            }

            @Override
            public void onCountryDetected(final String content) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (ConnectionListener listener : connectionListeners) {
                            listener.onCountryDetected(content);
                        }
                    }
                });
            }
        };
        this.server = server;
        try {
            // If registration throws, the stack trace is only printed and construction still
            // completes.
            server.setTransferCallback(serverCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void login(LoginInfo loginInfo) {
        try {
            server.login(loginInfo);
        } catch (Exception e) {
            Logger.errorWithException("loginServer exception", e);
        }
    }

    @Override
    public void logout(String reason) {
        try {
            server.logout(reason);
        } catch (Exception e) {
            Logger.errorWithException("logoutServer exception ", e);
        }
    }

    @Override
    public long getConnectVersion() {
        try {
            return server.getConnectTime();
        } catch (Exception e) {
            Logger.errorWithException("getConnectVersion exception ", e);
        }
        // Reached only after an exception, so callers cannot tell a failure from a real value of
        // 0.
        return 0;
    }

    @Override
    public void addConnectionListener(ConnectionListener listener) {
        // contains compares with equals, so a listener equal to one already registered is silently
        // ignored.
        if (!connectionListeners.contains(listener)) {
            connectionListeners.add(listener);
        }
    }

    @Override
    public void removeConnectionListener(ConnectionListener listener) {
        if (connectionListeners.contains(listener)) {
            // Removing inside this loop does not throw, because the CopyOnWriteArrayList iterator
            // walks a snapshot. The loop matches by identity, but remove itself drops the first
            // element that is equal to the listener.
            for (ConnectionListener connectionListener : connectionListeners) {
                if (connectionListener == listener) {
                    connectionListeners.remove(listener);
                }
            }
        }
    }

    @Override
    public void addKickoutListener(TimeoutListener listener) {
        if (!kickoutListeners.contains(listener)) {
            kickoutListeners.add(listener);
        }
    }

    @Override
    public void removeKickoutListener(TimeoutListener listener) {
        // Same pattern as removeConnectionListener: an equals check first, then an identity match
        // on the snapshot before removing.
        if (kickoutListeners.contains(listener)) {
            for (TimeoutListener kickoutListener : kickoutListeners) {
                if (kickoutListener == listener) {
                    kickoutListeners.remove(listener);
                }
            }
        }
    }

    @Override
    public boolean isConnected() {
        try {
            return server.isConnected();
        } catch (Exception e) {
            Logger.errorWithException("isLogin exception ", e);
        }
        // Any exception from the client is reported to callers as not connected.
        return false;
    }

    @Override
    public void notifyKeyUpdate(String userId) {
        try {
            server.notifyKeyUpdate(userId);
        } catch (Exception e) {
            Logger.errorWithException("notifyKeyUpdate exception ", e);
        }
    }

    @Override
    public void updatePushToken(String token, int type) {
        try {
            server.updatePushToken(token, type);
        } catch (Exception e) {
            Logger.errorWithException("updatePushToken exception ", e);
        }
    }

    @Override
    public void clearLoginDataAndClose() {
        try {
            // Delegates to the client's release; a failure is logged and the method returns
            // normally.
            server.release();
        } catch (Exception e) {
            Logger.errorWithException("clearLoginDataAndClose exception ", e);
        }
    }
}
