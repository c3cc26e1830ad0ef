package com.raldetia.im.socket.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.raldetia.eventbus.RxBus;
import com.raldetia.im.common.network.NetworkUtils;

/**
 * 网络变化广播接收器：每次连接变化时在总线上发出 NetworkEvent（聊天连接用）和 NetworkType（统计用）。
 */
public class NetworkReceiverWorker extends BroadcastReceiver implements ReceiverInitializer {

    /**
     * Registers for connectivity changes. The broadcast is sticky, so the current state is
     * posted right after registration.
     */
    @Override
    public void init(Context context) {
        context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void unregister(Context context) {
        context.unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        RxBus.getInstance().post(NetworkUtils.getNetworkEvent(context));
        RxBus.getInstance().post(com.raldetia.network.NetworkUtils.getNetworkType(context));
    }
}
