/*
 * Fetches external IP info through the IMClient network layer and passes its country code to a
 * callback. The detecting flag stops a new request from starting while one is outstanding, and
 * either outcome clears it. The last code seen is kept in countryCode. When a new code differs
 * from it and is not CN, the stored FCM token is sent over the connection again.
 */
package com.raldetia.im.sdk;

import android.text.TextUtils;

import com.raldetia.im.sdk.ExternalIPInfo;
import com.raldetia.im.net.IIMNet;
import com.raldetia.im.proto.ImPub;
import com.raldetia.im.sdk.callback.StringCallback;
import com.raldetia.log.Logger;

public class CountryCodeDetector {
    /**
     * volatile so that the reset done in the listener callbacks is visible to later detect calls
     * on any thread.
     */
    private volatile boolean detecting;
    /**
     * Starts as null, so the first non-empty, non-CN code always counts as a change.
     */
    private String countryCode;

    public void detect(final StringCallback callback) {
        // A call made while a request is outstanding returns without ever invoking its own
        // callback.
        if (detecting) {
            Logger.debug("已经在获取国家代码，不处理");
            return;
        }
        Logger.debug("没有在获取国家代码，去处理");
        detecting = true;

        IIMNet net = IMClient.getInstance().getNet();
        net.getExternalIP(new IIMNet.Listener() {
            @Override
            public void onSuccess(Object object) {
                handleExternalIp((ExternalIPInfo) object);
            }

            @Override
            public void onError(String error) {
                detecting = false;
                if (null != callback) {
                    callback.onError(0, error);
                }
            }

            public void handleExternalIp(ExternalIPInfo externalIPInfo) {
                Logger.debug("获取到的国家代码=" + (externalIPInfo == null ? "" : externalIPInfo.getCode()));
                detecting = false;
                // A null info or an empty code clears detecting but calls neither onResult nor
                // onError, and leaves countryCode unchanged.
                if (externalIPInfo != null && !TextUtils.isEmpty(externalIPInfo.getCode())) {
                    if (null != callback) {
                        callback.onResult(externalIPInfo.getCode());
                    }
                    // Example: a first result "US" differs from null, so the token is sent; "US"
                    // again sends nothing; "CN" sends nothing but is stored; a following "US"
                    // differs from "CN" and sends again.
                    if (!externalIPInfo.getCode().equals(countryCode) && !"CN".equalsIgnoreCase(externalIPInfo.getCode())) {
                        Logger.debug("所在国家代码发生改变，重设设备推送");
                        try {
                            ImConnectionProxy connection = IMClient.getInstance().getConnection();
                            PushTokenManager pushTokenManager = IMClient.getInstance().getPushTokens();
                            if (connection != null && pushTokenManager != null && !TextUtils.isEmpty(pushTokenManager.getFcmToken())) {
                                String pushToken = pushTokenManager.getFcmToken();
                                Logger.debug("这里获取的token:" + pushToken);
                                // 18 (0x12): FCM push type
                                connection.reportPushToken(pushToken, ImPub.DiveceType.GOOGLE_FCM_VALUE);
                            }
                        } catch (IllegalStateException e) {
                            Logger.debug("IMClient 还未进行初始化，无法上传谷歌推送Token");
                        }
                    }
                    countryCode = externalIPInfo.getCode();
                }
            }
        });
    }
}
