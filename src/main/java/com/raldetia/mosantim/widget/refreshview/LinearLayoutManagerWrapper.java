/*
 * LinearLayoutManager that keeps failures in layout and in accessibility-event setup from
 * propagating. The two accessibility overrides catch only NullPointerException and log it with
 * Log.e, together with their arguments. onLayoutChildren catches any Exception and only prints its
 * stack trace, so a failed layout pass returns silently. The constructors forward unchanged to the
 * base class.
 */
package com.raldetia.mosantim.widget.refreshview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.accessibility.AccessibilityEvent;

/**
 * 对布局和无障碍事件中抛出的异常做catch处理
 */
public class LinearLayoutManagerWrapper extends LinearLayoutManager {
    /**
     * Kept to 23 characters, the length Android allows for log tags on older releases.
     */
    private static final String TAG = "LinearLayoutManagerWrap";

    public LinearLayoutManagerWrapper(Context context) {
        super(context);
    }

    public LinearLayoutManagerWrapper(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public LinearLayoutManagerWrapper(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
        try {
            // Exception types other than NullPointerException still propagate from this call.
            super.onInitializeAccessibilityEvent(event);
        } catch (NullPointerException e) {
            Log.e(TAG, "NullPointerException in onInitializeAccessibilityEvent(" + event + ")", e);
        }
    }

    @Override
    public void onInitializeAccessibilityEvent(RecyclerView.Recycler recycler, RecyclerView.State state, AccessibilityEvent event) {
        try {
            // Same handling as the single-argument overload: a NullPointerException is logged
            // along with the recycler, state and event.
            super.onInitializeAccessibilityEvent(recycler, state, event);
        } catch (NullPointerException e) {
            Log.e(TAG, "NullPointerException in onInitializeAccessibilityEvent(" + recycler + ", " + state + ", " + event + ")", e);
        }
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            // Any exception from the base layout pass is swallowed here, and the call returns as
            // if layout had finished.
            super.onLayoutChildren(recycler, state);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
