/*
 * Pairs an outgoing IMMessage with the TextSendCallback tied to it, holding both in public fields.
 */
package com.raldetia.mosantim.bean;

import com.raldetia.im.common.message.IMMessage;
import com.raldetia.mosantim.callback.TextSendCallback;

public class MessagePacket {
    public MessagePacket(IMMessage message, TextSendCallback callback) {
        this.message = message;
        this.callback = callback;
    }

    public IMMessage message;
    public TextSendCallback callback;
}
