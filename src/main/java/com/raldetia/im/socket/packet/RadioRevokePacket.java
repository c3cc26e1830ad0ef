/*
 * Revokes a radio-channel message through RADIO_CANCEL_CHAT, using a RadioCancelChat entity that
 * must be non-null. getBytes fills in the sender, channel, message id and time, and adds the
 * extend text only when it is non-empty. The cache key and callback type follow the same REVOKE_
 * and default scheme as ChatCancelPacket.
 */
package com.raldetia.im.socket.packet;

import android.text.TextUtils;

import com.raldetia.encrypt.Preconditions;
import com.raldetia.im.common.bean.RadioCancelChat;
import com.raldetia.im.proto.ImMes;
import com.raldetia.im.proto.ImPub;
import com.raldetia.im.socket.send.SendCallback;

/**
 * Uses the same body type as RadioChatCancelPacket, but sends it under command RADIO_CANCEL_CHAT
 * with an optional extend field.
 */
public class RadioRevokePacket extends AbstractImPacket<RadioCancelChat> {

    public RadioRevokePacket(RadioCancelChat chatCancel, SendCallback callback) {
        super(chatCancel, callback);
        // Checked after super, which keeps a null entity as null. The throw stops a packet with no
        // entity from being used.
        Preconditions.requireNotNull(chatCancel, "chatCancel");
    }

    @Override
    public byte[] getBytes() {
        ImMes.RadioCancelChat.Builder builder = ImMes.RadioCancelChat.newBuilder()
                .setSFromId(entity.getFromId())
                .setSRadioId(entity.getChannelId())
                .setSMsgId(entity.getMsgId())
                .setMsgTime(entity.getMsgTime());
        // A null or empty extend leaves the field unset. The body then has the same fields
        // RadioChatCancelPacket builds from the same entity.
        if (!TextUtils.isEmpty(entity.getExtend())) {
            builder.setExtend(entity.getExtend());
        }
        return super.perfectBytes(ImPub.CmdId.RADIO_CANCEL_CHAT_VALUE, builder.build().toByteArray());
    }

    @Override
    public String getCacheKey() {
        return "REVOKE_" + entity.getMsgId();
    }

    @Override
    public CallbackType getCallbackType() {
        // Returns the base default, IM_CALLBACK_A.
        return super.getCallbackType();
    }

    @Override
    public String toString() {
        return "RevokeRadioMsgWrapper{" +
                "entity=" + entity +
                '}';
    }

    @Override
    public int getCmdID() {
        return ImPub.CmdId.RADIO_CANCEL_CHAT_VALUE;
    }
}
