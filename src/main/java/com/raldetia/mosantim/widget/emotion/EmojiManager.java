/*
 * Holds the emoji catalogue, read once from an asset JSON file in a static initializer. Entries
 * are indexed both by order, for paged grids, and by tag text, for turning tags into images.
 * Bitmaps are decoded from assets on demand and kept in an LRU cache keyed by asset path. Lookups
 * by tag or index go through getDrawable, which wraps the bitmap in a new BitmapDrawable.
 * Everything is static, so EmotionKit.getContext() must be usable before the class is first
 * touched.
 */
package com.raldetia.mosantim.widget.emotion;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.LruCache;

import com.google.gson.reflect.TypeToken;
import com.raldetia.mosantim.utils.FileUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class EmojiManager {
    private static final String CONFIG_FILE_NAME = "config.json";
    private static final String EMOT_DIR = "emoji/";
    private static final String CATELOG = "emotion";
    /**
     * LruCache's default size counts entries, so this caps the cache at 125 bitmaps, not bytes.
     */
    private static final int CACHE_MAX_SIZE = 125;
    private static LruCache<String, Bitmap> mDrawableCache;

    /**
     * Emoji存储结构
     */
    private static final List<Entry> mDefaultEntries = new ArrayList<Entry>();
    // 以通常名索引条目
    private static final Map<String, Entry> mText2Entry = new HashMap<String, Entry>();

    private static Pattern mPattern;

    /**
     * 每个emoji表情展示的宽度
     */
    private static int emojiDisplayWidth;

    /********* 以下代码为初始化emoji用到*************/
    static {
        //初始化emoji配置信息
        load(EmotionKit.getContext(), EMOT_DIR + CONFIG_FILE_NAME);

        // Built after load, although the pattern itself does not depend on the loaded tags.
        mPattern = makePattern();

        // An evicted bitmap is not recycled: drawables returned by getDrawable wrap the cached
        // bitmap itself and may still be on screen, so it is left to the garbage collector.
        mDrawableCache = new LruCache<String, Bitmap>(CACHE_MAX_SIZE);
    }

    /**
     * 获取表情总数目
     */
    public static final int getDisplayCount(){
        return mDefaultEntries.size();
    }

    /**
     * 获取当前页面需要展示的表情个数
     */
    public static final int getCountOnPage(int pageSize, int pageIndex){
        // Gives the emoji left from this page onward, capped at a full page. With 50 emoji and
        // pageSize 23, page 1 gives min(27, 23) = 23 and page 2 gives 50 − 46 = 4.
        int leftDifference = getDisplayCount() - pageSize * pageIndex;

        if (leftDifference > pageSize){
            return pageSize;
        }

        return leftDifference;
    }

    /**
     * 获取表情的图片
     */
    public static final Drawable getDisplayDrawable(Context context, int index){
        // Out-of-range indexes yield null rather than throwing; in range, the entry's tag is
        // resolved again through getDrawable.
        String text = index >= 0 && index < mDefaultEntries.size() ? mDefaultEntries.get(index).getTag() : null;

        return text == null ? null : getDrawable(context, text);
    }

    public static final String getDisplayText(int index){
        return index >= 0 && index < mDefaultEntries.size() ? mDefaultEntries.get(index).getTag() : null;
    }

    /***
     * 获取对应表情文本为Text的表情图片
     */
    public static final Drawable getDrawable(Context context, String text){
        Bitmap bitmap = null;
        Entry EntryImpl = mText2Entry.get(text);

        // Unknown tags, and entries whose tag is empty, give no drawable.
        if (EntryImpl == null || TextUtils.isEmpty(EntryImpl.getTag())) {
            return null;
        }

        // The cache key is the full asset path from Entry.getFile, so two tags naming the same
        // file share one bitmap.
        bitmap = mDrawableCache.get(EntryImpl.getFile());

        if (bitmap == null){
            // On a miss, loadAssetBitmap decodes and caches the bitmap; if decoding fails, the
            // drawable below wraps a null bitmap.
            bitmap = loadAssetBitmap(context, EntryImpl.getFile());
        }

        return new BitmapDrawable(context.getResources(), bitmap);
    }

    public static int getEmojiDisplayWidth(Context context, float ratio){
        // Computed once from the first catalogue entry and kept in a static field. Later calls
        // return it unchanged, whatever ratio or context they pass.
        if (emojiDisplayWidth != 0){
            return emojiDisplayWidth;
        }

        Drawable drawable = getDisplayDrawable(context, 0);

        emojiDisplayWidth = (int) (drawable.getIntrinsicWidth() * ratio);

        return emojiDisplayWidth;
    }

    private static Bitmap loadAssetBitmap(Context context, String fileName)
    {
        Bitmap bitmap = null;
        InputStream stream = null;

        try
        {
            Resources res = context.getResources();
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // Assets are treated as drawn for high density (240 dpi) and scaled to the screen
            // density, so a 48px image becomes 96px on a 480 dpi screen.
            opts.inDensity = DisplayMetrics.DENSITY_HIGH;
            opts.inScreenDensity = res.getDisplayMetrics().densityDpi;
            opts.inTargetDensity = res.getDisplayMetrics().densityDpi;
            stream = context.getAssets().open(fileName);
            // The empty Rect receives the decoder's padding and is not used afterwards.
            bitmap = BitmapFactory.decodeStream(stream, new Rect(), opts);

            // Null results are not cached, so a failed decode is retried on the next request.
            if (bitmap != null) {
                mDrawableCache.put(fileName, bitmap);
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (stream != null)
            {
                try
                {
                    stream.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
        // Returns null when the asset cannot be opened or decoded.
        return bitmap;
    }

    /**
     * 获得该表情管理器的正则表达式
     */
    public static final Pattern getPattern()
    {
        return mPattern;
    }

    private static Pattern makePattern()
    {
        return Pattern.compile(patternOfDefault());
    }

    /**
     * 加载配置文件，加载emoji
     */
    private static final void load(Context context, String name){
        EmojiConfig config = FileUtils.fromJsonAsset(context, name, new TypeToken<EmojiConfig>(){});

        // Catalogue order defines the indexes used by getDisplayDrawable, getDisplayText and the
        // grid pages.
        mDefaultEntries.addAll(config.getCatalog());

        for (Entry entry: config.getCatalog()){
            // If two entries share a tag, the later one wins in this map, while both stay in the
            // ordered list.
            mText2Entry.put(entry.getTag(), entry);
        }
    }

    public static String patternOfDefault()
    {
        // Matches '[' followed by one to five characters other than '[' and then ']', such as
        // "[smile]" or "[ok]". It does not check that the tag exists in the catalogue.
        return "\\[[^\\[]{1,5}\\]";
    }

    private static class EmojiConfig{
        private String name;
        private String title;
        private List<Entry> catalog;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<Entry> getCatalog() {
            return catalog;
        }

        public void setCatalog(List<Entry> catalog) {
            this.catalog = catalog;
        }
    }

    private static class Entry{
        private String file;
        private String tag;

        public String getFile() {
            // Stored file names are relative; this prefixes the asset directory, so the result can
            // be opened from assets and used as the cache key.
            return EMOT_DIR + CATELOG + "/" + file;
        }

        public void setFile(String file) {
            this.file = file;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }
    }
}
