package com.raldetia.mosantim.extra;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.raldetia.eventbus.RxBus;
import com.raldetia.mosantim.rxbus.event.NetworkEvent;

/**
 * Tells the app when the network goes down or comes up.
 */
public class NetworkReceiver extends BroadcastReceiver {

    public void register(Context context) {
        context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        RxBus.getInstance().post(new NetworkEvent());
    }
}
