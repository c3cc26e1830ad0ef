/*
 * Single click callback that receives the clicked view.
 */
package com.raldetia.mosantim.widget.emotion;

import android.view.View;

/**
 * @typename IEmotionSendBtnClickListener
 */
public interface IEmotionSendBtnClickListener {
    public void onClick(View view);
}
