/*
 * RelativeLayout that infers soft-keyboard changes by comparing the height offered in each measure
 * pass with the height it measured last time, before measuring again. A smaller offer reports the
 * keyboard shown, a larger one hidden. It also reports when the last measured height differs from
 * the first child's laid-out height. Nothing is reported without a listener or before the first
 * measurement.
 */
package com.raldetia.mosantim.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * 监听软键盘弹出与隐藏的RelativeLayout。
 */
public class KeyBoardRelativeLayout extends RelativeLayout {
    public KeyBoardRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyBoardRelativeLayout(Context context) {
        super(context);
    }
    
    private OnSoftKeyboardListener onSoftKeyboardListener;
    

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // This check runs before super.onMeasure because getMeasuredHeight still holds the
        // previous pass's result here.
        if(onSoftKeyboardListener != null) {
            // 本次测量要求的高度
            int layoutHeight = MeasureSpec.getSize(heightMeasureSpec);
            // 上一次测量得到的高度
            int resizedHeight = getMeasuredHeight();
            // 当前child View即content的height
            int curChildHeight = 0;
            View childView = getChildAt(0);
            if(childView != null) {
                curChildHeight = childView.getHeight();
            }
            if (0 == resizedHeight) {
                // 尚未测量过，无从判断键盘状态
            } else if (resizedHeight > layoutHeight) {
                onSoftKeyboardListener.onShown();
            } else if (resizedHeight < layoutHeight) {
                onSoftKeyboardListener.onHidden();
            }
            // Both heights must be non-zero, so an unattached or not-yet-laid-out child is
            // skipped.
            if(0 != resizedHeight && 0 != curChildHeight && resizedHeight != curChildHeight) {
                onSoftKeyboardListener.onResizeContent(resizedHeight, curChildHeight);
            }
        }
        
        // Only after this call does getMeasuredHeight hold the new height for the next comparison.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
    
    /**
     * 设置OnSoftKeyboardListener
     */
    public final void setOnSoftKeyboardListener(OnSoftKeyboardListener onSoftKeyboardListener) {
        // Passing null stops all callbacks.
        this.onSoftKeyboardListener = onSoftKeyboardListener;
    }
    
    /**
     * 软键盘弹出与隐藏的监听器
     */
    public interface OnSoftKeyboardListener {
        
        /**
         * 软键盘弹出
         */
        void onShown();
        
        /**
         * 软键盘隐藏
         */
        void onHidden();
        
        /**
         * content区域变化
         * 
         * @param contentHeight
         *            Layout的高度
         * @param oldContentHeight
         *            content原有的高度
         */
        void onResizeContent(int contentHeight, int oldContentHeight);
    }
}
