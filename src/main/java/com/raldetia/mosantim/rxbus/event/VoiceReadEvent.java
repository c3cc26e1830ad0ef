/*
 * Event carrying the message record of a voice message that was read; no setter exists, so the
 * record is fixed after construction.
 */
package com.raldetia.mosantim.rxbus.event;

import com.raldetia.mosantim.bean.greenDao.MessageInfo;

/**
 * intro : 语音阅读
 */

public class VoiceReadEvent
{
    public VoiceReadEvent(MessageInfo messageInfo)
    {
        this.messageInfo = messageInfo;
    }

    private MessageInfo messageInfo;

    public MessageInfo getMessageInfo()
    {
        return messageInfo;
    }

}
