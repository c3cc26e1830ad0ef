package com.raldetia.mosantim.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 资料编辑页使用的输入框
 */
public class SuperEditText extends EditText {

    public SuperEditText(Context context) {
        super(context);
    }

    public SuperEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
