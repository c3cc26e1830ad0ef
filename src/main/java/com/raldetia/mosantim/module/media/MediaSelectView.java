package com.raldetia.mosantim.module.media;

import com.raldetia.mosantim.module.base.BaseView;

/**
 * 描述：多媒体选择Act的View.
 */

public interface MediaSelectView extends BaseView {

    /**
     * 拍摄所需权限的申请结果
     * @param granted 是否已授权
     */
    void onPermissionResult(boolean granted);
}
