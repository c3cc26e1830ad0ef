package com.raldetia.mosantim.widget;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 可下拉的两层布局：最上层（最后一个子 View）可向下拖动，露出下面的隐藏页。
 * 松手时超过一半高度则停到底部（显示隐藏页），否则回到原位。
 */
public class DragLayout extends FrameLayout {

    /**
     * 前景 View 实现它，决定当前是否允许被拖动（如列表已滚动到顶部）
     */
    public interface Capture {
        boolean needCaptureView();
    }

    public interface ShowNextPageNotifier {
        /**
         * 拖动中，height 为前景 View 下移的距离
         */
        void onDragTopProcess(int height);

        /**
         * 用户松手后停在隐藏页
         */
        void onDragTop();

        /**
         * 用户松手后回到原位
         */
        void onDragNormal();
    }

    private final ViewDragHelper dragHelper;
    private Capture capture;
    private ShowNextPageNotifier notifier;
    private boolean tryCapture = true;
    private boolean released;
    private int frontTop;

    public DragLayout(Context context) {
        this(context, null);
    }

    public DragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, 1f, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                return tryCapture && child == getFront() && (capture == null || capture.needCaptureView());
            }

            @Override
            public int clampViewPositionVertical(View child, int top, int dy) {
                return Math.max(0, Math.min(top, getHeight()));
            }

            @Override
            public int getViewVerticalDragRange(View child) {
                return getHeight();
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                frontTop = top;
                if (notifier != null && (released || dragHelper.getViewDragState() == ViewDragHelper.STATE_DRAGGING)) {
                    notifier.onDragTopProcess(top);
                }
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                released = true;
                int target = releasedChild.getTop() > getHeight() / 2 ? getHeight() : 0;
                dragHelper.settleCapturedViewAt(0, target);
                ViewCompat.postInvalidateOnAnimation(DragLayout.this);
            }

            @Override
            public void onViewDragStateChanged(int state) {
                if (state == ViewDragHelper.STATE_IDLE && released) {
                    released = false;
                    if (notifier != null) {
                        if (frontTop > 0) {
                            notifier.onDragTop();
                        } else {
                            notifier.onDragNormal();
                        }
                    }
                }
            }
        });
    }

    private View getFront() {
        return getChildAt(getChildCount() - 1);
    }

    public void setCapture(Capture capture) {
        this.capture = capture;
    }

    public void setNextPageListener(ShowNextPageNotifier notifier) {
        this.notifier = notifier;
    }

    public void setTryCapture(boolean tryCapture) {
        this.tryCapture = tryCapture;
    }

    public void smoothToHideView() {
        smoothTo(getHeight());
    }

    public void smoothToNormalView() {
        smoothTo(0);
    }

    private void smoothTo(int top) {
        View front = getFront();
        if (front != null && dragHelper.smoothSlideViewTo(front, 0, top)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // 重新布局时保持前景 View 当前的拖动位置
        View front = getFront();
        if (front != null && frontTop != 0) {
            front.offsetTopAndBottom(frontTop - front.getTop());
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
