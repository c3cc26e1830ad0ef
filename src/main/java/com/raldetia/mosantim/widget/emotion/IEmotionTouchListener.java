/*
 * Long-press callbacks: one for an emoji by path, one for a sticker by path, name and category.
 */
package com.raldetia.mosantim.widget.emotion;

/**
 * @typename IEmotionTouchListener
 */
public interface IEmotionTouchListener {

    public void onEmojiLongClick(String path);

    public void onStickerLongClick(String path, String name, String catergoryName);
}
