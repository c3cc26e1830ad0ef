/*
 * A RecyclerView that decides, once per gesture, whether its parent may take over the touch
 * stream. On finger down it blocks parent interception. On the first move past the slop, it
 * releases the gesture to the parent for a horizontal swipe, or for a downward drag that began
 * while the list was at its top. The same at-top test answers DragLayout.Capture, and setNoScroll
 * switches off all touch handling.
 */
package com.raldetia.mosantim.module.home;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.raldetia.mosantim.widget.DragLayout;

public class CommunicationRecycleView extends RecyclerView implements DragLayout.Capture {
    /**
     * Once scrollAxis leaves AXIS_NONE, later moves are ignored until the next ACTION_DOWN resets
     * it.
     */
    private static final int AXIS_NONE = 0;
    private static final int AXIS_X = 1;
    private static final int AXIS_Y = 2;

    private float downX, downY;
    /**
     * Compared against raw screen coordinates in pixels, with no density scaling.
     */
    private int touchSlop = 7;
    private int scrollAxis;
    /**
     * Captured at ACTION_DOWN, so scrolling during the gesture does not change the release
     * decision.
     */
    private boolean atTopOnDown = true;


    public CommunicationRecycleView(Context context) {
        super(context);
    }

    public CommunicationRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CommunicationRecycleView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private boolean noScroll;

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        try {
            // Returning false here and in onTouchEvent means the list neither intercepts nor
            // consumes the events, and handleTouch never runs.
            if (noScroll) return false;
            handleTouch(e);
            return super.onInterceptTouchEvent(e);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        try {
            if (noScroll) return false;
            handleTouch(e);
            return super.onTouchEvent(e);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return false;
    }

    private void handleTouch(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            downX = e.getRawX();
            downY = e.getRawY();
            atTopOnDown = isAtTop();
            scrollAxis = AXIS_NONE;

            // Blocks interception up the parent chain until a move in handleTouch releases it.
            getParent().requestDisallowInterceptTouchEvent(true);
        } else if (e.getAction() == MotionEvent.ACTION_MOVE) {
            if (scrollAxis != AXIS_NONE) return;
            float diffX = Math.abs(downX - e.getRawX());
            float diffY = Math.abs(downY - e.getRawY());
            // For example, with down at (100,200), a move to (112,205) gives diffX 12 > 5 and > 7,
            // so the axis is X. A move to (103,204) gives 3 and 4, neither above 7, so the axis
            // stays undecided and the next move retries.
            if (diffX > diffY && diffX > touchSlop) {
                //横向滑动
                scrollAxis = AXIS_X;
                getParent().requestDisallowInterceptTouchEvent(false);
            } else if (diffY > diffX && diffY > touchSlop) {
                //上下滑动
                scrollAxis = AXIS_Y;
                // This is true only when the finger moved down and the list was at its top on
                // down. An upward drag, or any drag while scrolled, keeps the parent blocked so
                // the list scrolls itself.
                if (downY < e.getRawY() && atTopOnDown)
                    //往下拖 允许父容器拦截事件
                    getParent().requestDisallowInterceptTouchEvent(false);
            }

        }
    }

    public boolean isAtTop() {
        // Also true when the content is too short to scroll, or when the list is empty.
        return !canScrollVertically(-1);
    }

    @Override
    public boolean needCaptureView() {
        return isAtTop();
    }
}
