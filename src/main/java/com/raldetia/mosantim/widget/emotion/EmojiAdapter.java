/*
 * Supplies one page of the emoji grid: up to pageSize − 1 emoji from EmojiManager, plus a delete
 * tile fixed at position 7. Each cell is a newly built RelativeLayout holding a centred ImageView.
 * getItem and getItemId share one position-to-index mapping. getView tags each cell with that id,
 * so code reading the view can tell the delete tile (-1) from an emoji index.
 */
package com.raldetia.mosantim.widget.emotion;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.utils.SystemUtils;

/**
 * 这个用于显示emoji表情
 */
public class EmojiAdapter extends BaseAdapter {
    private static final int TB_PADDING = 10;
    private static final int ITEM_HEIGHT = 44;

    private Context mContext;

    private int padding;

    private final float mIvWidth;

    private final float mIvHeight;

    private final float mPerWidth;

    private int mEmotionLayoutWidth;

    private int page;

    private int pageSize;

    public EmojiAdapter(Context context, int emotionLayoutWidth, int emotionLayoutHeight, int pageSize, int page) {
        super();
        this.mContext = context;

        this.mEmotionLayoutWidth = emotionLayoutWidth;

        this.page = page;

        this.pageSize = pageSize;
        //每列宽度
        mPerWidth = mEmotionLayoutWidth * 1.0f / 8.0f;
        // Icon width is 60% of one eighth of the layout width. A 720px layout gives 90px columns
        // and 54px-wide icons, while the height comes from the fixed 44dp below.
        mIvWidth = mPerWidth * 0.6f;

        padding = SystemUtils.dpToPx(TB_PADDING);
        mIvHeight = SystemUtils.dpToPx(ITEM_HEIGHT);
    }

    @Override
    public int getCount() {
        // Counts one page of emoji plus the delete tile; each page holds pageSize − 1 emoji
        // because the delete tile takes a slot. With 50 emoji and pageSize 24, pages 0 and 1 get
        // 24 cells and page 2 gets 4 + 1 = 5.
        return EmojiManager.getCountOnPage(pageSize - 1, page) + 1;
    }

    @Override
    public Drawable getItem(int position) {
        // 位置7为删除按钮
        if (position == 7)
            return null;

        // Cells after the delete tile shift back by one so no emoji is skipped. With pageSize 24,
        // page 1 position 8 maps to 23 + 7 = 30.
        int index = page * (pageSize - 1) + (position > 7 ? position - 1 : position);
        return EmojiManager.getDisplayDrawable(mContext, index);
    }

    @Override
    public long getItemId(int position) {
        // Uses the same mapping as getItem, with -1 marking the delete tile.
        return position == 7 ? -1L : page * (pageSize - 1) + (position > 7 ? position - 1 : position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new cell is built on every call; convertView is not reused.
        RelativeLayout itemView = new RelativeLayout(mContext);
        itemView.setPadding(0, padding, 0, padding);
        ViewGroup.LayoutParams rlParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        itemView.setLayoutParams(rlParams);
        ImageView ivItem = new ImageView(mContext);
        Drawable drawable = getItem(position);

        // A null drawable is shown as the delete icon. Position 7 gives null, and so does any
        // index EmojiManager cannot resolve.
        if (drawable == null) {
            ivItem.setImageResource(R.mipmap.ic_emotion_delete);
        } else{
            ivItem.setImageDrawable(drawable);
        }

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout
                .LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.width = (int) mIvWidth;
        params.height = (int) mIvHeight;
        ivItem.setLayoutParams(params);
        itemView.setGravity(Gravity.CENTER);
        itemView.addView(ivItem);
        // Stores the getItemId value (-1 for the delete tile) under R.id.common_id, so it can be
        // read back from the view.
        itemView.setTag(R.id.common_id, getItemId(position));
        return itemView;
    }
}
