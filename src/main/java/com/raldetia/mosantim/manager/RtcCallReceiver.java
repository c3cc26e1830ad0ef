/*
 * Turns incoming RTC events into app behaviour: call and busy-call requests open the matching call
 * screen after checks, and status callbacks are relayed on RxBus. A call is acted on only within
 * 60 seconds of its message time and when its status is not 1; otherwise only a record message is
 * generated. Calls not shown are kept in pendingCallIds, and when their hang-up arrives their
 * stored rows become record messages and are deleted. init must run before any screen opens,
 * because activities are started from the stored context.
 */
package com.raldetia.mosantim.manager;

import android.content.Context;
import android.content.Intent;

import com.raldetia.eventbus.RxBus;
import com.raldetia.im.common.bean.RTCCallANSInfo;
import com.raldetia.im.common.bean.RTCCallInfo;
import com.raldetia.im.common.bean.RTCNotifyInfo;
import com.raldetia.im.sdk.callback.RtcListener;
import com.raldetia.log.Logger;
import com.raldetia.mosantim.AndroidApplication;
import com.raldetia.mosantim.api.bean.MyUserInfo;
import com.raldetia.mosantim.bean.HangUpInfo;
import com.raldetia.mosantim.bean.greenDao.ContactInfo;
import com.raldetia.mosantim.callback.CallbackListener;
import com.raldetia.mosantim.local.utils.ContactInfoDaoUtils;
import com.raldetia.mosantim.local.utils.RTCCallInfoDaoUtils;
import com.raldetia.mosantim.module.rtc.AudioBusyCallActivity;
import com.raldetia.mosantim.module.rtc.AudioCallActivity;
import com.raldetia.mosantim.module.rtc.VideoBusyCallActivity;
import com.raldetia.mosantim.module.rtc.VideoCallActivity;
import com.raldetia.mosantim.rxbus.event.RTCLogEvent;
import com.raldetia.mosantim.rxbus.event.RTCNotifyEvent;
import com.raldetia.mosantim.rxbus.event.RTCStatusEvent;
import com.raldetia.mosantim.user.ContactActions;
import com.raldetia.mosantim.utils.AppContextUtils;
import com.raldetia.mosantim.utils.ChatStatistics;
import com.raldetia.mosantim.utils.CommonNotifyUtils;
import com.raldetia.mosantim.utils.TaskUtils;
import com.raldetia.truetime.TrueTime;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide receiver of RTC callbacks. It opens call screens and posts RTCStatusEvent codes: 2
 * answer, 3 connected, 4 disconnected, 5 hang-up, 6 reject, 7 muted, 8 unmuted.
 */
public class RtcCallReceiver implements RtcListener {

    /**
     * Created eagerly at class load. init only replaces the context and returns this same
     * instance.
     */
    private static final RtcCallReceiver instance = new RtcCallReceiver();

    /**
     * Static, so isHungUp sees every hang-up in the process. Ids are added in onRtcHangUp and not
     * removed here.
     */
    private static List<String> hungUpCallIds = new ArrayList<>();
    /**
     * Ids of calls that were received but not shown. onRtcHangUp checks this list to decide
     * whether to turn stored rows into record messages.
     */
    private List<String> pendingCallIds = new ArrayList<>();

    /**
     * Held weakly, so the receiver does not keep the context alive.
     */
    private static WeakReference<Context> contextRef;


    public static RtcCallReceiver init(Context context) {
        contextRef = new WeakReference<>(context);
        return instance;
    }

    /**
     * True once onRtcHangUp has seen this call id in this process.
     */
    public static boolean isHungUp(String callId) {
        return hungUpCallIds != null && hungUpCallIds.contains(callId);
    }


    @Override
    public void onRtcCall(RTCCallInfo callInfo) {
        Logger.error("onReceiveRtcCall接收到通话请求,fromId->" + callInfo.getFromId()
                + ";callId->" + callInfo.getCallId() + ";status->" + callInfo.getStatus() + ";callTime->" + callInfo.getMsgTime());
        final long msgTime = callInfo.getMsgTime();
        int status = callInfo.getStatus();
        final String callId = callInfo.getCallId();
        // Type 1 and all other types are reported with different event codes. In
        // startIncomingCall, type 0 opens the video screen and any other type opens the audio
        // screen.
        if (callInfo.getCallType() == 1) {
            ChatStatistics.reportUserEvent("250302", 6, callInfo.getFromId());
        } else {
            ChatStatistics.reportUserEvent("260302", 6, callInfo.getFromId());
        }
        // calls older than 60 seconds are only recorded, not shown
        if (TrueTime.now() - msgTime <= 60000L && status != 1) {
            // Whole seconds left in the 60-second window, rounded down; for example, a call 12.5 s
            // old gives (60000 - 12500) / 1000 = 47.
            final int leftTime = (int) ((60000L - (TrueTime.now() - msgTime)) / 1000);
            final String fromId = callInfo.getFromId();
            final ContactInfo contactInfo = ContactInfoDaoUtils.getInstance().queryContactByUserId(fromId);
            // True when hide mode is on. Hidden contacts' calls are held back only when it is off.
            final boolean isEnabled = AndroidApplication.settingsManager.isHideMode();
            final MyUserInfo userInfo = AccountManager.getInstance().getUserInfo();
            if (contactInfo != null) {
                // These ints act as flags: 1 when user info exists and the setting is on, and 0
                // otherwise, including when no user info is loaded.
                final int hiddenContcatNotRemind = userInfo != null && userInfo.isHiddenMsgToComm() ? 1 : 0;
                final int callEnable = userInfo != null && userInfo.isNoticeCallin() ? 1 : 0;
                boolean hidden = contactInfo.isHidden();
                // The call is held pending instead of shown in two cases: the app is in the
                // background with call notices off, or hide mode is off, the contact is
                // hidden and isHiddenMsgToComm is off.
                if (TaskUtils.isAppBackground() && callEnable == 0) {
                    pendingCallIds.add(callId);
                } else if (!isEnabled && hidden && hiddenContcatNotRemind == 0) {
                    pendingCallIds.add(callId);
                } else {
                    startIncomingCall(contactInfo, callInfo.getCallType(), callInfo.getScreenW(), callInfo.getScreenH(), callId, leftTime);
                }
            } else {
                // The contact is fetched first and the callback decides. Its check omits the
                // background and call-notice test applied above.
                ContactActions.refreshContactWithCallback(null, fromId, AccountManager.getInstance().getUserId(), new CallbackListener() {
                    @Override
                    public void onCallback(Object obj) {
                        onContactLoaded((ContactInfo) obj);
                    }

                    public void onContactLoaded(ContactInfo contactinfo) {
                        boolean hidden = contactinfo.isHidden();
                        int hiddenContcatNotRemind = userInfo != null && userInfo.isHiddenMsgToComm() ? 1 : 0;
                        if (!isEnabled && hidden && hiddenContcatNotRemind == 0) {
                            pendingCallIds.add(callId);
                        } else {
                            startIncomingCall(contactinfo, callInfo.getCallType(), callInfo.getScreenW(), callInfo.getScreenH(), callId, leftTime);
                        }
                    }
                });
            }
            // Stored for every call in the window, whether shown or pending, so a hang-up on a
            // pending call can later turn it into a record message.
            saveRtcCall(callInfo);
        } else {
            // Expired or status-1 calls only produce a record message and are not stored.
            CommonNotifyUtils.generateRTCRecordMessage(callInfo, 0);
        }
    }


    private void saveRtcCall(RTCCallInfo rtcCallInfo) {
        RTCCallInfoDaoUtils.getInstance().insertOrUpdate(rtcCallInfo);
    }

    private void removeRtcCall(String callId) {
        RTCCallInfoDaoUtils.getInstance().removeRTCCallByCallId(callId);
    }

    /**
     * Reads every stored row for the call id, generates a record message for each, then deletes
     * rows by id. A null query result does nothing.
     */
    private void notifyRecordsForCall(String callId) {
        List<RTCCallInfo> callInfos = RTCCallInfoDaoUtils.getInstance().queryRTCCallByCallId(callId);
        if (callInfos == null) {
            return;
        }
        for (RTCCallInfo callInfo : callInfos) {
            CommonNotifyUtils.generateRTCRecordMessage(callInfo, 0);
            removeRtcCall(callInfo.getCallId());
        }
    }


    /**
     * Starts the screen 500 ms later, and reads the background state when the runnable runs, not
     * when the call arrived. Type 0 opens the video screen with the caller's screen size; any
     * other type opens the audio screen without it. FLAG_ACTIVITY_NEW_TASK is set because the
     * stored context need not be an Activity.
     */
    private void startIncomingCall(final ContactInfo contactInfo, final int callTyp, final int screenWidth, final int screenHeight, final String callId, final int leftTime) {
        if (contactInfo == null) {
            return;
        }
        AppContextUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                boolean isBackground = TaskUtils.isAppBackground();
                if (callTyp == 0) {
                    Intent intent = new Intent(contextRef.get(), VideoCallActivity.class);
                    intent.putExtra("CONTACT_INFO", contactInfo);
                    intent.putExtra("IS_INITIATOR", false);
                    intent.putExtra("CALLER_SCREEN_WIDTH", screenWidth);
                    intent.putExtra("CALLER_SCREEN_HEIGHT", screenHeight);
                    intent.putExtra("RTC_CALL_ID", callId);
                    intent.putExtra("CALL_FLOW_LEFT_TIME", leftTime);
                    intent.putExtra("IS_BACKGROUD", isBackground);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    contextRef.get().startActivity(intent);
                } else {
                    Intent intent = new Intent(contextRef.get(), com.raldetia.mosantim.module.rtc.AudioCallActivity.class);
                    intent.putExtra("CONTACT_INFO", contactInfo);
                    intent.putExtra("IS_INITIATOR", false);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("RTC_CALL_ID", callId);
                    intent.putExtra("CALL_FLOW_LEFT_TIME", leftTime);
                    intent.putExtra("IS_BACKGROUD", isBackground);
                    contextRef.get().startActivity(intent);
                }
            }
        }, 500);
    }

    /**
     * Sends the same extras as startIncomingCall minus the initiator and background flags, and
     * starts the screen at once rather than after a delay.
     */
    private void startBusyCall(ContactInfo contactInfo, int callType, int screenWidth, int screenHeight, String callId, int leftTime) {
        if (contactInfo == null) {
            return;
        }
        if (callType == 0) {
            Intent intent = new Intent(contextRef.get(), VideoBusyCallActivity.class);
            intent.putExtra("CONTACT_INFO", contactInfo);
            intent.putExtra("CALLER_SCREEN_WIDTH", screenWidth);
            intent.putExtra("CALLER_SCREEN_HEIGHT", screenHeight);
            intent.putExtra("RTC_CALL_ID", callId);
            intent.putExtra("CALL_FLOW_LEFT_TIME", leftTime);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            contextRef.get().startActivity(intent);
        } else {
            Intent intent = new Intent(contextRef.get(), AudioBusyCallActivity.class);
            intent.putExtra("CONTACT_INFO", contactInfo);
            intent.putExtra("RTC_CALL_ID", callId);
            intent.putExtra("CALL_FLOW_LEFT_TIME", leftTime);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            contextRef.get().startActivity(intent);
        }
    }


    @Override
    public void onRtcAnswer(RTCCallANSInfo callANSInfo) {
        Logger.error("接收到通话回复,accept:" + callANSInfo.isAccepted() + ";callId:" + callANSInfo.getCallId());
        // Posted as status 2; whether the call was accepted travels inside the posted info.
        RxBus.getInstance().post(new RTCStatusEvent(2, callANSInfo));
    }


    @Override
    public void onRtcHangUp(String fromId, String sendToId, String callId, long msgTime) {
        Logger.error("收到挂断通知:;fromId->" + fromId + ";toId->" + sendToId + ";callId:" + callId + ";msgTime->" + msgTime);
        HangUpInfo hangUpInfo = new HangUpInfo(fromId, sendToId, callId, msgTime);
        // Only calls held pending get their stored rows turned into record messages here; shown
        // calls keep their rows.
        if (pendingCallIds != null && pendingCallIds.contains(callId)) {
            notifyRecordsForCall(callId);
            pendingCallIds.remove(callId);
        }
        // Recorded whether or not the call was pending, then the hang-up is posted as status 5.
        hungUpCallIds.add(callId);
        RxBus.getInstance().post(new RTCStatusEvent(5, hangUpInfo));
    }


    @Override
    public void onRtcConnected() {
        RxBus.getInstance().post(new RTCStatusEvent(3, null));
    }


    @Override
    public void onRtcDisconnected() {
        RxBus.getInstance().post(new RTCStatusEvent(4, null));
    }


    @Override
    public void onRtcNotify(RTCNotifyInfo notifyInfo) {
        RxBus.getInstance().post(new RTCNotifyEvent(notifyInfo));
    }


    @Override
    public void onRtcReject(String callId) {
        // The call id is not forwarded; the event carries null.
        RxBus.getInstance().post(new RTCStatusEvent(6, null));
    }

    /**
     * Uses the same time and status window as onRtcCall, then acts only when mediaEnabled is 2.
     * Other values return before the call is stored, so no record message is generated for them.
     * No background check applies here.
     */
    @Override
    public void onRtcBusyCall(RTCCallInfo callInfo, int mediaEnabled) {
        Logger.debug("onRTCBusyCall :" + callInfo.toString());
        final long msgTime = callInfo.getMsgTime();
        int status = callInfo.getStatus();
        final String callId = callInfo.getCallId();
        if (TrueTime.now() - msgTime <= 60000L && status != 1) {
            final int leftTime = (int) ((60000L - (TrueTime.now() - msgTime)) / 1000);
            final String fromId = callInfo.getFromId();
            final ContactInfo contactInfo = ContactInfoDaoUtils.getInstance().queryContactByUserId(fromId);
            final boolean isEnabled = AndroidApplication.settingsManager.isHideMode();
            if (mediaEnabled != 2) {
                return;
            }
            final MyUserInfo userInfo = AccountManager.getInstance().getUserInfo();
            if (contactInfo != null) {
                boolean hidden = contactInfo.isHidden();
                int hiddenContcatNotRemind = userInfo != null && userInfo.isHiddenMsgToComm() ? 1 : 0;
                if (!isEnabled && hidden && hiddenContcatNotRemind == 0) {
                    pendingCallIds.add(callId);
                } else {
                    startBusyCall(contactInfo, callInfo.getCallType(), callInfo.getScreenW(), callInfo.getScreenH(), callId, leftTime);
                }
            } else {
                ContactActions.refreshContactWithCallback(null, fromId, AccountManager.getInstance().getUserId(), new CallbackListener() {
                    @Override
                    public void onCallback(Object obj) {
                        onContactLoaded((ContactInfo) obj);
                    }

                    public void onContactLoaded(ContactInfo contactinfo) {
                        boolean hidden = contactinfo.isHidden();
                        int hiddenContcatNotRemind = userInfo != null && userInfo.isHiddenMsgToComm() ? 1 : 0;
                        if (!isEnabled && hidden && hiddenContcatNotRemind == 0) {
                            pendingCallIds.add(callId);
                        } else {
                            startBusyCall(contactinfo, callInfo.getCallType(), callInfo.getScreenW(), callInfo.getScreenH(), callId, leftTime);
                        }
                    }
                });
            }
            saveRtcCall(callInfo);
        } else {
            CommonNotifyUtils.generateRTCRecordMessage(callInfo, 0);
        }
    }

    @Override
    public void onRtcLog(String result) {
        RxBus.getInstance().post(new RTCLogEvent(result));
    }

    @Override
    public void onRtcMuted(boolean isMuted) {
        // Muted posts 7 and unmuted posts 8.
        RxBus.getInstance().post(new RTCStatusEvent(isMuted ? 7 : 8, null));
    }

    @Override
    public void onRtcBusy(RTCCallInfo info) {
        // Only generates a record message; nothing is posted on RxBus.
        CommonNotifyUtils.generateRTCRecordMessage(info, 0);
    }
}
