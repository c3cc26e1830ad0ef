/*
 * Keeps push identifiers in SpHelper under fixed keys. Each new FCM token, Huawei token or
 * non-empty Xiaomi alias triggers IMClient.uploadToken, so those setters need IMClient already
 * initialised. An empty alias instead unregisters the stored one from Xiaomi push.
 */
package com.raldetia.im.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.raldetia.json.SpHelper;
import com.raldetia.log.Logger;

public class PushTokenManager {
    /**
     * Used only for the MiPushClient alias calls.
     */
    private Context context;

    public PushTokenManager(Context context) {
        this.context = context;
    }

    public void setFcmToken(String token) {
        SpHelper.putString("fcm_token", token);
        Logger.debug("fcm-token=" + token);
        IMClient.getInstance().uploadToken();
    }

    public void setHuaweiToken(String token) {
        SpHelper.putString("hw_token", token);
        Logger.debug("hw-token=" + token);
        IMClient.getInstance().uploadToken();
    }

    public String getXiaomiAlias() {
        return SpHelper.getString("xm_alias");
    }

    public String getFcmToken() {
        return SpHelper.getString("fcm_token");
    }

    String getHuaweiToken() {
        return SpHelper.getString("hw_token");
    }

    public void setXiaomiAlias(String alias) {
        if (!TextUtils.isEmpty(alias)) {
            SpHelper.putString("xm_alias", alias);
            com.xiaomi.mipush.sdk.MiPushClient.setAlias(context, alias, null);
            IMClient.getInstance().uploadToken();
        } else {
            // A null or empty alias clears rather than stores, and does not trigger an upload.
            clearXiaomiAlias();
        }
    }

    private void clearXiaomiAlias() {
        // unsetAlias needs the previously stored alias, since the caller passed none.
        String alias = SpHelper.getString("xm_alias");
        if (!TextUtils.isEmpty(alias)) {
            com.xiaomi.mipush.sdk.MiPushClient.unsetAlias(context, alias, null);
        }
    }
}
