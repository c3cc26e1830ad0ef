package com.raldetia.im.sdk.callback;

import com.raldetia.im.common.bean.RTCCallANSInfo;
import com.raldetia.im.common.bean.RTCCallInfo;
import com.raldetia.im.common.bean.RTCNotifyInfo;

public interface RtcListener {
    /**
     * The hang-up passes the two user ids and the call id as strings and msgTime as a long.
     */
    void onRtcHangUp(String fromId, String toId, String callId, long msgTime);

    void onRtcLog(String logText);

    void onRtcConnected();

    void onRtcReject(String reason);

    void onRtcDisconnected();

    /**
     * Busy, call and busy-call events carry RTCCallInfo; the busy call's status is a raw int.
     */
    void onRtcBusy(RTCCallInfo callInfo);

    void onRtcMuted(boolean isMuted);

    void onRtcAnswer(RTCCallANSInfo answerInfo);

    void onRtcCall(RTCCallInfo callInfo);

    void onRtcBusyCall(RTCCallInfo callInfo, int status);

    void onRtcNotify(RTCNotifyInfo info);
}
