/*
 * Receives RTC signalling: generic signals as RTCNotifyInfo, candidate exchanges, invites as
 * RTCCallInfo and received answers as RTCCallANSInfo, alongside hang-ups; none of the methods
 * return a value.
 */
package com.raldetia.im.sdk.callback;

import com.raldetia.im.common.bean.CandidateExchangeInfo;
import com.raldetia.im.common.bean.RTCCallANSInfo;
import com.raldetia.im.common.bean.RTCCallInfo;
import com.raldetia.im.common.bean.RTCNotifyInfo;

public interface RtcSignalListener {
    /**
     * The hang-up passes plain strings; candidates and answers use their own beans.
     */
    void onRtcHangUp(String msgId, String fromId, String toId, String callId, long msgTime);

    void onRtcSignal(RTCNotifyInfo info);

    void onCandidate(CandidateExchangeInfo info);

    void onRtcInvite(RTCCallInfo callInfo);

    void onRtcAnswerReceived(RTCCallANSInfo rtcCallANSInfo);
}
