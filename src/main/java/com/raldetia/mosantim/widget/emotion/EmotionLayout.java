package com.raldetia.mosantim.widget.emotion;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.bean.greenDao.EmotionCollect;
import com.raldetia.mosantim.module.media.ImageGridActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情面板：上部为按分类分页的表情（emoji、收藏、各贴图包），下部为添加键、分类标签、删除键和发送键
 */
public class EmotionLayout extends LinearLayout {
    private static final int TAB_SELECTED_COLOR = 0xFFEEEEEE;
    private static final int DEFAULT_HEIGHT_DP = 250;

    private final ViewPager viewPager;
    private final LinearLayout tabContainer;
    private final ImageView addView;
    private final EmotionViewPagerAdapter adapter;
    private final List<EmotionTab> tabs = new ArrayList<>();
    private boolean tabClicked;

    private IEmotionSelectedListener emotionSelectedListener;
    private IEmotionDeleteListener emotionDeleteListener;
    private IEmotionSendBtnClickListener sendBtnClickListener;

    public EmotionLayout(Context context) {
        this(context, null);
    }

    public EmotionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int barHeight = dp(44);

        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(0xFFFFFFFF);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, barHeight));

        addView = barButton(R.mipmap.emotion_collect_add);
        addView.setVisibility(GONE);
        addView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 与收藏页的添加格相同：选取图片加为自定义表情
                if (emotionSelectedListener != null) {
                    emotionSelectedListener.onAddDefineStickeClick();
                }
                Intent pickIntent = new Intent(getContext(), ImageGridActivity.class);
                pickIntent.putExtra("choose_mode", 2);
                getContext().startActivity(pickIntent);
            }
        });
        bar.addView(addView, new LayoutParams(barHeight, barHeight));

        HorizontalScrollView scrollView = new HorizontalScrollView(context);
        scrollView.setHorizontalScrollBarEnabled(false);
        tabContainer = new LinearLayout(context);
        scrollView.addView(tabContainer);
        bar.addView(scrollView, new LayoutParams(0, barHeight, 1));

        ImageView deleteView = barButton(R.mipmap.ic_emotion_delete);
        deleteView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (emotionDeleteListener != null) {
                    emotionDeleteListener.onDelete();
                }
            }
        });
        bar.addView(deleteView, new LayoutParams(barHeight, barHeight));

        TextView sendView = new TextView(context);
        sendView.setText(R.string.title_send);
        sendView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        sendView.setGravity(Gravity.CENTER);
        sendView.setPadding(dp(16), 0, dp(16), 0);
        sendView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sendBtnClickListener != null) {
                    sendBtnClickListener.onClick(v);
                }
            }
        });
        bar.addView(sendView, new LayoutParams(LayoutParams.WRAP_CONTENT, barHeight));

        adapter = new EmotionViewPagerAdapter(getResources().getDisplayMetrics().widthPixels, 0, tabs, new IEmotionSelectedListener() {
            @Override
            public void onEmojiSelected(String key) {
                if (emotionSelectedListener != null) emotionSelectedListener.onEmojiSelected(key);
            }

            @Override
            public void onCollectSelected(EmotionCollect emotionCollect) {
                if (emotionSelectedListener != null) emotionSelectedListener.onCollectSelected(emotionCollect);
            }

            @Override
            public void onStickerSelected(int categoryId, String categoryName, String stickerName, String stickerBitmapPath, String stickerId) {
                if (emotionSelectedListener != null) {
                    emotionSelectedListener.onStickerSelected(categoryId, categoryName, stickerName, stickerBitmapPath, stickerId);
                }
            }

            @Override
            public void onAddDefineStickeClick() {
                if (emotionSelectedListener != null) emotionSelectedListener.onAddDefineStickeClick();
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                adapter.setCurrentTabIndex(position, tabClicked);
                tabClicked = false;
                selectTab(position);
            }
        });
        buildTabs();
        viewPager.setAdapter(adapter);
        selectTab(0);
        // 贴图包文件准备好后重建分类
        StickerManager.getInstance().setStickerLoadCallback(new StickerManager.StickerLoadCallback() {
            @Override
            public void onStickerLoaded() {
                buildTabs();
            }
        });
    }

    private int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 布局没有给出确定高度时使用默认高度（显示时 EmotionKeyboard 会改为软键盘的高度）
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(dp(DEFAULT_HEIGHT_DP), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private ImageView barButton(int resId) {
        ImageView view = new ImageView(getContext());
        view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        view.setPadding(dp(10), dp(10), dp(10), dp(10));
        view.setImageResource(resId);
        return view;
    }

    private void buildTabs() {
        tabs.clear();
        tabs.add(new EmotionTab(EmotionTab.TYPE_EMOJI, R.mipmap.ic_sticky_default));
        tabs.add(new EmotionTab(EmotionTab.TYPE_COLLECT, R.mipmap.ic_emotion_collect));
        for (StickerCategory category : StickerManager.getInstance().getCategories()) {
            if (category.getCount() == 0) {
                continue;
            }
            EmotionTab tab = new EmotionTab(EmotionTab.TYPE_STICKY, "file:///android_asset/sticker/"
                    + category.getName() + "/emotion/" + category.getStickers().get(0).getThumbFile());
            tab.setEmotionName(category.getName());
            tabs.add(tab);
        }
        adapter.setData(tabs);

        tabContainer.removeAllViews();
        int size = dp(44);
        for (int i = 0; i < tabs.size(); i++) {
            ImageView icon = barButton(0);
            if (adapter.getIconResId(i) != 0) {
                icon.setImageResource(adapter.getIconResId(i));
            } else {
                EmotionKit.getImageLoader().displayImage(getContext(), adapter.getIconResPath(i), icon, false);
            }
            final int index = i;
            icon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    tabClicked = true;
                    viewPager.setCurrentItem(index, false);
                }
            });
            tabContainer.addView(icon, new LayoutParams(size, size));
        }
        selectTab(viewPager.getCurrentItem());
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            tabContainer.getChildAt(i).setBackgroundColor(i == position ? TAB_SELECTED_COLOR : 0);
        }
    }

    public void attachEditText(EditText editText) {
        adapter.attachEditText(editText);
    }

    public void setEmotionSelectedListener(IEmotionSelectedListener listener) {
        this.emotionSelectedListener = listener;
    }

    public void setEmotionDeleteListener(IEmotionDeleteListener listener) {
        this.emotionDeleteListener = listener;
    }

    public void setEmotionSendBtnClickListener(IEmotionSendBtnClickListener listener) {
        this.sendBtnClickListener = listener;
    }

    public void setEmotionAddVisiable(boolean visible) {
        addView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void notifyCollectDataChanged() {
        adapter.notifyCollectEmotionDataChanged();
    }
}
