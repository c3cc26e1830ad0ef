/*
 * Lets horizontal swipes pass through to child views by refusing to intercept a gesture once it
 * has moved farther sideways than vertically and past the touch slop; all other gestures are left
 * to the refresh layout. ACTION_DOWN records the start point and clears the flag, and ACTION_UP or
 * ACTION_CANCEL clear it again.
 */
package com.raldetia.mosantim.widget.refreshview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * description: 兼容原SwipeRefreshLayout的方法，每次在横向滑动时进行透传手势，防止时间轴上下滑动时刷新与横向滑动冲突
 */
public class SwipeRefreshLayoutCompat extends SwipeRefreshLayout {

    private int mTouchSlop;
    private float mStartY;
    private float mStartX;
    /**
     * True once the current gesture is judged horizontal, and stays true until the next down, up
     * or cancel.
     */
    private boolean mDragger;

    public SwipeRefreshLayoutCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mStartY = event.getY();
                mStartX = event.getX();
                mDragger = false;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragger = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDragger) {
                    // A gesture already judged horizontal is not intercepted again, even if it
                    // later turns vertical.
                    return false;
                }
                float endY = event.getY();
                float endX = event.getX();
                float distanceX = Math.abs(endX - mStartX);
                float distanceY = Math.abs(endY - mStartY);
                // Example with a slop of 16: a move of 20 px right and 5 px down passes both
                // tests, so the children keep the gesture; a move of 10 px right fails the slop
                // and falls through.
                if (distanceX > mTouchSlop && distanceX > distanceY) {
                    mDragger = true;
                    return false;
                }
                break;
        }
        // Down, up, cancel and non-horizontal moves still reach the parent, so its pull-to-refresh
        // tracking sees the whole gesture.
        return super.onInterceptTouchEvent(event);
    }

}
