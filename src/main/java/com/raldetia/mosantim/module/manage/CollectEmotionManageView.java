/*
 * Callbacks CollectEmotionManagePresenter uses to drive the screen's loading state and to finish
 * it after a delete.
 */
package com.raldetia.mosantim.module.manage;

import com.raldetia.mosantim.module.base.BaseView;

/**
 * 管理自定义表情View
 */

public interface CollectEmotionManageView extends BaseView {

    void finishWithResult();

    void showLoading();

    void hideLoading();
}
