package com.raldetia.mosantim.module.media;

import com.raldetia.mosantim.module.base.BaseView;

/**
 * 描述：多媒体选择Act的View.
 */

public interface MediaSelectView extends BaseView {

    /**
     * 是否选择全部图片变化
     * @param selectedAll 是否选择全部
     */
    void onSelectAllChanged(boolean selectedAll);
}
