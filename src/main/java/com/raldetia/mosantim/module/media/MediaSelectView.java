package com.raldetia.mosantim.module.media;

import com.raldetia.mosantim.module.base.BaseView;

/**
 * 描述：多媒体选择Act的View.
 */

public interface MediaSelectView extends BaseView {

    /**
     * 拍照所需权限的请求结果
     * @param granted 是否获得权限
     */
    void onTakePhotoPermissionResult(boolean granted);
}
