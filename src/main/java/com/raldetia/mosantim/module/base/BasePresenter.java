/*
 * Gives presenters their activity and a weakly held view. getView returns null before setView,
 * after detachView, or once the view is garbage-collected.
 */
package com.raldetia.mosantim.module.base;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public abstract class BasePresenter<V> {

    protected Reference<V> viewRef;
    public BaseActivity activity, activity2;

    public BasePresenter(BaseActivity activity) {
        this.activity = this.activity2 = activity;
    }


    public void setView(V view) {
        viewRef = new WeakReference<>(view);
    }

    public void detachView() {
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
    }

    /**
     * Callers must handle null here, because the weak reference does not keep the view alive.
     */
    public V getView() {
        return viewRef != null ? viewRef.get() : null;
    }
}
