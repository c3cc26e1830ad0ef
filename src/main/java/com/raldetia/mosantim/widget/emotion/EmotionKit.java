package com.raldetia.mosantim.widget.emotion;

import android.content.Context;

import com.raldetia.mosantim.widget.refreshview.IImageLoader;

/**
 * 表情模块的全局入口：保存应用 Context 和图片加载器，须在使用表情前由 Application 初始化
 */
public class EmotionKit {
    private static Context context;
    private static IImageLoader imageLoader;

    public static void init(Context context, IImageLoader imageLoader) {
        EmotionKit.context = context.getApplicationContext();
        EmotionKit.imageLoader = imageLoader;
    }

    public static Context getContext() {
        return context;
    }

    public static IImageLoader getImageLoader() {
        return imageLoader;
    }
}
