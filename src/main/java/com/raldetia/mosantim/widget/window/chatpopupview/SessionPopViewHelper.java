/*
 * Supplies PromptView content for PromptViewHelper, sized to half the anchor's width, and turns a
 * tapped row's index into the matching string for the manager's listener.
 */
package com.raldetia.mosantim.widget.window.chatpopupview;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import java.util.List;

public class SessionPopViewHelper extends PromptViewHelper.PromptViewManager {
    public SessionPopViewHelper(Activity activity, View srcView, List<String> dataList, int position) {
        super(activity, dataList, srcView, position);
    }

    @Override
    public View inflateView(View srcView, int gravity, int gravityPosition) {
        // Width is half the anchor's current width, so 300px gives 150; gravity and vertical
        // position pass through unchanged.
        if (gravity == Gravity.LEFT)
            return new PromptView(activity, srcView.getWidth()/2, gravity, gravityPosition);
        return new PromptView(activity, srcView.getWidth()/2, gravity, gravityPosition);
    }

    @Override
    public void bindData(View promptView, List<String> dataArray) {
        if (!(promptView instanceof PromptView)) return;
        final PromptView mPromptView = (PromptView) promptView;
        mPromptView.setContentArray(dataArray);
        mPromptView.setOnItemClickListener(new PromptView.OnItemClickListener() {
            @Override
            public void onItemClick(final int position) {
                // The listener is read at tap time, so the one
                // PromptViewHelper.setPromptViewManager installs after construction is still used.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, dataArray.get(position));
                }
            }
        });
    }
}
