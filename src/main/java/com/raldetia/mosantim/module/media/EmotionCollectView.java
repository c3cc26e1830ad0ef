package com.raldetia.mosantim.module.media;

import com.raldetia.mosantim.bean.greenDao.EmotionCollect;
import com.raldetia.mosantim.module.base.BaseView;

/**
 * des:添加表情收藏View
 */

public interface EmotionCollectView extends BaseView{

    /**
     * 展示添加错误信息
     * @param errCode 错误类型
     */
    void showError(int errCode);

    /**
     * 展示收藏成功的表情
     * @param emotionCollect 收藏后的表情对象
     */
    void showCollectedEmotion(EmotionCollect emotionCollect);

    /**
     * 显示加载圈
     */
    void showLoadingDialog();

    /**
     * 隐藏加载圈
     */
    void hideLoadingDialog();
}
