/*
 * Callback with a single no-argument onDelete notification.
 */
package com.raldetia.mosantim.widget.emotion;

/**
 * @typename IEmotionDeleteListener
 */
public interface IEmotionDeleteListener {
    public void onDelete();
}
