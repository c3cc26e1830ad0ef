/*
 * Adapts one page of a sticker category to a 4-column grid. getCount, getItem and getItemId map a
 * page-local slot to an absolute index, pageIndex * pageSize + slot. getView builds or reuses a
 * padded cell with a centred thumbnail and tags it with that index and the file path, so the click
 * handler can find the sticker.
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
import com.raldetia.mosantim.utils.FileUtils;
import com.raldetia.mosantim.utils.SystemUtils;

import java.io.File;

/**
 * 贴图表情适配器
 *
 * @typename StickerAdapter
 */
public class StickerAdapter extends BaseAdapter {
    private static final String ASSETS_PATH = "file:///android_asset/";
    private static final String STICKER_NAME = "sticker";
    private static final int STICKER_PADDING = 15;
    private int pageIndex;

    private int pageSize;

    private StickerCategory mCategory;

    private Context mContext;

    private int mEmotionLayoutWidth;

    private float mPerWidth;

    private int stickerPadding;

    private float mIvSize;

    public StickerAdapter(Context context, StickerCategory category, int width, int height, int size, int pageIndex) {
        mContext = context;
        mCategory = category;
        this.pageIndex = pageIndex;
        this.pageSize = size;
        mEmotionLayoutWidth = width;
        // Each of the 4 columns gets a quarter of the layout width, and the thumbnail is 60% of
        // that; e.g. a width of 1080 px gives 270 px columns and 162 px images.
        mPerWidth = (mEmotionLayoutWidth * 1f / 4);
        stickerPadding = SystemUtils.dpToPx(STICKER_PADDING);
        mIvSize = (mPerWidth * 0.6f);
    }

    @Override
    public int getCount() {
        // Items left from this page's start, capped at pageSize. Example with 20 stickers and
        // pageSize 8: page 0 gives 8, page 2 starts at 16 and gives 4, page 3 gives 0.
        int stickerSize = mCategory.getStickers().size();
        int current = pageIndex * pageSize;

        if (stickerSize > current) {
            int dis = stickerSize - current;
            if (dis > pageSize) {
                return pageSize;
            } else {
                return dis;
            }
        }
        return 0;
    }

    @Override
    public StickerItem getItem(int position) {
        int current = pageIndex * pageSize;
        return mCategory.getStickers().get(current + position);
    }

    @Override
    public long getItemId(int i) {
        int current = pageIndex * pageSize;
        // Absolute index in the category, not the slot; getView and the sticker click handler both
        // rely on this.
        return current + i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        StickerViewHolder holder;
        // New cells are built in code: a RelativeLayout with vertical padding holding one image
        // view sized mIvSize. The holder goes in the untagged slot so recycled views reuse it.
        if (view == null) {
            holder = new StickerViewHolder();
            RelativeLayout relativeLayout = new RelativeLayout(mContext);
            view = relativeLayout;
            view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
            view.setPadding(0, stickerPadding, 0, stickerPadding);
            ImageView imageView = new ImageView(mContext);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.width = (int) mIvSize;
            params.height = (int) mIvSize;
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            imageView.setLayoutParams(params);
            ((RelativeLayout) view).addView(imageView);

            holder.mImageView = imageView;
            view.setTag(holder);
        } else {
            holder = (StickerViewHolder) view.getTag();
        }
        // Out-of-range or null items leave the recycled cell unchanged.
        if (getItemId(i) >= mCategory.getStickers().size()) {
            return view;
        }
        StickerItem item = mCategory.getStickers().get((int) getItemId(i));
        if (item == null) {
            return view;
        }
        // Thumbnail path in the category's folder, used when that file exists.
        String path = mCategory.getStickerCategoryPath() + File.separator + getItem(i).getThumbFile();
        if (FileUtils.isExistingFilePath(path)) {
            EmotionKit.getImageLoader().displayImage(mContext, path, holder.mImageView, false);
        } else {
            // fall back to the thumbnail bundled in the assets
            EmotionKit.getImageLoader().displayImage(mContext, ASSETS_PATH + STICKER_NAME + File.separator + mCategory.getName() + File.separator + "emotion" + File.separator + getItem(i).getThumbFile(), holder.mImageView, false);
        }
        // Both tags are set after loading; the stored path is the category-folder path even when
        // the asset copy was shown.
        view.setTag(R.id.sticker_touch_view, (int) getItemId(i));
        view.setTag(R.id.sticker_drawable_path, path);
        return view;
    }

    class StickerViewHolder {
        public ImageView mImageView;
    }

}
