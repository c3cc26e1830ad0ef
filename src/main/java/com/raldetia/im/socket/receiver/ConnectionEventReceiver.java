package com.raldetia.im.socket.receiver;

import com.raldetia.eventbus.RxBus;
import com.raldetia.im.common.event.LoginStateEvent;
import com.raldetia.im.common.event.NetworkEvent;
import com.raldetia.im.common.event.RequestReconnectEvent;
import com.raldetia.im.common.event.SocketConnectEvent;
import com.raldetia.im.socket.IMSocket;
import com.raldetia.log.Logger;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Subscribes to the four connection events when constructed. Events that arrive before
 * setConnectApi has supplied a socket are logged or ignored, never queued.
 */
public class ConnectionEventReceiver {
    private Disposable connectDisposable, reconnectDisposable, loginDisposable, networkDisposable;
    private IMSocket connectApi;

    public ConnectionEventReceiver() {
        Logger.debug("连接注册 IMMonitorDecision");
        registerEvents();
    }

    private void registerEvents() {
        connectDisposable = RxBus.getInstance().toObservable(SocketConnectEvent.class)
                .subscribe(new Consumer<SocketConnectEvent>() {
                    @Override
                    public void accept(SocketConnectEvent connectEvent) {

                        // Only status 2 starts a connect. Every other status is ignored.
                        if (null != connectApi && connectEvent.getStatus() == 2) {
                            connectApi.reconnect("onConnectEvent");
                        }
                    }
                });


        reconnectDisposable = RxBus.getInstance().toObservable(RequestReconnectEvent.class).subscribe(new Consumer<RequestReconnectEvent>() {
            @Override
            public void accept(RequestReconnectEvent requestReconnectEvent) {
                if (null != connectApi){
                    // The old connection is reset before the new connect is requested, and both
                    // calls carry the same tag.
                    connectApi.resetLoginStatus(requestReconnectEvent.getTag());
                    connectApi.reconnect(requestReconnectEvent.getTag());
                }
            }
        });

        loginDisposable = RxBus.getInstance().toObservable(LoginStateEvent.class)
                .subscribe(new Consumer<LoginStateEvent>() {
                    @Override
                    public void accept(LoginStateEvent loginStatus) throws Exception {
                        Logger.debug("CM登录状态发生改变 是否已经登录="+loginStatus.isLogin());
                        if (null != connectApi){
                            connectApi.setLoggedIn(loginStatus.isLogin());
                        }
                    }
                });


        networkDisposable = RxBus.getInstance().toObservable(NetworkEvent.class)
                .subscribe(new Consumer<NetworkEvent>(){
                    @Override
                    public void accept(NetworkEvent networkEvent){
                        Logger.debug("收到网络切换通知--->"+networkEvent.getStatus());
                        if (null != connectApi){
                            // Status 1 means disconnect. Any other status counts as network
                            // available and connects only when not already connected, so repeated
                            // network events do not stack connects.
                            if (networkEvent.getStatus() == 1){
                                connectApi.disconnect("onNetworkEvent");
                            }else{
                                if (!connectApi.isLoggedIn("onNetworkEvent")){
                                    connectApi.reconnect("onNetworkEvent");
                                    Logger.debug("有网络，并且现在未连接，重新连接");
                                }else {
                                    Logger.debug("有网但是连接正常");
                                }
                            }
                        }else {
                            Logger.debug("connectApi==null");
                        }
                    }
                });

    }

    /**
     * Each handler reads this field when its event fires, so a socket set later applies to later
     * events only.
     */
    public void setConnectApi(IMSocket connectApi) {
        this.connectApi = connectApi;
    }

}
