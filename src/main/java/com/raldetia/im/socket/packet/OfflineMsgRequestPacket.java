/*
 * Requests offline messages for toId. It sends the recipient, a count, an offline type carried in
 * the body's cmdId field, and a request message id as a MESOfflineMsg under MES_OFFLINEMSG. A list
 * of already-delivered messages and a sender id are added only when present. A SendCallback
 * enables the base timeout monitor, and results are keyed REQUEST_OFFLINE_MSG_ plus msgId with
 * callback type OFFLINE_MSG.
 */
package com.raldetia.im.socket.packet;

import android.text.TextUtils;

import com.raldetia.encrypt.Preconditions;
import com.raldetia.im.proto.ImMes;
import com.raldetia.im.proto.ImPub;
import com.raldetia.im.socket.send.SendCallback;

import java.util.List;

public class OfflineMsgRequestPacket extends AbstractImPacket {

    private String fromId;
    private String toId;
    private int count;
    private String msgId;
    private int offlineType;
    private List<ImMes.OfflineDeliveredMsg> lsMsgs;

    public OfflineMsgRequestPacket(String msgId, int offlineType, String fromId, String toId, int count, List<ImMes.OfflineDeliveredMsg> lsMsgs,
                                   SendCallback callback) {
        // No entity is stored; all request data lives in this class's own fields.
        super(null, callback);
        this.msgId = msgId;
        this.fromId = fromId;
        this.toId = toId;
        this.count = count;
        this.lsMsgs = lsMsgs;
        this.offlineType = offlineType;
        // Only toId and msgId are required. fromId may be empty, and count, offlineType and lsMsgs
        // are not checked.
        Preconditions.requireNotEmpty(toId, "toId");
        Preconditions.requireNotEmpty(msgId, "msgId");
    }

    @Override
    public byte[] getBytes() {
        ImMes.MESOfflineMsg.Builder builder = ImMes.MESOfflineMsg.newBuilder()
                .setSToId(toId)
                .setCount(count)
                .setCmdId(offlineType)
                .setSMsgId(msgId);
        if (null != lsMsgs && !msgId.isEmpty()) {
            builder.addAllLsMsgs(lsMsgs);
        }
        // A null or empty fromId leaves the sender field unset on the message.
        if (!TextUtils.isEmpty(fromId)) {
            builder.setSFromId(fromId);
        }
        ImMes.MESOfflineMsg body = builder.build();

        return super.perfectBytes(ImPub.CmdId.MES_OFFLINEMSG.getNumber(), body.toByteArray());
    }

    @Override
    public int getCmdID() {
        return ImPub.CmdId.MES_OFFLINEMSG.getNumber();
    }

    @Override
    public String toString() {
        return "ReqOfflineMsgWrapper{" +
                "fromId='" + fromId + '\'' +
                ", toId='" + toId + '\'' +
                ", count=" + count +
                ", msgId='" + msgId + '\'' +
                ", offlineType=" + offlineType +
                ", lsMsgs=" + lsMsgs +
                '}';
    }

    @Override
    public String getCacheKey() {
        // Unique per request message id, so two requests built with different msgIds never share a
        // cache entry.
        return "REQUEST_OFFLINE_MSG_" + msgId;
    }

    @Override
    public CallbackType getCallbackType() {
        return CallbackType.OFFLINE_MSG;
    }
}
