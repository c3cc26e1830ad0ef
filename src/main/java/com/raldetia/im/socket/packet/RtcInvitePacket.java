/*
 * Starts a peer-to-peer call. It sends the call id, message id, sender, invitee, time, encrypt
 * flag, encrypted content and call type as a SIGSponsorCall under SIG_SPONSORP2PCALL. It is the
 * only packet here that builds its own retry policy, a FixedRetryPolicy of 5 seconds. It allows a
 * retry while fewer than 9 have been started.
 */
package com.raldetia.im.socket.packet;

import com.raldetia.encrypt.Preconditions;
import com.raldetia.im.common.bean.RTCCallInfo;
import com.raldetia.im.proto.ImPub;
import com.raldetia.im.proto.ImSig;
import com.raldetia.im.socket.retry.FixedRetryPolicy;
import com.raldetia.im.socket.send.SendCallback;

import java.util.concurrent.TimeUnit;

public class RtcInvitePacket extends AbstractImPacket<RTCCallInfo> {

    public RtcInvitePacket(RTCCallInfo info, SendCallback callback) {

        // The policy is kept only when callback is non-null, because the base creates the monitor
        // only then.
        super(info, callback, new FixedRetryPolicy(5L, TimeUnit.SECONDS));

        // These checks run after super, so a null info throws NullPointerException here. callType,
        // encrypt and msgTime are not checked.
        Preconditions.requireNotEmpty(info.getCallId(), "callId");
        Preconditions.requireNotEmpty(info.getMsgId(), "msgId");
        Preconditions.requireNotEmpty(info.getFromId(), "fromId");
        Preconditions.requireNotEmpty(info.getInviteId(), "inviteId");
        Preconditions.requireNotEmpty(info.getEncryptContent(), "content");

    }

    @Override
    public byte[] getBytes() {
        ImSig.SIGSponsorCall.Builder builder = ImSig.SIGSponsorCall.newBuilder();
        builder.setSMsgId(entity.getMsgId());
        builder.setSFromId(entity.getFromId());
        builder.setSInviteId(entity.getInviteId());
        builder.setMsgTime(entity.getMsgTime());
        // getEncrypt fills the encrypt field and getEncryptContent fills the content field. The
        // content is sent as the entity holds it.
        builder.setEncrypt(entity.getEncrypt());
        builder.setSContent(entity.getEncryptContent());
        builder.setCallType(entity.getCallType());
        builder.setScallId(entity.getCallId());
        byte[] body = builder.build().toByteArray();
        return super.perfectBytes(ImPub.CmdId.SIG_SPONSORP2PCALL.getNumber(), body);
    }

    @Override
    public int getCmdID() {
        return ImPub.CmdId.SIG_SPONSORP2PCALL.getNumber();
    }

    @Override
    public String getCacheKey() {
        return entity.getMsgId();
    }

    @Override
    public String toString() {
        return "RTCInviteWrapper{" +
                "rtcCallInfo=" + entity +
                '}';
    }

    @Override
    public boolean needRetry() {
        // failTimes counts startRetry calls. Values 0 through 8 allow a retry, so after the ninth
        // startRetry this returns false.
        return getFailTimes() < 9;
    }
}
