/*
 * Callbacks for the panel's setting and add actions, each receiving the clicked view.
 */
package com.raldetia.mosantim.widget.emotion;

import android.view.View;

/**
 * @typename IEmotionExtClickListener
 */

public interface IEmotionExtClickListener {

    public void onEmotionSettingClick(View view);

    public void onEmotionAddClick(View view);
}
