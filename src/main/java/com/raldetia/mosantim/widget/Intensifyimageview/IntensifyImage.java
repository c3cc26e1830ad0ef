package com.raldetia.mosantim.widget.Intensifyimageview;

import android.view.View;

/**
 * 大图/长图查看控件的回调
 */
public interface IntensifyImage {

    interface OnSingleTapListener {
        /**
         * inside 表示是否点在图片上
         */
        void onSingleTap(View view, boolean inside);
    }

    interface OnLongPressListener {
        void onLongPress(View view, boolean inside);
    }
}
