/*
 * Receives RTC call signalling. Incoming calls, candidate exchanges, answers and hang-ups each
 * return a boolean, while onRtcNotify returns nothing. A hang-up arrives as plain ids and a time.
 */
package com.raldetia.im.listener;

import com.raldetia.im.common.bean.CandidateExchangeInfo;
import com.raldetia.im.common.bean.RTCCallANSInfo;
import com.raldetia.im.common.bean.RTCCallInfo;
import com.raldetia.im.common.bean.RTCNotifyInfo;

public interface RtcListener {

    boolean handleRtcCall(RTCCallInfo rtcCallInfo);

    boolean handleCandidate(CandidateExchangeInfo rtcCallInfo);

    boolean handleRtcAnswer(RTCCallANSInfo callANSInfo);

    boolean handleRtcHangUp(String msgId, String fromId, String toId, String callId, long msgTime);

    void onRtcNotify(RTCNotifyInfo rtcNotifyInfo);

}
