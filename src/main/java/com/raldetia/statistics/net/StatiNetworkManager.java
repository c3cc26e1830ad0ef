/*
 * Lazily created singleton that passes network-type changes on to registered IStatiNetwork
 * listeners. Its constructor subscribes to NetworkType events on RxBus. Each event is wrapped in a
 * new Net whose status is the event's type, and that Net goes to every listener added through
 * addNetListener, in the order they were added. register and unregister start and stop a
 * NetworkReceiverWorker for a Context. setNetState copies the current network type from
 * NetworkUtils into a StatiBaseInfo.
 */
package com.raldetia.statistics.net;

import android.content.Context;

import io.reactivex.functions.Consumer;

import com.raldetia.eventbus.RxBus;
import com.raldetia.im.socket.receiver.NetworkReceiverWorker;
import com.raldetia.network.NetworkType;
import com.raldetia.network.NetworkUtils;
import com.raldetia.statistics.bean.Net;
import com.raldetia.statistics.bean.StatiBaseInfo;

import java.util.ArrayList;
import java.util.List;

public class StatiNetworkManager {

    private List<IStatiNetwork> iStatiNetworks;

    private NetworkReceiverWorker networkReceiverWorker;

    /**
     * volatile, so a thread that sees a non-null value in the unlocked check of getInstance also
     * sees a fully constructed manager.
     */
    private static volatile StatiNetworkManager mInstance;

    private StatiNetworkManager(){
        iStatiNetworks = new ArrayList<>();
        initListener();
    }

    public static StatiNetworkManager getInstance(){
        if (mInstance == null){
            synchronized (StatiNetworkManager.class){
                if (mInstance == null){
                    mInstance = new StatiNetworkManager();
                }
            }
        }

        return mInstance;
    }

    private void initListener(){
        //订阅网络
        RxBus.getInstance().toObservable(NetworkType.class)
                .subscribe(new Consumer<NetworkType>() {
                       @Override
                       public void accept(NetworkType networkType) {
                           if (iStatiNetworks != null){
                               Net net = new Net();
                               net.setStatus(networkType.getType());
                               for (IStatiNetwork iStatiNetwork : iStatiNetworks){
                                   iStatiNetwork.onNetChanged(net);
                               }
                           }
                       }
                   });
    }

    /**
     * Listeners are kept in a plain list, so adding the same one twice makes it receive each
     * change twice.
     */
    public void addNetListener(IStatiNetwork iStatiNetwork){
        iStatiNetworks.add(iStatiNetwork);
    }



    //注册监听网络广播
    public void register(Context context){
        networkReceiverWorker = new NetworkReceiverWorker();
        networkReceiverWorker.init(context);
    }

    /**
     * Must follow register on the same manager, since networkReceiverWorker is only assigned
     * there.
     */
    public void unregister(Context context){
        networkReceiverWorker.unregister(context);
    }

    //更新网络状态
    public static void setNetState(Context context, StatiBaseInfo statiBaseInfo){
        statiBaseInfo.setNetState(NetworkUtils.getNetworkType(context).getType());
    }
}
