package com.raldetia.mosantim.module.media;

import com.raldetia.mosantim.module.base.BaseView;

/**
 * 描述：用户头像View.
 */

public interface AvatarView extends BaseView{

    /**
     * 显示上传加载UI
     */
    void showLoading(String msg);

    /**
     * 隐藏加载UI
     */
    void hideLoading();

    /**
     * 头像上传完成回调
     */
    void onUserAvatarUpdated();

    /**
     * 频道或者群组封面上传成功
     */
    void onHeaderUpdated();
}
