package com.raldetia.mosantim.manager;

import com.raldetia.mosantim.bean.Wallpaper;

/**
 * 聊天背景存储接口
 */
public interface WallpaperStore {
    /**
     * 获取聊天背景
     */
    Wallpaper getWallpaper(String key);

    /**
     * 保存聊天背景
     */
    void saveWallpaper(Wallpaper wallpaper);

    /**
     * 为指定 key 保存背景
     */
    void saveWallpaperFor(String key,Wallpaper wallpaper);

    /**
     * 删除指定 key 的背景
     */
    void removeWallpaper(String key);
}
