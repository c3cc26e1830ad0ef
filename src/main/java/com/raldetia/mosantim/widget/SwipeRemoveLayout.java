package com.raldetia.mosantim.widget;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 左滑删除行：第一个子 View 为内容，第二个子 View（删除按钮）排在内容右侧，向左拖动或调用 open() 时露出
 */
public class SwipeRemoveLayout extends FrameLayout {
    private final ViewDragHelper dragHelper;
    private boolean dragable = true;
    private int offset;

    public SwipeRemoveLayout(Context context) {
        this(context, null);
    }

    public SwipeRemoveLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, 1f, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                return dragable && child == getChildAt(0);
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                return Math.max(-menuWidth(), Math.min(left, 0));
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                return menuWidth();
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                offset = left;
                getChildAt(1).offsetLeftAndRight(dx);
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                boolean open = xvel < 0 || (xvel == 0 && releasedChild.getLeft() < -menuWidth() / 2);
                dragHelper.settleCapturedViewAt(open ? -menuWidth() : 0, 0);
                ViewCompat.postInvalidateOnAnimation(SwipeRemoveLayout.this);
            }
        });
    }

    private int menuWidth() {
        return getChildAt(1).getWidth();
    }

    public void setDragable(boolean dragable) {
        this.dragable = dragable;
    }

    public void open() {
        if (dragHelper.smoothSlideViewTo(getChildAt(0), -menuWidth(), 0)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        View content = getChildAt(0);
        View menu = getChildAt(1);
        content.layout(offset, 0, offset + content.getMeasuredWidth(), content.getMeasuredHeight());
        int menuLeft = offset + content.getMeasuredWidth();
        menu.layout(menuLeft, 0, menuLeft + menu.getMeasuredWidth(), getMeasuredHeight());
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        return true;
    }
}
