package com.raldetia.mosantim.widget.refreshview;

import android.content.Context;
import android.widget.ImageView;

/**
 * Image library bridge: implementations load imgUrl into imageView, optionally center-cropped.
 */
public interface IImageLoader {

    /**
     * 接入的图片框架需要实现该方法
     * @param context
     * @param imgUrl
     * @param imageView
     * @param isCenterCrop 是否centerCrop
     */
    void displayImage(Context context, String imgUrl, ImageView imageView, boolean isCenterCrop);

}
