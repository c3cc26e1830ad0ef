/*
 * Revokes a sent message, either one-to-one or in a group, using a ChatCancel entity. cancelType 1
 * selects the group form, encoded as GroupChatCancel under GROUP_CHATCANCEL. Any other value uses
 * MESChatCancel with a recipient id under MES_CHATCANCEL, and getCmdID makes the same choice. The
 * cache key is REVOKE_ plus the message id, so the base failure paths clear that entry.
 */
package com.raldetia.im.socket.packet;

import com.raldetia.encrypt.Preconditions;
import com.raldetia.im.common.bean.ChatCancel;
import com.raldetia.im.proto.ImMes;
import com.raldetia.im.proto.ImPub;
import com.raldetia.im.socket.send.SendCallback;

public class ChatCancelPacket extends AbstractImPacket<ChatCancel> {

    public ChatCancelPacket(ChatCancel chatCancel, SendCallback callback) {
        super(chatCancel, callback);
        // super runs first with a possibly null entity. This check then throws before the packet
        // can be used, since getBytes and getCacheKey dereference entity.
        Preconditions.requireNotNull(chatCancel, "chatCancel");
    }

    @Override
    public byte[] getBytes() {
        int cmdID;
        // Either body type is held through the common generated base class, so one toByteArray
        // call serves both branches.
        com.google.protobuf.GeneratedMessageLite body;
        // 1 表示群聊撤回
        if (1 == entity.getCancelType()) {
            // A group revoke uses GROUP_CHATCANCEL and sends a group id in place of a recipient id.
            cmdID = ImPub.CmdId.GROUP_CHATCANCEL_VALUE;
            body = ImMes.GroupChatCancel.newBuilder()
                    .setMsgTime(entity.getMsgTime())
                    .setSFromId(entity.getFromId())
                    .setSGroupId(entity.getGroupId())
                    .setSMsgId(entity.getMsgId())
                    .setCancelTime(entity.getCancelTime()).build();
        } else {
            // Any cancelType other than 1, such as 0 or 2, lands here.
            cmdID = ImPub.CmdId.MES_CHATCANCEL_VALUE;
            body = ImMes.MESChatCancel.newBuilder()
                    .setSFromId(entity.getFromId())
                    .setSToId(entity.getToId())
                    .setMsgTime(entity.getMsgTime())
                    .setSMsgId(entity.getMsgId())
                    .setCancelTime(entity.getCancelTime()).build();
        }
        return super.perfectBytes(cmdID, body.toByteArray());
    }

    @Override
    public int getCmdID() {
        return 1 == entity.getCancelType() ?
                ImPub.CmdId.GROUP_CHATCANCEL_VALUE : ImPub.CmdId.MES_CHATCANCEL_VALUE;
    }

    @Override
    public String getCacheKey() {
        // Uses the same REVOKE_ prefix as the radio revoke packets, so revokes of the same message
        // id map to the same key.
        return "REVOKE_" + entity.getMsgId();
    }

    @Override
    public CallbackType getCallbackType() {
        return super.getCallbackType();
    }

}
