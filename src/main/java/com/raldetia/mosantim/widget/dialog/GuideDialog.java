/*
 * Builds a guide dialog with a title, a hint image, body text and a confirm button. A Builder
 * creates the dialog and inflates its view in its own constructor, so each setter writes straight
 * into the live views and builder() hands back that same instance. The body can end with an inline
 * icon that is centred vertically and made tappable through a custom span and movement method.
 * Clicks are reported through a local listener that receives the dialog, so closing it is up to
 * the caller once a confirm listener is set.
 */
package com.raldetia.mosantim.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.BaseMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.utils.AppContextUtils;

public class GuideDialog extends Dialog {

    /**
     * The constructors are private, so dialogs come only from Builder and always use the custom
     * dialog style.
     */
    private GuideDialog(@NonNull Context context) {
        this(context, R.style.customDialogstyle);
    }

    private GuideDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {

        private Context mContext;
        private GuideDialog mGuideDialog;
        private TextView mTvTitle;
        private ImageView mIvCancel;
        private ImageView mIvHint;
        private TextView mTvContent;
        private TextView mTvConfirm;
        private OnClickListener mConfirmListener;

        /**
         * The dialog and all of its views exist once this returns, so the setters can run in any
         * order, before or after showing.
         */
        public Builder(Context context) {
            mContext = context;
            mGuideDialog = new GuideDialog(context);

            initView();
            initEvent();
        }

        private void initView() {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View mainView = inflater.inflate(R.layout.dialog_guide_layout, null);
            mTvTitle = (TextView) mainView.findViewById(R.id.tv_title);
            mIvCancel = (ImageView) mainView.findViewById(R.id.iv_cancel);
            mIvHint = (ImageView) mainView.findViewById(R.id.iv_hint);
            mTvContent = (TextView) mainView.findViewById(R.id.tv_content);
            // A transparent highlight stops the text view from painting a coloured block behind
            // the icon span while it is selected on touch down.
            mTvContent.setHighlightColor(AppContextUtils.getColor(android.R.color.transparent));
            mTvConfirm = (TextView) mainView.findViewById(R.id.tv_confirm);
            mGuideDialog.setContentView(mainView);
        }

        private void initEvent() {
            mIvCancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mGuideDialog.dismiss();
                }

            });

            // When a confirm listener is set, the dialog stays open unless that listener dismisses
            // it. Without one, confirm just closes the dialog.
            mTvConfirm.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mConfirmListener != null) {
                        mConfirmListener.onClick(mGuideDialog, v);
                    } else {
                        mGuideDialog.dismiss();
                    }
                }

            });

            // Back press and outside taps are both turned off, so only the cancel icon, the
            // confirm button or the caller's code can close the dialog.
            mGuideDialog.setCancelable(false);
            mGuideDialog.setCanceledOnTouchOutside(false);
        }

        public Builder setTitle(String title) {
            mTvTitle.setText(title);
            return this;
        }

        public Builder setHintImage(@DrawableRes int resId) {
            mIvHint.setImageResource(resId);
            return this;
        }

        /**
         * Replaces the whole body, whereas the icon overloads append to it, so calling this after
         * them drops any icon.
         */
        public Builder setContent(String content) {
            mTvContent.setText(content);
            return this;
        }

        public Builder setContent(String content, @DrawableRes int resId) {
            return setContent(content, resId, null);
        }

        /**
         * Appends the text, then a four-character placeholder carrying both an image span and a
         * click span over indexes 0 to 4. The image draws in place of the placeholder, and a tap
         * on it reaches the listener. Repeated calls keep appending.
         */
        public Builder setContent(String content, @DrawableRes int resId, final OnClickListener listener) {
            mTvContent.append(content);

            final SpannableString ss = new SpannableString("icon");
            VerticalImageSpan imageSpan = new VerticalImageSpan(mContext, resId);
            ss.setSpan(imageSpan, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ClickableSpan() {

                @Override
                public void onClick(View widget) {
                    if (listener != null) {
                        listener.onClick(mGuideDialog, widget);
                    }
                }

            }, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            mTvContent.append(ss);
            // Span clicks only reach the text view through a movement method, so this line is what
            // makes the icon tappable.
            mTvContent.setMovementMethod(ClickableMovementMethod.getInstance());
            return this;
        }

        public Builder setConfirmListener(OnClickListener listener) {
            return setConfirmListener(AppContextUtils.getString(R.string.text_ok), listener);
        }

        public Builder setConfirmListener(String text, OnClickListener listener) {
            mTvConfirm.setText(text);
            mConfirmListener = listener;
            return this;
        }

        /**
         * Returns the same instance every time and does not show it.
         */
        public GuideDialog builder() {
            return mGuideDialog;
        }

    }

    /**
     * 垂直居中的图片
     */
    static class VerticalImageSpan extends ImageSpan {

        public VerticalImageSpan(Context context, int resourceId) {
            super(context, resourceId);
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            final Drawable b = getDrawable();
            final Rect bounds = b.getBounds();
            if (fm != null) {
                Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
                // 整个 fontheight(每行) = ascent(从文字顶部到基线距离) + descent(从基线到文字底部的距离) , leading
                // 此 fontheight = (fmPaint.bottom - fmPaint.top)
                int fontHeight = (fmPaint.bottom - fmPaint.top);
                int drHeight = (bounds.bottom - bounds.top) / 2;
                int centerY = fontHeight / 4;
                int top = drHeight - centerY;
                fm.ascent = -(drHeight + centerY);
                fm.top = fm.ascent;
                fm.bottom = top;
                fm.descent = top;
            }
            return bounds.right;
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
                           Paint paint) {
            Drawable b = getDrawable();
            canvas.save();
            // Centres the drawable between the line's top and bottom. With top 0, bottom 80 and a
            // drawable 60 tall, the offset is 10.
            int transY = (bottom - top - b.getBounds().bottom)
                    / 2
                    + top;
            canvas.translate(x, transY);
            b.draw(canvas);
            canvas.restore();
        }

    }

    static class ClickableMovementMethod extends BaseMovementMethod {

        /**
         * One shared instance, created the first time getInstance is called.
         */
        private static ClickableMovementMethod sInstance;

        public static ClickableMovementMethod getInstance() {
            if (sInstance == null) {
                sInstance = new ClickableMovementMethod();
            }
            return sInstance;
        }

        /**
         * Turns the touch into layout coordinates by removing the total padding and adding the
         * scroll, then maps it to a line and a character offset to look up a click span there.
         */
        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            int action = event.getActionMasked();

            if (action == MotionEvent.ACTION_UP ||
                    action == MotionEvent.ACTION_DOWN) {
                int x = (int) event.getX();
                int y = (int) event.getY();

                x -= widget.getTotalPaddingLeft();
                y -= widget.getTotalPaddingTop();

                x += widget.getScrollX();
                y += widget.getScrollY();

                Layout layout = widget.getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);

                ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

                // Down selects the span's range. Up fires the span only if x lies inside the
                // line's drawn width, because a tap past the end of a short line still maps to its
                // last offset. Touches on a span are consumed; touches elsewhere clear the
                // selection and return false.
                if (link.length > 0) {
                    if (action == MotionEvent.ACTION_UP) {
                        // 只有点在该行文字范围内才触发点击
                        float lineWidth = layout.getLineWidth(line);
                        if (x < lineWidth && x > 0) {
                            link[0].onClick(widget);
                        } else {
                            widget.setCursorVisible(true);
                        }
                    } else if (action == MotionEvent.ACTION_DOWN) {
                        Selection.setSelection(buffer,
                                buffer.getSpanStart(link[0]),
                                buffer.getSpanEnd(link[0]));
                    }

                    return true;
                } else {
                    Selection.removeSelection(buffer);
                }
            }

            return false;
        }

        /**
         * Clears any selection when the method is attached, so no span starts out highlighted.
         */
        @Override
        public void initialize(TextView widget, Spannable text) {
            Selection.removeSelection(text);
        }

    }

    /**
     * Hands the listener both the dialog and the tapped view.
     */
    public interface OnClickListener {
        void onClick(Dialog dialog, View v);
    }
}
