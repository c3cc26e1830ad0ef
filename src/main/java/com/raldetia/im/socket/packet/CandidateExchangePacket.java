/*
 * Encodes a call's candidate exchange as a SIGP2PCallExchangeNatInfo protobuf and frames it under
 * its command id through perfectBytes. The constructor rejects info that lacks msgId, callId,
 * fromId or toId. Besides the individual fields, the whole info object is carried as JSON in the
 * content field. The packet uses a fixed five-second retry policy and is cached by msgId.
 */
package com.raldetia.im.socket.packet;

import com.raldetia.encrypt.Preconditions;
import com.raldetia.im.common.bean.CandidateExchangeInfo;
import com.raldetia.im.proto.ImPub;
import com.raldetia.im.proto.ImSig;
import com.raldetia.im.socket.retry.FixedRetryPolicy;
import com.raldetia.im.socket.send.SendCallback;

import java.util.concurrent.TimeUnit;

/**
 * CandidateExchangeWrapper
 */

public class CandidateExchangePacket extends AbstractImPacket<CandidateExchangeInfo> {


    public CandidateExchangePacket(CandidateExchangeInfo candidateInfo, SendCallback sendCallback) {
        // The retry interval is fixed at 5 seconds; needRetry bounds how many attempts are made.
        super(candidateInfo, sendCallback, new FixedRetryPolicy(5L, TimeUnit.SECONDS));
        Preconditions.requireNotEmpty(candidateInfo.getMsgId(), "msgId");
        Preconditions.requireNotEmpty(candidateInfo.getCallId(), "callId");
        Preconditions.requireNotEmpty(candidateInfo.getFromId(), "fromId");
        Preconditions.requireNotEmpty(candidateInfo.getToId(), "toId");
    }

    @Override
    public byte[] getBytes() {
        ImSig.SIGP2PCallExchangeNatInfo.Builder builder = ImSig.SIGP2PCallExchangeNatInfo.newBuilder();
        builder.setSFromId(entity.getFromId());
        builder.setSToId(entity.getToId());
        builder.setSMsgId(entity.getMsgId());
        builder.setScallId(entity.getCallId());
        builder.setMsgTime(entity.getMsgTime());
        // Sends the whole info as JSON alongside the individual fields.
        builder.setSContent(entity.toJsonString());
        byte[] body = builder.build().toByteArray();
        return perfectBytes(ImPub.CmdId.SIG_P2PCALL_EXCHANGE_NATINFO_VALUE, body);
    }

    @Override
    public int getCmdID() {
        return ImPub.CmdId.SIG_P2PCALL_EXCHANGE_NATINFO_VALUE;
    }

    @Override
    public String toString() {
        return "CandidateExchangeWrapper{" +
                "exchangeInfo=" + entity +
                '}';
    }

    @Override
    public String getCacheKey() {
        // The cache key is msgId, which the constructor requires to be non-empty.
        return entity.getMsgId();
    }

    @Override
    public boolean needRetry() {
        // Retries while getFailTimes() is between 0 and 8. Once it reaches 9, retrying stops.
        return getFailTimes() < 9;
    }
}
