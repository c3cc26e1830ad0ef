/*
 * Acknowledges a delivered key exchange. It copies the message and sender ids, the optional group,
 * target and key, and the encrypt flag from a KeyExchangeInfo into a MESExchangeKeyDeliverAck and
 * serializes it. The constructor requires msgId and fromId; everything else is optional.
 */
package com.raldetia.im.socket.packet;

import com.raldetia.encrypt.Preconditions;
import com.raldetia.encrypt.StringUtils2;
import com.raldetia.im.common.bean.KeyExchangeInfo;
import com.raldetia.im.proto.ImMes;
import com.raldetia.im.proto.ImPub;

/**
 * 密钥交换推送确认接口
 */
public class ExchangeKeyDeliverAckWrapper extends SendlessPacket {

    public ExchangeKeyDeliverAckWrapper(KeyExchangeInfo info) {
        this.ackInfo = info;

        Preconditions.requireNotNull(ackInfo.getMsgId());
        Preconditions.requireNotNull(ackInfo.getFromId());
    }

    /**
     * 序列化自己
     */
    @Override
    public byte[] getBytes() {
        ImMes.MESExchangeKeyDeliverAck.Builder msg = ImMes.MESExchangeKeyDeliverAck.newBuilder();
        // Group, target and key are written only when not blank, so each may be absent from the
        // ack. msgId and fromId are set unconditionally because the constructor already required
        // them.
        if (!StringUtils2.isBlank(ackInfo.getGroupId()))
            msg.setSGrpId(ackInfo.getGroupId());
        if (!StringUtils2.isBlank(ackInfo.getToId()))
            msg.setSToId(ackInfo.getToId());
        if (!StringUtils2.isBlank(ackInfo.getKey()))
            msg.setSKey(ackInfo.getKey());
        msg.setSMsgId(ackInfo.getMsgId());
        msg.setEncrypt(ackInfo.getEncrypt());
        // Every ack built here reports NON_ERR; this wrapper has no way to carry another error
        // code.
        msg.setSFromId(ackInfo.getFromId()).setErrcode(ImPub.ErrCode.NON_ERR);

        byte[] body = msg.build().toByteArray();
        return super.perfectBytes(ImPub.CmdId.MES_EXCHANGE_KEY_DELIVER_ACK.getNumber(), body);
    }

    @Override
    public int getCmdID() {
        return ImPub.CmdId.MES_EXCHANGE_KEY_DELIVER_ACK.getNumber();
    }

    private KeyExchangeInfo ackInfo;

    @Override
    public String toString() {
        return "ExchKeyDeliverAckWrapper{" +
                "ackInfo=" + ackInfo +
                '}';
    }
}
