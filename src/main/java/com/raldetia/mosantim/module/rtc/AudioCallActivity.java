package com.raldetia.mosantim.module.rtc;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.IBinder;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.raldetia.im.common.bean.RTCNotifyInfo;
import com.raldetia.im.request.call.AccountInfo;
import com.raldetia.im.request.call.ChatSettings;
import com.raldetia.im.rtc.config.RtcConfig;
import com.raldetia.im.sdk.CallInfo;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.mosantim.manager.ImageLoader;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.module.base.BaseRTCActivity;
import com.raldetia.mosantim.utils.AppContextUtils;
import com.raldetia.mosantim.utils.ChatStatistics;
import com.raldetia.mosantim.utils.DisplayUtils;
import com.raldetia.mosantim.utils.LocationUtils;
import com.raldetia.mosantim.utils.StatusBarUtils;
import com.raldetia.mosantim.utils.SystemUtils;
import com.raldetia.mosantim.utils.TimeFormatUtils;
import com.raldetia.mosantim.utils.ToastUtils;
import com.raldetia.mosantim.utils.permission.FloatWindowPermission;

import org.webrtc.VideoRenderer;

import java.util.ArrayList;

/**
 * 单聊 语音通话（callType 1）
 */
public class AudioCallActivity extends BaseRTCActivity implements AudioCallView {

    // 语音通话中
    public static boolean inCall = false;
    // 通话缩成悬浮窗
    public static boolean isFloating = false;
    // 通话退到后台、等待从通知回到通话界面
    public static boolean pendingNotificationReturn = false;

    @BindView(R.id.headView)
    ImageView contactHeader;
    @BindView(R.id.contactName)
    TextView contactName;
    @BindView(R.id.timeClock)
    TextView timeClock;
    @BindView(R.id.beingCallTips)
    TextView beingCallTips;
    @BindView(R.id.rtcHangup)
    View rtcHangup;
    @BindView(R.id.rtcReceive)
    View rtcReceive;
    @BindView(R.id.rtcRefuse)
    View rtcRefuse;
    @BindView(R.id.smallWindow)
    View smallWindow;
    @BindView(R.id.toggleMic)
    TextView toggleMic;
    @BindView(R.id.toggleSpeaker)
    TextView toggleSpeaker;

    private boolean mediaStarted;
    private boolean canCheckPermissions = true;

    @Override
    protected BasePresenter createPresenter() {
        return new AudioCallPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        // The call screen keeps the screen on, shows over the lock screen and turns it on.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        return R.layout.activity_audio_call;
    }

    @Override
    public RtcConfig createRtcConfig() {
        return new RtcConfig(false, 0, 0, 0, 0, null, false, 0, "OPUS", iceTransportsType);
    }

    @Override
    public void setupMedia(boolean initiator, int type) {
    }

    /**
     * The caller waits with the hang-up button; the callee sees receive and refuse, and hears the
     * ringtone.
     */
    @Override
    public void setCallAccepted(boolean initiator) {
        inCall = true;
        callType = 1;
        StatusBarUtils.setStatusBarColor(this, Color.TRANSPARENT);
        ImageLoader.loadRoundedImage(this, contact.getAvatar(), R.mipmap.rtc_head_default, 95, contactHeader);
        contactName.setText(DisplayUtils.getContactDisplayName(contact));
        rtcReceive.setVisibility(isInitiator ? View.GONE : View.VISIBLE);
        rtcRefuse.setVisibility(isInitiator ? View.GONE : View.VISIBLE);
        rtcHangup.setVisibility(isInitiator ? View.VISIBLE : View.GONE);
        timeClock.setVisibility(isInitiator ? View.VISIBLE : View.GONE);
        if (isInitiator) {
            timeClock.setText(R.string.rtc_waitting_receive);
        }
        if (!initiator) {
            playCallRingtone();
        }
        rtcClient.addTimeListener(timeUpdateListener);
    }

    @Override
    public void initCallEvents() {
    }

    /**
     * The microphone answer. It may come again after the user returns from the settings; media
     * starts once, and only the caller sends the invite.
     */
    @Override
    public void onPermissionResult(boolean ready) {
        if (!ready) {
            showAudioPermissionDialog();
            return;
        }
        if (mediaStarted) {
            return;
        }
        rtcClient.startMedia(isInitiator, null, new ArrayList<VideoRenderer.Callbacks>(), null);
        if (isInitiator) {
            ChatSettings chatSettings = new ChatSettings();
            chatSettings.setCallType(callType);
            chatSettings.setPubKey(contact.getPublicKey());
            chatSettings.setScreenWidth(SystemUtils.getScreenWidth(this));
            chatSettings.setScreenHeight(SystemUtils.getScreenHeight(this));
            ((AudioCallPresenter) presenter).startRtcInvite(rtcClient, chatSettings);
        }
        mediaStarted = true;
    }

    private void showAudioPermissionDialog() {
        canCheckPermissions = false;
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
                        showPositiveDialog(getString(R.string.rtc_audio_permission_refuse_tips), getString(R.string.text_sure), false,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        rejectCallWithoutPermission();
                                    }
                                });
                    }
                });
    }

    private void rejectCallWithoutPermission() {
        stopMediaPlayback();
        rtcClient.sendHangup(rtcCallId, AccountManager.getInstance().getUserId(), contact.getUserId());
        removeCallRecord();
        updateCallState(0);
        stopCallResources();
    }

    /**
     * Writes the call record once; the ids are ordered by who started the call.
     */
    @Override
    public void updateCallState(int callState) {
        if (callRecordSaved) {
            return;
        }
        callRecordSaved = true;
        String me = AccountManager.getInstance().getUserId();
        int duration = rtcClient == null ? 0 : rtcClient.getCallDuration();
        if (isInitiator) {
            ((AudioCallPresenter) presenter).insertCallRecord(me, contact.getUserId(), duration, callState, isAccepted);
        } else {
            ((AudioCallPresenter) presenter).insertCallRecord(contact.getUserId(), me, duration, callState, isAccepted);
        }
    }

    /**
     * Sends the answer: port 0 accepts and 1 refuses.
     */
    private void sendAnswer(int status) {
        AccountInfo accountInfo = new AccountInfo();
        accountInfo.setCallId(rtcCallId);
        accountInfo.setFromId(AccountManager.getInstance().getUserId());
        accountInfo.setToId(contact.getUserId());
        accountInfo.setAcceptStatus(status);
        accountInfo.setPubKey(contact.getPublicKey());
        accountInfo.setScreenWidth(SystemUtils.getScreenWidth(this));
        accountInfo.setScreenHeight(SystemUtils.getScreenHeight(this));
        rtcClient.sendAccountInfo(accountInfo);
    }

    @Override
    public void onCallConnected() {
        ChatStatistics.reportUserEvent("250703", 4, contact.getUserId());
        ChatStatistics.markActiveStart("VOICE_DURATION");
        stopPingTimer();
        cancelCallTimeouts();
        timeClock.setVisibility(View.VISIBLE);
        beingCallTips.setVisibility(View.GONE);
        onAcceptCall();
        // The mic button shows the local setting, which is pushed to the client when they differ.
        if (isMicrophoneEnabled() != rtcClient.isMicOn()) {
            setMicrophoneEnabled(isMicrophoneEnabled());
        }
        toggleMic.setCompoundDrawablesRelativeWithIntrinsicBounds(0, isMicrophoneEnabled() ? R.mipmap.v_mute_1 : R.mipmap.v_mute_2, 0, 0);
        onRemoteMicChanged();
    }

    /**
     * The call was answered: hang-up, mic, speaker and the small window take the place of the
     * receive buttons.
     */
    @Override
    public void onAcceptCall() {
        rtcReceive.setVisibility(View.GONE);
        rtcRefuse.setVisibility(View.GONE);
        rtcHangup.setVisibility(View.VISIBLE);
        toggleMic.setVisibility(View.VISIBLE);
        toggleSpeaker.setVisibility(View.VISIBLE);
        smallWindow.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRemoteMicChanged() {
        if (remoteMicEnabled) {
            beingCallTips.setVisibility(View.GONE);
        } else {
            beingCallTips.setVisibility(View.VISIBLE);
            beingCallTips.setText(R.string.tips_otherside_closed_mic);
        }
    }

    @Override
    public void onRemoteVideoChanged() {
    }

    @Override
    public void onCallEnded(boolean isLocalLowPing, boolean isRemoteLowPing) {
        if (isLocalLowPing) {
            beingCallTips.setVisibility(View.VISIBLE);
            beingCallTips.setText(R.string.tips_low_system_ping);
        } else if (isRemoteLowPing && rtcClient.isConnected()) {
            beingCallTips.setVisibility(View.VISIBLE);
            beingCallTips.setText(R.string.tips_friend_low_system_ping);
        } else {
            onRemoteMicChanged();
        }
    }

    @Override
    public void onCallAccepted() {
        cancelRingTimeout();
        timeClock.setVisibility(View.VISIBLE);
        timeClock.setText(R.string.rtc_being_connect);
    }

    @Override
    public void setCallHeld(boolean onHold) {
        sendNotify(2, onHold);
    }

    private void sendNotify(int notifyType, boolean enabled) {
        RTCNotifyInfo info = new RTCNotifyInfo();
        info.setCallId(rtcCallId);
        info.setFromId(AccountManager.getInstance().getUserId());
        info.setToId(contact.getUserId());
        info.setNotifyType(notifyType);
        info.setNotifyStatus(enabled ? 1 : 0);
        ((AudioCallPresenter) presenter).sendNotify(info, rtcClient);
    }

    /**
     * The screen stays up for a second after the call ends.
     */
    @Override
    public void stopCallResources() {
        super.stopCallResources();
        if (rtcClient != null) {
            rtcClient.removeTimeListener(timeUpdateListener);
        }
        AppContextUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                stopMediaPlayback();
                finish();
            }
        }, 1000);
    }

    @Override
    public void onCallTimeout() {
        stopMediaPlayback();
        removeCallRecord();
        if (isInitiator) {
            updateCallState(3);
            ChatStatistics.reportUserEvent("250402", 6, contact.getUserId());
        } else {
            updateCallState(0);
            ChatStatistics.reportUserEvent("250503", 6, contact.getUserId());
        }
        stopCallResources();
    }

    @Override
    public void onCallWarning() {
        if (isInitiator) {
            beingCallTips.setVisibility(View.VISIBLE);
            beingCallTips.setText(R.string.rtc_tips_being_busy);
        }
    }

    /**
     * Answers automatically, the same way as tapping the receive button.
     */
    @Override
    public void onCallInitiated() {
        rtcReceive.callOnClick();
    }

    @Override
    public void onRingTimeout() {
        ToastUtils.showToast(activity, R.string.tips_rtc_connect_fail);
        updateCallState(2);
        stopCallResources();
    }

    @Override
    protected void onCallTerminated() {
        if (!isAccepted) {
            timeClock.setText(R.string.rtc_waitting_receive);
        }
    }

    @Override
    public void showFloatWindow(boolean moveToBack) {
        if (moveToBack) {
            moveTaskToBack(true);
        }
        isFloating = true;
        Intent intent = new Intent(this, IMFloatAudioWindowService.class);
        intent.putExtra("CONTACT_INFO", contact);
        bindService(intent, floatServiceConnection, Context.BIND_AUTO_CREATE);
    }

    private final ServiceConnection floatServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            isFloatServiceBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            isFloatServiceBound = false;
        }
    };

    private void unbindFloatService() {
        isFloating = false;
        if (isFloatServiceBound) {
            isFloatServiceBound = false;
            unbindService(floatServiceConnection);
        }
    }

    private final CallInfo.CallTimeListener timeUpdateListener = new CallInfo.CallTimeListener() {
        @Override
        public void onTick(long seconds) {
            timeClock.setVisibility(View.VISIBLE);
            if (!rtcClient.isConnected()) {
                timeClock.setText(R.string.rtc_being_connect);
            } else {
                timeClock.setText(TimeFormatUtils.formatDuration((int) seconds * 1000));
            }
        }
    };

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rtcReceive:
                ChatStatistics.reportUserEvent("250501", 6, contact.getUserId());
                isAccepted = true;
                stopMediaPlayback();
                cancelCallTimeouts();
                removeCallRecord();
                onCallAccepted();
                onAcceptCall();
                sendAnswer(0);
                break;
            case R.id.rtcRefuse:
                ChatStatistics.reportUserEvent("250502", 6, contact.getUserId());
                isAccepted = true;
                stopMediaPlayback();
                cancelCallTimeouts();
                sendAnswer(1);
                removeCallRecord();
                updateCallState(1);
                stopCallResources();
                break;
            // State 2 once the call connected or was accepted, 3 when hung up before that.
            case R.id.rtcHangup:
                removeCallRecord();
                rtcClient.sendHangup(rtcCallId, AccountManager.getInstance().getUserId(), contact.getUserId());
                stopMediaPlayback();
                if (rtcClient.isConnected()) {
                    onRemoteHangUp();
                    updateCallState(2);
                } else if (isAccepted) {
                    updateCallState(2);
                } else {
                    ChatStatistics.reportUserEvent("250401", 6, contact.getUserId());
                    updateCallState(3);
                }
                isAccepted = true;
                stopCallResources();
                break;
            case R.id.smallWindow:
                prepareBackgroundCall();
                if (FloatWindowPermission.getInstance().hasPermission(this)) {
                    showFloatWindow(true);
                } else {
                    moveTaskToBack(true);
                    showFloatPermissionDialog();
                    dismissFloatDialog();
                }
                break;
            case R.id.toggleMic:
                if (!rtcClient.isConnected()) {
                    return;
                }
                boolean micOn = toggleMicrophone();
                toggleMic.setCompoundDrawablesRelativeWithIntrinsicBounds(0, micOn ? R.mipmap.v_mute_1 : R.mipmap.v_mute_2, 0, 0);
                sendNotify(1, micOn);
                break;
            case R.id.toggleSpeaker:
                toggleSpeakerphone();
                toggleSpeaker.setSelected(isSpeakerphoneOn());
                break;
        }
    }

    /**
     * The microphone permission is checked again on every return, unless a permission dialog is
     * still waiting for the user.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (canCheckPermissions && rtcClient != null) {
            ((AudioCallPresenter) presenter).checkAudioPermission();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        unbindFloatService();
    }

    @Override
    public void finish() {
        super.finish();
        inCall = false;
    }

    @Override
    protected void onDestroy() {
        inCall = false;
        unbindFloatService();
        super.onDestroy();
    }
}
