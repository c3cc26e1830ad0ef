package com.raldetia.mosantim.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 输入框：点击右侧图标（drawableRight）时回调 OnClickListener，如清空内容或切换密码显示
 */
public class DrawableEditText extends EditText {

    public interface OnClickListener {
        void onClick();
    }

    private OnClickListener rightListener;

    public DrawableEditText(Context context) {
        super(context);
    }

    public DrawableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRightListener(OnClickListener listener) {
        this.rightListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable right = getCompoundDrawables()[2];
        if (rightListener != null && right != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= getWidth() - getPaddingRight() - right.getBounds().width()) {
            rightListener.onClick();
            return true;
        }
        return super.onTouchEvent(event);
    }
}
