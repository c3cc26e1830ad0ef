/*
 * Holds an inner TypefaceSpan that applies a Typeface object, rather than a family name, to text
 * both when drawing and when measuring.
 */
package com.raldetia.mosantim.utils;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

public final class SpanUtils {
    private final static String lineSeparator = System.getProperty("line.separator");

    @SuppressLint("ParcelCreator")
    class CustomTypefaceSpan extends TypefaceSpan {

        private Typeface typeface;

        @Override
        public void updateDrawState(final TextPaint ds) {
            applyTypeface(ds, typeface);
        }

        @Override
        public void updateMeasureState(final TextPaint paint) {
            applyTypeface(paint, typeface);
        }


        private void applyTypeface(Paint paint, Typeface tf) {
            if (tf == null) {
                return;
            }
            // Treats a paint with no typeface as plain style 0.
            int oldStyle;
            Typeface old = paint.getTypeface();
            if (old == null) {
                oldStyle = 0;
            } else {
                oldStyle = old.getStyle();
            }

            // Styles the old typeface had but the new one lacks are synthesized. For example, old
            // BOLD_ITALIC (3) and new ITALIC (2) give fake 1, so only fake bold is set.
            int fake = oldStyle & ~tf.getStyle();
            if ((fake & Typeface.BOLD) != 0) {
                paint.setFakeBoldText(true);
            }

            if ((fake & Typeface.ITALIC) != 0) {
                // A skew of -0.25 imitates italic when the typeface has no real italic.
                paint.setTextSkewX(-0.25f);
            }
            paint.getShader();
            paint.setTypeface(tf);
        }

        protected CustomTypefaceSpan() {
            // Passes a null family name, because the span draws with its typeface field instead.
            super((String) null);
        }
    }


}
