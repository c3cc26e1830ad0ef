/*
 * Callbacks through which WallpaperPresenter fills the wallpaper grid and toggles its loading
 * dialog.
 */
package com.raldetia.mosantim.module.setting;

import com.raldetia.mosantim.bean.Wallpaper;
import com.raldetia.mosantim.module.base.BaseView;

import java.util.List;

public interface WallpaperView extends BaseView {

    void showWallpapers(List<Wallpaper> urls);

    void showLoading();

    void hideLoading();

}
