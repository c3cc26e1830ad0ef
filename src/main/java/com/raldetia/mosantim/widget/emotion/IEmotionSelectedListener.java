/*
 * Receives emotion picks: emoji key text, a collected item, a sticker with its category and paths,
 * and the add-custom-sticker click.
 */
package com.raldetia.mosantim.widget.emotion;

import com.raldetia.mosantim.bean.greenDao.EmotionCollect;

/**
 * @typename IEmotionSelectedListener
 */
public interface IEmotionSelectedListener {

    public void onEmojiSelected(String key);

    /**
     * 点击表情collect事件处理
     *
     * @param emotionCollect
     */
    public void onCollectSelected(EmotionCollect emotionCollect);

    public void onStickerSelected(int categoryId, String categoryName, String stickerName, String stickerBitmapPath, String stickerId);

    /**
     * Called by the collection tab's add slot before the image picker opens.
     */
    public void onAddDefineStickeClick();

}
