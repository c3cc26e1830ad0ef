/*
 * Gives the app-wide chat background page its store access: it loads the shared wallpaper for the
 * grid and saves the one the user picks.
 */
package com.raldetia.mosantim.module.setting;

import com.raldetia.mosantim.AndroidApplication;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.bean.Wallpaper;
import com.raldetia.mosantim.utils.ToastUtils;
import com.raldetia.statistics.StatiSDK;

/**
 * 全局聊天背景设置页
 */
public class AppWallpaperActivity extends WallpaperActivity {

    @Override
    protected Wallpaper loadWallpaper() {
        // The store may return null here; WallpaperActivity.initData then marks the built-in
        // "ic_session_bg" entry as selected.
        return AndroidApplication.wallpaperStore.getWallpaper("");
    }

    @Override
    protected void saveWallpaper(Wallpaper selectedWallpaper) {
        if (selectedWallpaper != null) {
            StatiSDK.onEvent("160201", 7);
            // 保存背景图
            AndroidApplication.wallpaperStore.saveWallpaper(selectedWallpaper);
            ToastUtils.showToast(this, R.string.setting_success);
            // 设置完成后关闭当前页面
            finish();
        } else {
            // A null pick shows the failure toast and leaves the page open, so the user can choose
            // again.
            ToastUtils.showToast(this, R.string.setting_failure);
        }
    }

}
