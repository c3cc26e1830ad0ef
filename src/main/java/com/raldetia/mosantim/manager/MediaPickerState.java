/*
 * Holds the shared settings and selection state of a media picker in a lazily created singleton.
 * Settings such as maxCount, camera visibility and compression sizes are plain fields with
 * defaults. The folder list and current folder index together pick the images shown. Selecting or
 * deselecting an item updates selectedItems, then calls every registered listener in turn. reset
 * clears the listeners, folders and selection and returns to folder 0, leaving the settings as
 * they were.
 */
package com.raldetia.mosantim.manager;

import com.raldetia.mosantim.bean.ImageFolder;
import com.raldetia.mosantim.bean.MediaFileItem;
import com.raldetia.mosantim.callback.ImageCache;
import com.raldetia.mosantim.utils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

public class MediaPickerState {
    public static final String TAG = "o";
    private static volatile MediaPickerState instance;
    private boolean enabled = true; // 是否启用
    private int maxCount = 9; // 可选择数量
    private boolean showCamera = true; // 是否显示相机
    private boolean showCameraCell = true; // 网格是否显示相机格
    private boolean compress = false; // 是否压缩
    private int maxWidth = 800; // 压缩宽度
    private int maxHeight = 800; // 压缩高度
    private int thumbWidth = 280; // 缩略图宽度
    private int thumbHeight = 280; // 缩略图高度
    private ImageCache config;
    /**
     * Created on the first addOnImageSelectedListener call and dropped to null by reset.
     */
    private List<OnImageSelectedListener> listeners; // 选择监听器列表
    private List<ImageFolder> imageFolders; // 图片文件夹列表
    private ArrayList<MediaFileItem> selectedItems = new ArrayList<>(); // 已选图片列表
    private int currentFolderIndex = 0; // 当前图片文件夹 index

    // 提供单例模式
    public static MediaPickerState getInstance() {
        if (instance == null) {
            synchronized (MediaPickerState.class) {
                if (instance == null) {
                    instance = new MediaPickerState();
                }
            }
        }
        return instance;
    }

    private MediaPickerState() {
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    public boolean isShowCameraCell() {
        return showCameraCell;
    }

    public void setShowCameraCell(boolean showCameraCell) {
        this.showCameraCell = showCameraCell;
    }

    public void setCompress(boolean compress) {
        this.compress = compress;
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    public void setThumbWidth(int thumbWidth) {
        this.thumbWidth = thumbWidth;
    }

    public void setThumbHeight(int thumbHeight) {
        this.thumbHeight = thumbHeight;
    }

    public ImageCache getConfig() {
        return config;
    }

    public void setConfig(ImageCache config) {
        this.config = config;
    }

    public void setImageFolders(List<ImageFolder> imageFolders) {
        this.imageFolders = imageFolders;
    }

    public void setCurrentFolder(int currentFolderIndex) {
        this.currentFolderIndex = currentFolderIndex;
    }

    /**
     * Needs setImageFolders called with a list that holds currentFolderIndex. After reset the
     * folder list is null, so this throws until folders are set again.
     */
    public ArrayList<MediaFileItem> getCurrentImages() {
        return imageFolders.get(currentFolderIndex).images;
    }

    /**
     * Matching uses MediaFileItem's equals through ArrayList.contains.
     */
    public boolean isSelected(MediaFileItem image) {
        return selectedItems.contains(image);
    }

    public int getSelectedCount() {
        if (selectedItems == null) {
            return 0;
        }
        return selectedItems.size();
    }

    /**
     * True only when every selected path passes BitmapUtils.isGifFile. An empty selection gives
     * true, and any non-GIF gives false at the first one found.
     */
    public boolean allSelectedFilesValid() {
        if (selectedItems == null) {
            return false;
        }

        for (MediaFileItem item : selectedItems) {
            if (!BitmapUtils.isGifFile(item.path)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the live list, so later selections and reset change what the caller holds.
     */
    public ArrayList<MediaFileItem> getSelectedItems() {
        return selectedItems;
    }

    // 重置状态
    public void reset() {
        if (listeners != null) {
            listeners.clear();
            listeners = null;
        }
        if (imageFolders != null) {
            imageFolders.clear();
            imageFolders = null;
        }

        // The list is emptied in place rather than replaced, so references taken from
        // getSelectedItems see it empty too.
        if (selectedItems != null) {
            selectedItems.clear();
        }
        currentFolderIndex = 0;
    }

    public void addOnImageSelectedListener(OnImageSelectedListener l) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        listeners.add(l);
    }

    public void removeOnImageSelectedListener(OnImageSelectedListener l) {
        if (listeners == null) {
            return;
        }
        listeners.remove(l);
    }

    // 设置是否选择指定的图片
    public void setSelected(int position, MediaFileItem image, boolean selected) {
        // No count or duplicate check here: selecting an item already present adds it again, and
        // deselecting removes one occurrence.
        if (selected) {
            selectedItems.add(image);
        } else {
            selectedItems.remove(image);
        }
        // Listeners run after the list is updated, so they read the new selection and count.
        notifyImageSelected(position, image, selected);
    }

    private void notifyImageSelected(int position, MediaFileItem item, boolean selected) {
        if (listeners == null) {
            return;
        }
        for (OnImageSelectedListener l : listeners) {
            l.onImageSelected(position, item, selected);
        }
    }

    public interface OnImageSelectedListener {
        void onImageSelected(int position, MediaFileItem item, boolean selected);
    }
}
