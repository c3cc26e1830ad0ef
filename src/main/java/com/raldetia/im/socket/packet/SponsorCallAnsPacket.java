/*
 * Encodes the callee's answer to a call invitation as a SIGSponsorCallAns protobuf, framed under
 * its command id. The acceptance status is mapped to an error code, and the encrypted content is
 * attached only when the call is accepted. The constructor requires msgId, callId, fromId and toId
 * and passes no callback. The packet is cached by msgId.
 */
package com.raldetia.im.socket.packet;

import com.raldetia.encrypt.Preconditions;
import com.raldetia.im.common.bean.RTCCallANSInfo;
import com.raldetia.im.proto.ImPub;
import com.raldetia.im.proto.ImSig;

/**
 * RTCInviteANSWrapper
 */

public class SponsorCallAnsPacket extends AbstractImPacket<RTCCallANSInfo> {

    public SponsorCallAnsPacket(RTCCallANSInfo callANSInfo) {
        super(callANSInfo, null);
        Preconditions.requireNotEmpty(callANSInfo.getMsgId(), "msgId");
        Preconditions.requireNotEmpty(callANSInfo.getCallId(), "callId");
        Preconditions.requireNotEmpty(callANSInfo.getFromId(), "fromId");
        Preconditions.requireNotEmpty(callANSInfo.getToId(), "toId");
    }

    @Override
    public byte[] getBytes() {
        ImSig.SIGSponsorCallAns.Builder builder = ImSig.SIGSponsorCallAns.newBuilder();
        builder.setSMsgId(entity.getMsgId());
        builder.setSFromId(entity.getFromId());
        builder.setSToId(entity.getToId());
        builder.setMsgTime(entity.getMsgTime());
        builder.setEncrypt(entity.getEncrypt());
        builder.setScallId(entity.getCallId());

        // 0 接听，2 占线，其余为拒绝
        int acceptStatus = entity.getAcceptStatus();
        ImPub.ErrCode errCode;
        // Any status other than 0 or 2, such as 1 or -1, falls through to ERR_CALL_REFUSE.
        if (acceptStatus == 0) {
            errCode = ImPub.ErrCode.NON_ERR;
        } else if (acceptStatus == 2) {
            errCode = ImPub.ErrCode.ERR_CALL_BUSY;
        } else {
            errCode = ImPub.ErrCode.ERR_CALL_REFUSE;
        }
        builder.setErrcode(errCode);
        // Busy and refused answers carry no content; getEncryptContent is read only for status 0.
        if (acceptStatus == 0) {
            builder.setSContent(entity.getEncryptContent());
        }
        byte[] body = builder.build().toByteArray();
        return perfectBytes(ImPub.CmdId.SIG_SPONSORP2PCALL_ANS_VALUE, body);
    }

    @Override
    public int getCmdID() {
        return ImPub.CmdId.SIG_SPONSORP2PCALL_ANS_VALUE;
    }

    @Override
    public String toString() {
        return "RTCInviteANSWrapper{" +
                "callANSInfo=" + entity +
                '}';
    }

    @Override
    public String getCacheKey() {
        // The key is the msgId checked in the constructor.
        return entity.getMsgId();
    }
}
