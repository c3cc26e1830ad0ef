/*
 * Declares the socket client used by the SDK. It groups session control (login, logout, kick-out
 * and login-state queries), connection control (connect, reconnect, disconnect and ping), an
 * offline-message fetch, and the registration of listeners, a filter and a transfer callback.
 * Several methods take a String naming the caller, as the fixed tag ConnectionCheckScheduler
 * passes to isLoggedIn.
 */
package com.raldetia.im.socket;

import com.raldetia.im.common.bean.LoginInfo;
import com.raldetia.im.listener.FriendListener;
import com.raldetia.im.listener.GroupListener;
import com.raldetia.im.listener.MessageBatchListener;
import com.raldetia.im.listener.MessageFilter;
import com.raldetia.im.listener.RtcListener;
import com.raldetia.im.listener.TransferCallback;
import com.raldetia.im.sdk.callback.RequestCallback;

public interface IMSocket {
    void login(LoginInfo loginInfo);                //请求登录

    void logout(String reason);

    void stopPing();

    /**
     * The callback receives the result of the ping started with the given type.
     */
    void startPing(int type, RequestCallback callback);         //开启ping

    /**
     * ConnectionCheckScheduler calls this every 3 seconds and treats false as a broken connection.
     */
    boolean isLoggedIn(String from);                              //是否已经登录成功

    void resetLoginStatus(String from);

    void setLoggedIn(boolean b);

    long getConnectTime();                          //获取链接成功时间戳

    void disconnect(String from);                   //断开连接

    boolean isLoggingOut(String from);              //是否正在注销的

    void onKickOut(String from);                    //被踢掉线

    void registerFriendListener(FriendListener listener);        //注册好友监听

    void registerGroupListener(GroupListener listener);            //注册群组监听

    void registerBatchListener(MessageBatchListener listener);        //注册离线、漫游监听

    void registerRtcListener(RtcListener listener);                //注册RTC信息

    void registerMessageFilter(MessageFilter filter);
    void registerTransferCallback(TransferCallback  transferCallback);

    void notifyConnected();                         //通知已连接

    void connect();

    void reconnect(String from);

    void logoutAndClose();

    void fetchOfflineMessage();                     //拉取离线消息
}
