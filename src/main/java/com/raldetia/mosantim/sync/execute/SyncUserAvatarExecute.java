/*
 * Preloads the signed-in user's thumbnail avatar with Glide, as a sync task, so that later loads
 * can hit the cache. With no user info it fails at once. Otherwise it posts to the UI thread,
 * checks that the application context is still usable, starts a bitmap preload with a listener
 * that only logs, and reports success.
 */
package com.raldetia.mosantim.sync.execute;

import android.graphics.Bitmap;

import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.Glide;
import com.raldetia.mosantim.AndroidApplication;
import com.raldetia.mosantim.bean.greenDao.UserInfo;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.mosantim.manager.ImageLoader;
import com.raldetia.mosantim.utils.AppContextUtils;
import com.raldetia.log.Logger;

import java.util.Map;

/**
 * 加载用户的个人页头像，放入缓存中
 */

public class SyncUserAvatarExecute implements SyncExecute {

    @Override
    public void execute(Map<String, String> params, final ExecuteState syncState) {
        UserInfo info = AccountManager.getInstance().getUserInfo();
        // No user info means there is no avatar URL to load, so the task is reported as failed
        // straight away.
        if (info != null) {
            final String avatar = info.getThumbAvatar();
            Logger.error("开始同步用户个人头像--------" + System.currentTimeMillis());
            // The load is posted to the UI thread; avatar is captured as final so the Runnable can
            // read it.
            AppContextUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(!ImageLoader.isContextAlive(AndroidApplication.getContext())){
                        return;
                    }
                    Glide.with(AndroidApplication.getContext())
                            .load(avatar)
                            .asBitmap()
                            .listener(new RequestListener<String, Bitmap>() {
                                @Override
                                public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                                    Logger.error("用户个人头像失败--------" + System.currentTimeMillis());
                                    // Returning false lets Glide go on with its normal failure
                                    // handling after the log line.
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                    Logger.error("用户个人头像完成--------" + System.currentTimeMillis());
                                    return true;
                                }
                            }).preload();
                    // Success is reported as soon as the preload is requested, not when it
                    // finishes or fails; the listener only logs.
                    syncState.onSuccess();
                }
            });
        } else {
            syncState.onFailed();
        }

    }
}
