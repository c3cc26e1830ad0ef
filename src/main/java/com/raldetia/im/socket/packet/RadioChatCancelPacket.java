/*
 * Revokes a message in a radio channel under the admin cancel command RADIO_ADMIN_CANCEL_CHAT. It
 * sends the sender, channel id, message id and time as a RadioCancelChat body and is cached under
 * REVOKE_ plus the message id.
 */
package com.raldetia.im.socket.packet;

import com.raldetia.encrypt.Preconditions;
import com.raldetia.im.common.bean.RadioCancelChat;
import com.raldetia.im.proto.ImMes;
import com.raldetia.im.proto.ImPub;
import com.raldetia.im.socket.send.SendCallback;

public class RadioChatCancelPacket extends AbstractImPacket<RadioCancelChat> {

    public RadioChatCancelPacket(RadioCancelChat radioCancelChat, SendCallback callback) {
        super(radioCancelChat, callback);
        // Checked after super. getBytes and getCacheKey read entity without checks of their own.
        Preconditions.requireNotNull(radioCancelChat, "radioCancelChat");
    }

    @Override
    public byte[] getBytes() {
        // The entity's channel id fills the body's radio id field.
        ImMes.RadioCancelChat body = ImMes.RadioCancelChat.newBuilder()
                .setSFromId(entity.getFromId())
                .setSRadioId(entity.getChannelId())
                .setSMsgId(entity.getMsgId())
                .setMsgTime(entity.getMsgTime()).build();
        // RADIO_ADMIN_CANCEL_CHAT must match getCmdID.
        return super.perfectBytes(ImPub.CmdId.RADIO_ADMIN_CANCEL_CHAT_VALUE, body.toByteArray());
    }

    @Override
    public String getCacheKey() {
        // Uses the same REVOKE_ key form as ChatCancelPacket and RadioRevokePacket.
        return "REVOKE_" + entity.getMsgId();
    }

    @Override
    public int getCmdID() {
        return ImPub.CmdId.RADIO_ADMIN_CANCEL_CHAT_VALUE;
    }
}
