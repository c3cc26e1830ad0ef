/*
 * A clickable text span, drawn in a fixed color with no underline, that forwards clicks to an
 * optional listener.
 */
package com.raldetia.mosantim.utils;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.raldetia.mosantim.R;

public class NoUnderlineClickableSpan extends ClickableSpan {

    private View.OnClickListener listener;

    public NoUnderlineClickableSpan(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View widget) {
        // A non-null session_long_click tag on the widget consumes this click and is then cleared,
        // so only a later click reaches the listener.
        if (widget.getTag(R.id.session_long_click) != null) {
            widget.setTag(R.id.session_long_click, null);
        } else {
            if (this.listener != null) {
                this.listener.onClick(widget);
            }
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(0xFF0061FF);
        ds.setUnderlineText(false);
    }
}
