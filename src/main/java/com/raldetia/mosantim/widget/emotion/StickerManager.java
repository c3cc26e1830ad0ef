package com.raldetia.mosantim.widget.emotion;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.google.gson.reflect.TypeToken;
import com.raldetia.json.BackgroundTask;
import com.raldetia.json.TaskRunner;
import com.raldetia.log.Logger;
import com.raldetia.mosantim.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 贴图包管理。贴图包放在 assets/sticker/&lt;分类名&gt;/ 下：config.json 为 {"stickers":[{"id","name","file",
 * "thumbFile","remotePath"}]}，原图在分类目录下，缩略图在其 emotion/ 子目录下。
 * 分类在首次取实例时读入；init() 在后台把贴图文件复制到 files/sticker/&lt;分类名&gt;/，完成后回调。
 */
public class StickerManager {
    private static final String STICKER_DIR = "sticker";
    private static final String CONFIG_FILE_NAME = "config.json";
    private static final String THUMB_DIR = "emotion";

    private static StickerManager instance;

    private final List<StickerCategory> categories = new ArrayList<>();
    private StickerLoadCallback stickerLoadCallback;

    public interface StickerLoadCallback {
        void onStickerLoaded();
    }

    public static synchronized StickerManager getInstance() {
        if (instance == null) {
            instance = new StickerManager();
        }
        return instance;
    }

    /**
     * 复制贴图文件，完成后通知当前的回调
     */
    public static void init() {
        final StickerManager manager = getInstance();
        TaskRunner.executeOnWorker(new BackgroundTask<Boolean>() {
            @Override
            public Boolean onExecute() {
                manager.copyStickerFiles();
                return true;
            }

            @Override
            public void onCallback(Boolean event) {
                if (manager.stickerLoadCallback != null) {
                    manager.stickerLoadCallback.onStickerLoaded();
                }
            }
        });
    }

    public static synchronized void clear() {
        instance = null;
    }

    private StickerManager() {
        Context context = EmotionKit.getContext();
        File rootDir = new File(context.getFilesDir(), STICKER_DIR);
        try {
            String[] names = context.getAssets().list(STICKER_DIR);
            Set<String> dirs = new LinkedHashSet<>();
            for (String name : names == null ? new String[0] : names) {
                // 有的宿主（Robolectric）列出的是目录下各文件的路径，取其第一段为分类名
                dirs.add(name.split("/")[0]);
            }
            for (String name : dirs) {
                StickerCategory category = FileUtils.fromJsonAsset(context,
                        STICKER_DIR + "/" + name + "/" + CONFIG_FILE_NAME, new TypeToken<StickerCategory>() {});
                if (category != null) {
                    category.setName(name, rootDir);
                    categories.add(category);
                }
            }
        } catch (IOException e) {
            Logger.error("读取贴图包失败：" + e);
        }
    }

    private void copyStickerFiles() {
        Context context = EmotionKit.getContext();
        for (StickerCategory category : categories) {
            String assetDir = STICKER_DIR + "/" + category.getName() + "/";
            File dir = new File(category.getStickerCategoryPath());
            dir.mkdirs();
            for (StickerItem item : category.getStickers()) {
                copyAsset(context, assetDir + item.getFile(), new File(dir, item.getFile()));
                copyAsset(context, assetDir + THUMB_DIR + "/" + item.getThumbFile(), new File(dir, item.getThumbFile()));
            }
        }
    }

    private static void copyAsset(Context context, String assetPath, File dest) {
        if (dest.exists()) {
            return;
        }
        File tmp = new File(dest.getPath() + ".tmp");
        try (InputStream in = context.getAssets().open(assetPath); OutputStream out = new FileOutputStream(tmp)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            Logger.error("复制贴图失败：" + assetPath + " " + e);
            tmp.delete();
            return;
        }
        tmp.renameTo(dest);
    }

    public void setStickerLoadCallback(StickerLoadCallback callback) {
        this.stickerLoadCallback = callback;
    }

    public List<StickerCategory> getCategories() {
        return categories;
    }

    public StickerCategory getCategory(String name) {
        for (StickerCategory category : categories) {
            if (category.getName().equals(name)) {
                return category;
            }
        }
        return null;
    }

    public String getStickerBitmapPath(String categoryName, String fileName) {
        StickerCategory category = getCategory(categoryName);
        return category == null ? null : category.getStickerCategoryPath() + File.separator + fileName;
    }

    /**
     * 贴图消息中按包名和贴图 id 找到本地原图路径，找不到时为 null
     */
    public String getStickerDefaultPath(String packageName, int id) {
        StickerCategory category = getCategory(packageName);
        if (category != null) {
            for (StickerItem item : category.getStickers()) {
                if (item.getId() == id) {
                    return category.getStickerCategoryPath() + File.separator + item.getFile();
                }
            }
        }
        return null;
    }

    /**
     * 本地原图的宽高；文件不在时为 {0, 0}
     */
    public int[] getStickerDefaultSize(String packageName, int id) {
        String path = getStickerDefaultPath(packageName, id);
        if (path == null || !new File(path).exists()) {
            return new int[]{0, 0};
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new int[]{options.outWidth, options.outHeight};
    }
}
