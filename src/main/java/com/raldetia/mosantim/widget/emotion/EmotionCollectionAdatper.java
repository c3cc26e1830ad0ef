/*
 * Feeds a grid page of the user's collected stickers, four cells per row. Each cell is an
 * ImageView whose image is loaded by URL through EmotionKit's image loader. Page 0 reserves
 * position 0 for an add tile, so positions there are offset by one against the list; other pages
 * map positions directly. Cells are recycled through a ViewHolder kept in the root view's tag, and
 * bound sticker cells also carry their position and thumbnail URL as keyed tags. setData swaps in
 * a new list and refreshes the grid.
 */
package com.raldetia.mosantim.widget.emotion;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.bean.greenDao.EmotionCollect;
import com.raldetia.mosantim.utils.DisplayUtils;
import com.raldetia.mosantim.utils.SystemUtils;

import java.util.List;

public class EmotionCollectionAdatper extends BaseAdapter {
    private static final int STICKER_PADDING = 15;

    private Context mContext;

    private List<EmotionCollect> mCollectList;

    private float mIvSize;

    private float mPerWidth;

    private int pageIndex;

    private int mEmotionLayoutWidth;

    private int stickerPadding;

    public EmotionCollectionAdatper(Context context, List<EmotionCollect> collectList, int emotionLayoutWidth, int
            emotionLayoutHeight, int pageIndex) {
        mContext = context;
        mCollectList = collectList;
        this.pageIndex = pageIndex;
        mEmotionLayoutWidth = emotionLayoutWidth;
        // Four columns per row, with a square icon at 60% of a column. A 720px layout gives 180px
        // columns and 108px icons.
        mPerWidth = mEmotionLayoutWidth * 1.0f / 4.0f;
        stickerPadding = SystemUtils.dpToPx(STICKER_PADDING);
        mIvSize = mPerWidth * 0.6f;
    }

    public void setData(List<EmotionCollect> mCollectList) {
        this.mCollectList = mCollectList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // With no data, the grid still shows one cell.
        if (mCollectList == null || mCollectList.isEmpty()) {
            return 1;
        }

        // Page 0 has one extra cell for the add tile, so 7 items give 8 cells there and 7 on other
        // pages.
        return mCollectList == null ? 0 : pageIndex == 0 ? mCollectList.size() + 1 : mCollectList.size();
    }

    @Override
    public EmotionCollect getItem(int position) {
        // Position 0 on page 0 returns null, which getView renders as the add tile; later
        // positions on that page read list index position − 1.
        if (pageIndex == 0) {
            if (position == 0) {
                return null;
            }

            return mCollectList.get(position - 1);
        }

        return mCollectList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rootView = null;
        ViewHolder viewHolder = null;

        if (convertView == null) {
            rootView = new RelativeLayout(mContext);
            rootView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            rootView.setPadding(0, stickerPadding, 0, stickerPadding);

            ImageView ivFace = new ImageView(mContext);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.width = (int) mIvSize;
            layoutParams.height = (int) mIvSize;
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            ivFace.setLayoutParams(layoutParams);
            ((ViewGroup) rootView).addView(ivFace);

            viewHolder = new ViewHolder();
            viewHolder.mImageView = ivFace;

            // The holder goes in the default tag; the keyed setTag calls below use separate slots
            // and do not overwrite it.
            rootView.setTag(viewHolder);
        } else {
            rootView = convertView;
            viewHolder = (ViewHolder) rootView.getTag();
        }

        // Positions beyond the current count get the cell back without binding.
        if (position >= getCount()) {
            return rootView;
        }

        EmotionCollect collect = getItem(position);
        if (collect == null) {
            viewHolder.mImageView.setImageResource(R.mipmap.emotion_collect_add);
        } else{
            String url = collect.getUrl();
            // The URL is passed through DisplayUtils.appendSmallImageThumbSuffix, and that derived
            // URL is both loaded and stored in the tag below.
            url = DisplayUtils.appendSmallImageThumbSuffix(url);

            EmotionKit.getImageLoader().displayImage(mContext, url, viewHolder.mImageView, false);
            // These tags are set only for sticker cells, so the add tile is given no position or
            // URL of its own.
            rootView.setTag(R.id.sticker_touch_view, position);
            rootView.setTag(R.id.collect_drawable_path, url);
        }

        return rootView;
    }

    private static class ViewHolder {
        public ImageView mImageView;
    }
}
