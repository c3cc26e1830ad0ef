package com.raldetia.mosantim.module.media;

import com.raldetia.mosantim.module.base.BaseView;

/**
 * des:图片选择View
 */

public interface ImagePickView extends BaseView{

}
