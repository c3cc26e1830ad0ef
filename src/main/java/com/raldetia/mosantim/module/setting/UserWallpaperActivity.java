/*
 * Sets the chat background for one user. The id comes from the launching intent, and the choice is
 * saved under that id. A change event is posted so that open views for that user can refresh.
 */
package com.raldetia.mosantim.module.setting;

import android.content.Intent;
import android.text.TextUtils;

import com.raldetia.eventbus.RxBus;
import com.raldetia.mosantim.AndroidApplication;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.bean.Wallpaper;
import com.raldetia.mosantim.rxbus.event.ChangeWallPaperEvent;
import com.raldetia.mosantim.utils.ToastUtils;

/**
 * 用户聊天背景设置
 */
public class UserWallpaperActivity extends WallpaperActivity {

    // 要设置背景的userId
    private String userId;

    @Override
    protected void initData() {
        // Adds nothing to the shared load; loadWallpaper below is where the user id is read.
        super.initData();
    }

    @Override
    protected Wallpaper loadWallpaper() {
        // 对应用户的聊天背景
        Intent intent = getIntent();
        // Without the extra, userId stays null, so the store is queried with null and every save
        // fails the check below.
        if (intent.hasExtra("extra_user_id")) {
            userId = intent.getStringExtra("extra_user_id");
        }

        return AndroidApplication.wallpaperStore.getWallpaper(userId);
    }

    @Override
    protected void saveWallpaper(Wallpaper selectedWallpaper) {
        // Both an id and a selection are required; if either is missing, the failure toast shows
        // and the page stays open.
        if (!TextUtils.isEmpty(userId) && selectedWallpaper != null) {
            // 保存用户的聊天背景
            AndroidApplication.wallpaperStore.saveWallpaperFor(userId, selectedWallpaper);
            ToastUtils.showToast(activity, R.string.setting_success);
            // The event carries the user id after the store write, so receivers can read the new
            // background.
            RxBus.getInstance().post(new ChangeWallPaperEvent(userId));
            finish();
        } else {

            ToastUtils.showToast(activity, R.string.setting_failure);
        }
    }
}
