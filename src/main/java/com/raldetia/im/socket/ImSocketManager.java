/*
 * Runs one CM connection and login as a singleton that init must create before getInstance is
 * called. login or connect marks a login as in progress and asks the connector to connect, with
 * this object as listener. onSuccess then starts a SendThread and SocketReader on the channel and
 * sends the login packet. On success, that packet's callback opens the database, starts the
 * heartbeat, passes userId and token on, restores queued sends and pulls offline messages; a
 * failed login ends in disconnect, which stops the channel, threads and heartbeat.
 */
package com.raldetia.im.socket;

import android.content.Context;

import com.raldetia.encrypt.EncryptLib;
import com.raldetia.im.common.bean.LoginInfo;
import com.raldetia.im.common.network.NetworkUtils;
import com.raldetia.im.db.ImDbManager;
import com.raldetia.im.listener.FriendListener;
import com.raldetia.im.listener.GroupListener;
import com.raldetia.im.listener.IMClient;
import com.raldetia.im.listener.MessageBatchListener;
import com.raldetia.im.listener.MessageFilter;
import com.raldetia.im.listener.RtcListener;
import com.raldetia.im.listener.TransferCallback;
import com.raldetia.im.net.SystemPing.IMCMPingManager;
import com.raldetia.im.proto.ImPub;
import com.raldetia.im.sdk.CountryCodeDetector;
import com.raldetia.im.sdk.callback.RequestCallback;
import com.raldetia.im.sdk.callback.StringCallback;
import com.raldetia.im.sdk.callback.TaskListener;
import com.raldetia.im.sdk.offline.OfflineManager;
import com.raldetia.im.socket.wrapper.SocketWrapper;
import com.raldetia.im.socket.heartbeat.HeartbeatBase;
import com.raldetia.im.socket.heartbeat.HeartbeatScheduler;
import com.raldetia.im.socket.ip.ExternalIpChecker;
import com.raldetia.im.socket.ip.ExternalIpDetector;
import com.raldetia.im.socket.reader.SocketReader;
import com.raldetia.im.socket.reader.SocketReaderBase;
import com.raldetia.im.socket.receiver.AckEventHandler;
import com.raldetia.im.socket.receiver.AckEventListener;
import com.raldetia.im.socket.receiver.MessageHandler;
import com.raldetia.im.socket.receiver.MessageReceiverDispatcher;
import com.raldetia.im.socket.send.ConnectionHandler;
import com.raldetia.im.socket.send.SendQueue;
import com.raldetia.im.socket.send.SendThread;
import com.raldetia.im.socket.send.SenderApi;
import com.raldetia.im.socket.send.SocketMessageSender;
import com.raldetia.im.socket.send.SocketSender;
import com.raldetia.im.socket.send.TimeoutHandler;
import com.raldetia.im.socket.transport.AbstractConnector;
import com.raldetia.im.socket.transport.ConnectionListener;
import com.raldetia.json.TaskRunner;
import com.raldetia.log.Logger;

import java.lang.ref.WeakReference;
import java.util.concurrent.locks.ReentrantLock;

public class ImSocketManager implements ConnectionListener,IMSocket{
	
	/**
	 * Volatile so that the double-checked locking in init publishes a fully built instance.
	 */
	private static volatile ImSocketManager instance;
	private final LoginInfoStore loginStore;
	private final AbstractConnector connector;
	private SocketWrapper socketWrapper;
	private final ExternalIpDetector ipDetector;
	private final SenderApi messageSender;
	private final SocketSender packetSender;
	private final AckEventListener messageReceiver;
	private SocketReaderBase socketReader;
	private final HeartbeatBase heartbeat;
	private ConnectionHandler connectionHandler;
	private final ConnectionCheck connectStateListener;
	private final IMCMPingManager pingManager;
	private final MessageHandler messageHandler;
	private final OfflineManager offlineMessageManager;
	/**
	 * Held by login and connect so that checking and setting isDoingLogin happen as one step
	 * between them; disconnect synchronizes on the instance instead.
	 */
	private ReentrantLock lock;
	/**
	 * Weak so that the manager does not keep the Context alive; get() returns null once the
	 * Context has been collected.
	 */
	private WeakReference<Context> contextRef;
	/**
	 * Set true only by a successful login reply or by setLoggedIn; cleared by disconnect, by a
	 * failed login, and by isLoggedIn when the connection parts are no longer working.
	 */
	private volatile boolean isAlreadyLogin;
	/**
	 * Set when a connection attempt starts and cleared only through resetLoginStatus, which
	 * disconnect, onError, both login reply callbacks and the early exits of onSuccess call.
	 */
	private volatile boolean isDoingLogin;
	/**
	 * Set by logout; cleared by a successful login, or by isLoggingOut once any login activity is
	 * seen.
	 */
	private volatile boolean isLoggedOut;
	private TransferCallback transferCallback;

	private ImSocketManager(Context context,LoginInfoStore loginStore) {
		lock = new ReentrantLock();
		contextRef = new WeakReference<>(context);
		ImDbManager.init(contextRef.get());
		this.loginStore = loginStore;
		connector = new com.raldetia.im.socket.transport.SocketConnector(this.loginStore.getConnectConfig());
		ipDetector = new ExternalIpChecker();
		// Both senders get the same TimeoutHandler and the SendQueue singleton, so they queue into
		// and time out against shared state.
		TimeoutHandler sendExecutor = new TimeoutHandler(ipDetector, SendQueue.getInstance());
		packetSender = new SocketSender(this, sendExecutor, SendQueue.getInstance());
		messageSender = new SocketMessageSender(this, context, sendExecutor, SendQueue.getInstance());
		messageReceiver = new AckEventHandler(messageSender);
		heartbeat = new HeartbeatScheduler(context, messageSender);
		messageHandler = new MessageReceiverDispatcher(this, messageSender);
		offlineMessageManager = new OfflineManager(messageSender, messageHandler);
		connectStateListener = new ConnectionCheckScheduler(this);
		pingManager = new IMCMPingManager(messageSender);
	}

	/**
	 * Only the first call builds the instance; later calls are ignored, even when they pass
	 * another config.
	 */
	public static void init(Context context,LoginInfoStore config){
		if (instance == null) {
			synchronized (ImSocketManager.class) {
				if (instance == null) {
					instance = new ImSocketManager(context,config);
				}
			}
		}
	}

	/**
	 * 获取唯一实例，未初始化时抛出异常
	 */
	public static ImSocketManager getInstance() {
		if (instance == null){
			throw new IllegalStateException(ImSocketManager.class.getSimpleName() + " 没有初始化");
		}
		return instance;
	}

	/**
	 * 获取包发送器
	 * @return
	 */
	IMClient getPacketSender() {
		return packetSender;
	}

	/**
	 * 登录CM，已登录或正在登录时只保存登录信息
	 */
	@Override
	public void login(LoginInfo loginInfo) {
		lock.lock();
		try {
			// While connected or connecting, the new login info is only stored, so a later connect
			// or reconnect picks it up.
			if (isAlreadyLogin || isDoingLogin) {
				loginStore.saveLoginInfo(loginInfo);
				Logger.error("login cancel:isAlreadyLogin->" + isAlreadyLogin + ";isDoingLogin->" + isDoingLogin);
				return;
			}
			if (isAlreadyLogin || isDoingLogin) {
				notifyLoginStatus(isAlreadyLogin ? 3 : 1);
				return; // 避免重复登录
			}
			notifyLoginStatus(1);
			isDoingLogin = true;
			loginStore.saveLoginInfo(loginInfo);
			// The result arrives later through onSuccess or onError; initLibrary runs right after
			// this without waiting for it.
			connector.connect(this);
			initLibrary(contextRef.get(), loginInfo.getUserId(), loginInfo.getAccount());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			lock.unlock();
		}
	}

	/**
	 * 连接CM，网络不可用或登录信息不足时不进行连接
	 */
	public void connect() {
		lock.lock();
		try {
			Logger.debug("准备连接");
			// Checks run in this order: already logged in, login in progress, no network, then
			// stored credentials. When none applies, for example with no stored login, the method
			// returns without notifying anyone.
			if (isAlreadyLogin) {//是否已经登录
				onAlreadyLoggedIn();
				return;
			}
			Logger.error("登录问题追踪 isDoingLogin:" + isDoingLogin);
			if (isDoingLogin) {
				onLoginInProgress();
				return;
			}
			if (!NetworkUtils.isConnected(contextRef.get())) {
				onNetworkUnavailable();
				return;
			}
			if (!isDoingLogin && loginStore.hasStoredLogin()) {
				//重新连接
				if (loginStore.hasStoredLogin()) {
					notifyLoginStatus(1);
					isDoingLogin = true;
					Logger.debug("登录问题追踪  自动连接 loginInfo=" + loginStore.getLoginInfo());
					connector.connect(this);
					initLibrary(contextRef.get(), loginStore.getUserId(), loginStore.getAccount());
					return;
				}
				Logger.debug("现存的信息无法自动登录");
				notifyLoginStatus(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			lock.unlock();
		}
	}

	@Override
	public void setLoggedIn(boolean isLoggedIn) {
		isAlreadyLogin = isLoggedIn;
	}

	/**
	 * 重新连接
	 * @param tag
	 */
	@Override
	public void reconnect(final String tag) {
		// Runs on a worker thread because of the one-second sleep. disconnect clears isDoingLogin
		// and isAlreadyLogin first, so the connect that follows is not turned away as a duplicate.
		TaskRunner.executeOnWorker(new Runnable() {
			@Override
			public void run() {
				Logger.debug("重新连接 tag=" + tag);
				if (isDoingLogin) {
					onLoginInProgress();
					return;
				}
				disconnect("reConnect tag=" + tag);
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				connect();
			}
		});
	}

	/**
	 * 退出登录，断开连接并清除登录信息
	 */
	@Override
	public void logout(String reason) {
		// clearLoginInfo removes the credential keys, so hasStoredLogin is false afterwards and
		// connect will not log in again on its own; queued sends are dropped as well.
		disconnect("logout");
		isLoggedOut = true;
		loginStore.clearLoginInfo();
		if (offlineMessageManager != null) {
			offlineMessageManager.markIdle();
		}
		SendQueue.getInstance().clearAll();
	}

	@Override
	public synchronized void disconnect(String tag) {
		Logger.debug("断开连接 tag=" + tag);
		notifyLoginStatus(0);
		if (socketWrapper != null) {
			socketWrapper.close();
			socketWrapper = null;//避免重复close
		}
		if (connectionHandler != null) {
			connectionHandler.stop("disConnect");
			connectionHandler = null;
		}
		if (socketReader != null) {
			socketReader.stop("disConnect");
			socketReader = null;
		}
		if (heartbeat != null) {
			heartbeat.stop();
		}
		isAlreadyLogin = false;
		resetLoginStatus("disConnect");
		Logger.debug("登录问题追踪  3 tag=" + tag);
		connectStateListener.stop();
		if (offlineMessageManager != null) {
			offlineMessageManager.markIdle();
		}
	}

	@Override
	public boolean isLoggedIn(String tag) {
		// Fields are copied to locals because disconnect on another thread may null them between
		// the checks.
		SocketWrapper wrapper = socketWrapper;
		ConnectionHandler handler = connectionHandler;
		SocketReaderBase reader = socketReader;
		// By operator precedence a null wrapper alone does not fail the check, but a missing or
		// stopped send thread or reader does. This method can clear isAlreadyLogin but never sets
		// it.
		if (wrapper != null && wrapper.isUnavailable()
				|| handler == null || !handler.isWriting()
				|| reader == null || !reader.isReceiving()) 
		{
			isAlreadyLogin = false;
		}
		return isAlreadyLogin;
	}

	@Override
	public boolean isLoggingOut(String tag) {
		// Any login in progress or completed cancels the logged-out mark for good, even if that
		// login later fails.
		if (isAlreadyLogin || isDoingLogin) {
			isLoggedOut = false;
		}
		return isLoggedOut;
	}

	@Override
	public long getConnectTime() {
		if (socketWrapper == null) {
			return 0;
		}
		return socketWrapper.getCreateTime();
	}

	@Override
	public void fetchOfflineMessage() {
		// Runs only when isLoggedIn passes, so a call made during the login reply's success steps,
		// before isAlreadyLogin is set, does nothing.
		if (isLoggedIn("getOfflineMessage")) {
			if (offlineMessageManager != null) {
				String userId = loginStore.getUserId();
				offlineMessageManager.pullOffline(userId);
			}
		}
	}

	@Override
	public void registerTransferCallback(TransferCallback callback) {
		transferCallback = callback;
	}

	@Override
	public void registerFriendListener(FriendListener listener) {
		messageHandler.registerFriendListener(listener);
	}

	@Override
	public void registerBatchListener(MessageBatchListener listener) {
		messageHandler.registerBatchListener(listener);
	}

	@Override
	public void registerGroupListener(GroupListener listener) {
		messageHandler.registerGroupListener(listener);
	}

	@Override
	public void registerMessageFilter(MessageFilter listener) {
		messageHandler.registerMessageFilter(listener);
	}

	/**
	 * 被踢出，清除登录信息并断开连接
	 * @param deviceType
	 */
	@Override
	public void onKickOut(String deviceType) {
		// Credentials are cleared before disconnect, so connect finds no stored login afterwards.
		if (transferCallback != null) {
			transferCallback.onKickout();
		}
		loginStore.clearLoginInfo();
		disconnect("onKickOut");
	}

	/**
	 * 网络不可用，无法登录
	 */
	private void onNetworkUnavailable() {
		Logger.debug("网络不可用，无法登录");
	}

	/**
	 * 已经登录
	 */
	private void onAlreadyLoggedIn() {
		resetLoginStatus("alreadyLoginSuccess");
		notifyLoginStatus(3);
		Logger.debug("登录问题追踪  13 alreadyLoginSuccess");
		Logger.debug("CM 已经处于登录成功的状态");
	}

	/**
	 * 正在进行登录，丢弃此次登录
	 */
	private void onLoginInProgress() {
		Logger.debug("CM 正在进行登录，丢弃此次登录");
	}

	/**
	 * 登录信息不足
	 */
	private void onLoginInfoIncomplete() {
		resetLoginStatus("loginInfoNotEnough");
		notifyLoginStatus(0);
		Logger.debug("登录问题追踪 4 loginInfoNotEnough");
		Logger.debug("信息不足，无法自动登录");
	}

	@Override
	public void onSuccess(SocketWrapper channel) {
		Logger.error("Socket 连接成功 " + channel.toString());
		connectStateListener.start();
		// The channel is stored before the checks, so even the early returns leave it in
		// socketWrapper for disconnect to close.
		socketWrapper = channel;
		if (isAlreadyLogin) {
			onAlreadyLoggedIn();
			return;
		}
		if (!loginStore.hasStoredLogin()) {
			onLoginInfoIncomplete();
			return;
		}
		// Any previous send thread and reader are stopped before new ones are made, so at most one
		// pair runs on this manager.
		if (connectionHandler != null) {
			connectionHandler.stop("因为要创建新的 ，所以旧的释放掉");
		}
		connectionHandler = new SendThread(channel, this, heartbeat, SendQueue.getInstance());
		connectionHandler.start();
		if (socketReader != null) {
			socketReader.stop("因为要创建新的 ，所以旧的释放掉");
		}
		socketReader = new SocketReader(channel, this, messageSender, messageReceiver, heartbeat,
				messageHandler);
		socketReader.start();
		//开启CM 心跳
		heartbeat.setHeartbeatPeriod(loginStore.getConnectConfig().getPingInterval());
		notifyLoginStatus(2);
		messageSender.login(loginStore.getLoginInfo(), new TaskListener() {
			@Override
			public void onStart() {
				Logger.error("sendLogin CM 登录成功");
				notifyLoginStatus(3);
				detectCountryCode();
				try {
					if (!EncryptLib.isCreated()) {
						EncryptLib.init(contextRef.get(), loginStore.getUserId(), loginStore.getAccount());
					}
					ImDbManager.setCredentials(loginStore.getUserId(), loginStore.getAccount());
					ImDbManager.openDatabase(loginStore.getUserId(), EncryptLib.getInstance().getAesKey());
				}catch(Exception e){
					Logger.error("IMKit 初始化数据库失败！"+e.getMessage());
				}
				heartbeat.start();

				final String userId = loginStore.getUserId();
				String userToken = loginStore.getLoginInfo().getUserToken();
				//把userId,userToken交给发送、接收和发包各方
				messageSender.onStatus(userId, userToken);
				messageReceiver.onStatus(userId, userToken);
				packetSender.onStatus(userId, userToken);

				SendQueue.getInstance().restorePending();
				offlineMessageManager.markIdle();
				offlineMessageManager.pullOffline(userId);
				notifyConnected();
				isAlreadyLogin = true;
				resetLoginStatus("Login Success");
				Logger.debug("登录问题追踪 5 登录成功");
				isLoggedOut = false;
			}

			@Override
			public void onFinish(int errorCode, String errorMessage, long delay) {
				Logger.debug("sendLogin CM 登录失败");
				notifyLoginFailed(errorCode, errorMessage, delay);
				isAlreadyLogin = false;
				resetLoginStatus("sendLogin CM 登录失败");
				Logger.debug("login error code=0x" + Integer.toHexString(errorCode) + " error=" + errorMessage);
				// Only these two auth error codes also drop the stored credentials and queued
				// sends, so connect will not retry with the same token; every failure ends in
				// disconnect.
				if (errorCode == ImPub.ErrCode.ERR_LOGIN_AUTH_VALUE || errorCode == ImPub.ErrCode.ERR_CM_AUTH_KICKEDOUT_VALUE) {
					Logger.debug("CM token 验证失败  清除登录信息 ");
					loginStore.clearLoginInfo();
					SendQueue.getInstance().clearAll();
				}
				disconnect(errorMessage);
			}
		});
	}

	private CountryCodeDetector countryCodeDetector;

	/**
	 * The detector is created once and reused. Its result is forwarded to
	 * transferCallback.onCountryDetected, and errors are ignored.
	 */
	private void detectCountryCode() {
		if (countryCodeDetector == null) {
			countryCodeDetector = new CountryCodeDetector();
		}
		countryCodeDetector.detect(new StringCallback() {
			@Override
			public void onResult(String extra) {
				if (transferCallback != null) {
					transferCallback.onCountryDetected(extra);
				}
			}

			@Override
			public void onError(int code, String error) {
			}
		});
	}

	private void notifyLoginStatus(int status) {
		if (transferCallback != null) {
			transferCallback.onLoginStatusChanged(status);
		}
	}

	public void notifyConnected() {
		if (transferCallback != null) {
			transferCallback.onLoginSuccess();
		}
	}

	private void notifyLoginFailed(int errorCode, String errorMessage, long delay) {
		if (transferCallback != null) {
			transferCallback.onLoginFailed(errorCode, errorMessage, delay);
		}
	}

	/**
	 * Clears isDoingLogin so that a later connect is not discarded as a duplicate, and starts
	 * connectStateListener again.
	 */
	@Override
	public void onError(int errorCode, String erroMessage) {
		Logger.debug("CM 连接失败 error=" + erroMessage);
		resetLoginStatus("ChannelConnectListener error");
		Logger.debug("登录问题追踪 8 连接失败, error=" + erroMessage);
		notifyLoginStatus(0);
		connectStateListener.start();
	}

	/**
	 * 设置数据库使用的用户信息
	 */
	private void initLibrary(Context context, String userId, String account) {
		// Called right after connector.connect, before the connection result is known, so the
		// database credentials are already set for the user being logged in.
		ImDbManager.logRelease("initLibAndMgr");
		ImDbManager.setCredentials(userId,account);
	}

	/**
	 * 退出登录，释放数据库
	 */
	@Override
	public void logoutAndClose() {
		disconnect("logout");
		logout(null);
		ImDbManager.logRelease("clearLoginDataAndClose");
	}

	public String getUserId() {
		return loginStore.getUserId();
	}

	@Override
	public void registerRtcListener(RtcListener listener) {
		messageHandler.registerRtcListener(listener);
	}

	//for IMCMPingManager
	@Override
	public void startPing(int type, RequestCallback callback) {
		pingManager.startPing(type, callback);
	}
	@Override
	public void stopPing() {
		pingManager.stopPing();
	}
	/***
	 *重置正在登录的状态
	 */
	@Override
	public void resetLoginStatus(String status) {
		// Only the in-progress flag is cleared; isAlreadyLogin is left as it is.
		Logger.error("登录问题追踪 resetLoginStatus:" + status);
		isDoingLogin = false;
	}
}
