/*
 * Shows a newly collected emotion entry and turns a loading indicator on and off, on top of
 * BaseView.
 */
package com.raldetia.mosantim.module.chats;

import com.raldetia.mosantim.bean.greenDao.EmotionCollect;
import com.raldetia.mosantim.module.base.BaseView;

public interface EmotionCollectView extends BaseView {

    void showCollectedEmotion(EmotionCollect emotionCollect);

    void showLoading();

    void hideLoading();
}
