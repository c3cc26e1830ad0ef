/*
 * Saves and reads chat wallpapers as JSON in the "wallpaper_setting" key-value store, under keys
 * made from the current user id followed by a session id, so each account keeps its own settings.
 * A session without its own wallpaper falls back to the user-wide entry that saveWallpaper writes.
 */
package com.raldetia.mosantim.manager;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.raldetia.mosantim.bean.Wallpaper;
import com.raldetia.storage.KeyValueStore;
import com.raldetia.storage.StorageFactory;

public class WallpaperStore2 implements WallpaperStore {
    private final KeyValueStore store;

    public WallpaperStore2(Context context) {
        store = StorageFactory.getStorage("wallpaper_setting");
    }

    @Override
    public void saveWallpaper(Wallpaper wallpaper) {
        // Writes the key that is only the prefix and user id, which is the fallback read by
        // getWallpaper.
        saveWallpaperFor("", wallpaper);
    }

    @Override
    public void saveWallpaperFor(String sessionId, Wallpaper wallpaper) {
        store.putString("key_wallpaper" + AccountManager.getInstance().getUserId() + sessionId, new Gson().toJson(wallpaper));
    }

    @Override
    public Wallpaper getWallpaper(String sessionId) {
        // 先尝试获取指定用户指定Session的壁纸信息
        String json = store.getString("key_wallpaper" + AccountManager.getInstance().getUserId() + sessionId);
        // The user-wide entry is read only when the session has none; if that entry is also
        // missing, the session lookup result is parsed as it is.
        if (TextUtils.isEmpty(json)) {
            // 没有指定的Session信息则尝试获取该用户的通用壁纸
            String otherJson = store.getString("key_wallpaper" + AccountManager.getInstance().getUserId());
            if (!TextUtils.isEmpty(otherJson)) {
                return new Gson().fromJson(otherJson, Wallpaper.class);
            }
        }
        return new Gson().fromJson(json, Wallpaper.class);
    }

    @Override
    public void removeWallpaper(String sessionId) {
        // Only the session's own entry is removed; the user-wide fallback stays.
        store.remove("key_wallpaper" + AccountManager.getInstance().getUserId() + sessionId);
    }
}
