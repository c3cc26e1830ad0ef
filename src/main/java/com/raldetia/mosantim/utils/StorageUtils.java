package com.raldetia.mosantim.utils;

import android.content.Context;
import android.os.storage.StorageManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 设备上的存储卷（内部存储和外置卡）
 */
public class StorageUtils {

    public static List<StorageVolume> getStorageVolumes(Context context) {
        StorageManager manager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        List<StorageVolume> volumes = new ArrayList<>();
        for (android.os.storage.StorageVolume volume : manager.getStorageVolumes()) {
            File dir = volume.getDirectory();
            if (dir != null) {
                volumes.add(new StorageVolume(dir.getAbsolutePath(), volume.getState()));
            }
        }
        return volumes;
    }

    public static class StorageVolume {
        private final String path;
        private final String state;

        StorageVolume(String path, String state) {
            this.path = path;
            this.state = state;
        }

        public String getPath() {
            return path;
        }

        /**
         * An Environment.MEDIA_* state, e.g. MEDIA_MOUNTED.
         */
        public String getState() {
            return state;
        }
    }
}
