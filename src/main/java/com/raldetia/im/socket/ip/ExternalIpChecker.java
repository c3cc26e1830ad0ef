/*
 * Asks the network layer for the device's public IP and compares it with the last one seen. When a
 * previously known IP differs, it posts a RequestReconnectEvent on the bus. A volatile flag makes
 * calls return without a new request while a lookup is outstanding, and both callbacks clear it.
 * The first successful result only records the IP, so a reconnect needs at least two lookups.
 */
package com.raldetia.im.socket.ip;

import android.text.TextUtils;

import com.raldetia.im.common.event.RequestReconnectEvent;
import com.raldetia.im.net.IIMNet;
import com.raldetia.im.sdk.ExternalIPInfo;
import com.raldetia.im.sdk.IMClient;
import com.raldetia.eventbus.RxBus;
import com.raldetia.log.Logger;

public class ExternalIpChecker implements ExternalIpDetector {

    private volatile boolean checking;
    /**
     * Stays empty until the first result with a non-empty IP arrives.
     */
    private String lastIp;

    @Override
    public void checkExternalIp() {
        if (checking) {
            Logger.debug("已经在检测外网IP了，不处理");
        } else {
            Logger.debug("没有在检测外网IP，去处理");
            checking = true;
            IMClient.getInstance().getNet().getExternalIP(new IIMNet.Listener() {
                @Override
                public void onSuccess(Object data) {
                    handleExternalIp((ExternalIPInfo) data);
                }

                @Override
                public void onError(String error) {
                    // Clears the flag so that a later call can try again. lastIp is left
                    // unchanged.
                    checking = false;
                }

                public void handleExternalIp(ExternalIPInfo data) {
                    Logger.debug("获取到的最新外网IP=" + (data == null ? "" : data.getIp()));
                    checking = false;
                    if (data != null && !TextUtils.isEmpty(data.getIp())) {
                        // No event on the first result. For example, with lastIp empty, result A
                        // only stores A; a later result B posts the event and stores B.
                        if (!TextUtils.isEmpty(lastIp)) {
                            if (!data.getIp().equals(lastIp)) {
                                Logger.debug("外网IP发生改变，请求重连");
                                RxBus.getInstance().post(new RequestReconnectEvent(ExternalIpChecker.class.getSimpleName()));
                            }
                        }
                        lastIp = data.getIp();
                    }
                }
            });
        }
    }
}
