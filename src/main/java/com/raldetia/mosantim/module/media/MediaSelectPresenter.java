package com.raldetia.mosantim.module.media;

import com.raldetia.mosantim.bean.ImageFolder;
import com.raldetia.mosantim.bean.MediaFileItem;
import com.raldetia.mosantim.callback.CallbackListener;
import com.raldetia.mosantim.manager.MediaPickerState;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.user.PermissionHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：多媒体选择界面Presenter.
 */

public class MediaSelectPresenter extends BasePresenter<MediaSelectView> {

    private MediaPickerState imageManager;

    public MediaSelectPresenter(BaseActivity activity) {
        super(activity);
        // The picker state comes from getInstance() and is reset here, so any selection left from
        // an earlier picker is cleared. This presenter must be created before the pick screens
        // read the state.
        initManager();
    }

    /**
     * init manager
     */
    private void initManager() {
        imageManager = MediaPickerState.getInstance();
        imageManager.reset();
    }

    /**
     * set current folder
     * @param position current position
     */
    public void setCurrentFolder(int position) {
        imageManager.setCurrentFolder(position);
    }

    /**
     * get selected images
     * @return selected images
     */
    public ArrayList<MediaFileItem> getSelectedItems() {
        return imageManager.getSelectedItems();
    }

    /**
     * get selected item count
     * @return selected count
     */
    public int getSelectedCount() {
        return imageManager.getSelectedCount();
    }

    /**
     * is all selected
     * @return true if all selected, otherwise false
     */
    public boolean isAllSelected() {
        // Delegates to allSelectedFilesValid; there is no separate all-selected flag.
        return imageManager.allSelectedFilesValid();
    }

    /**
     * is the camera cell shown at the head of the grid?
     */
    public boolean isShowCamera() {
        // Reads the showCameraCell flag, the same flag that setShowCamera writes.
        return imageManager.isShowCameraCell();
    }

    /**
     * set whether the camera cell is shown
     * @param showCamera show the camera cell
     */
    public void setShowCamera(boolean showCamera) {
        imageManager.setShowCameraCell(showCamera);
    }

    /**
     * is multi select
     */
    public boolean isMultiSelect() {
        // Reads the enabled flag, the same flag that setMultiSelect writes.
        return imageManager.isEnabled();
    }


    /**
     * set can select multiple images
     * @param enabled can select multiple images
     */
    public void setMultiSelect(boolean enabled) {
        imageManager.setEnabled(enabled);
    }

    /**
     * get max count
     * @return max count
     */
    public int getMaxCount() {
        return imageManager.getMaxCount();
    }

    /**
     * 设置图片路径
     * @param imageFolders 图片文件夹
     */
    public void setImageFolders(List<ImageFolder> imageFolders){
        imageManager.setImageFolders(imageFolders);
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

    public void requestAudioPermission() {
        // The permission result is reported through onPermissionResult; it is dropped if the view
        // has detached.
        PermissionHelper.requestPermissions(activity2, new CallbackListener<Boolean>() {
            @Override
            public void onCallback(Boolean status) {
                if (getView() != null)
                    getView().onPermissionResult(status);
            }
        });
    }

    public void requestCameraPermission() {
        // Requests camera permission and reports the result through onPermissionResult, the same
        // as requestAudioPermission.
        PermissionHelper.requestCameraPermission(activity2, new CallbackListener<Boolean>() {
            @Override
            public void onCallback(Boolean status) {
                if (getView() != null)
                    getView().onPermissionResult(status);
            }
        });
    }
}
