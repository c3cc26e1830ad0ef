package com.raldetia.mosantim.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldetia.mosantim.R;

/**
 * 通用标题栏：左侧返回键和标题，右侧文字按钮和图片按钮。子控件在代码中创建，
 * 标题也可由布局的 android:text 给出。返回键默认关闭所在的 Activity。
 */
public class TitleBar extends RelativeLayout {
    protected final LinearLayout backLayout;
    protected final ImageView backImage;
    protected final TextView leftTitle;
    protected final LinearLayout rightLayout;
    protected final TextView rightText;
    protected final ImageView rightImage;

    private int rightImageId;
    private int rightImageHideId;
    private Drawable rightImageDrawable;
    private Drawable rightImageHideDrawable;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        int pad = dp(12);
        setMinimumHeight(dp(48));

        backLayout = new LinearLayout(context);
        backLayout.setGravity(Gravity.CENTER_VERTICAL);
        backLayout.setPadding(pad, 0, pad, 0);
        backImage = new ImageView(context);
        backImage.setImageResource(R.mipmap.ic_black_back);
        backLayout.addView(backImage);
        backLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(ALIGN_PARENT_LEFT);
        addView(backLayout, lp);

        rightLayout = new LinearLayout(context);
        rightLayout.setGravity(Gravity.CENTER_VERTICAL);
        rightText = new TextView(context);
        rightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        rightText.setPadding(pad, 0, pad, 0);
        rightText.setGravity(Gravity.CENTER);
        rightText.setId(R.id.titleBarRightText);
        rightLayout.addView(rightText, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        rightImage = new ImageView(context);
        rightImage.setPadding(pad, 0, pad, 0);
        rightImage.setScaleType(ImageView.ScaleType.CENTER);
        rightLayout.addView(rightImage, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        rightLayout.setId(View.generateViewId());
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(ALIGN_PARENT_RIGHT);
        addView(rightLayout, lp);

        leftTitle = new TextView(context);
        leftTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        leftTitle.setSingleLine();
        leftTitle.setEllipsize(TextUtils.TruncateAt.END);
        leftTitle.setCompoundDrawablePadding(dp(4));
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        leftTitle.setText(a.getText(0));
        a.recycle();
        backLayout.addView(leftTitle, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        ((LayoutParams) backLayout.getLayoutParams()).addRule(LEFT_OF, rightLayout.getId());
    }

    /**
     * 布局给 wrap_content 时取最小高度，否则高为 MATCH_PARENT 的返回区和右侧区会撑满父布局
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(getMinimumHeight(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    protected int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setTitleBgColor(int color) {
        setBackgroundColor(color);
    }

    public void setBackResource(int resId) {
        backImage.setImageResource(resId);
    }

    public void setOnBackClickListener(OnClickListener listener) {
        backLayout.setOnClickListener(listener);
    }

    public void setTitleBarLeftTitle(String title) {
        leftTitle.setText(title);
    }

    public void setTitleBarLeftTitleColor(int color) {
        leftTitle.setTextColor(color);
    }

    public void setTitleBarLeftTitleDrawable(int left, int top, int right, int bottom) {
        leftTitle.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
    }

    public void setTitleBarRightText(String text) {
        rightText.setText(text);
    }

    public void setTitleBarRightTextColor(int color) {
        rightText.setTextColor(color);
    }

    public void setTitleBarRightTextColor(ColorStateList colors) {
        rightText.setTextColor(colors);
    }

    public void setTitleBarRightTextEnable(boolean enable) {
        rightText.setEnabled(enable);
    }

    public void setTitleBarRightTextVisibility(int visibility) {
        rightText.setVisibility(visibility);
    }

    public void setTitleBarRightTextClickListener(OnClickListener listener) {
        rightText.setOnClickListener(listener);
    }

    public ImageView getRightImage() {
        return rightImage;
    }

    /**
     * 普通模式下的右侧图片，立即显示；隐藏模式下的图片由 setTitleBarRightImageHide* 记录，由页面主题切换时取用
     */
    public void setTitleBarRightImageResource(int resId) {
        rightImageId = resId;
        rightImage.setImageResource(resId);
    }

    public void setTitleBarRightImageDrawable(Drawable drawable) {
        rightImageDrawable = drawable;
        rightImage.setImageDrawable(drawable);
    }

    public void setTitleBarRightImageHideResource(int resId) {
        rightImageHideId = resId;
    }

    public void setTitleBarRightImageHideDrawable(Drawable drawable) {
        rightImageHideDrawable = drawable;
    }

    public int getRightImageId() {
        return rightImageId;
    }

    public int getRightImageHideId() {
        return rightImageHideId;
    }

    public Drawable getRightImageDrawable() {
        return rightImageDrawable;
    }

    public Drawable getRightImageHideDrawable() {
        return rightImageHideDrawable;
    }

    public void setTitleBarRightImageVisibility(int visibility) {
        rightImage.setVisibility(visibility);
    }

    public void setTitleBarRightImageEnable(boolean enable) {
        rightImage.setEnabled(enable);
    }

    public void setOnRightImageClickListener(OnClickListener listener) {
        rightImage.setOnClickListener(listener);
    }
}
