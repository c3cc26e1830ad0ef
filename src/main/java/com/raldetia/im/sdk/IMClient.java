/*
 * Holds the process-wide SDK object. init builds it once under double-checked locking: it starts
 * the session manager, wires the feature managers to one shared ChatService (the connection proxy
 * gets a LoginService on the same client), and then starts push registration. getInstance throws
 * until init has run. The remaining methods pick a push token by device brand, send it through the
 * connection proxy, flag a pending upload when not connected, and store PushData parsed from a
 * launch Intent or an extras map.
 */
package com.raldetia.im.sdk;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.raldetia.im.common.IMOptions;
import com.raldetia.im.common.bean.PushData;
import com.raldetia.im.net.IIMNet;
import com.raldetia.im.proto.ImPub;
import com.raldetia.im.sdk.client.ChatService;
import com.raldetia.im.sdk.client.ImClientImpl;
import com.raldetia.im.sdk.client.LoginService;
import com.raldetia.im.sdk.client.LoginServiceImpl;
import com.raldetia.im.sdk.pc.PcManager;
import com.raldetia.im.socket.SessionManager;
import com.raldetia.json.DeviceUtils;
import com.raldetia.log.Logger;

import java.lang.ref.WeakReference;
import java.util.Map;

public class IMClient {

    /**
     * volatile so the double-checked test in init, and the read in getInstance, see a fully
     * constructed object.
     */
    private static volatile IMClient instance;
    private IIMNet net;
    private PushTokenManager pushTokens;

    private MessageManager messageManager;
    private ImConnectionProxy connection;

    private TagManager tagManager;
    private MessageSender messageSender;
    private int pushType;
    private PushData pushData;
    /**
     * getAppContext returns whatever this reference still holds, so callers can receive null.
     */
    private WeakReference<Context> contextRef;
    /**
     * Set by uploadToken when the connection proxy reports not logged in; read by retryUpload.
     */
    private boolean pendingPush;
    private CallInfo callInfo;
    private PcManager pcManager;

    /**
     * SessionManager is initialised and started before its client is read. LoginService and
     * ChatService both wrap that one client, and every manager below shares the same ChatService.
     */
    private IMClient(Context context, IMOptions imOptions, IIMNet net) {
        this.net = net;
        // Only the application context is kept, so an Activity passed in is not retained.
        this.contextRef = new WeakReference<>(context.getApplicationContext());
        SessionManager.init(context);

        SessionManager sessionManager = SessionManager.getInstance();
        sessionManager.start(imOptions);

        com.raldetia.im.listener.IMClient mClient = sessionManager.getClient();
        LoginService loginService = new LoginServiceImpl(mClient);
        ChatService chatService = new ImClientImpl(mClient);

        pushTokens = new PushTokenManager(context);
        messageManager = new MessageManager(chatService);
        connection = new ImConnectionProxy(loginService);
        tagManager = new TagManager(chatService);
        messageSender = new MessageSender(chatService);
        callInfo = new CallInfo(context,chatService,imOptions);
        pcManager = new PcManager(chatService);
    }

    public static IMClient getInstance() {
        if (instance == null) {
            throw new IllegalStateException(IMClient.class.getSimpleName() + " 没有初始化");
        }
        return instance;
    }

    public static void init(Context context, IMOptions imOptions,IIMNet net) {
        // net is not checked here, so getNet returns null if init was given none.
        if (context == null || imOptions == null) {
            throw new NullPointerException("context or imOptions is null");
        }

        if (instance == null) {
            synchronized (IMClient.class) {
                if (instance == null) {
                    instance = new IMClient(context, imOptions,net);
                    // Runs inside the lock after instance is assigned, because initPush is handed
                    // getAppContext(), which goes through getInstance.
                    PushInitializer.initPush(getAppContext());
                }
            }
        }
    }

    public static Context getAppContext() {
        return getInstance().contextRef.get();
    }

    public boolean isConnected() {
        return connection != null && connection.isConnected();
    }


    /**
     * Returns 0 when no connection proxy exists.
     */
    public long getConnectVersion() {
        long delta = 0;
        if (connection != null) {
            delta = connection.getConnectVersion();
        }
        return delta;
    }


    public MessageManager getMessageManager() {
        isConnected();
        return messageManager;
    }

    public ImConnectionProxy getConnection() {
        isConnected();
        return connection;
    }


    public PushTokenManager getPushTokens() {
        isConnected();
        return pushTokens;
    }

    public TagManager getTagManager() {
        isConnected();
        return tagManager;
    }


    public MessageSender getMessageSender() {
        isConnected();
        return messageSender;
    }

    public CallInfo getCallInfo() {
        isConnected();
        return callInfo;
    }

    public PcManager getPcManager() {
        isConnected();
        return pcManager;
    }

    public IIMNet getNet() {
        return net;
    }


    public String getPushToken() {
        return resolvePushToken(false);
    }

    // push types: 0x10 Huawei, 0x11 Xiaomi, 0x12 FCM
    private String resolvePushToken(boolean debug) {
        String token = "";
        if (DeviceUtils.isHuawei()) {
            pushType = ImPub.DiveceType.HW_PUSH_VALUE;
            token = pushTokens.getHuaweiToken();
        } else if (DeviceUtils.isXiaomi()) {
            pushType = ImPub.DiveceType.XM_PUSH_VALUE;
            token = pushTokens.getXiaomiAlias();
        } else if (!TextUtils.isEmpty(pushTokens.getFcmToken())) {
            pushType = ImPub.DiveceType.GOOGLE_FCM_VALUE;
            token = pushTokens.getFcmToken();
        }

        if (debug) {
            Logger.error("pushType=0x" + Integer.toHexString(pushType) + " \ntoken=" + token);
        }
        return token;
    }

    /**
     * Re-runs the brand check, logging at error level, so pushType matches the current device and
     * stored tokens before it is returned.
     */
    public int getPushType() {
        resolvePushToken(true);
        return pushType;
    }

    /**
     * Sources are tried in order: a "data" string extra, then a Xiaomi "key_message" extra, then
     * the intent itself via PushData.fromIntent. A null intent, or empty Xiaomi content, leaves
     * the earlier pushData in place.
     */
    public void handleIntent(Intent intent) {
        if (intent != null) {
            if(intent.hasExtra("data")){
                Logger.debug("推送原数据" + intent.getStringExtra("data"));
                pushData = PushData.fromJson(intent.getStringExtra("data"));
            } else if (intent.hasExtra("key_message")) {
                // Throws ClassCastException if key_message holds anything other than a
                // MiPushMessage.
                String content = ((com.xiaomi.mipush.sdk.MiPushMessage) intent.getSerializableExtra("key_message")).getContent();
                Logger.debug("-------> 小米push带的数据 " + content);
                if (!TextUtils.isEmpty(content)) {
                    pushData = PushData.fromJson(content);
                }
            } else {
                pushData = PushData.fromIntent(intent);
            }
            if (pushData != null) {
                Logger.debug("推送数据 " + pushData.toString());
            }
        }
        Logger.debug("解析出来的数据-->" + pushData);
    }


    public void handleExtras(Map<String, String> data) {
        // A null or empty map keeps the earlier pushData.
        if (data != null && data.size() > 0) {
            this.pushData = new PushData(data);
        }
    }


    /**
     * Example: on a Xiaomi device with alias "u1" stored, the token is "u1" with the Xiaomi type.
     * reportPushToken notifies the progress listener but sends only while connected, so a
     * disconnected proxy leaves pendingPush set for retryUpload.
     */
    public void uploadToken() {
        String token = getPushToken();
        if (connection != null && !TextUtils.isEmpty(token)) {
            connection.reportPushToken(token, getPushType());
            if (!connection.isLoggedIn()) {
                pendingPush = true;
            }
        }
    }


    /**
     * Resolves the token again instead of reusing the earlier one, and calls sendPushToken
     * directly, so the progress listener is not notified.
     */
    public void retryUpload() {
        if (pendingPush) {
            String token = getPushToken();
            connection.sendPushToken(token, getPushType());
        }
    }

    public PushData getPushData() {
        return pushData;
    }

    public void disconnect() {
        if (connection != null) {
            connection.clearLoginDataAndClose();
        }
    }
}
