package com.raldetia.mosantim.manager;

import android.app.Activity;
import android.database.Cursor;
import android.provider.MediaStore;

import com.raldetia.json.TaskRunner;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.bean.ImageFolder;
import com.raldetia.mosantim.bean.MediaFileItem;
import com.raldetia.mosantim.utils.AppContextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the images of the device's media store, newest first, grouped by folder. The first
 * folder holds all of them. Results go to the listener on the main thread.
 */
public class ImageDataSource {

    private static final String[] PROJECTION = {
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.SIZE,
            MediaStore.Images.Media.MIME_TYPE,
            MediaStore.Images.Media.DATE_ADDED};

    /**
     * @param path a folder to read, or null for all images
     */
    public ImageDataSource(final Activity activity, final String path, final OnImagesLoadedListener listener) {
        TaskRunner.executeOnWorker(new Runnable() {
            @Override
            public void run() {
                final List<ImageFolder> folders = load(activity, path);
                AppContextUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!activity.isFinishing()) {
                            listener.onImagesLoaded(folders);
                        }
                    }
                });
            }
        });
    }

    private static List<ImageFolder> load(Activity activity, String path) {
        List<ImageFolder> folders = new ArrayList<>();
        ArrayList<MediaFileItem> allImages = new ArrayList<>();
        String selection = path == null ? null : MediaStore.Images.Media.DATA + " like ?";
        String[] args = path == null ? null : new String[]{path + "%"};
        Cursor cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                PROJECTION, selection, args, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    MediaFileItem item = new MediaFileItem();
                    item.name = cursor.getString(0);
                    item.path = cursor.getString(1);
                    item.size = cursor.getLong(2);
                    item.mimeType = cursor.getString(3);
                    item.addTime = cursor.getLong(4);
                    if (item.path == null || !new File(item.path).exists() || item.size <= 0) {
                        continue;
                    }
                    allImages.add(item);
                    File parent = new File(item.path).getParentFile();
                    ImageFolder folder = new ImageFolder();
                    folder.name = parent.getName();
                    folder.path = parent.getAbsolutePath();
                    int index = folders.indexOf(folder);
                    if (index < 0) {
                        folder.cover = item;
                        folder.images = new ArrayList<>();
                        folders.add(folder);
                    } else {
                        folder = folders.get(index);
                    }
                    folder.images.add(item);
                }
            } finally {
                cursor.close();
            }
        }
        if (!allImages.isEmpty()) {
            ImageFolder all = new ImageFolder();
            all.name = activity.getString(R.string.all_images);
            all.path = "/";
            all.cover = allImages.get(0);
            all.images = allImages;
            folders.add(0, all);
        }
        return folders;
    }

    public interface OnImagesLoadedListener {
        void onImagesLoaded(List<ImageFolder> imageFolders);
    }
}
