/*
 * Supplies the inner pages of one emotion tab. Each page is an EmotionGridTouchView wrapping a
 * grid whose adapter and click handlers depend on the tab type. Emoji pages hold 23 emoji plus a
 * delete slot in 8 columns. Collection pages hold 8 items in 4 columns, with the first page giving
 * one slot to an add button. Sticker pages hold 8 in 4 columns. Clicks flow from the grid
 * listeners to the IEmotionSelectedListener, and emoji are also written into the attached
 * EditText. Each grid is tagged with its page index and each touch view with the tab type, and the
 * click handlers and getItemPosition read these back.
 */
package com.raldetia.mosantim.widget.emotion;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.bean.greenDao.EmotionCollect;
import com.raldetia.mosantim.manager.ImageLoader;
import com.raldetia.mosantim.module.media.ImageGridActivity;
import com.raldetia.mosantim.utils.AppContextUtils;
import com.raldetia.mosantim.utils.DisplayUtils;
import com.raldetia.mosantim.utils.TextSpanUtils;
import com.raldetia.mosantim.widget.pageIndicator.IconPagerAdapter;

import java.util.List;

/**
 * @typename SingleEmotionInnerViewPagerAdapter
 */
public class SingleEmotionInnerViewPagerAdapter extends PagerAdapter implements IconPagerAdapter {

    /**
     * Page capacity including the delete slot; page counts divide by 23 because only that many
     * slots show emoji.
     */
    private static final int EMOJI_PER_PAGE_SIZE = 23 + 1;//1 for delete button

    private static final int STICKER_PER_PAGE_SIZE = 8;
    private static final int EMOJI_COLUMNS = 8;

    private EmotionTab mEmotionTab;

    private int mEmotionLayoutWidth;

    private int mEmotionLayoutHeight;

    private IEmotionTouchListener mLongClickListener;
    EditText mMessageEditText;

    private IEmotionSelectedListener listener;

    /**
     * True only while setData's notifyDataSetChanged runs, forcing getItemPosition to drop every
     * page. ViewPager queries item positions during that call, so resetting the flag right
     * afterwards is enough.
     */
    private boolean mRecreatePages;


    public void attachEditText(EditText editText) {
        this.mMessageEditText = editText;
    }

    public SingleEmotionInnerViewPagerAdapter(int width, int height, EmotionTab emotionTab, IEmotionSelectedListener listener) {
        mEmotionLayoutWidth = width;
        mEmotionLayoutHeight = height;
        mEmotionTab = emotionTab;
        this.listener = listener;

        // type 1 is the collected emotion tab
        if (mEmotionTab.getEmotionType() == EmotionTab.TYPE_COLLECT) {
            // Rebuilds the pages once collection data is loaded; this works because
            // getItemPosition returns POSITION_NONE for collection pages.
            EmotionCollectionManager.getInstance().setOnEmotionCollectionLoadCallback(new EmotionCollectionManager.OnEmotionCollectionLoadCallback() {
                @Override
                public void onCallback(List<EmotionCollect> emotionCollectList) {
                    SingleEmotionInnerViewPagerAdapter.this.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Swaps the tab and rebuilds all pages, including emoji and sticker pages that getItemPosition
     * normally keeps.
     */
    public void setData(EmotionTab data) {
        this.mEmotionTab = data;
        mRecreatePages = true;
        notifyDataSetChanged();
        mRecreatePages = false;
    }

    public void setOnEmotionLongClickListener(IEmotionTouchListener longClickListener) {
        mLongClickListener = longClickListener;

    }

    @Override
    public int getCount() {
        return getEmotionTabPage();
    }

    /**
     * Pages needed for the tab, rounding up. Emoji: 50 emoji give 50 / 23 = 2 remainder 4, so 3
     * pages. Collection: one extra slot for the add button, so 15 items make 16 slots and 2 pages,
     * while 16 items make 17 slots and 3 pages. Stickers: 20 give 2 remainder 4, so 3 pages.
     */
    public int getEmotionTabPage() {
        int count = 0;
        if (mEmotionTab.getEmotionType() == EmotionTab.TYPE_EMOJI) {
            int j = EmojiManager.getDisplayCount();
            count = j / (EMOJI_PER_PAGE_SIZE - 1);
            if (j % (EMOJI_PER_PAGE_SIZE - 1) > 0) {
                count++;
            }
        } else if (mEmotionTab.getEmotionType() == EmotionTab.TYPE_COLLECT) {

            int collectCount = EmotionCollectionManager.getInstance().getCollectEmotionCount() + 1;
            count = collectCount / STICKER_PER_PAGE_SIZE;
            if (collectCount % STICKER_PER_PAGE_SIZE > 0) {
                count++;
            }
        } else {

            // The category is looked up by the tab's name and used directly, then paged 8 at a
            // time as in StickerAdapter.getCount.
            int j = StickerManager.getInstance().getCategory(
                    mEmotionTab.getEmotionName()).getCount();
            count = j / STICKER_PER_PAGE_SIZE;
            if (j % STICKER_PER_PAGE_SIZE > 0) {
                count++;
            }

        }
        return count;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        Context context = container.getContext();

        EmotionGridTouchView touchView = new EmotionGridTouchView(context);
        touchView.setGravity(Gravity.CENTER);

        View view = LayoutInflater.from(context).inflate(R.layout.emotion_grid_layout, null);
        EmotionGridView mGridView = (EmotionGridView) view.findViewById(R.id.mGridView);
        // collectListener reads this page index back to detect the add slot on page 0.
        mGridView.setTag(position);

        int innerType = mEmotionTab.getEmotionType();
        if (innerType == EmotionTab.TYPE_EMOJI) {
            mGridView.setOnItemClickListener(emojiListener);
            EmojiAdapter defaultAdapter = new EmojiAdapter(context, mEmotionLayoutWidth, mEmotionLayoutHeight, EMOJI_PER_PAGE_SIZE, position);
            mGridView.setAdapter(defaultAdapter);
            mGridView.setNumColumns(EMOJI_COLUMNS);
            mGridView.setOnItemLongClickListener(emojiItemLongClickListene);
            touchView.setEmotionType(EmotionGridTouchView.TYPE_EMOJI);
        } else if (mEmotionTab.getEmotionType() == EmotionTab.TYPE_COLLECT) {
            mGridView.setOnItemClickListener(collectListener);
            // the first page keeps one slot for the add button
            int localPosition = 0;
            // Start index of this page within the collection. Page 0 begins at 0 with 7 items
            // because slot 0 is the add button; page p begins at p * 8 - 1, e.g. page 1 at 7 and
            // page 2 at 15, with 8 items each.
            if (position != 0) {
                localPosition = position * 8 - 1;
            }
            int pageSize = 8;
            if (position == 0) {
                pageSize = 7;
            } else {
                pageSize = 8;
            }

            List<EmotionCollect> data = EmotionCollectionManager.getInstance().getCollectEmotionListByPage(localPosition, pageSize);
            EmotionCollectionAdatper defaultAdapter = new EmotionCollectionAdatper(context, data, mEmotionLayoutWidth, mEmotionLayoutHeight, position);
            mGridView.setAdapter(defaultAdapter);
            mGridView.setNumColumns(4);
            mGridView.setOnItemLongClickListener(collectItemLongClickListener);
            touchView.setEmotionType(EmotionGridTouchView.TYPE_COLLECT);
        } else {
            StickerCategory sticker = StickerManager.getInstance().getCategory(mEmotionTab.getEmotionName());
            mGridView.setOnItemClickListener(stickerListener);
            StickerAdapter stickerAdapter = new StickerAdapter(context, sticker, mEmotionLayoutWidth, mEmotionLayoutHeight, STICKER_PER_PAGE_SIZE, position);
            mGridView.setAdapter(stickerAdapter);
            mGridView.setNumColumns(4);
            mGridView.setOnItemLongClickListener(stickerItemLongClickListner);
            touchView.setEmotionType(EmotionGridTouchView.TYPE_STICKY);

        }

        touchView.addView(view);
        touchView.setTag(R.id.common_id, mEmotionTab.getEmotionType());
        container.addView(touchView);
        return touchView;
    }


    @Override
    public int getItemPosition(@NonNull Object object) {
        // During setData every page is rebuilt. Otherwise only collection pages are rebuilt, so
        // collection changes appear on notifyDataSetChanged while emoji and sticker pages are kept
        // in place.
        if (mRecreatePages) {
            return POSITION_NONE;
        }
        if (object instanceof EmotionGridTouchView) {
            if (((EmotionGridTouchView) object).getEmotionType() == EmotionGridTouchView.TYPE_COLLECT) {
                return POSITION_NONE;
            }
        }
        return super.getItemPosition(object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Walks two levels up from the grid to the EmotionGridTouchView. This holds because
     * instantiateItem adds the inflated layout to the touch view, with the grid directly under
     * that layout's root.
     */
    private View getSuperParentView(View view) {
        return (View) view.getParent().getParent();
    }

    public AdapterView.OnItemLongClickListener emojiItemLongClickListene = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

            // A negative id marks the delete slot, which is not passed to the touch view.
            if (id < 0) {
                return false;
            }
            EmotionGridView gridView = (EmotionGridView) parent;

            View parentView = getSuperParentView(gridView);
            EmotionGridTouchView touchView = (EmotionGridTouchView) parentView;
            // Hands the pressed cell to the touch view; returning false leaves the long click
            // unconsumed.
            touchView.setItemPressed(true, view);
            return false;
        }
    };

    public AdapterView.OnItemLongClickListener stickerItemLongClickListner = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

            EmotionGridView gridView = (EmotionGridView) parent;

            View parentView = getSuperParentView(gridView);
            EmotionGridTouchView touchView = (EmotionGridTouchView) parentView;
            touchView.setItemPressed(true, view);
            return false;
        }
    };

    public AdapterView.OnItemLongClickListener collectItemLongClickListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            EmotionGridView gridView = (EmotionGridView) parent;

            View parentView = getSuperParentView(gridView);
            EmotionGridTouchView touchView = (EmotionGridTouchView) parentView;
            touchView.setItemPressed(true, view);

            return false;
        }
    };


    public AdapterView.OnItemClickListener emojiListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // A negative id is the delete slot, so a DEL key-down is sent to the attached
            // EditText, removing text as the keyboard key would. attachEditText must have been
            // called first.
            if (id < 0) {
                // 最后一个删除按钮
                mMessageEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
            } else {
                // Otherwise the id indexes EmojiManager's display text. Empty text is ignored, and
                // the listener is told before the text is inserted.
                String emotionText = EmojiManager.getDisplayText((int) id);
                if (!TextUtils.isEmpty(emotionText)) {
                    if (listener != null) {
                        listener.onEmojiSelected(emotionText);
                    }
                    onEmojiSelected(emotionText);
                }
            }
        }
    };

    public AdapterView.OnItemClickListener collectListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Slot 0 of page 0 is the add button, with the page index taken from the grid tag set
            // in instantiateItem. The listener is notified, then ImageGridActivity is started.
            if (position == 0 && (int) parent.getTag() == 0) {
                if (listener != null) {
                    listener.onAddDefineStickeClick();
                }
                Intent pickIntent = new Intent(parent.getContext(), ImageGridActivity.class);
                pickIntent.putExtra("choose_mode", 2);
                parent.getContext().startActivity(pickIntent);
            } else {
                // Other slots take the EmotionCollect from the page adapter. The listener hears of
                // it only once the small thumbnail for its URL is in the image cache, so clicks on
                // uncached items do nothing.
                EmotionCollect emotionCollect =
                        (EmotionCollect) parent.getAdapter().getItem(position);
                if (listener != null) {
                    String stickerDrawablePath =  emotionCollect.getUrl();
                    if (ImageLoader.isCachedFileReady(AppContextUtils.getAppContext(),
                            DisplayUtils.appendSmallImageThumbSuffix(stickerDrawablePath))) {
                        listener.onCollectSelected(emotionCollect);
                    }
                }
            }

        }
    };


    public AdapterView.OnItemClickListener stickerListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The tag holds the absolute index in the category, set by StickerAdapter.getView; an
            // index past the current list is logged and ignored.
            int tag = (int) (view.getTag(R.id.sticker_touch_view));
            StickerCategory stickerCategory = StickerManager.getInstance().getCategory(mEmotionTab.getEmotionName());
            List<StickerItem> items = stickerCategory.getStickers();

            if (tag >= items.size()) {
                Log.e("StickyAdapter", "index " + tag + " larger than size " + items.size());
                return;
            }

            if (listener != null) {
                StickerItem stickerItem = items.get(tag);
                // The sticker's id, file-based bitmap path and remote path go into the listener's
                // categoryId, stickerBitmapPath and stickerId parameters, in that order.
                listener.onStickerSelected(
                        stickerItem.getId(),
                        stickerCategory.getName(),
                        stickerItem.getName(),
                        StickerManager.getInstance().getStickerBitmapPath(stickerCategory.getName(), stickerItem.getFile()),
                        stickerItem.getRemotePath()
                );
            }


        }
    };

    /**
     * 显示表情(EditText)
     *
     * @param key
     */
    private void onEmojiSelected(String key) {
        // Without an attached EditText, the emoji is only reported to the listener.
        if (mMessageEditText == null) {
            return;
        }

        Editable mEditable = mMessageEditText.getText();
        int start = mMessageEditText.getSelectionStart();
        int end = mMessageEditText.getSelectionEnd();
        // A negative selection means there is none, so it is clamped and the text goes at the
        // start.
        if (start < 0) {
            start = 0;
        }
        if (end < 0) {
            end = 0;
        }
        // Replaces any selected text with the key; with a plain cursor, start equals end and the
        // key is inserted there.
        mEditable.replace(start, end, key);
        // Re-read after the replace, since the edit moves the cursor; the highlight covers exactly
        // start to start plus the key length.
        end = mMessageEditText.getSelectionEnd();
        TextSpanUtils.highlightEmojiInEditable(EmotionKit.getContext(), mEditable, start, key.length());
        mMessageEditText.setSelection(end);
    }

    @Override
    public int getIconResId(int index) {
        // Every page reports the tab's own icon, whatever the index.
        return mEmotionTab.getEmotionIcon();
    }

    @Override
    public String getIconResPath(int index) {
        return mEmotionTab.getEmotionDrawablePath();
    }

}
