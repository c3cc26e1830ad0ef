/*
 * Runs the non-visual side of a one-to-one audio or video call for a subclass activity. It reads
 * call parameters from the launching Intent, starts the shared CallInfo client, and subscribes to
 * RxBus status, notify and connection events that drive the abstract hooks at the bottom of the
 * class. A shared two-thread scheduler runs the keep-alive ping, a telephony poll and the call,
 * ring and flow timeouts, and each of these moves to the UI thread before it acts. Audio routing
 * between speaker, earpiece, wired and Bluetooth headsets goes through AudioRouter. Teardown runs
 * through endCall or releaseCallResources into stopCallResources, and finish and onDestroy cancel
 * the timers, subscriptions and receivers.
 */
package com.raldetia.mosantim.module.base;

import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v7.app.AlertDialog;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.raldetia.eventbus.RxBus;
import com.raldetia.im.common.bean.RTCCallANSInfo;
import com.raldetia.im.common.bean.RTCNotifyInfo;
import com.raldetia.im.rtc.AudioRouter;
import com.raldetia.im.rtc.config.RtcConfig;
import com.raldetia.im.sdk.CallInfo;
import com.raldetia.im.sdk.IMClient;
import com.raldetia.im.sdk.callback.RequestCallback;
import com.raldetia.log.Logger;
import com.raldetia.mosantim.AndroidApplication;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.bean.HangUpInfo;
import com.raldetia.mosantim.bean.greenDao.ContactInfo;
import com.raldetia.mosantim.local.utils.RTCCallInfoDaoUtils;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.mosantim.manager.RtcCallReceiver;
import com.raldetia.mosantim.module.rtc.IMFloatWindowService;
import com.raldetia.mosantim.rxbus.event.ConnectStatusChangeEvent;
import com.raldetia.mosantim.rxbus.event.RTCNotifyEvent;
import com.raldetia.mosantim.rxbus.event.RTCStatusEvent;
import com.raldetia.mosantim.utils.AppContextUtils;
import com.raldetia.mosantim.utils.ChatStatistics;
import com.raldetia.mosantim.utils.DisplayUtils;
import com.raldetia.mosantim.utils.NotificationUtils;
import com.raldetia.mosantim.utils.ToastUtils;
import com.raldetia.mosantim.utils.permission.FloatWindowPermission;
import com.raldetia.voicelib.VoiceLog;

import java.io.IOException;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.webrtc.PeerConnection;

/**
 * 负责通话处理相关但和界面无关的事件
 *
 * @param <V> 负责界面和界面交互部分
 * @param <T> 负责逻辑部分和数据部分
 */
public abstract class BaseRTCActivity<V extends ErrorCallbackView, T extends RtcInvitePresenter<V>> extends
        BaseActivity<V, T> implements AudioManager.OnAudioFocusChangeListener, ErrorCallbackView {

    /**
     * Static, so every instance of every subclass shares these two threads. This class cancels its
     * own futures but does not shut the pool down.
     */
    protected static final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(2);

    /**
     * Static flag, set by prepareBackgroundCall and postCallNotification and cleared by
     * dismissRtcNotification, so it is shared across instances.
     */
    public static boolean isCallInBackground = false;

    protected String logTag = "BaseRTCActivity";
    // 判断是否是被叫(接收来电)还是主叫(拨打电话)
    protected boolean isInitiator;

    /**
     * Assigned in initRtcSession. It stays null if readIntentExtras fails, which is why some
     * methods null-check it. onKeyDown, endCall and the event handlers assume it is set.
     */
    protected CallInfo rtcClient;

    // 通话相关的
    protected AudioRouter audioRouter = null;
    /**
     * Changed only by toggleSpeakerphone. Read when the call connects.
     */
    protected boolean speakerOn = false;
    /**
     * Filled from the RTC_ACCEPTED extra and handed to setCallAccepted. When it is true for a
     * callee, initRtcSession also posts onCallInitiated.
     */
    protected boolean isAccepted;
    protected boolean callRecordSaved;

    /**
     * A callee takes this from the Intent and a caller generates it. Status, notify and hang-up
     * events whose call id differs from it are ignored.
     */
    protected String rtcCallId; //本次通话的id

    /**
     * This class only reads it. Value 0 selects speaker routing by default and the 260xxx
     * statistics codes, other values select the 250xxx codes, and status 3 handles value 1
     * specially.
     */
    protected int callType = 0;
    protected boolean isReady = true;
    protected ContactInfo contact; // Getting details of the callee
    protected boolean isBackground;
    // 自己的麦克风是否开启
    protected boolean micEnabled = true;
    // 对方的麦克风是否开启
    protected boolean remoteMicEnabled = true;

    /**
     * Each future is null while its task is not scheduled. The cancel methods below reset it to
     * null after cancelling.
     */
    protected ScheduledFuture<?> callTimeoutFuture;
    protected ScheduledFuture<?> callWarningFuture;
    protected ScheduledFuture<?> ringTimeoutFuture;
    protected ScheduledFuture<?> flowTimeoutFuture;
    //定时发送ping- 保证网络连接
    protected ScheduledFuture<?> pingFuture;
    protected ScheduledFuture<?> callStatePollFuture;

    /**
     * Caller screen size from the Intent, 0 when the extra is missing.
     */
    protected int callerScreenWidth;
    protected int callerScreenHeight;

    protected Runnable callTimeoutTask;
    protected Runnable callWarningTask;
    protected Runnable ringTimeoutTask;
    protected Runnable flowTimeoutTask;

    protected Runnable callStateTask;
    protected Runnable pingTask;

    /**
     * Set to true by status events 2 and 3. Status 2 sets it before the sender and call id check,
     * so an event for another call also changes it. computeAudioFocusMode and HeadsetReceiver read
     * it.
     */
    protected boolean isCallAnswered = false;
    protected boolean remoteVideoEnabled = false;
    protected AlertDialog floatPermissionDialog;

    protected boolean loadComplete = false;

    /**
     * Reset in readIntentExtras, set to true by status 3 and to false by status 4. It gates
     * onRemoteMicChanged and the ring timeout check.
     */
    protected boolean connected; // 判断是否连接成功

    /**
     * Set by status event 6 and read by the ring timeout task.
     */
    protected boolean peerReady; // 对端的应答状态

    protected RtcConfig rtcConfig;

    /**
     * Remaining call time in seconds, 60 when the extra is missing. scheduleCallTimeouts uses it
     * for both the warning and the timeout delay.
     */
    private int callFlowLeftTime;
    private BluetoothAdapter bluetoothAdapter;

    private TelephonyManager telephonyManager;
    /**
     * Starts at 0, which equals TelephonyManager.CALL_STATE_IDLE.
     */
    private int lastCallState;
    protected boolean isFloatServiceBound;

    private io.reactivex.disposables.Disposable rtcStatusSubscription;
    private io.reactivex.disposables.Disposable rtcNotifySubscription;
    private io.reactivex.disposables.Disposable connectStatusSubscription;

    private HeadsetReceiver headsetReceiver;
    private Vibrator vibrator;
    private MediaPlayer mediaPlayer;
    private MediaSessionCompat mediaSession;
    public static PeerConnection.IceTransportsType iceTransportsType = PeerConnection.IceTransportsType.ALL;
    /**
     * Set back to zero whenever a ping gets a reply.
     */
    int missedPingCount;

    @Override
    public void initViews() {
        // Keeps the content layout stable while system bars show or hide.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // Everything call-related starts from here, once the view is set up.
        initRtcSession();
    }

    private void initRtcSession() {
        // A missing contact has already made readIntentExtras call finish, so nothing else is
        // started.
        if (!readIntentExtras())
            return;

        rtcClient = IMClient.getInstance().getCallInfo();
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        rtcConfig = createRtcConfig();
        // A caller gets a fresh id. A callee keeps the id it received, which identifies the call
        // the other side placed.
        if (isInitiator) {
            rtcCallId = generateCallId();
        }
        // contact is non-null here because readIntentExtras returned true.
        rtcClient.init(getApplicationContext(), AccountManager.getInstance().getUserId(),
                contact.getUserId(), rtcCallId, rtcConfig);
        // The callee screen can open after the remote side has already hung up. endCall then takes
        // its not-connected callee path: it calls answerCall and reports state 0.
        if (RtcCallReceiver.isHungUp(rtcCallId)) {
            Logger.error("音视频测试：刚进行通话界面初始化通话就已经挂断了------");
            endCall();
            return;
        }
        // Receivers and the telephony poll start before the event subscriptions. Later steps
        // depend on earlier ones: setupAudioAndMedia creates audioRouter, and both the status
        // handlers and requestAudioFocus read it.
        registerCloseDialogReceiver();
        registerHeadsetReceiver();
        startCallStateMonitor();
        setCallAccepted(isAccepted);
        subscribeRtcEvents();
        setupAudioAndMedia();
        startPingTimer();
        scheduleCallTimeouts();
        // Posting to the UI thread lets the hook run after initViews has returned, rather than
        // inside it.
        if (!isInitiator && isAccepted) {
            AppContextUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onCallInitiated();
                }
            });
        }
        // Runs after setupAudioAndMedia, because that is where audioRouter is created. Without a
        // router the status stays 0 and is logged as a failure.
        requestAudioFocus();
    }

    /**
     * The three subscriptions are kept in fields so onDestroy can dispose them. No scheduler is
     * applied here, so each handler runs on the thread that posts the event to RxBus.
     */
    private void subscribeRtcEvents() {
        // rtc进行通话的通知
        initCallEvents();
        rtcStatusSubscription = RxBus.getInstance().toObservable(RTCStatusEvent.class).subscribe(new io.reactivex.functions.Consumer() {
            @Override
            public void accept(Object rtcStatusEvent) throws Exception {
                handleStatusEvent((RTCStatusEvent) rtcStatusEvent);
            }

            public void handleStatusEvent(RTCStatusEvent event) {
                // Every status code is handled only by the matching case below. Codes other than 2
                // to 8 are ignored.
                switch (event.getStatus()) {
                    case 2:
                        isCallAnswered = true;
                        RTCCallANSInfo callANSInfo = (RTCCallANSInfo) event.getData();
                        // Only an answer from the current contact for the current call id goes on.
                        // Any such answer stops the call timeouts and the ringing before its
                        // outcome is checked.
                        if (TextUtils.equals(callANSInfo.getFromId(), contact.getUserId()) && TextUtils.equals(callANSInfo.getCallId(), rtcCallId)) {
                            cancelCallTimeouts();
                            stopMediaPlayback();
                            // There are three outcomes. A refusal removes the stored record, shows
                            // the busy toast and reports state 3. A non-acceptance reports
                            // statistics, shows the refused toast and reports state 1. An
                            // acceptance runs onAcceptCall and then onCallAccepted.
                            if (callANSInfo.isRefused()) {
                                removeCallRecord();
                                ToastUtils.showToast(activity, R.string.rtc_status_be_busy);
                                updateCallState(3);
                                stopCallResources();
                            } else if (!callANSInfo.isAccepted()) {
                                if (callType == 0) {
                                    ChatStatistics.reportUserEvent("260601", 6, contact.getUserId());
                                } else {
                                    ChatStatistics.reportUserEvent("250601", 6, contact.getUserId());
                                }
                                ToastUtils.showToast(activity, R.string.rtc_status_be_refuse);
                                updateCallState(1);
                                stopCallResources();
                            } else {
                                onAcceptCall();
                                onCallAccepted();
                            }
                        }
                        break;
                    case 3:
                        connected = true;
                        isCallAnswered = true;
                        // With isCallAnswered now true, computeAudioFocusMode returns 3 unless a
                        // wired or Bluetooth headset is present, in which case it returns 0.
                        audioRouter.setMode(computeAudioFocusMode());
                        // Speaker is used unless callType is 1 and speakerOn is false. For
                        // example, callType 1 without a toggle goes to the earpiece, while
                        // callType 0 always goes to the speaker.
                        setAudioRouting(callType != 1 || speakerOn);
                        onCallConnected();
                        break;
                    case 4:
                        // Marks the call as not connected and runs onCallAccepted again.
                        connected = false;
                        onCallAccepted();
                        break;
                    case 5:
                        HangUpInfo hangUpInfo = (HangUpInfo) event.getData();
                        // 区分通过不同长连接的通话，通过callId来判断是否是同一个通话
                        if (hangUpInfo.getFromId().equals(contact.getUserId()) && hangUpInfo.getCallId().equals(rtcCallId)) {
                            removeCallRecord();
                            stopMediaPlayback();
                            // The client's connection state picks the branch. A connected call
                            // reports its elapsed duration, shows the hang-up toast, calls
                            // onRemoteHangUp and reports state 2. An unconnected call reports
                            // state 0 and a statistics event. Both branches then stop call
                            // resources.
                            if (rtcClient.isConnected()) {
                                // 本次通话已经建立的，统计本次通话时长
                                if (callType == 0) {
                                    ChatStatistics.reportUserCountEvent("260802", 4, ChatStatistics.getElapsedSeconds("VIDEO_DURATION"), contact.getUserId());
                                } else {
                                    ChatStatistics.reportUserCountEvent("250802", 4, ChatStatistics.getElapsedSeconds("VOICE_DURATION"), contact.getUserId());
                                }
                                ToastUtils.showToast(activity, R.string.tips_rtc_hang_up);
                                onRemoteHangUp();
                                updateCallState(2);
                            } else {
                                updateCallState(0);
                                if (callType == 0) {
                                    ChatStatistics.reportUserEvent("260601", 6, contact.getUserId());
                                } else {
                                    ChatStatistics.reportUserEvent("250601", 6, contact.getUserId());
                                }
                            }
                            stopCallResources();
                        }
                        break;
                    case 6:
                        //统计等待对方接听
                        if (callType == 0) {
                            ChatStatistics.reportUserEvent("260602", 6, contact.getUserId());
                        } else {
                            ChatStatistics.reportUserEvent("250602", 6, contact.getUserId());
                        }
                        // isRingTimeoutIdle is true when no ring timeout was ever scheduled, or
                        // when one has already fired or been cancelled. In those cases
                        // onRingTimeout runs at once instead of waiting for the 20 s task.
                        peerReady = true;
                        if (isRingTimeoutIdle()) {
                            onRingTimeout();
                        }
                        break;
                    case 7:
                        // Lets the other side trigger an immediate ping on top of the 10 s timer.
                        sendPing();
                        break;
                    case 8:
                        onCallEnded(false, false);
                        break;
                }
            }
        });
        // rtc连接过程中对方进行操作的通知
        rtcNotifySubscription = RxBus.getInstance().toObservable(RTCNotifyEvent.class).subscribe(new io.reactivex.functions.Consumer() {
            @Override
            public void accept(Object rtcNotifyEvent) throws Exception {
                handleNotifyEvent((RTCNotifyEvent) rtcNotifyEvent);
            }

            public void handleNotifyEvent(RTCNotifyEvent event) {
                // 通过当前通话的id和用户id来进行区分
                RTCNotifyInfo notifyInfo = event.getNotifyInfo();
                String fromId = notifyInfo.getFromId();
                String callId = notifyInfo.getCallId();
                // Notifications from another user or another call id are dropped before the type
                // is checked.
                if (!(contact.getUserId().equals(fromId) && callId.equals(rtcCallId))) {
                    return;
                }
                switch (notifyInfo.getNotifyType()) {
                    case 1:
                        // A status of 0 means off and any other value means on. The flag always
                        // updates, but the hook runs only once the call is connected.
                        remoteMicEnabled = notifyInfo.getNotifyStatus() != 0;
                        if (connected)
                            onRemoteMicChanged();
                        break;
                    case 2:
                        // Unlike the microphone case, the video hook runs whether or not the call
                        // is connected.
                        remoteVideoEnabled = notifyInfo.getNotifyStatus() != 0;
                        onRemoteVideoChanged();
                        break;
                }

            }
        });
        // rtc网络状况变化的通知
        connectStatusSubscription = RxBus.getInstance().toObservable(ConnectStatusChangeEvent.class).
                subscribe(new io.reactivex.functions.Consumer() {
                    @Override
                    public void accept(Object connectStatusChange) throws Exception {
                        handleConnectStatus((ConnectStatusChangeEvent) connectStatusChange);
                    }

                    public void handleConnectStatus(ConnectStatusChangeEvent connectStatusChange) {
                        // Connection changes are ignored while the call client reports itself
                        // connected. Otherwise any status except 3 ends the call through
                        // onCallEnded(false, false).
                        if (rtcClient.isConnected()) {
                            return;
                        }
                        // 当网络断开之后就认为是挂断当前rtc的会话
                        if (connectStatusChange.status == 3) {
                            return;
                        }
                        onCallEnded(false, false);
                    }
                });
    }

    private String generateCallId() {
        // A random UUID has 36 characters and four hyphens, so the id is 32 lowercase hex
        // characters. Locale.US keeps lowercasing independent of the device language.
        return UUID.randomUUID().toString().replace("-", "").toLowerCase(Locale.US);
    }

    private void registerCloseDialogReceiver() {
        // The system sends ACTION_CLOSE_SYSTEM_DIALOGS when the home or recent-apps key is
        // pressed. systemDialogReceiver turns that into onHomeKeyPressed or onRecentKeyPressed.
        IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(systemDialogReceiver, filter);
    }

    private void registerHeadsetReceiver() {
        // Listens for wired headset plugging and Bluetooth headset connection changes. onDestroy
        // unregisters this receiver together with systemDialogReceiver.
        headsetReceiver = new HeadsetReceiver();
        IntentFilter audioDeviceFilter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
        audioDeviceFilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        registerReceiver(headsetReceiver, audioDeviceFilter);
    }

    protected boolean readIntentExtras() {
        Intent intent = getIntent();
        // Missing extras fall back to null, false or 0, except the remaining call time, which
        // defaults to 60 s. For a caller, rtcCallId may be null here; initRtcSession replaces it
        // with a generated id.
        contact = intent.getParcelableExtra("CONTACT_INFO"); // Getting the call param like userID, callType..
        isInitiator = intent.getBooleanExtra("IS_INITIATOR", false); // If user are the caller
        callerScreenWidth = intent.getIntExtra("CALLER_SCREEN_WIDTH", 0);
        callerScreenHeight = intent.getIntExtra("CALLER_SCREEN_HEIGHT", 0);
        callFlowLeftTime = intent.getIntExtra("CALL_FLOW_LEFT_TIME", 60);
        isAccepted = intent.getBooleanExtra("RTC_ACCEPTED", false);
        isBackground = intent.getBooleanExtra("IS_BACKGROUD", false);
        rtcCallId = intent.getStringExtra("RTC_CALL_ID"); // 获取本次通话的唯一的RTC通话的id
        Logger.error("rtc 测试，打开的时候的rtcCallId:" + rtcCallId);
        // Returning false stops initRtcSession. finish has already been requested, so no RTC state
        // is set up.
        if (contact == null) {
            finish();
            return false;
        }
        connected = false;
        return true;
    }

    private void startCallStateMonitor() {
        /*定时任务，去探测是否有电话打进来*/
        callStateTask = new Runnable() {
            @Override
            public void run() {
                // The TelephonyManager is fetched lazily on the scheduler thread the first time
                // the poll runs.
                if (telephonyManager == null) {
                    telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
                }
                final int state = telephonyManager.getCallState();
                if (state != lastCallState) {
                    lastCallState = state;
                    AppContextUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            switch (state) {
                                case TelephonyManager.CALL_STATE_IDLE: // 电话空闲的时候
                                    // When the phone goes back to idle, the pending 60 s flow
                                    // timeout is cancelled, the call is taken off hold and audio
                                    // is re-enabled.
                                    cancelFlowTimeout();
                                    setCallHeld(false);
                                    rtcClient.setAudioEnabled(true);
                                    break;
                                case TelephonyManager.CALL_STATE_RINGING:    //电话铃声响了的时候
                                    // Ringing and off-hook are handled the same way: the
                                    // interruption is processed first, then RTC audio is switched
                                    // off.
                                    handleLocalCallInterrupt();
                                    rtcClient.setAudioEnabled(false);
                                    break;
                                case TelephonyManager.CALL_STATE_OFFHOOK:    //摘机 （拨打电话）  接起电话
                                    handleLocalCallInterrupt();
                                    rtcClient.setAudioEnabled(false);
                                    break;
                            }
                        }
                    });
                }
            }
        };
        // Polls every second, starting after 1 s, on the shared scheduler thread; state changes
        // are handled on the UI thread. lastCallState starts at 0, which equals CALL_STATE_IDLE, so the first idle
        // reading changes nothing. Only transitions trigger work.
        callStatePollFuture = scheduler.scheduleAtFixedRate(callStateTask, 1, 1, TimeUnit.SECONDS);
    }

    /*当手机有打电话进来的时候进行相关的处理*/
    private void handleLocalCallInterrupt() {
        // A call that is not yet connected is simply ended. A connected call is put on hold with a
        // 60 s limit. Going from ringing to off-hook reschedules that limit, because
        // scheduleFlowTimeout cancels the previous one first.
        if (!rtcClient.isConnected()) {
            endCall();
            return;
        }
        scheduleFlowTimeout();
        setCallHeld(true);
    }

    /**
     * Ends the call. It stops sound, cancels the call timeouts, removes the
     * stored record, sends answerCall or joinCall, reports the state, and then hangs up. State:
     * connected → 2, caller → 3, otherwise 0.
     */
    public void endCall() {
        stopMediaPlayback();
        cancelCallTimeouts();
        removeCallRecord();
        // Only a callee whose call never connected replies through answerCall with the contact and
        // call id. Every other case sends sendHangup with both user ids. For example, a caller
        // whose call never connected sends sendHangup and reports state 3.
        if (!rtcClient.isConnected() && !isInitiator) {
            rtcClient.answerCall(contact.getUserId(), rtcCallId);
        } else {
            rtcClient.sendHangup(rtcCallId, AccountManager.getInstance().getUserId(), contact.getUserId());
        }
        if (rtcClient.isConnected()) {
            updateCallState(2);
        } else if (isInitiator) {
            updateCallState(3);
        } else {
            updateCallState(0);
        }
        stopCallResources();
    }

    /**
     * Same teardown as endCall, but without sending answerCall or joinCall and without a
     * state update.
     */
    public void releaseCallResources() {
        // Used when the error dialogs are confirmed; endCall is the path that sends a signal and
        // reports a state.
        stopMediaPlayback();
        removeCallRecord();
        stopCallResources();
    }

    protected void removeCallRecord() {
        // The stored call record is keyed by call id, so nothing is removed while the id is null
        // or empty.
        if (!TextUtils.isEmpty(rtcCallId))
            RTCCallInfoDaoUtils.getInstance().removeRTCCallByCallId(rtcCallId);
    }

    public boolean toggleMicrophone() {
        // Returns the new state. With no client, the flag is left unchanged and its current value
        // is returned.
        if (rtcClient != null) {
            micEnabled = !micEnabled;
            rtcClient.setMicrophone(micEnabled);
        }
        return micEnabled;
    }

    public boolean setMicrophoneEnabled(boolean enabled) {
        // Sets an explicit state instead of toggling it. With no client, the request is ignored
        // and the current value is returned.
        if (rtcClient != null) {
            micEnabled = enabled;
            rtcClient.setMicrophone(enabled);
        }
        return micEnabled;
    }


    public boolean isMicrophoneEnabled() {
        return micEnabled;
    }

    /**
     * Audio Toggle Button
     */
    public void toggleSpeakerphone() {
        // Reads the router's real state rather than speakerOn, so the field follows the router
        // even after other code changed the routing. Before setupAudioAndMedia runs, this does
        // nothing.
        if (audioRouter != null) {
            boolean isSpeakerOn = audioRouter.isSpeakerOn();
            audioRouter.setSpeakerOn(!isSpeakerOn);
            speakerOn = !isSpeakerOn;
        }
    }

    protected void startPingTimer() {
        pingTask = new Runnable() {
            @Override
            public void run() {
                sendPing();
            }
        };
        // The first ping goes out 10 s after start and then every 10 s. stopPingTimer cancels it.
        pingFuture = scheduler.scheduleAtFixedRate(pingTask, 10, 10, TimeUnit.SECONDS);
    }

    private void sendPing() {
        if (rtcClient != null) {
            // A reply resets missedPingCount and calls onCallEnded(false, true). A time-out calls
            // onCallEnded(true, true). An error is only logged.
            rtcClient.sendPing(2, new RequestCallback() {
                @Override
                public void onCallback(long code) {
                    missedPingCount = 0;
                    onCallEnded(false, true);
                }

                @Override
                public void overTime() {
                    onCallEnded(true, true);
                }

                @Override
                public void onError(String err) {
                    Logger.error("ping 测试：onError：" + err);
                }
            });
        }
    }

    protected void stopPingTimer() {
        // Cancels any ping still in flight inside the client before stopping the repeating task.
        stopRtcPing();
        if (pingFuture != null) {
            pingFuture.cancel(true);
            pingFuture = null;
        }
    }

    private void stopRtcPing() {
        if (rtcClient != null) {
            rtcClient.cancelPing();
        }
    }

    protected void startLocalStream() {
        // Unlike stopLocalStream, this does not check rtcClient for null.
        rtcClient.setCapture(true, 1000);
    }

    protected void stopLocalStream() {
        if (rtcClient != null) {
            rtcClient.setCapture(false, 1000);
        }
    }

    public void setupAudioAndMedia() {
        if (rtcClient == null) {
            Log.e(logTag, "AppRTC client is not allocated for a call.");
            return;
        }
        audioRouter = AudioRouter.getInstance(getApplicationContext());
        // A callee, or a call of type 0, starts on the speaker; a caller on any other type starts
        // on the earpiece. The media setup is left to the subclass.
        setAudioRouting(callType == 0 || !isInitiator);
        setupMedia(isInitiator, callType);
    }

    private void setAudioRouting(boolean isSpeakerOn) {
        // Does nothing until setupAudioAndMedia has created the router.
        if (audioRouter != null) {
            audioRouter.setSpeakerOn(isSpeakerOn);
        }
    }

    public boolean isSpeakerphoneOn() {
        if (audioRouter != null) {
            return audioRouter.isSpeakerOn();
        }
        return false;
    }

    public void scheduleCallTimeouts() {
        // Cancelling first means calling this again restarts both timers rather than stacking
        // them.
        cancelCallTimeouts();
        callTimeoutTask = new Runnable() {
            @Override
            public void run() {
                AppContextUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // When the time runs out, both the timeout and the warning are cancelled
                        // before the subclass hook runs.
                        cancelCallTimeouts();
                        onCallTimeout();
                    }
                });
            }
        };
        callWarningTask = new Runnable() {
            @Override
            public void run() {
                AppContextUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 当主叫方的电话超出时，提出警告
                        if (isInitiator)
                            onCallWarning();
                    }
                });
            }
        };
        //剩余时长用完后超时
        callTimeoutFuture = scheduler.schedule(callTimeoutTask, callFlowLeftTime, TimeUnit.SECONDS);
        //剩余时长大于十秒时，在结束前十秒警告，否则立即警告
        int timeWarningLeft = callFlowLeftTime - 10;
        // With 60 s left, the warning fires at 50 s and the timeout at 60 s. With 8 s left,
        // timeWarningLeft is -2, so onCallWarning runs at once on the calling thread, and the
        // caller-only check inside the task does not apply.
        if (timeWarningLeft > 0)
            callWarningFuture = scheduler.schedule(callWarningTask, timeWarningLeft, TimeUnit.SECONDS);
        else {
            onCallWarning();
        }
    }

    protected void scheduleRingTimeout() {
        // Cancels any earlier ring timeout, so only one is pending at a time.
        cancelRingTimeout();
        ringTimeoutTask = new Runnable() {
            @Override
            public void run() {
                AppContextUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cancelRingTimeout();
                        // After 20 s, onRingTimeout runs if the peer is ready but the call is not
                        // connected, or if the client is not connected.
                        if ((!connected && peerReady) || !rtcClient.isConnected()) {
                            onRingTimeout();
                        }
                    }
                });
            }
        };
        //振铃限制20秒
        ringTimeoutFuture = scheduler.schedule(ringTimeoutTask, 20, TimeUnit.SECONDS);
    }

    /**
     * 本机来电占用一分钟后挂断
     */
    protected void scheduleFlowTimeout() {
        // Cancels any earlier flow timeout first, so the 60 s count starts from the latest
        // interruption.
        cancelFlowTimeout();
        flowTimeoutTask = new Runnable() {
            @Override
            public void run() {
                AppContextUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cancelFlowTimeout();
                        endCall();
                    }
                });
            }
        };
        // A local phone call that stays active for 60 s ends the RTC call through endCall.
        // Returning to idle first cancels this.
        flowTimeoutFuture = scheduler.schedule(flowTimeoutTask, 60, TimeUnit.SECONDS);
    }

    protected boolean isRingTimeoutIdle() {
        // When the ring timeout fires, its task cancels and nulls the future, so this also returns
        // true afterwards.
        return ringTimeoutFuture == null || ringTimeoutFuture.isCancelled();
    }

    public void cancelCallTimeouts() {
        // cancel(true) may interrupt a task that is already running. Nulling the fields lets the
        // checks elsewhere treat the timers as unscheduled.
        if (callTimeoutFuture != null) {
            callTimeoutFuture.cancel(true);
            callTimeoutFuture = null;
        }
        if (callWarningFuture != null) {
            callWarningFuture.cancel(true);
            callWarningFuture = null;
        }
    }

    public void cancelFlowTimeout() {
        if (flowTimeoutFuture != null) {
            flowTimeoutFuture.cancel(true);
            flowTimeoutFuture = null;
        }
    }

    public void cancelRingTimeout() {
        if (ringTimeoutFuture != null) {
            ringTimeoutFuture.cancel(true);
            ringTimeoutFuture = null;
        }
    }

    public void cancelCallStatePoll() {
        // Stops the once-per-second telephony poll. finish and onDestroy both call this.
        if (callStatePollFuture != null) {
            callStatePollFuture.cancel(true);
            callStatePollFuture = null;
        }
    }

    protected void stopCallResources() {
        if (rtcClient != null) {
            // The hang-up tone plays after the client hangs up, and the call notification is
            // removed last.
            rtcClient.hangUp();
        }
        playHangupTone();
        dismissRtcNotification();
    }

    private void releaseAudioRouter() {
        if (audioRouter != null) {
            // The router is reset before it is released. Nulling the field makes later router
            // calls in this class do nothing.
            audioRouter.setMode(0);
            audioRouter.release();
            audioRouter = null;
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumed = false;
        // Once the call is connected, or on the caller side, keys get their default handling.
        // While a callee's phone is ringing, the three volume keys only silence the ringtone and
        // vibration, and the event is consumed.
        if (rtcClient.isConnected() || isInitiator) {
            return super.onKeyDown(keyCode, event);
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                consumed = true;
                stopMediaPlayback();
                break;
            case KeyEvent.KEYCODE_VOLUME_UP:
                consumed = true;
                stopMediaPlayback();
                break;
            case KeyEvent.KEYCODE_VOLUME_MUTE:
                consumed = true;
                stopMediaPlayback();
                break;
        }
        return consumed || super.onKeyDown(keyCode, event);
    }

    //播放铃声
    protected void playCallRingtone() {
        // Any sound or vibration already playing is stopped first, so only one player and one
        // vibration run at a time.
        stopSoundAndVibration();
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (!isInitiator) {//被叫
            // A callee follows the ringer mode: normal plays the ringtone and vibrates, vibrate
            // only vibrates, and silent does neither. A caller always hears the waiting tone.
            switch (audioManager.getRingerMode()) {
                case AudioManager.RINGER_MODE_NORMAL:
                    playRingtoneSound(audioManager);
                    startVibration();
                    break;
                case AudioManager.RINGER_MODE_VIBRATE:
                    startVibration();
                    break;
                case AudioManager.RINGER_MODE_SILENT:
                default:
                    break;
            }
        } else {//主叫
            playRingtoneSound(audioManager);
        }
    }

    private void playRingtoneSound(AudioManager audioManager) {
        // The caller hears the waiting tone and the callee the incoming tone; both loop until
        // stopped.
        int soundId = (isInitiator ? R.raw.voip_call_wait : R.raw.voip_call_in);
        boolean isLooping = true;
        playRawSound(audioManager, soundId, isLooping, false);
    }

    private void playHangupTone() {
        // The hang-up tone plays once and uses the voice-call stream.
        int soundId = R.raw.voip_hangup_du;
        boolean isLooping = false;
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        playRawSound(audioManager, soundId, isLooping, true);
    }

    private void playRawSound(AudioManager audioManager, int soundId, boolean isLooping, boolean isHungupTone) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        //当前手机使用蓝牙耳机时
        if (null != adapter && BluetoothProfile.STATE_CONNECTED == adapter.getProfileConnectionState(BluetoothProfile.HEADSET)) {
            audioManager.setMode(AudioManager.MODE_NORMAL);
            setAudioRouting(false);
        } else {
            audioManager.setMode(AudioManager.MODE_NORMAL);
            //扬声器已打开、类型为0或者是被叫时使用扬声器
            boolean speakerphoneOn = isSpeakerphoneOn() || callType == 0 || !isInitiator;
            setAudioRouting(speakerphoneOn);
        }
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setLooping(isLooping);
        //主叫方或者挂断提示音用通话音量，否则用铃声音量
        if (isInitiator || isHungupTone) {
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
        } else {
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_RING);
        }
        try {
            AssetFileDescriptor file = getResources().openRawResourceFd(soundId);
            mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
            mediaPlayer.prepare();
            file.close();
        } catch (IllegalStateException e) {
            // Load errors are only printed. start is still called on the player afterwards.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        mediaPlayer.start();
    }

    @Override
    public void onAudioFocusChange(int focusChange) {

    }

    private void startVibration() {
        vibrator = ((Vibrator) getSystemService(VIBRATOR_SERVICE));
        // Waits 500 ms, vibrates for 2000 ms, then pauses 2000 ms. The repeat index 0 loops the
        // whole pattern until cancel is called.
        long[] pattern = {500, 2000, 2000};
        vibrator.vibrate(pattern, 0);
    }

    protected void stopMediaPlayback() {
        // Called by endCall, by the status and volume-key handlers, by finish and by onDestroy.
        stopSoundAndVibration();
    }

    private void stopSoundAndVibration() {
        // Each resource is stopped, released and nulled, so calling this again does nothing.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (mediaSession != null) {
            mediaSession.setActive(false);
            mediaSession.release();
            mediaSession = null;
        }
        if (vibrator != null) {
            vibrator.cancel();
            vibrator = null;
        }
    }


    @Override
    public void onBackPressed() {
    }


    class HeadsetReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            //如果是有线耳机
            String action = intent.getAction();
            if (action != null && action.equals(Intent.ACTION_HEADSET_PLUG)) {
                // Only wired plug broadcasts that carry the state extra are handled, and only once
                // the router exists. Once answered, the speaker is used only for callType 0.
                // Before that, it is used for callType 0 or on the callee side.
                if (intent.hasExtra("state")) {
                    if (audioRouter == null) {
                        return;
                    }
                    audioRouter.setMode(computeAudioFocusMode());
                    //判断对方是否已经接听电话
                    if (isCallAnswered) {
                        setAudioRouting(callType == 0);
                    } else {
                        setAudioRouting(callType == 0 || !isInitiator);
                    }
                }
            } else if (action != null && action.equals(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)) {
                //如果蓝牙设备连接变化
                if (BluetoothAdapter.getDefaultAdapter().getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothProfile.STATE_DISCONNECTED) {//蓝牙耳机已断开
                    audioRouter.setMode(3);
                    if (isCallAnswered) {
                        setAudioRouting(callType == 0);
                    } else {
                        setAudioRouting(true);
                    }
                } else {//蓝牙耳机未断开
                    audioRouter.setMode(0);
                    setAudioRouting(false);
                }
            }
        }
    }


    protected void dismissRtcNotification() {
        // Also clears the static background flag, so this affects every call screen.
        NotificationUtils.cancelNotification(this, R.id.rtc_notification_id);
        isCallInBackground = false;
    }

    private BroadcastReceiver systemDialogReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action) && action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra("reason");
                // The reason extra separates the recent-apps key from the home key; any other
                // reason is ignored.
                if ("recentapps".equals(reason)) {
                    onRecentKeyPressed();
                } else if ("homekey".equals(reason)) {
                    onHomeKeyPressed();
                }
            }
        }
    };

    public void onHomeKeyPressed() {
        Logger.error("onPressHome-------:");
        // The call notification is posted every time. A float window is only considered while
        // connected or on the caller side. With permission and no window running, the window is
        // shown without moving the task back. Without permission it asks for permission, and with
        // a window already running it dismisses the dialog.
        prepareBackgroundCall();
        // 如果不在呼叫中，就不用全局化了
        if (rtcClient.isConnected() || isInitiator) {
            Logger.error("onPressHome-------isWindwoShowing:" + IMFloatWindowService.isRunning);
            if (FloatWindowPermission.getInstance().hasPermission(this) && !IMFloatWindowService.isRunning) {
                showFloatWindow(false);
            } else {
                if (!IMFloatWindowService.isRunning) {
                    showFloatPermissionDialog();
                } else {
                    dismissFloatDialog();
                }
            }
        }
    }

    public void onRecentKeyPressed() {
        Logger.error("onPressRecent-------:");
        // Same decision as onHomeKeyPressed, triggered by the recent-apps key.
        prepareBackgroundCall();
        // 如果不在呼叫中，就不用全局化了
        if (rtcClient.isConnected() || isInitiator) {
            Logger.error("onPressRecent-------triggerFloatWindow:" + IMFloatWindowService.isRunning);
            if (FloatWindowPermission.getInstance().hasPermission(this) && !IMFloatWindowService.isRunning) {
                showFloatWindow(false);
            } else {
                if (!IMFloatWindowService.isRunning) {
                    showFloatPermissionDialog();
                } else {
                    dismissFloatDialog();
                }
            }
        }
    }


    protected void dismissFloatDialog() {
        // Nulls the field only after dismissing a dialog that is showing, so a hidden dialog stays
        // referenced.
        if (floatPermissionDialog != null && floatPermissionDialog.isShowing()) {
            floatPermissionDialog.dismiss();
            floatPermissionDialog = null;
        }
    }

    protected void prepareBackgroundCall() {
        // postCallNotification sets the flag again, so it is set both before and after the
        // notification is shown.
        isCallInBackground = true;
        postCallNotification();
    }

    private void postCallNotification() {
        isCallInBackground = true;
        // The application context keeps the notification independent of this activity's lifetime.
        NotificationUtils.showCallNotification(AndroidApplication.getContext().getApplicationContext(), callType, DisplayUtils.getContactDisplayName(contact));
    }

    protected void showFloatPermissionDialog() {
        // The 500 ms delay lets the app that replaces this screen come to the front before the top
        // activity is checked.
        AppContextUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 拿当前运行的界面
                BaseActivity topActivity = (BaseActivity) AndroidApplication.getTopActivity();
                // No dialog is shown while a call screen is still on top or while one is already
                // visible. Otherwise the dialog opens on whichever activity is current, and its
                // button requests the overlay permission.
                if (topActivity instanceof BaseRTCActivity)//当前还是在rtc通话窗口
                    return;
                if (floatPermissionDialog != null && floatPermissionDialog.isShowing()) {
                    return;
                }
                floatPermissionDialog = topActivity.showPositiveDialogDefault(getString(R.string.tip_rtc_float_permission_request),
                        getString(R.string.rtc_open_permission_setting),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                FloatWindowPermission.getInstance().requestPermission(AndroidApplication.getContext());
                            }
                        });

            }
        }, 500);
    }

    protected void requestAudioFocus() {
        int status = 0;
        if (audioRouter != null) {
            audioRouter.setMode(computeAudioFocusMode());
            // Requests transient focus on the music stream after setting the routing mode. A
            // status other than granted is logged, including the 0 left when there is no router.
            status = audioRouter.requestFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }
        if (status != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            VoiceLog.logInfo("request audio focus fail. " + status);
        }
    }

    protected void abandonAudioFocus() {
        // Returns the router to mode 0 before giving up focus. Without a router, nothing happens.
        if (audioRouter != null) {
            audioRouter.setMode(0);
            VoiceLog.logInfo("Abandon audio focus = " + audioRouter.abandonFocus(this));
        }
    }

    /**
     * 根据是否接入耳机、是否连接蓝牙设备以及对方是否已接听来决定音频路由
     */
    protected int computeAudioFocusMode() {
        // A wired or Bluetooth headset gives 0, an unanswered call without one gives 0, and only
        // an answered call on the phone itself gives 3. audioRouter must already exist.
        if (audioRouter.isHeadsetPlugged() || (bluetoothAdapter != null && BluetoothProfile.STATE_CONNECTED == bluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET))) {
            return 0;
        }
        if (!isCallAnswered) {
            return 0;
        }
        return 3;
    }

    protected void onRemoteHangUp() {
        // Subclasses may override this; by default the activity closes and finish runs its
        // cleanup.
        finish();
    }

    protected void onLocalHangUp() {
        finish();
    }

    @Override
    public void onLoadComplete() {
        // Records that loading has finished before handing control to onCallTerminated.
        loadComplete = true;
        onCallTerminated();
    }

    @Override
    public void onError(int what, String error) {
        // Both recognised codes cancel the call timeouts and show a dialog that cannot be
        // cancelled; confirming it releases call resources without reporting a state. Other codes
        // are ignored.
        if (what == 0x00008212) {
            // 两方有一方把另一方加入了黑名单
            cancelCallTimeouts();
            showPositiveDialog(getString(R.string.tips_rtc_call_black), getString(R.string.text_sure), false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    releaseCallResources();
                }
            });
        } else if (what == 0x00008213) {
            // 不是好友
            cancelCallTimeouts();
            showPositiveDialog(getString(R.string.tips_rtc_call_not_friend), getString(R.string.text_sure), false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    releaseCallResources();
                }
            });
        }
    }

    @Override
    public void finish() {
        // finish stops sound, ping, local capture and the telephony poll. The call, ring and flow
        // timers keep running until onDestroy.
        stopMediaPlayback();
        stopPingTimer();
        stopLocalStream();
        cancelCallStatePoll();
        super.finish();
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.error("onStop-------");
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //恢复的时候，清除所有通知
        NotificationManager nm = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            nm.cancelAll();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.error("onPause-------");
    }

    // 页面销毁
    @Override
    protected void onDestroy() {
        // Timers and sound stop before the router is released. Subscriptions are disposed so no
        // event reaches a destroyed activity. Receiver unregistration is wrapped so an exception
        // there is only printed.
        Logger.error("onDestroy-------");
        stopPingTimer();
        cancelCallTimeouts();
        cancelRingTimeout();
        cancelCallStatePoll();
        stopMediaPlayback();
        releaseAudioRouter();
        if (rtcStatusSubscription != null && !rtcStatusSubscription.isDisposed()) {
            rtcStatusSubscription.dispose();
        }
        if (rtcNotifySubscription != null && !rtcNotifySubscription.isDisposed()) {
            rtcNotifySubscription.dispose();
        }
        if (connectStatusSubscription != null && !connectStatusSubscription.isDisposed()) {
            connectStatusSubscription.dispose();
        }
        abandonAudioFocus();
        if (mediaSession != null) {
            mediaSession.release();
            mediaSession = null;
        }
        dismissFloatDialog();
        try {
            unregisterReceiver(systemDialogReceiver);
            unregisterReceiver(headsetReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        // A layout id of 0 means this base class supplies no layout of its own.
        return 0;
    }

    /**
     * Runs first in subscribeRtcEvents, before this class's own subscriptions are made.
     */
    protected abstract void initCallEvents();

    /**
     * Called in initRtcSession; the result goes to the client's init call.
     */
    protected abstract RtcConfig createRtcConfig();

    /**
     * Called from setupAudioAndMedia after the initial speaker routing is set.
     */
    protected abstract void setupMedia(boolean isInitiator, int callType);

    /**
     * Called with (false, false) for status 8 and connection loss, (false, true) after a ping
     * reply, and (true, true) after a ping time-out.
     */
    protected abstract void onCallEnded(boolean isRemoteHangUp, boolean notWrite);

    protected abstract void onCallConnected();

    /**
     * Receives true when a local phone call interrupts a connected call, and false when the phone
     * returns to idle.
     */
    protected abstract void setCallHeld(boolean isCallHeld);

    protected abstract void onCallAccepted();

    protected abstract void onCallTimeout();// 超时

    protected abstract void onCallWarning();// 超时警告

    /**
     * Called by the ring timeout task, or directly by status event 6 when no ring timeout is
     * pending.
     */
    protected abstract void onRingTimeout();//响铃

    protected abstract void showFloatWindow(boolean moveToBack);

    protected abstract void onCallInitiated();

    /**
     * Receives the RTC_ACCEPTED flag during initialisation.
     */
    protected abstract void setCallAccepted(boolean fromCallerDevice);//对方已经接受

    protected abstract void onAcceptCall();//已经接受

    protected abstract void onRemoteMicChanged();//对方麦克风改变

    protected abstract void onRemoteVideoChanged();//对方播放视频改变

    protected abstract void onCallTerminated();

    /**
     * This class passes 0, 1, 2 or 3, depending on whether the call connected, which side ended it
     * and how the answer came back.
     */
    protected abstract void updateCallState(int callBusy);//更新通话状态

}
