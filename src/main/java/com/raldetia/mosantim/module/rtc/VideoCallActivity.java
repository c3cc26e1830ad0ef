/*
 * Runs a one-to-one video call screen. It is started with the contact and call parameters as
 * intent extras. It sets up two WebRTC SurfaceViewRenderers and routes frames to them through two
 * proxies whose targets can be swapped or cleared. Client callbacks (accepted, connected, timeout,
 * remote mic and video changes) toggle views, and each outcome writes the call record once.
 * Permission checks start in onResume, and onMediaReady, which takes the camera result, creates
 * the capturer and starts media once. Leaving for the floating window detaches the renderers and
 * binds a service, and onRestart reattaches them.
 */
package com.raldetia.mosantim.module.rtc;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import com.raldetia.eventbus.RxBus;
import com.raldetia.im.common.bean.RTCNotifyInfo;
import com.raldetia.im.rtc.config.RtcConfig;
import com.raldetia.im.request.call.AccountInfo;
import com.raldetia.im.request.call.ChatSettings;
import com.raldetia.im.sdk.IMClient;
import com.raldetia.im.sdk.CallInfo;
import com.raldetia.log.Logger;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.bean.greenDao.ContactInfo;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.mosantim.manager.ImageLoader;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.module.base.BaseRTCActivity;
import com.raldetia.mosantim.rxbus.event.RTCLogEvent;
import com.raldetia.mosantim.utils.LocationUtils;
import com.raldetia.mosantim.utils.DisplayUtils;
import com.raldetia.mosantim.utils.ChatStatistics;
import com.raldetia.mosantim.utils.StatusBarUtils;
import com.raldetia.mosantim.utils.SystemUtils;
import com.raldetia.mosantim.utils.TimeFormatUtils;
import com.raldetia.mosantim.utils.ToastUtils;
import com.raldetia.mosantim.utils.AppContextUtils;
import com.raldetia.mosantim.utils.permission.FloatWindowPermission;
import com.raldetia.statistics.StatiSDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.webrtc.Camera1Enumerator;
import org.webrtc.Camera2Enumerator;
import org.webrtc.CameraEnumerator;
import org.webrtc.CameraVideoCapturer;
import org.webrtc.RendererCommon;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoFrame;
import org.webrtc.VideoRenderer;
import org.webrtc.VideoSink;

/**
 * 单聊 视频通话
 */
public class VideoCallActivity extends BaseRTCActivity implements VideoCallView {

    //视频通话
    static public boolean inCall = false;
    // 通话缩成悬浮窗；通话退到后台、等待从通知回到通话界面
    static public boolean isFloating = false;
    static public boolean pendingNotificationReturn = false;

    protected String logTag2 = VideoCallActivity.class.getSimpleName();

    /**
     * Each set is built on first use and then reused. Both are cancelled before either starts, so
     * a show and a hide never run at the same time.
     */
    private AnimatorSet showAnimator, hideAnimator;

    /**
     * setSwappedFeeds decides whether this large view gets the videoSinkProxy frames (swapped) or
     * the rendererCallbacksProxy frames.
     */
    @BindView(R.id.fullscreen_video_view)
    SurfaceViewRenderer fullscreenRenderer;
    @BindView(R.id.pip_video_view)
    SurfaceViewRenderer pipRenderer;
    /**
     * Set up in initCallEvents and disposed in onDestroy.
     */
    private Disposable eventSubscription;
    /**
     * Created once in onMediaReady; the mediaStarted flag keeps a second one from being made.
     */
    private VideoCapturer videoCapturer;
    /**
     * Size of the two-finger tap history that dispatchTouchEvent uses to toggle the log view.
     */
    private final int tapBufferSize = 7;
    /**
     * Holds the uptime of the last seven two-finger taps, oldest at index 0, and is zeroed after
     * each toggle.
     */
    private long[] tapTimestamps = new long[tapBufferSize];
    /**
     * errorShown makes showErrorAndEnd end the call only once. mediaStarted stops onMediaReady
     * from starting media twice. swappedFeeds is the last arrangement given to setSwappedFeeds,
     * which onRestart restores and the floating service receives.
     */
    private boolean errorShown, mediaStarted, swappedFeeds;
    /**
     * Kept so that onCameraOpening can ask whether the camera being opened faces front.
     */
    private CameraEnumerator cameraEnumerator;
    /**
     * Both proxies are handed to rtcClient.startMedia once; afterwards only their targets change.
     * That lets the renderers be swapped, detached or released without registering anything again
     * with the client.
     */
    private final RendererCallbacksProxy rendererCallbacksProxy = new RendererCallbacksProxy();
    private final VideoSinkProxy videoSinkProxy = new VideoSinkProxy();
    /**
     * Gets rendererCallbacksProxy in setCallAccepted. onMediaReady passes this list to startMedia,
     * so the proxy reaches the client only if setCallAccepted ran first.
     */
    private final List<VideoRenderer.Callbacks> renderCallbacks = new ArrayList<>();

    /**
     * Set in onCameraOpening; setSwappedFeeds reads it to decide mirroring.
     */
    private boolean isFrontCamera = false;
    /**
     * controlsVisible changes only when a show or hide animation ends. controlsEnabled gates the
     * root-view tap: it stays false until onCallConnected, is false while an animation runs, and
     * is cleared in stopCallResources.
     */
    private boolean controlsVisible = true;
    private boolean controlsEnabled = false;

    @BindView(R.id.headView)
    ImageView contactHeader;

    @BindView(R.id.toggleMic)
    TextView toggleMic;
    @BindView(R.id.timeClock)
    TextView timeClock;
    @BindView(R.id.beingCallTips)
    TextView beingCallTips;
    @BindView(R.id.rtcHangup)
    View rtcHangup;
    @BindView(R.id.smallWindow)
    View smallWindow;
    @BindView(R.id.logView)
    TextView logView;
    @BindView(R.id.functionPad)
    View functionPad;
    @BindView(R.id.videoCover)
    View videoCover;
    @BindView(R.id.rtcReceive)
    View rtcReceive;
    @BindView(R.id.contactName)
    TextView contactName;
    @BindView(R.id.headerShadow)
    View headerShadow;
    @BindView(R.id.rtcRefuse)
    View rtcRefuse;
    @BindView(R.id.switchCamera)
    View switchCamera;

    //是否可以权限检测
    private boolean canCheckPermissions = true;

    /**
     * Delegates to createVideoPresenter so that a subclass can supply its own presenter. Other
     * methods cast presenter to VideoCallPresenter, so any replacement must be of that type.
     */
    @Override
    protected BasePresenter createPresenter() {
        return createVideoPresenter();
    }

    /**
     * Opens the screen as the side that did not start the call, because IS_INITIATOR is always
     * false here. The caller's screen size, the call id and callFlowLeftTime travel as extras.
     * When context or contact is null, nothing happens.
     */
    public static void start(Context context, ContactInfo contact, int callType, int callerScreenWidth, int callerScreenHeight, String rtcCallId, int callFlowLeftTime) {
        if (context == null || contact == null) {
            return;
        }


        Intent intent = new Intent(context, VideoCallActivity.class);
        intent.putExtra("CONTACT_INFO", contact);
        intent.putExtra("IS_INITIATOR", false);
        intent.putExtra("CALLER_SCREEN_WIDTH", callerScreenWidth);
        intent.putExtra("CALLER_SCREEN_HEIGHT", callerScreenHeight);
        intent.putExtra("RTC_CALL_ID", rtcCallId);
        intent.putExtra("CALL_FLOW_LEFT_TIME", callFlowLeftTime);
        // Needed because context may be a service or the application, and starting an activity
        // from those requires a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

    }

    @Override
    protected int getLayoutId() {
        // The window flags are added as a side effect of supplying the layout: they keep the
        // screen on, show the call over the lock screen and turn the screen on.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        return R.layout.activity_video_call;
    }

    /**
     * Does nothing on this screen; media starts from onMediaReady instead.
     */
    @Override
    public void setupMedia(boolean initiator, int callType) {

    }

    @Override
    public void setCallAccepted(boolean initiator) {

        // Prepares the call screen. It shows the contact's avatar and name and the buttons for
        // caller or callee. It rings only when not the initiator, initialises both renderers and
        // subscribes to clock ticks.
        inCall = true;
        // callType is forced to 0 here. The caller later sends this value in ChatSettings from
        // onMediaReady.
        callType = 0;
        StatusBarUtils.setStatusBarColor(this, Color.TRANSPARENT);

        ImageLoader.loadRoundedImage(this, contact.getAvatar(), R.mipmap.rtc_head_default, 95, contactHeader);
        contactName.setText(DisplayUtils.getContactDisplayName(contact));

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            StatusBarUtils.setDarkStatusBar(VideoCallActivity.this, true);
        }
        // The caller sees hangup, the small-window button, the tip and the clock. The callee sees
        // only answer and refuse until sendAcceptCall swaps them.
        if (isInitiator) {//主叫
            rtcReceive.setVisibility(View.GONE);
            rtcRefuse.setVisibility(View.GONE);

            rtcHangup.setVisibility(View.VISIBLE);
            smallWindow.setVisibility(View.VISIBLE);
            beingCallTips.setVisibility(View.VISIBLE);
            timeClock.setVisibility(View.VISIBLE);
        } else {
            rtcReceive.setVisibility(View.VISIBLE);
            rtcRefuse.setVisibility(View.VISIBLE);

            rtcHangup.setVisibility(View.GONE);
            beingCallTips.setVisibility(View.GONE);
            timeClock.setVisibility(View.GONE);
        }

        // Uses the initiator argument, while the button layout above uses the isInitiator field.
        if (!initiator) {
            playCallRingtone();//播放来电铃声
        }
        renderCallbacks.add(rendererCallbacksProxy);
        // Both renderers have to be initialised on the client's EGL context before setSwappedFeeds
        // below routes frames to them.
        pipRenderer.init(rtcClient.getEglContext(), null);
        pipRenderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);

        fullscreenRenderer.init(rtcClient.getEglContext(), null);
        fullscreenRenderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL);

        // Puts the pip surface above the fullscreen surface. Without this the two SurfaceViews may
        // stack either way and hide the small view.
        pipRenderer.setZOrderMediaOverlay(true);
        //开启硬件缩放
        pipRenderer.setEnableHardwareScaler(true);
        fullscreenRenderer.setEnableHardwareScaler(false);


        // The call starts swapped: videoSinkProxy frames go full screen and rendererCallbacksProxy
        // frames go to pip. onCallConnected un-swaps this when isReady is set.
        setSwappedFeeds(true);
        // Removed again in stopCallResources.
        rtcClient.addTimeListener(timeUpdateListener);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A hidden gesture: each time a second finger touches down, its time is pushed into the
        // seven-slot history. If the oldest entry is under 2000 ms old, seven two-finger taps
        // happened within two seconds and logView toggles. Example: taps at 10000, 10200, …, 11200
        // ms leave 10000 in slot 0, which is above 11200 − 2000 = 9200, so the view toggles. At
        // 400 ms spacing the seventh tap is at 12400, and 10000 is below 10400, so nothing
        // happens.
        if (ev.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN && ev.getPointerCount() == 2) {
            // Shifts every entry left by one, dropping the oldest so the newest can go in the last
            // slot.
            System.arraycopy(tapTimestamps, 1, tapTimestamps, 0, tapTimestamps.length - 1);
            tapTimestamps[tapTimestamps.length - 1] = SystemClock.uptimeMillis();
            if (tapTimestamps[0] > (SystemClock.uptimeMillis() - 2000)) {
                // Clearing the history means the next toggle needs seven new taps.
                for (int i = 0; i < tapBufferSize; i++)
                    tapTimestamps[i] = 0;
                if (logView.getVisibility() == View.VISIBLE) {
                    logView.setVisibility(View.GONE);
                } else {
                    logView.setVisibility(View.VISIBLE);
                }
            }
        }

        // Every event still goes on to the normal dispatch, so the gesture never consumes touches.
        return super.dispatchTouchEvent(ev);
    }


    @Override
    public RtcConfig createRtcConfig() {
        // The RtcConfig arguments are positional; they include the H264 Baseline and OPUS codec
        // names, and iceTransportsType is inherited.
        return new RtcConfig(true, 0, 0, 20, 800, "H264 Baseline", false, 0, "OPUS", iceTransportsType);
    }


    @Override
    public void initCallEvents() {
        // Swapping by tapping pip is ignored until the client reports a connection.
        pipRenderer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //通话连接后才可切换
                if (rtcClient.isConnected()) {
                    setSwappedFeeds(!swappedFeeds);
                }
            }
        });


        // Each RTCLogEvent replaces the whole log view text with its logText; nothing is appended.
        eventSubscription = RxBus.getInstance().toObservable(RTCLogEvent.class)
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        showLog((RTCLogEvent) o);
                    }

                    public void showLog(RTCLogEvent event) {
                        logView.setText(event.logText);
                    }
                });


    }

    private boolean isCamera2Supported() {
        // When this is true, createVideoCapturer uses Camera2, otherwise Camera1.
        return Camera2Enumerator.isSupported(this);
    }

    private VideoCapturer createCapturer(CameraEnumerator enumerator) {
        // Makes two passes over the device names: front-facing cameras first, then the rest. It
        // returns the first capturer that comes back non-null, or null when none does, including
        // when the list is empty. Each capturer reports to cameraEventsHandler.
        final String[] deviceNames = enumerator.getDeviceNames();
        Logger.debug("Looking for front facing cameras.");
        for (String deviceName : deviceNames) {
            if (enumerator.isFrontFacing(deviceName)) {
                Logger.debug("Creating front facing camera capturer.");
                VideoCapturer videoCapturer = enumerator.createCapturer(deviceName, cameraEventsHandler);
                if (videoCapturer != null) {
                    return videoCapturer;
                }
            }
        }

        Logger.debug("Looking for other cameras.");
        // Reached only when no front camera yielded a capturer.
        for (String deviceName : deviceNames) {
            if (!enumerator.isFrontFacing(deviceName)) {
                Logger.debug("Creating other camera capturer.");
                VideoCapturer videoCapturer = enumerator.createCapturer(deviceName, cameraEventsHandler);
                if (videoCapturer != null) {
                    return videoCapturer;
                }
            }
        }

        return null;
    }


    public void switchCamera() {
        // Only delegates to the client. Mirroring follows when cameraEventsHandler.onCameraOpening
        // fires for the new camera.
        if (rtcClient != null) {
            rtcClient.switchCamera();
        }
    }

    /********************************************功能实现***********************************************************/
    @Override
    public void updateCallState(int callState) {
        // The record is written at most once per screen. callRecordSaved is set before the insert,
        // so later endings such as a timeout after a hangup add nothing. The initiator is stored
        // as sender and the contact as receiver, reversed for the callee, and the duration comes
        // from the client. This class passes 0 for a callee timeout or a permission rejection, 1
        // for a refusal, 2 for a ring timeout or a hangup after accept, and 3 for a caller timeout
        // or a hangup before accept.
        if (callRecordSaved) {
            return;
        }
        callRecordSaved = true;

        if (isInitiator) {
            ((VideoCallPresenter) presenter).insertCallRecord(AccountManager.getInstance().getUserId(), contact.getUserId(), rtcClient.getCallDuration(), callState, isAccepted);
        } else {
            ((VideoCallPresenter) presenter).insertCallRecord(contact.getUserId(), AccountManager.getInstance().getUserId(), rtcClient.getCallDuration(), callState, isAccepted);
        }
    }

    private void sendAcceptCall() {
        // Accepting as callee shows the connecting text, swaps the answer and refuse buttons for
        // the in-call controls, then tells the peer. Accept status 0 is sent here; the refuse path
        // sends 1. This device's screen size goes along with it.
        onCallAccepted();

        rtcReceive.setVisibility(View.GONE);
        rtcRefuse.setVisibility(View.GONE);
        onAcceptCall();


        AccountInfo accountInfo = new AccountInfo();
        accountInfo.setCallId(rtcCallId);
        accountInfo.setFromId(AccountManager.getInstance().getUserId()); //LoginAccount
        accountInfo.setToId(contact.getUserId()); //ToAccount
        accountInfo.setAcceptStatus(0);//ChatAnswer
        accountInfo.setEnabled(false);//IsAccountInfo
        accountInfo.setPubKey(contact.getPublicKey());//PublicKey
        accountInfo.setScreenWidth(SystemUtils.getScreenWidth(this));//ScreenWidth
        accountInfo.setScreenHeight(SystemUtils.getScreenHeight(this));//ScreenHeight
        rtcClient.sendAccountInfo(accountInfo);
    }

    //没有权限情况下拒绝
    private void rejectCallWithoutPermission() {
        // Used when the user confirms refusing a needed permission. It stops sounds, sends a
        // hangup for this call, records state 0 and tears the screen down.
        stopMediaPlayback();
        rtcClient.sendHangup(rtcCallId, AccountManager.getInstance().getUserId(), contact.getUserId());
        removeCallRecord();
        updateCallState(0);
        stopCallResources();
    }


    @Override
    public void onAudioPermissionResult(boolean ready) {
        // Only a refusal needs handling; a granted microphone changes nothing here.
        if (!ready) {
            showAudioPermissionDialog();
        }
    }

    //显示麦克风权限设置
    private void showAudioPermissionDialog() {
        // canCheckPermissions is cleared so onResume does not check again while the dialog is up.
        // Choosing settings sets it again, so the check runs on return. Cancelling shows a second
        // notice, and its confirm rejects the call and leaves checks off.
        canCheckPermissions = false;
        //麦克风权限
        showAlertDialogCancelable(getString(R.string.rtc_audio_permission_request_tips), getString(R.string.rtc_open_permission_setting),
                getString(R.string.text_cancel), false, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        canCheckPermissions = true;
                        LocationUtils.openPermissionSettings(activity);
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showPositiveDialog(getString(R.string.rtc_audio_permission_refuse_tips), getString(R.string.text_sure), false
                                , new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        canCheckPermissions = false;
                                        rejectCallWithoutPermission();
                                    }
                                });
                    }
                });
    }


    //相机权限提示
    private void showCameraPermissionDialog() {
        // Same flow as the microphone dialog, with camera texts. Choosing settings re-enables the
        // check for the return to onResume, and confirming the refusal notice ends the call.
        canCheckPermissions = false;
        showAlertDialogCancelable(getString(R.string.rtc_camera_permission_request_tips), getString(R.string.rtc_open_permission_setting),
                getString(R.string.text_cancel), false, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        canCheckPermissions = true;
                        LocationUtils.openPermissionSettings(activity);
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showPositiveDialog(getString(R.string.rtc_camera_permission_refuse_tips), getString(R.string.text_sure), false
                                , new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        canCheckPermissions = false;
                                        rejectCallWithoutPermission();
                                    }
                                });
                    }
                });
    }


    /**
     * May run again after returning from settings. The microphone is checked every time, but
     * capturer and media are created only once, guarded by mediaStarted, which is set last. Only
     * the caller sends chat settings.
     */
    @Override
    public void onMediaReady(boolean hasPermission) {
        if (hasPermission) {

            ((VideoCallPresenter) presenter).checkAudioPermission();

            if (mediaStarted) {
                return;
            }

            // When no camera can be opened, createVideoCapturer has already started ending the
            // call through showErrorAndEnd.
            videoCapturer = createVideoCapturer();
            rtcClient.startMedia(isInitiator, videoSinkProxy, renderCallbacks, videoCapturer);

            // The cover is tinted once media starts; onAcceptCall later hides it.
            videoCover.setBackgroundColor(Color.parseColor("#A5315B7F"));
            //发送信息
            if (isInitiator) {
                // Only the caller sends the invite. It carries callType as currently set and this
                // device's screen size.
                ChatSettings chatSettings = new ChatSettings();
                chatSettings.setUserId(AccountManager.getInstance().getUserId());
                chatSettings.setPeerId(contact.getUserId());
                chatSettings.setCallType(callType);
                chatSettings.setVisible(false);
                chatSettings.setPubKey(contact.getPublicKey());
                chatSettings.setScreenWidth(SystemUtils.getScreenWidth(this));
                chatSettings.setScreenHeight(SystemUtils.getScreenHeight(this));

                ((VideoCallPresenter) presenter).startRtcInvite(rtcClient, chatSettings);

            }
            mediaStarted = true;
        } else {
            //相机权限没有权限
            showCameraPermissionDialog();
        }
    }

    @Override
    public void onCallConnected() {
        // Runs when the connection is up. It reports statistics, starts the duration timer, sizes
        // pip to the caller's aspect ratio, un-swaps feeds in the isReady case, cancels timeouts,
        // syncs the mic icon and turns on the auto-hiding controls.
        Map<String, String> params = new HashMap<>();
        params.put("toUserId", contact.getUserId());
        StatiSDK.onEvent("260703", 4, params);


        //开始统计通话时长
        ChatStatistics.markActiveStart("VIDEO_DURATION");

        //5 秒后按本地候选类型上报是否走中继
        AppContextUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Reads localCandType from the call stats 5000 ms after connecting. Exactly
                // "relay" selects one event; any other value, including null, which
                // TextUtils.equals accepts, selects the other.
                if (TextUtils.equals((String) IMClient.getInstance().getCallInfo().getCallStats().get("localCandType"), "relay")) {
                    StatiSDK.onEvent("260701", 4, params);
                } else {
                    StatiSDK.onEvent("260702", 4, params);

                }
            }
        }, 5000);


        stopPingTimer();

        timeClock.setVisibility(View.VISIBLE);

        // Runs only when both sizes are positive, which also avoids dividing by zero. Pip keeps
        // its height and takes the caller's aspect ratio. Example: height 320 with a 1080×1920
        // caller gives 320 × 1080 / 1920 = 180. Multiplying before dividing keeps the integer
        // result exact here.
        if (callerScreenWidth > 0 && callerScreenHeight > 0) {

            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) pipRenderer.getLayoutParams();
            layoutParams.width = layoutParams.height * callerScreenWidth / callerScreenHeight;
            pipRenderer.setLayoutParams(layoutParams);
        }

        // isReady is inherited and is used only once: it is cleared right after. When set, feeds
        // go un-swapped, the local stream starts and the in-call layout shows.
        if (isReady) {

            setSwappedFeeds(false);
            startLocalStream();
            onAcceptCall();

        }
        isReady = false;

        cancelCallTimeouts();

        onRemoteMicChanged();

        // Compares the mic state this screen wants (isMicrophoneEnabled) with the client's
        // (isMicOn). If they match, only the icon changes, v_mute_1 for on and v_mute_2 for off.
        // Otherwise setMicrophoneEnabled pushes the wanted state.
        boolean txMicEnabled = isMicrophoneEnabled();
        boolean rxMicEnabled = rtcClient.isMicOn();
        if (txMicEnabled == rxMicEnabled) {

            if (rxMicEnabled) {
                toggleMic.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.v_mute_1, 0, 0);
            } else {
                toggleMic.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.v_mute_2, 0, 0);
            }

        } else {

            setMicrophoneEnabled(txMicEnabled);
        }

        // Taps on the root view work only from here on. showControls slides the controls in and
        // schedules the 3000 ms auto-hide when its animation ends.
        controlsEnabled = true;
        showControls();
    }


    @Override
    public void onAcceptCall() {
        // Switches to the in-call layout: call buttons appear, and the avatar, name, shadow and
        // cover hide so the video shows. Both sendAcceptCall and onCallConnected call it, and
        // repeating it has no further effect.
        rtcHangup.setVisibility(View.VISIBLE);
        switchCamera.setVisibility(View.VISIBLE);
        toggleMic.setVisibility(View.VISIBLE);
        smallWindow.setVisibility(View.VISIBLE);

        videoCover.setVisibility(View.GONE);
        contactHeader.setVisibility(View.GONE);
        contactName.setVisibility(View.GONE);
        headerShadow.setVisibility(View.GONE);


    }

    //对方关闭麦克风
    @Override
    public void onRemoteMicChanged() {
        // A closed remote mic shows its tip whatever the video flag says. With the mic on, the
        // other tip shows only while remoteVideoEnabled is true and is hidden otherwise.
        // onRemoteVideoChanged differs only when the mic is off and the video flag is on: there it
        // shows the other tip.
        if (remoteMicEnabled) {

            if (remoteVideoEnabled) {
                beingCallTips.setVisibility(View.VISIBLE);
                beingCallTips.setText(getString(R.string.tips_othersize_being_system_call));
            } else {
                beingCallTips.setVisibility(View.GONE);
            }
        } else {
            beingCallTips.setVisibility(View.VISIBLE);
            beingCallTips.setText(getString(R.string.tips_otherside_closed_mic));
        }
    }


    @Override
    public void onRemoteVideoChanged() {

        // With the video flag off, the closed-mic tip shows only if the mic is also off. With it
        // on, the other tip shows whatever the mic flag says.
        if (!remoteVideoEnabled) {

            if (!remoteMicEnabled) {
                beingCallTips.setVisibility(View.VISIBLE);
                beingCallTips.setText(getString(R.string.tips_otherside_closed_mic));
            } else {
                beingCallTips.setVisibility(View.GONE);
            }


        } else {

            beingCallTips.setVisibility(View.VISIBLE);
            beingCallTips.setText(getString(R.string.tips_othersize_being_system_call));
        }


    }

    //本地延时很低
    @Override
    public void onCallEnded(boolean isLocalLowPing, boolean isRemoteLowPing) {

        // Only updates the tip text. A low local ping wins; the remote one shows only while
        // connected; otherwise the tip falls back to onRemoteVideoChanged.
        if (isLocalLowPing) {
            beingCallTips.setVisibility(View.VISIBLE);
            beingCallTips.setText(R.string.tips_low_system_ping);

        } else if (isRemoteLowPing && rtcClient.isConnected()) {
            beingCallTips.setVisibility(View.VISIBLE);
            beingCallTips.setText(R.string.tips_friend_low_system_ping);
        } else {

            onRemoteVideoChanged();
        }
    }


    @Override
    public void onCallAccepted() {
        // Stops the ring timeout and shows the connecting text until timeUpdateListener writes the
        // duration once connected.
        cancelRingTimeout();

        timeClock.setVisibility(View.VISIBLE);


        timeClock.setText(getString(R.string.rtc_being_connect));
    }


    @Override
    public void stopCallResources() {
        // After the base teardown it disables and cancels the control hiding. It clears both proxy
        // targets, so frames arriving later are dropped rather than drawn on renderers that
        // onDestroy will release. It also stops the clock ticks.
        super.stopCallResources();

        controlsEnabled = false;
        cancelHideControls();

        videoSinkProxy.setTarget(null);
        rendererCallbacksProxy.setTarget(null);

        rtcClient.removeTimeListener(timeUpdateListener);


        // finish runs 1000 ms later on the app handler, after playback stops. Until then the
        // screen stays up while frames are dropped.
        AppContextUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                stopMediaPlayback();
                finish();
            }
        }, 1000);
    }

    private void endCallWithMessage(String errorMessage) {
        Logger.error(errorMessage);

        stopCallResources();
    }

    private void showErrorAndEnd(final String errorMessage) {
        // Posted to the UI thread so callers on other threads can use it. errorShown lets only the
        // first error end the call.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!errorShown) {
                    errorShown = true;
                    endCallWithMessage(errorMessage);
                }
            }
        });
    }

    private VideoCapturer createVideoCapturer() {
        final VideoCapturer videoCapturer;
        // Uses Camera2 when supported, otherwise Camera1, whose true argument asks WebRTC to
        // capture to a texture. The enumerator is kept for onCameraOpening.
        if (isCamera2Supported()) {
            Logger.debug("Creating capturer using camera2 API.");
            cameraEnumerator = new Camera2Enumerator(VideoCallActivity.this);
            videoCapturer = createCapturer(cameraEnumerator);
        } else {
            Logger.debug("Creating capturer using camera1 API.");
            cameraEnumerator = new Camera1Enumerator(true);
            videoCapturer = createCapturer(cameraEnumerator);
        }
        // Without a capturer the call is ended and null is returned to onMediaReady.
        if (videoCapturer == null) {
            showErrorAndEnd("Failed to open camera");
            return null;
        }

        return videoCapturer;
    }

    private void setSwappedFeeds(boolean isSwappedFeeds) {
        Logger.error("setSwappedFeeds: " + isSwappedFeeds);
        // Sends videoSinkProxy frames to full screen when swapped, else to pip, and
        // rendererCallbacksProxy frames to the other view. Mirroring applies only with the front
        // camera and only on the view receiving videoSinkProxy frames; a back camera clears both.
        // Example: front camera with swapped true mirrors fullscreen but not pip.
        swappedFeeds = isSwappedFeeds;
        videoSinkProxy.setTarget(isSwappedFeeds ? fullscreenRenderer : pipRenderer);
        rendererCallbacksProxy.setTarget(isSwappedFeeds ? pipRenderer : fullscreenRenderer);

        if (isFrontCamera) {
            // target was set to a non-null renderer just above, so it cannot be null here.
            if (videoSinkProxy.target.equals(fullscreenRenderer)) {
                fullscreenRenderer.setMirror(true);
                pipRenderer.setMirror(false);
            } else {
                fullscreenRenderer.setMirror(false);
                pipRenderer.setMirror(true);
            }
        } else {
            fullscreenRenderer.setMirror(false);
            pipRenderer.setMirror(false);
        }
    }

    /**
     * isFloatServiceBound tracks whether the floating window service is bound. unbindFloatService
     * relies on it.
     */
    ServiceConnection floatServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            isFloatServiceBound = true;
            // The cast requires the service to return its LocalBinder from onBind.
            IMFloatVideoWindowService.LocalBinder binder = (IMFloatVideoWindowService.LocalBinder) iBinder;//返回Service对象
            binder.getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            isFloatServiceBound = false;
        }
    };


    /**
     * Given to every capturer that createCapturer makes. Only onCameraOpening changes state; the
     * other callbacks just log.
     */
    public CameraVideoCapturer.CameraEventsHandler cameraEventsHandler = new CameraVideoCapturer.CameraEventsHandler() {
        @Override
        public void onCameraError(String s) {
            Logger.error("onCameraError" + s);
        }

        @Override
        public void onCameraDisconnected() {
            Logger.error("onCameraDisconnected");
        }

        @Override
        public void onCameraFreezed(String s) {
            Logger.error("onCameraFreezed");
        }

        @Override
        public void onCameraOpening(String cameraName) {
            // Recomputes isFrontCamera for the camera being opened, whether on the first open or
            // after a switch. It then reapplies the current arrangement so mirroring follows the
            // camera. The arrangement is read back from rendererCallbacksProxy, where a target of
            // pip means swapped. This is skipped while the proxy is detached.
            if (cameraEnumerator != null) {
                isFrontCamera = cameraEnumerator.isFrontFacing(cameraName);
                if (rendererCallbacksProxy.target != null) {
                    boolean isSwappedFeeds = rendererCallbacksProxy.target.equals(pipRenderer);
                    setSwappedFeeds(isSwappedFeeds);
                }
            }
            Logger.error("onCameraOpening:" + cameraName);
        }

        @Override
        public void onFirstFrameAvailable() {
            Logger.error("onFirstFrameAvailable");
        }

        @Override
        public void onCameraClosed() {
            Logger.error("onCameraClosed");
        }
    };

    private CallInfo.CallTimeListener timeUpdateListener = new CallInfo.CallTimeListener() {
        @Override
        public void onTick(long time) {
            // The clock shows the connecting text until connected, then the tick value multiplied
            // by 1000, so ticks count seconds. Example: 75 becomes 75000 before formatting.
            timeClock.setVisibility(View.VISIBLE);
            if (!rtcClient.isConnected()) {
                timeClock.setText(getString(R.string.rtc_being_connect));
            } else {
                timeClock.setText(TimeFormatUtils.formatDuration((int) time * 1000));
            }
        }
    };

    public void bindFloatService() {
        // Clears both proxy targets before binding, so this screen draws nothing while floating.
        // The service receives the contact and the current swappedFeeds. onRestart undoes this
        // through unbindFloatService and setSwappedFeeds.
        isFloating = true;
        videoSinkProxy.setTarget(null);
        rendererCallbacksProxy.setTarget(null);
        try {
            Intent intentService = new Intent(VideoCallActivity.this, IMFloatVideoWindowService.class);
            intentService.putExtra("CONTACT_INFO", contact);
            intentService.putExtra("SWAPPED_FEEDS", swappedFeeds);

            bindService(intentService, floatServiceConnection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onCallTimeout() {
        // Ends an unanswered call: it stops sounds, calls removeCallRecord, then records 3 for the
        // caller or 0 for the callee, each with its own event, before teardown.
        stopMediaPlayback();
        removeCallRecord();
        if (isInitiator) {
            //主叫超时
            updateCallState(3);
            ChatStatistics.reportUserEvent("260402", 6, contact.getUserId());
        } else {
            //被叫超时
            updateCallState(0);
            ChatStatistics.reportUserEvent("260503", 6, contact.getUserId());
        }

        stopCallResources();
    }

    @Override
    public void onCallWarning() {
        // Only the caller sees the busy tip.
        if (isInitiator) {
            beingCallTips.setVisibility(View.VISIBLE);
            beingCallTips.setText(getString(R.string.rtc_tips_being_busy));
        }
    }


    @Override
    public void onCallInitiated() {
        // Simulates a tap on the answer button, so the flow matches a user accept in onClick,
        // statistics included.
        rtcReceive.callOnClick();
    }

    //呼叫铃声超时
    @Override
    public void onRingTimeout() {
        // Shows a failure toast, records state 2 and tears down.
        ToastUtils.showToast(activity, R.string.tips_rtc_connect_fail);
        //超时 呼叫没反应
        updateCallState(2);
        stopCallResources();
    }


    /**
     * One shared instance lets cancelHideControls remove exactly the runnable that
     * scheduleHideControls posted.
     */
    class HideControlsTask implements Runnable {

        @Override
        public void run() {
            hideControls();
        }
    }

    HideControlsTask hideControlsTask = new HideControlsTask();

    /**
     * Forwards I420 frames to a replaceable target. A frame with no target must still go through
     * renderFrameDone, or its buffer is never handed back. Frames and setTarget share one lock, so
     * a cleared target gets no more frames.
     */
    private static class RendererCallbacksProxy implements VideoRenderer.Callbacks {

        private VideoRenderer.Callbacks target;

        @Override
        synchronized public void renderFrame(VideoRenderer.I420Frame frame) {
            if (target == null) {
                Logger.debug("Dropping frame in proxy because target is null.");
                VideoRenderer.renderFrameDone(frame);
                return;
            }
            target.renderFrame(frame);
        }

        synchronized public void setTarget(VideoRenderer.Callbacks target) {
            this.target = target;
        }
    }

    /**
     * Forwards VideoFrames to a replaceable target and drops them when there is none. Because
     * onFrame and setTarget share one lock, once setTarget(null) returns the old target receives
     * nothing more.
     */
    private static class VideoSinkProxy implements VideoSink {

        private VideoSink target;

        @Override
        synchronized public void onFrame(VideoFrame frame) {
            if (target == null) {
                Logger.debug("Dropping frame in proxy because target is null.");
                return;
            }
            target.onFrame(frame);
        }

        synchronized public void setTarget(VideoSink target) {
            this.target = target;
        }
    }

    @Override
    public void showFloatWindow(boolean moveToBack) {
        // With moveToBack the task goes behind other apps before the floating service is bound.
        if (moveToBack) {
            moveTaskToBack(true); //视频通话退到后台
        }
        bindFloatService();
    }

    protected VideoCallPresenter createVideoPresenter() {
        return new VideoCallPresenter(this);
    }

    @OnClick({R.id.activity_video_call, R.id.rtcReceive, R.id.rtcRefuse, R.id.smallWindow, R.id.switchCamera, R.id.toggleMic
            , R.id.rtcHangup})
    public void onClick(View view) {
        // The toUserId map is built on every click, even when the case sends no event.
        Map<String, String> params = new HashMap<String, String>();
        params.put("toUserId", contact.getUserId());

        switch (view.getId()) {
            // The root-view tap toggles the controls only after onCallConnected has enabled them
            // and while no show or hide animation is running.
            case R.id.activity_video_call:
                if (controlsEnabled) {

                    if (controlsVisible) {

                        hideControls();
                    } else {
                        showControls();
                    }
                }
                break;
            case R.id.switchCamera:
                switchCamera();
                break;
            // Accepting sets isAccepted, silences the ring and cancels every timeout before
            // sendAcceptCall tells the peer.
            case R.id.rtcReceive:
                StatiSDK.onEvent("260501", 6, params);//接听电话

                isAccepted = true;
                stopMediaPlayback();
                cancelCallTimeouts(); //停止所有的倒计时
                removeCallRecord();//接受来电
                sendAcceptCall();
                break;
            // Refusal sends AccountInfo with accept status 1 and records state 1. isAccepted is
            // set too, which keeps onCallTerminated from showing the waiting text.
            case R.id.rtcRefuse:
                StatiSDK.onEvent("260502", 6, params);//立即拒绝


                isAccepted = true;
                stopMediaPlayback();
                cancelCallTimeouts(); //停止所有的倒计时

                AccountInfo accountInfo = new AccountInfo();
                accountInfo.setCallId(rtcCallId);
                accountInfo.setFromId(AccountManager.getInstance().getUserId()); //LoginAccount
                accountInfo.setToId(contact.getUserId()); //ToAccount
                accountInfo.setAcceptStatus(1);//ChatAnswer
                accountInfo.setEnabled(false);//IsAccountInfo
                accountInfo.setPubKey(contact.getPublicKey());//PublicKey
                accountInfo.setScreenWidth(SystemUtils.getScreenWidth(this));//ScreenWidth
                accountInfo.setScreenHeight(SystemUtils.getScreenHeight(this));//ScreenHeight
                rtcClient.sendAccountInfo(accountInfo);
                removeCallRecord();//拒绝接听来电
                updateCallState(1);
                stopCallResources();
                break;
            // The hangup is sent first. The recorded state then depends on progress: connected or
            // accepted calls record 2 and report the elapsed VIDEO_DURATION; otherwise 3 means
            // hanging up before an answer.
            case R.id.rtcHangup:


                removeCallRecord();//挂断电话
                rtcClient.sendHangup(rtcCallId, AccountManager.getInstance().getUserId(), contact.getUserId());

                stopMediaPlayback();

                //结束通话
                if (rtcClient.isConnected()) {
                    //我方挂断电话
                    StatiSDK.onEvent("260801", 4, ChatStatistics.getElapsedSeconds("VIDEO_DURATION"), params);
                    onRemoteHangUp();

                    updateCallState(2);
                } else if (isAccepted) { //接受通话

                    StatiSDK.onEvent("260801", 4, ChatStatistics.getElapsedSeconds("VIDEO_DURATION"), params);
                    updateCallState(2);
                } else {
                    StatiSDK.onEvent("260401", 6, params);


                    //接通前挂断
                    updateCallState(3);
                }

                //挂断或者对方拒接
                isAccepted = true;

                stopCallResources();
                break;
            // With overlay permission the screen goes to the background and shows the floating
            // window. Without it, the screen only goes to the background and asks for the
            // permission.
            case R.id.smallWindow:
                //标注状态
                prepareBackgroundCall();


                if (FloatWindowPermission.getInstance().hasPermission(this)) {
                    showFloatWindow(true);
                } else {
                    moveTaskToBack(true);
                    showFloatPermissionDialog();
                    dismissFloatDialog();
                }
                break;
            // Ignored until connected. The return value of toggleMicrophone picks the icon. The
            // peer is told with notify type 1 and a status taken from micEnabled, 1 for on and 0
            // for off.
            case R.id.toggleMic: //开启关闭麦克风
                //还没连接上来的时候
                if (!rtcClient.isConnected()) {
                    return;
                }
                if (toggleMicrophone()) {
                    toggleMic.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.v_mute_1, 0, 0);
                } else {
                    toggleMic.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.v_mute_2, 0, 0);
                }


                RTCNotifyInfo micNotifyInfo = new RTCNotifyInfo();
                micNotifyInfo.setCallId(rtcCallId);
                micNotifyInfo.setFromId(AccountManager.getInstance().getUserId());//$LoginAccount
                micNotifyInfo.setToId(contact.getUserId());//$ToAccount
                micNotifyInfo.setNotifyType(1);//$NotifyType
                micNotifyInfo.setNotifyStatus(micEnabled ? 1 : 0);//$NotifyEnable
                ((VideoCallPresenter) presenter).sendNotify(micNotifyInfo, rtcClient);

                break;

        }

    }

    @Override
    public void setCallHeld(boolean onHold) {
        // Tells the peer about hold with notify type 2, status 1 for held and 0 for resumed,
        // through the same presenter call as the mic notice.
        RTCNotifyInfo info = new RTCNotifyInfo();
        info.setCallId(rtcCallId);
        info.setFromId(AccountManager.getInstance().getUserId());//$LoginAccount
        info.setToId(contact.getUserId());//$ToAccount
        info.setNotifyType(2);//$NotifyType
        info.setNotifyStatus(onHold ? 1 : 0);//$NotifyEnable
        ((VideoCallPresenter) presenter).sendNotify(info, rtcClient);
    }

    @Override
    protected void onCallTerminated() {

        // The waiting text shows only while isAccepted is false. Answering, refusing or hanging up
        // here all set it.
        if (!isAccepted) {
            timeClock.setText(R.string.rtc_waitting_receive);
        }
    }

    private void hideControls() {
        // Slides the pad and clock down 500 px and the small-window button up 500 px over 250 ms.
        // Taps are ignored while it runs, and controlsVisible turns false only at the end.
        cancelHideControls();
        if (showAnimator != null)
            showAnimator.cancel();
        if (hideAnimator != null)
            hideAnimator.cancel();

        if (hideAnimator == null) {
            ObjectAnimator functionPadAnimator = ObjectAnimator.ofFloat(functionPad, "translationY", 500);
            ObjectAnimator timeClockAnimator = ObjectAnimator.ofFloat(timeClock, "translationY", 500);
            ObjectAnimator smallWindowAnimator = ObjectAnimator.ofFloat(smallWindow, "translationY", -500);

            hideAnimator = new AnimatorSet();
            hideAnimator.playTogether(functionPadAnimator, timeClockAnimator, smallWindowAnimator);
            hideAnimator.setDuration(250);
            hideAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    controlsEnabled = false;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    controlsVisible = false;
                    controlsEnabled = true;
                }
            });
        }

        hideAnimator.start();
    }

    private void showControls() {
        // Brings all three views back to translationY 0 and schedules the next hide when done, so
        // the controls stay up for 3000 ms after each show. Cancelling a running set still fires
        // its end listener, so the old set's flags settle before the new set starts.
        cancelHideControls();

        if (showAnimator != null)
            showAnimator.cancel();
        if (hideAnimator != null)
            hideAnimator.cancel();

        if (showAnimator == null) {
            ObjectAnimator functionPadAnimator = ObjectAnimator.ofFloat(functionPad, "translationY", 0);
            ObjectAnimator timeClockAnimator = ObjectAnimator.ofFloat(timeClock, "translationY", 0);
            ObjectAnimator smallWindowAnimator = ObjectAnimator.ofFloat(smallWindow, "translationY", 0);


            showAnimator = new AnimatorSet();
            showAnimator.playTogether(functionPadAnimator, timeClockAnimator, smallWindowAnimator);
            showAnimator.setDuration(250);
            showAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    controlsEnabled = false;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    controlsVisible = true;
                    controlsEnabled = true;
                    scheduleHideControls();
                }
            });
        }
        showAnimator.start();
    }

    private void scheduleHideControls() {
        // Posted on the app-wide handler, so it must be removed in cancelHideControls or
        // onDestroy, or it could still run after the screen is gone.
        AppContextUtils.postDelayed(hideControlsTask, 3000);
    }

    private void cancelHideControls() {
        AppContextUtils.removeCallbacks(hideControlsTask);
    }

    /*****************************************生命周期方法**********************************************************************************/
    @Override
    public void onStop() {
        super.onStop();

        // Detaches both renderers whenever the screen is hidden; onRestart reattaches them.
        rendererCallbacksProxy.setTarget(null);
        videoSinkProxy.setTarget(null);
    }

    /**
     * Permission checks are skipped while a permission dialog has cleared canCheckPermissions.
     * Otherwise only the microphone is checked below Android M when media has already started, and
     * the camera (then the microphone, from onMediaReady) in every other case.
     */
    @Override
    public void onResume() {
        Logger.error("onResume-------");
        super.onResume();
        if (canCheckPermissions) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && mediaStarted) {
                ((VideoCallPresenter) presenter).checkAudioPermission();
            } else {
                ((VideoCallPresenter) presenter).checkMediaPermission();
            }
        }

    }

    @Override
    protected void onRestart() {
        // Runs when returning from the background or from the floating window. It unbinds the
        // service, then restores the saved arrangement if connected, an inherited flag. Before the
        // connection only the videoSinkProxy feed is shown, full screen and mirrored.
        super.onRestart();

        Logger.error("onRestart-------");
        unbindFloatService();
        if (connected) {
            setSwappedFeeds(swappedFeeds);
        } else {
            videoSinkProxy.setTarget(fullscreenRenderer);
            fullscreenRenderer.setMirror(true);
        }
    }

    /**
     * isFloatServiceBound is true only between service connect and disconnect, so an unbound service
     * is never unbound again.
     */
    public void unbindFloatService() {
        isFloating = false;
        try {
            if (isFloatServiceBound)
                unbindService(floatServiceConnection);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void finish() {
        super.finish();

        // inCall drops as soon as finish is called, without waiting for onDestroy, which clears it
        // again.
        inCall = false;
    }

    @Override
    protected void onDestroy() {
        // The flag is cleared here directly because onServiceDisconnected is not called for a
        // normal unbind.
        unbindFloatService();
        isFloatServiceBound = false;
        inCall = false;

        if (hideControlsTask != null) {
            AppContextUtils.removeCallbacks(hideControlsTask);
            hideControlsTask = null;
        }

        // Stops log events from writing into logView once the screen is gone.
        if (eventSubscription != null && !eventSubscription.isDisposed()) {
            eventSubscription.dispose();
        }


        // Released last, after onStop has normally detached the proxies. Nulling each field stops
        // a second release from running.
        if (pipRenderer != null) {
            pipRenderer.release();
            pipRenderer = null;
        }
        if (fullscreenRenderer != null) {
            fullscreenRenderer.release();
            fullscreenRenderer = null;
        }
        super.onDestroy();

    }
}
