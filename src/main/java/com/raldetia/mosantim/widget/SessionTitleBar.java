package com.raldetia.mosantim.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldetia.mosantim.R;

/**
 * 会话页标题栏：返回键（带数字）、头像和名称、功能键（如语音通话）、右侧文字按钮和更多按钮。
 * 子控件在代码中创建，返回键默认关闭所在的 Activity。
 */
public class SessionTitleBar extends LinearLayout {
    private final LinearLayout backLayout;
    private final ImageView backImage;
    private final TextView numText;
    private final LinearLayout titleNameLayout;
    private final ImageView headerImage;
    private final TextView leftTitle;
    private final ImageView functionPad;
    private final TextView rightText;
    private final ImageView rightImage;

    private int rightImageId = R.mipmap.ic_more;
    private int rightImageHideId;
    private int functionImageId;
    private int functionImageHideId;

    public SessionTitleBar(Context context) {
        this(context, null);
    }

    public SessionTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        setMinimumHeight(dp(48));
        int pad = dp(12);

        backLayout = new LinearLayout(context);
        backLayout.setGravity(Gravity.CENTER_VERTICAL);
        backLayout.setPadding(pad, 0, dp(4), 0);
        backImage = new ImageView(context);
        backImage.setImageResource(R.mipmap.ic_black_back);
        backLayout.addView(backImage);
        numText = new TextView(context);
        numText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        backLayout.addView(numText);
        backLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
        addView(backLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

        titleNameLayout = new LinearLayout(context);
        titleNameLayout.setGravity(Gravity.CENTER_VERTICAL);
        headerImage = new ImageView(context);
        headerImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LayoutParams hp = new LayoutParams(dp(36), dp(36));
        hp.rightMargin = dp(8);
        titleNameLayout.addView(headerImage, hp);
        leftTitle = new TextView(context);
        leftTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        leftTitle.setSingleLine();
        leftTitle.setEllipsize(TextUtils.TruncateAt.END);
        leftTitle.setCompoundDrawablePadding(dp(4));
        titleNameLayout.addView(leftTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(titleNameLayout, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));

        functionPad = new ImageView(context);
        functionPad.setScaleType(ImageView.ScaleType.CENTER);
        functionPad.setPadding(pad, 0, pad, 0);
        functionPad.setVisibility(GONE);
        addView(functionPad, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

        rightText = new TextView(context);
        rightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        rightText.setGravity(Gravity.CENTER);
        rightText.setPadding(pad, 0, pad, 0);
        addView(rightText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

        rightImage = new ImageView(context);
        rightImage.setScaleType(ImageView.ScaleType.CENTER);
        rightImage.setPadding(pad, 0, pad, 0);
        rightImage.setImageResource(rightImageId);
        addView(rightImage, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    private int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setTitleBgColor(int color) {
        setBackgroundColor(color);
    }

    public void setBackResource(int resId) {
        backImage.setImageResource(resId);
    }

    public void setNumColor(int color) {
        numText.setTextColor(color);
    }

    public void setLeftBackLayoutVisibility(int visibility) {
        backLayout.setVisibility(visibility);
    }

    public void setTitleNameLLVisibility(int visibility) {
        titleNameLayout.setVisibility(visibility);
    }

    public ImageView getTitleBarHeaderImage() {
        return headerImage;
    }

    public void setTitleBarHeaderImage(int resId) {
        headerImage.setImageResource(resId);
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

    public ImageView getTitleBarFunctionPad() {
        return functionPad;
    }

    /**
     * 普通模式下的功能键图片，立即显示；隐藏模式下的图片只记录，由页面主题切换时取用
     */
    public void setTitleBarFunctionPadDrawableId(int resId) {
        functionImageId = resId;
        functionPad.setImageResource(resId);
    }

    public void setTitleBarFunctionPadHideDrawableId(int resId) {
        functionImageHideId = resId;
    }

    public int getFunctionImageId() {
        return functionImageId;
    }

    public int getFunctionImageHideId() {
        return functionImageHideId;
    }

    public void setTitleBarFunctionPadVisibility(int visibility) {
        functionPad.setVisibility(visibility);
    }

    public void setfunctionPadVisibility(int visibility) {
        setTitleBarFunctionPadVisibility(visibility);
    }

    public void setTitleBarFunctionPadClickLitener(OnClickListener listener) {
        functionPad.setOnClickListener(listener);
    }

    public void setTitleBarRightText(String text) {
        rightText.setText(text);
    }

    public void settitleBarRightTextColor(int color) {
        rightText.setTextColor(color);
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

    public int getRightImageId() {
        return rightImageId;
    }

    public int getRightImageHideId() {
        return rightImageHideId;
    }

    public void setTitleBarRightImageHideResource(int resId) {
        rightImageHideId = resId;
    }

    public void setTitleBarRightImageVisibility(int visibility) {
        rightImage.setVisibility(visibility);
    }

    public void setOnRightImageClickListener(OnClickListener listener) {
        rightImage.setOnClickListener(listener);
    }
}
