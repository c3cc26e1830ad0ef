package com.raldetia.mosantim.widget.emotion;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 表情面板一页中的表情网格
 */
public class EmotionGridView extends GridView {

    public EmotionGridView(Context context) {
        super(context);
    }

    public EmotionGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
