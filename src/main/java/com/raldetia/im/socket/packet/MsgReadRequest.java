/*
 * Builds the read-receipt packet for one message. The constructor stores the sender and receiver
 * ids, the id of the message that was read, and a list of per-message results. getBytes turns them
 * into a MESChatRead protobuf, framed by perfectBytes under the MES_CHAT_READ command. The packet
 * keeps a retry handler, allows retries while it has failed fewer than two times, and is keyed in
 * the cache by its msgId.
 */
package com.raldetia.im.socket.packet;

import com.raldetia.encrypt.Preconditions;
import com.raldetia.im.common.message.IMReadMsg;
import com.raldetia.im.proto.ImMes;
import com.raldetia.im.proto.ImPub;
import com.raldetia.im.socket.send.SendCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 已读
 */
public class MsgReadRequest extends AbstractImPacket {
    private String msgId;//已读msgid
    private String fromId;
    private String toId;
    private boolean readReceiptOff;
    private List<IMReadMsg> readMsgList;

    public MsgReadRequest(String msgId, String fromId, String toId,boolean readReceiptOff,
                          List<IMReadMsg> msgList, SendCallback retryHandler) {
        super(null, retryHandler);
        Preconditions.requireNotNull(msgId, "msgId");
        Preconditions.requireNotNull(fromId, "fromId");
        Preconditions.requireNotNull(toId, "toId");
        // readMsgList must be non-null but may be empty, in which case the packet carries no read
        // results.
        Preconditions.requireNotNull(msgList, "msgList");
        this.msgId = msgId;
        this.fromId = fromId;
        this.toId = toId;
        this.readMsgList = msgList;
        this.readReceiptOff = readReceiptOff;
    }

    @Override
    public byte[] getBytes() {
        List<ImMes.MsgReadResult> list = new ArrayList<>();
        for (IMReadMsg item : readMsgList) {
            list.add(ImMes.MsgReadResult.newBuilder()
                    .setSMsgId(item.getMsgId())
                    .setErrcode(ImPub.ErrCode.forNumber(item.getImError()))
                    .build());
        }
        ImMes.MESChatRead data = ImMes.MESChatRead.newBuilder()
                .setSFromId(fromId)
                .setSToId(toId)
                .setSMsgId(msgId)
                .addAllReadResults(list)
                .setReadReceiptOff(readReceiptOff ? 1 : 0)
                .build();
        byte[] datas =data.toByteArray();
        return super.perfectBytes(ImPub.CmdId.MES_CHAT_READ.getNumber(), datas);
    }

    @Override
    public int getCmdID() {
        return ImPub.CmdId.MES_CHAT_READ.getNumber();
    }

    @Override
    public String toString() {
        return "MsgReadWrapper{" +
                "msgId='" + msgId + '\'' +
                ", fromId='" + fromId + '\'' +
                ", toId='" + toId + '\'' +
                ", readMsgList=" + readMsgList +
                '}';
    }

    @Override
    public CallbackType getCallbackType() {
        return CallbackType.READ_MSG;
    }

    @Override
    public boolean needRetry() {
        // With getFailTimes() at 0 or 1 the packet is retried. At 2 it is not, and TimeoutHandler
        // then reports it and drops it from the cache.
        return getFailTimes() < 2;//失败少于2次时重试
    }

    @Override
    public String getCacheKey() {
        // Two read requests for the same msgId share one key; for example, "a1" gives
        // "MES_READ_a1".
        return "MES_READ_" + msgId;
    }
}
