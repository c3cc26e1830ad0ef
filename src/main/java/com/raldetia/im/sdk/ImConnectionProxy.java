/*
 * Wraps a LoginService and forwards most calls to it. It adds argument checks on login and
 * notifyKeyUpdate and keeps the Xiaomi push alias in step with the logged-in user. Push tokens go
 * through reportPushToken, which first tells the optional ProgressListener and then sends only
 * while the delegate reports connected.
 */
package com.raldetia.im.sdk;

import com.raldetia.encrypt.Preconditions;
import com.raldetia.im.common.bean.LoginInfo;
import com.raldetia.im.sdk.callback.ConnectionListener;
import com.raldetia.im.sdk.callback.ProgressListener;
import com.raldetia.im.sdk.callback.TimeoutListener;
import com.raldetia.im.sdk.client.LoginService;

public class ImConnectionProxy implements LoginService {

    private final LoginService delegate;

    private ProgressListener listener;

    ImConnectionProxy(LoginService loginService) {
        this.delegate = loginService;
    }

    @Override
    public void updatePushToken(String pushToken, int pushType) {
    }

    public void setListener(ProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public void login(LoginInfo loginInfo) {
        // All four fields are checked before anything else, so a failed check returns before the
        // alias is set or the delegate is called.
        Preconditions.requireNotNull(loginInfo, "loginInfo");
        Preconditions.requireNotEmpty(loginInfo.getUserId(), "userId");
        Preconditions.requireNotEmpty(loginInfo.getUserToken(), "userToken");
        Preconditions.requireNotEmpty(loginInfo.getAccount(), "account");
        Preconditions.requireNotEmpty(loginInfo.getDeviceToken(), "deviceToken");
        // Setting a non-empty alias also calls IMClient.uploadToken, so a token upload is
        // attempted before delegate.login runs, and pendingPush is set if the delegate is not yet
        // connected.
        IMClient.getInstance().getPushTokens().setXiaomiAlias(loginInfo.getUserId());
        delegate.login(loginInfo);
    }

    @Override
    public void logout(String reason) {
        // The delegate logs out first; passing a null alias then makes PushTokenManager unset the
        // stored Xiaomi alias.
        delegate.logout(reason);
        PushTokenManager manager = IMClient.getInstance().getPushTokens();
        if (manager != null) {
            manager.setXiaomiAlias(null);
        }
    }

    @Override
    public void addConnectionListener(ConnectionListener listener) {
        delegate.addConnectionListener(listener);
    }

    @Override
    public void removeConnectionListener(ConnectionListener listener) {
        delegate.removeConnectionListener(listener);
    }

    @Override
    public void addKickoutListener(TimeoutListener listener) {
        delegate.addKickoutListener(listener);
    }

    @Override
    public void removeKickoutListener(TimeoutListener listener) {
        delegate.removeKickoutListener(listener);
    }

    @Override
    public boolean isConnected() {
        return delegate.isConnected();
    }

    @Override
    public long getConnectVersion() {
        return delegate.getConnectVersion();
    }

    @Override
    public void notifyKeyUpdate(String userId) {
        Preconditions.requireNotEmpty(userId);
        delegate.notifyKeyUpdate(userId);
    }

    @Override
    public void clearLoginDataAndClose() {
        delegate.clearLoginDataAndClose();
    }

    public void reportPushToken(String pushToken, int pushType) {
        if (listener != null) {
            // The listener hears every report, whether or not the token is actually sent.
            listener.onProgress(pushToken, pushType);
        }
        sendPushToken(pushToken, pushType);
    }

    /**
     * Reflects the delegate's connection state; uploadToken uses it to decide whether to set
     * pendingPush.
     */
    public boolean isLoggedIn() {
        return delegate.isConnected();
    }

    public void sendPushToken(String pushToken, int pushType) {
        // Skipped without error while disconnected; a later delivery depends on
        // IMClient.retryUpload.
        if (delegate.isConnected()) {
            delegate.updatePushToken(pushToken, pushType);
        }
    }
}
