package com.raldetia.mosantim.module.media;

import com.raldetia.mosantim.bean.MediaFileItem;
import com.raldetia.mosantim.manager.MediaPickerState;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.module.base.BasePresenter;

import java.util.ArrayList;

/**
 * 描述：图片选择页面PresenterImpl.
 */

public class ImagePickPresenter extends BasePresenter<ImagePickView> {

    /**
     * Protected so subclasses work on the same shared picker state.
     */
    protected MediaPickerState imageManager;

    /**
     * Shares the state from getInstance() with MediaSelectPresenter; it is not reset here, so this
     * screen sees the selection made so far.
     */
    public ImagePickPresenter(BaseActivity activity) {
        super(activity);
        initManager();
    }

    /**
     * init manager
     */
    private void initManager() {
        imageManager = MediaPickerState.getInstance();
    }


    /**
     * is selected
     * @param item item
     * @return true if is selected, otherwise false
     */
    public boolean isItemSelected(MediaFileItem item) {
        return imageManager.isSelected(item);
    }


    /**
     * get selected count
     * @return selected count
     */
    public int getSelectedCount() {
        return imageManager.getSelectedCount();
    }

    /**
     * get selected item
     * @return selected items
     */
    public ArrayList<MediaFileItem> getSelectedItems() {
        return imageManager.getSelectedItems();
    }

    /**
     * is all selected
     * @return true if all selected, otherwise false
     */
    public boolean isAllSelected() {
        return imageManager.allSelectedFilesValid();
    }

    /**
     * get images
     * @return current images
     */
    public ArrayList<MediaFileItem> getImages() {
        return imageManager.getCurrentImages();
    }

    /**
     * get max count
     * @return max count
     */
    public int getMaxCount() {
        // Returns the selection limit, not the number of images in the current folder.
        return imageManager.getMaxCount();
    }


    /**
     * set selected
     * @param position
     * @param mediaItem
     * @param isCheck
     */
    public void setItemSelected(int position, MediaFileItem mediaItem, boolean isCheck) {
        // Position and item are both passed to the shared state; selection listeners are notified
        // through it.
        imageManager.setSelected(position, mediaItem, isCheck);
    }

    /**
     * add image selected listener
     * @param listener listener
     */
    public void addOnImageSelectedListener(MediaPickerState.OnImageSelectedListener listener) {
        imageManager.addOnImageSelectedListener(listener);
    }

    /**
     * remove image selected listener
     * @param listener listener
     */
    public void removeOnImageSelectedListener(MediaPickerState.OnImageSelectedListener listener) {
        imageManager.removeOnImageSelectedListener(listener);
    }
}
