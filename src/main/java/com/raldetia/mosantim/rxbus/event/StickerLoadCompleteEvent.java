/*
 * Event carrying the message id of a sticker whose load has finished.
 */
package com.raldetia.mosantim.rxbus.event;

/**
 * intro : sticker 加载完成
 */

public class StickerLoadCompleteEvent {
    public String msgId;

    public StickerLoadCompleteEvent(String msgId) {
        this.msgId = msgId;
    }

}
