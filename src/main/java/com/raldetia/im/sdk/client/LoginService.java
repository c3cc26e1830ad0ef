package com.raldetia.im.sdk.client;

import com.raldetia.im.common.bean.LoginInfo;
import com.raldetia.im.sdk.callback.ConnectionListener;
import com.raldetia.im.sdk.callback.TimeoutListener;

/**
 * Extends ConnectionState, so implementations also provide isConnected(). Connection listeners are
 * ConnectionListener instances and kickout listeners are TimeoutListener instances.
 */
public interface LoginService extends ConnectionState {

    void login(LoginInfo loginInfo);

    void logout(String reason);

    long getConnectVersion();

    void addConnectionListener(ConnectionListener listener);

    void removeConnectionListener(ConnectionListener listener);

    void addKickoutListener(TimeoutListener listener);

    void removeKickoutListener(TimeoutListener listener);

    void notifyKeyUpdate(String userId);

    void clearLoginDataAndClose();

    void updatePushToken(String token, int pushType);
}
