/*
 * Lists the contents of a folder on an IO thread and hands the result to the attached view on the
 * main thread. It also builds the picker's starting entries: recent files, phone storage, then
 * other mounted volumes. Each of those entries is recorded as a root. loadFolder sets currentPath,
 * which isAtRootFolder and goUpToParent then read. getPickerFolders has to run before
 * isAtRootFolder can recognise any root other than an unset path.
 */
package com.raldetia.mosantim.module.media;

import android.os.Environment;
import android.text.TextUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import com.raldetia.mosantim.AndroidApplication;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.api.Optional;
import com.raldetia.mosantim.bean.PickerFolderInfo;
import com.raldetia.mosantim.global.StoragePaths;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.utils.FileUtils;
import com.raldetia.mosantim.utils.RxUtils;
import com.raldetia.mosantim.utils.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists folder contents for a file picker. It keeps the picker's root folders in rootPaths so
 * the view can tell when it has reached a root.
 */
public class FolderPickerPresenter extends BasePresenter<ImageListView> {

    private List<String> rootPaths = new ArrayList<>(2);
    /**
     * Null until the first loadFolder subscription runs. It is written on the IO thread and read
     * from the callers' thread.
     */
    private String currentPath;

    public FolderPickerPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * True for an unset path or for one of the roots added by getPickerFolders. Only those roots
     * ever enter rootPaths.
     */
    public boolean isAtRootFolder() {
        if (TextUtils.isEmpty(currentPath)) {
            return true;
        }
        return rootPaths.contains(currentPath);
    }

    /**
     * Does nothing when no folder is open yet or when the open folder no longer exists on disk.
     */
    public void goUpToParent() {
        if (TextUtils.isEmpty(currentPath)) {
            return;
        }
        File path = new File(currentPath);
        if (path.exists()) {
            loadFolder(path.getParent());
        }
    }

    /**
     * currentPath changes as soon as the background work starts, before the listing arrives. For
     * example, loadFolder("/storage/emulated/0/DCIM") followed by goUpToParent() loads
     * "/storage/emulated/0".
     */
    public void loadFolder(final String path) {
        Observable.create(new ObservableOnSubscribe<Optional<List<File>>>() {
            @Override
            public void subscribe(ObservableEmitter<Optional<List<File>>> emitter) throws Exception {
                currentPath = path;
                List<File> files;
                files = FileUtils.listFilesSorted(path);
                // RxJava 2 rejects null items, so the list travels wrapped in Optional. It is
                // unwrapped with getIncludeNull before it reaches the view.
                emitter.onNext(RxUtils.wrap(files));
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Optional<List<File>>>() {
                    @Override
                    public void accept(Optional<List<File>> result) throws Exception {
                        handleResult(result);
                    }

                    void handleResult(Optional<List<File>> optional) {
                        // The view may have been detached while the listing was built. In that
                        // case the result is dropped.
                        if (getView() != null) {
                            getView().showFolderFiles(optional.getIncludeNull());
                        }
                    }
                });


    }

    /**
     * Entries come in this order: recent files, the phone storage root, then each other mounted
     * volume. Each root is recorded in rootPaths at most once, even across repeated calls.
     */
    public List<PickerFolderInfo> getPickerFolders() {
        List<PickerFolderInfo> list = new ArrayList<>();
        PickerFolderInfo recentInfo = new PickerFolderInfo();
        recentInfo.setFolderName(activity.getString(R.string.picker_recent_file));
        recentInfo.setFolderPath(StoragePaths.getRecentFilesPath(AndroidApplication.getContext()));
        list.add(recentInfo);
        if (!rootPaths.contains(recentInfo.getFolderPath())) {
            rootPaths.add(recentInfo.getFolderPath());
        }

        // Computed once and reused below, so a volume at this same path is not listed a second
        // time.
        String storageRootPath = FileUtils.getStorageRootDir(activity.getApplicationContext()).getAbsolutePath();
        PickerFolderInfo rootInfo = new PickerFolderInfo();
        rootInfo.setFolderName(activity.getString(R.string.picker_phone_root));
        rootInfo.setFolderPath(storageRootPath);
        list.add(rootInfo);
        if (!rootPaths.contains(storageRootPath)) {
            rootPaths.add(storageRootPath);
        }
        // If the volume lookup throws, the error is only printed. The list is still returned with
        // the first two entries and any volumes added before the failure.
        try {
            List<StorageUtils.StorageVolume> storageVolumes = StorageUtils.getStorageVolumes(activity.getApplicationContext());
            if (storageVolumes != null) {
                for (StorageUtils.StorageVolume volume : storageVolumes) {
                    String state = volume.getState();
                    // Only mounted volumes whose path differs from the phone root are added, and
                    // each is labelled with the same SD-card name.
                    if (Environment.MEDIA_MOUNTED.equals(state) && !(storageRootPath.equals(volume.getPath()))) {
                        PickerFolderInfo shardInfo = new PickerFolderInfo();
                        shardInfo.setFolderName(activity.getString(R.string.picker_sdcard_root));
                        shardInfo.setFolderPath(volume.getPath());
                        list.add(shardInfo);
                        if (!rootPaths.contains(volume.getPath())) {
                            rootPaths.add(volume.getPath());
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
}
